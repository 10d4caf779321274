import novell.jclient.JCContext;
import novell.jclient.JClient;

/**
 * A short tour of the library: start it, make a context, and read back what was set.
 */
public class Example
{
	public static void main(String[] args) throws Exception
	{
		JClient.initialize();
		System.out.println(JClient.jclientLevels());
		JCContext context = new JCContext(0, "O=Acme", "Acme");
		context.setFlags(JCContext.CONTEXT_TYPED_NAMES, JCContext.CONTEXT_TYPED_NAMES);
		String[] base = context.getBaseDN();
		System.out.println(context + ": base " + base[0] + " (" + base[1] + "), flags 0x" + Integer.toHexString(context.getFlags()));
		context.resolve(JCContext.NAMEFORM_STANDARD_DN, "CN=Admin");
		context.login("secret");
		System.out.println("logged in as " + context.getIdentityName());
		System.out.println("ping: tree " + context.ping(JCContext.PING_TREE_NAME).treeName);
		context.free();
		JClient.cleanup();
	}
}
