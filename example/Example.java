import novell.jclient.JCContext;
import novell.jclient.JClient;
import novell.jclient.NWFileInputStream;
import novell.jclient.NWFileOutputStream;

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
		String path = "ACME_TREE/SRV1/SYS:hello.txt";
		NWFileOutputStream out = new NWFileOutputStream(context, path);
		out.write("Hello from the file server".getBytes("UTF-8"));
		out.close();
		NWFileInputStream in = new NWFileInputStream(context, path);
		System.out.println(path + ": " + new String(in.read(in.available()), "UTF-8"));
		in.close();
		context.free();
		JClient.cleanup();
	}
}
