package novell.jclient;

/**
 * Stand-in (stubs/dclient): names, the context's entry, login, passwords, keys and rights.
 */
final class DsNames
{
	/** Sets the context to the named entry (relative to the base DN, or from the tree root). */
	static void resolve(JCContext self, int nameForm, StringBuffer name) throws JCException
	{
		Server s = Server.get();
		Ctx c = s.context(self);
		c.entry = s.lookup(c, name.toString());
	}
}
