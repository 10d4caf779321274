package novell.jclient;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Pattern;

/**
 * Stand-in (stubs/dclient): the one in-memory directory and file server of this JVM, and the
 * client side's contexts. It starts from seed.txt beside it; the tree, schema and volumes live as
 * long as the JVM, the client side from initializeDclient to terminateDclient.
 */
final class Server
{
	// The directory's error codes, named here once.
	static final int ERR_NOT_INITIALIZED = -1;
	static final int ERR_BAD_CONTEXT = -303;
	static final int ERR_NO_SUCH_ENTRY = -601;
	static final int ERR_NO_SUCH_VALUE = -602;
	static final int ERR_NO_SUCH_ATTRIBUTE = -603;
	static final int ERR_NO_SUCH_CLASS = -604;
	static final int ERR_ENTRY_ALREADY_EXISTS = -606;
	static final int ERR_ILLEGAL_ATTRIBUTE = -608;
	static final int ERR_MISSING_MANDATORY = -609;
	static final int ERR_ILLEGAL_DS_NAME = -610;
	static final int ERR_ILLEGAL_CONTAINMENT = -611;
	static final int ERR_CANT_HAVE_MULTIPLE_VALUES = -612;
	static final int ERR_SYNTAX_VIOLATION = -613;
	static final int ERR_DUPLICATE_VALUE = -614;
	static final int ERR_ATTRIBUTE_ALREADY_EXISTS = -615;
	static final int ERR_CLASS_ALREADY_EXISTS = -645;
	static final int ERR_NOT_LEAF_ENTRY = -654;
	static final int ERR_FAILED_AUTHENTICATION = -669;
	static final int ERR_INVALID_REQUEST = -641;
	static final int ERR_NOT_LICENSED = -682;
	static final int ERR_SCHEMA_IN_USE = -617;
	static final int ERR_INVALID_HANDLE = -322;
	static final int ERR_UNREACHABLE_SERVER = -636;
	static final int ERR_NO_SUCH_PARTITION = -605;
	static final int ERR_REPLICA_ALREADY_EXISTS = -624;
	static final int ERR_ILLEGAL_REPLICA_TYPE = -631;
	static final int ERR_CRUCIAL_REPLICA = -656;
	/** A file open that the file's attributes, the access rights or the user's rights forbid, as the file streams expect. */
	static final int ERR_OPEN_DENIED = -144;

	static final int VERSION_MAJOR = 1;
	static final int VERSION_MINOR = 3;
	static final int VERSION_REVISION = 0;

	private static Server server;

	String treeName;
	DsEntry root;
	DsEntry serverEntry;
	final Map<Long, DsEntry> entries = new HashMap<Long, DsEntry>();
	final Map<String, JCAttributeDef> attributeDefs = new TreeMap<String, JCAttributeDef>(String.CASE_INSENSITIVE_ORDER);
	final Map<String, JCClassDef> classDefs = new TreeMap<String, JCClassDef>(String.CASE_INSENSITIVE_ORDER);
	/** The volumes in seed order, each with its name spaces: DOS, Macintosh, NTFS, FTAM and OS/2, 1 where it has one. */
	final Map<String, int[]> volumes = new LinkedHashMap<String, int[]>();
	/** The trustees of each volume's root and the rights (NWFile.TRUSTEE_RIGHT_*) each holds there. */
	final Map<DsEntry, Short> rootTrustees = new HashMap<DsEntry, Short>();
	/** The server's own network addresses: data only, never contacted. */
	final List<JCNetworkAddress> addresses = new ArrayList<JCNetworkAddress>();
	private long nextId = 0x8000;
	private int event;

	// The client side
	boolean clientStarted;
	private final List<Map<?, ?>> clientMaps = new ArrayList<Map<?, ?>>();
	final Map<Integer, Ctx> contexts = clientMap();
	/** Identities that logins made, by number; 0 is no identity. */
	final Map<Integer, DsEntry> identities = clientMap();
	private int nextHandle = 1;
	private int nextEpoch = 1;

	static synchronized Server get()
	{
		if (server == null) {
			server = new Server();
			server.load();
		}
		return server;
	}

	static JCException error(int code, String message)
	{
		return new JCException(code, message);
	}

	/** A new timestamp: now, this server's replica number 1, the next event. */
	JCTimestamp stamp()
	{
		return new JCTimestamp(new Date(), 1, ++event);
	}

	// ----------------------------------------------------------------- the seed

	private void load()
	{
		try (BufferedReader in = new BufferedReader(new InputStreamReader(
				Server.class.getResourceAsStream("/seed.txt"), "UTF-8"))) {
			String line;
			while ((line = in.readLine()) != null) {
				line = line.trim();
				if (line.length() == 0 || line.startsWith("#"))
					continue;
				int space = line.indexOf(' ');
				seed(line.substring(0, space), line.substring(space + 1).split("\\|", -1));
			}
		}
		catch (IOException e) {
			throw new IllegalStateException("stand-in seed unreadable", e);
		}
	}

	private void seed(String kind, String[] f)
	{
		if (kind.equals("tree")) {
			treeName = f[0];
			root = add(null, "T", treeName, "Tree Root", new ArrayList<JCValue>());
			root.flags |= JClient.ENTRY_FLAG_PARTITION_ROOT;
		}
		else if (kind.equals("attribute"))
			attributeDefs.put(f[0], new JCAttributeDef(f[0], Long.parseLong(f[2]), Integer.parseInt(f[1]), 0, 0, null));
		else if (kind.equals("class"))
			classDefs.put(f[0], new JCClassDef(f[0], Long.parseLong(f[1]), list(f[2]), list(f[3]), list(f[4]), list(f[5]), list(f[6]), null, null));
		else if (kind.equals("entry")) {
			String[] rdn = f[0].split("\\.", 2);
			DsEntry parent = rdn.length == 1 ? root : find(root, rdn[1]);
			String[] tv = rdn[0].split("=", 2);
			List<JCValue> values = new ArrayList<JCValue>();
			for (String av : list(f[2])) {
				String[] p = av.split("=", 2);
				values.add(p[0].equals("Object Class") ? new JCClassnameValue(p[0], 0, 0, stamp(), p[1])
					: new JCCIstringValue(p[0], 0, 0, stamp(), p[1]));
			}
			add(parent, tv[0], tv[1], f[1], values);
		}
		else if (kind.equals("password"))
			find(root, f[0]).password = f[1];
		else if (kind.equals("server"))
			serverEntry = find(root, f[0]);
		else if (kind.equals("volume"))
			volumes.put(f[0], Arrays.stream(f, 1, 6).mapToInt(Integer::parseInt).toArray());
		else if (kind.equals("trustee"))
			rootTrustees.put(find(root, f[0]), Short.valueOf(f[1]));
		else if (kind.equals("address")) {
			String[] ip = f[2].split("\\.");
			JCNetworkAddress a = new JCNetworkAddress(Integer.parseInt(f[1]), Integer.parseInt(ip[0]), Integer.parseInt(ip[1]),
				Integer.parseInt(ip[2]), Integer.parseInt(ip[3]), Long.parseLong(f[3]));
			find(root, f[0]).values("Network Address").add(new JCNetaddressValue("Network Address", 0, 0, stamp(), a));
			addresses.add(a);
		}
		else if (kind.equals("acl"))
			find(root, f[0]).values("ACL").add(new JCAclValue("ACL", 0, 0, stamp(), f[1], f[2], Long.parseLong(f[3])));
	}

	private static String[] list(String field)
	{
		return field.length() == 0 ? new String[0] : field.split(",");
	}

	// ----------------------------------------------------------------- the tree

	/** Adds an entry under parent with its values, and its naming value if they lack it. */
	DsEntry add(DsEntry parent, String type, String value, String className, List<JCValue> values)
	{
		DsEntry e = new DsEntry(nextId++, type, value, className);
		e.parent = parent;
		if (parent != null)
			parent.children.add(e);
		for (JCValue v : values) {
			JCValue held = copy(v);
			held.timestamp = e.created;
			e.values(v.attributeName).add(held);
		}
		if (!type.equals("T") && e.values(type).isEmpty())
			e.values(type).add(new JCCIstringValue(type, 0, 0, e.created, value));
		JCClassDef def = classDefs.get(className);
		if (def != null && (def.getCharacteristics() & JCClassDef.CLASS_CHARACTERISTICS_CONTAINER) != 0)
			e.flags |= JClient.ENTRY_FLAG_CONTAINER_ENTRY;
		entries.put(Long.valueOf(e.id), e);
		return e;
	}

	/**
	 * The entry that a dot-separated name (typed or typeless) names below base, or null. A
	 * leading dot makes it absolute.
	 */
	DsEntry find(DsEntry base, String name)
	{
		if (name.startsWith(".")) {
			base = root;
			name = name.substring(1);
		}
		if (name.length() == 0)
			return base;
		String[] parts = name.split("\\.");
		DsEntry e = base;
		for (int i = parts.length - 1; i >= 0 && e != null; i--) {
			String[] tv = parts[i].split("=", 2);
			e = tv.length == 2 ? e.child(tv[0].trim(), tv[1].trim()) : e.child(null, tv[0].trim());
		}
		return e;
	}

	/** The entry a name names for a context: relative to its base DN, else from the tree root. */
	DsEntry lookup(Ctx ctx, String name) throws JCException
	{
		DsEntry base = ctx.baseDN.length() == 0 ? root : find(root, ctx.baseDN);
		DsEntry e = base == null ? null : find(base, name);
		if (e == null)
			e = find(root, name);
		if (e == null)
			throw error(ERR_NO_SUCH_ENTRY, "no such entry: " + name);
		return e;
	}

	// ----------------------------------------------------------------- the schema

	/** The class and its super classes, nearest first. */
	List<JCClassDef> classChain(String className) throws JCException
	{
		List<JCClassDef> chain = new ArrayList<JCClassDef>();
		List<String> todo = new ArrayList<String>(Arrays.asList(className));
		while (!todo.isEmpty()) {
			JCClassDef def = classDefs.get(todo.remove(0));
			if (def == null)
				throw error(ERR_NO_SUCH_CLASS, "no such class: " + className);
			if (!chain.contains(def)) {
				chain.add(def);
				todo.addAll(names(def.getSuperClasses()));
			}
		}
		return chain;
	}

	/** The mandatory (or, with optional, every allowed) attributes of a class, inherited ones too. */
	Set<String> attributesOf(String className, boolean optional) throws JCException
	{
		Set<String> names = new TreeSet<String>(String.CASE_INSENSITIVE_ORDER);
		for (JCClassDef def : classChain(className)) {
			names.addAll(names(def.getMandatoryAttributes()));
			if (optional) {
				names.addAll(names(def.getOptionalAttributes()));
				names.addAll(names(def.getNamingAttributes()));
			}
		}
		return names;
	}

	/**
	 * A whole copy of a value, the objects and arrays inside it copied too, as a value crosses
	 * between client and server: what either side changes later stays its own.
	 */
	@SuppressWarnings("unchecked")
	static <T> T copy(T v)
	{
		if (v == null || v instanceof String || v instanceof Number || v instanceof Boolean)
			return v;
		if (v instanceof Date)
			return (T) ((Date) v).clone();
		try {
			if (v.getClass().isArray()) {
				Object a = Array.newInstance(v.getClass().getComponentType(), Array.getLength(v));
				for (int i = 0; i < Array.getLength(a); i++)
					Array.set(a, i, copy(Array.get(v, i)));
				return (T) a;
			}
			T c = (T) v.getClass().getDeclaredConstructor().newInstance();
			for (Class<?> k = v.getClass(); k != Object.class; k = k.getSuperclass())
				for (Field f : k.getDeclaredFields()) {
					if (Modifier.isStatic(f.getModifiers()))
						continue;
					f.setAccessible(true);
					f.set(c, copy(f.get(v)));
				}
			return c;
		}
		catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Whether text fits a pattern in which * stands for any run of characters and ? for one; case ignored. */
	static boolean like(String text, String pattern)
	{
		StringBuilder re = new StringBuilder();
		for (char c : pattern.toCharArray())
			re.append(c == '*' ? ".*" : c == '?' ? "." : Pattern.quote(String.valueOf(c)));
		return text != null && Pattern.compile(re.toString(), Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE).matcher(text).matches();
	}

	/** A definition's list of names; null (not given) is empty. */
	static List<String> names(String[] list)
	{
		return list == null ? new ArrayList<String>() : Arrays.asList(list);
	}

	/** Whether an entry of a class may be placed under a parent of parentClass. */
	boolean contains(String parentClass, String className) throws JCException
	{
		for (JCClassDef def : classChain(className)) {
			if (names(def.getContainmentClasses()).isEmpty())
				continue;
			for (String container : def.getContainmentClasses())
				for (JCClassDef p : classChain(parentClass))
					if (p.getName().equalsIgnoreCase(container))
						return true;
			return false;
		}
		return false;
	}

	// ----------------------------------------------------------------- the client side

	Ctx newContext()
	{
		Ctx c = new Ctx(nextHandle++, nextEpoch++);
		contexts.put(Integer.valueOf(c.handle), c);
		return c;
	}

	/** The state of a live context; a freed or unknown one throws. */
	Ctx context(JCContext context) throws JCException
	{
		if (!clientStarted)
			throw error(ERR_NOT_INITIALIZED, "client side not initialized");
		Ctx c = context == null ? null : contexts.get(Integer.valueOf(context.getDClientContextHandle()));
		if (c == null || c.epoch != epochOf(context))
			throw error(ERR_BAD_CONTEXT, "bad context: " + context);
		return c;
	}

	private static int epochOf(JCContext context)
	{
		try {
			Field f = JCContext.class.getDeclaredField("epoch");
			f.setAccessible(true);
			return f.getInt(context);
		}
		catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** A map of client-side state (iterators, open files, ...) that terminateDclient empties. */
	<K, V> Map<K, V> clientMap()
	{
		Map<K, V> m = new HashMap<K, V>();
		clientMaps.add(m);
		return m;
	}

	void terminate()
	{
		clientStarted = false;
		for (Map<?, ?> m : clientMaps)
			m.clear();
	}

	/** The entry a context is logged in as, null for none. */
	DsEntry identityOf(Ctx ctx)
	{
		return identities.get(Integer.valueOf(ctx.identity));
	}
}
