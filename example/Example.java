/*
 * Runs one session against the library in a fixed order: initialize, build a context, log in,
 * ping, create and read back a user entry, write and read a file on the server, iterate entries,
 * then free the context and clean up. The context's current entry, moved by each resolve call,
 * decides where createEntry adds the child, which entry readEntry reads and the entry the iterator
 * is created on.
 */
import novell.jclient.JCCIstringValue;
import novell.jclient.JCClassnameValue;
import novell.jclient.JCContext;
import novell.jclient.JCEntryData;
import novell.jclient.JCEntryIterator;
import novell.jclient.JCReadFilter;
import novell.jclient.JCTelnumberValue;
import novell.jclient.JCValue;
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
		context.resolve(JCContext.NAMEFORM_STANDARD_DN, "CN=Admin");
		context.login("secret");
		System.out.println("logged in as " + context.getIdentityName());
		System.out.println("ping: tree " + context.ping(JCContext.PING_TREE_NAME).treeName);
		// Back to the container, so the new entry is created beneath it rather than beneath the
		// login identity resolved above.
		context.resolve(0, "Acme");
		JClient.createEntry(context, "CN=Example", new JCValue[] {new JCClassnameValue("Object Class", 0, 0, null, "User"),
			new JCCIstringValue("Surname", 0, 0, null, "Example"), new JCTelnumberValue("Telephone Number", 0, 0, null, "555-0100")});
		context.resolve(0, "CN=Example");
		for (JCValue value : JClient.readEntry(context, 0, JCReadFilter.allAttributes()))
			System.out.println("  " + value);
		String path = "ACME_TREE/SRV1/SYS:hello.txt";
		NWFileOutputStream out = new NWFileOutputStream(context, path);
		out.write("Hello from the file server".getBytes("UTF-8"));
		out.close();
		NWFileInputStream in = new NWFileInputStream(context, path);
		// A single read of available() bytes, decoded with the same UTF-8 charset used to write
		// them.
		System.out.println(path + ": " + new String(in.read(in.available()), "UTF-8"));
		in.close();
		context.resolve(0, "Acme");
		JCEntryIterator users = context.createIterator(new String[] {"Surname"});
		// first and next return null when there is no entry to give, which ends the loop.
		for (JCEntryData user = users.first(0); user != null; user = users.next(0))
			System.out.println("has a surname: " + user.entryInfo.getEntryDN());
		users.close();
		// The context is freed before cleanup stops the library.
		context.free();
		JClient.cleanup();
	}
}
