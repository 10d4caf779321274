package novell.jclient;

/**
 * Stand-in (stubs/dclient): the client-side state of one context, named by handle and epoch.
 */
final class Ctx
{
	final int handle;
	final int epoch;
	final int[] flags = new int[3];
	String baseDN = "";
	String typelessBaseDN = "";
	int nameForm;
	int language;
	int country;
	String languageName = "";
	String countryName = "";
	/** The entry the context is set to (resolve, setEntryID); the tree root at first. */
	DsEntry entry;
	/** The number of the identity logged in (Server.identities), 0 for none. */
	int identity;

	Ctx(int handle, int epoch)
	{
		this.handle = handle;
		this.epoch = epoch;
		entry = Server.get().root;
	}

	/** An entry's name as this context writes names: typed with CONTEXT_TYPED_NAMES, else typeless. */
	String name(DsEntry e)
	{
		return (flags[JCContext.CONTEXT_CORE_FLAG_SET] & JCContext.CONTEXT_TYPED_NAMES) != 0 ? e.dn() : e.typelessDn();
	}

	Ctx copy(int handle, int epoch)
	{
		Ctx c = new Ctx(handle, epoch);
		System.arraycopy(flags, 0, c.flags, 0, flags.length);
		c.baseDN = baseDN;
		c.typelessBaseDN = typelessBaseDN;
		c.nameForm = nameForm;
		c.language = language;
		c.country = country;
		c.languageName = languageName;
		c.countryName = countryName;
		c.entry = entry;
		c.identity = identity;
		return c;
	}
}
