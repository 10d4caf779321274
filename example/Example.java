import novell.jclient.JCCIstringValue;
import novell.jclient.JCClassnameValue;
import novell.jclient.JCContext;
import novell.jclient.JCEntryData;
import novell.jclient.JCEntryIterator;
import novell.jclient.JCValue;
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
		context.resolve(0, "Acme");
		JClient.createEntry(context, "CN=Jones", new JCValue[] {new JCClassnameValue("Object Class", 0, 0, null, "User"),
			new JCCIstringValue("Surname", 0, 0, null, "Jones")});
		JCEntryIterator users = context.createIterator(new String[] {"Surname"});
		for (JCEntryData user = users.first(0); user != null; user = users.next(0))
			System.out.println("has a surname: " + user.entryInfo.getEntryDN());
		users.close();
		context.free();
		JClient.cleanup();
	}
}
