package novell.jclient;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Stand-in (stubs/dclient): entries and their values: create, read, modify, rename, move, remove,
 * references and stream attributes.
 */
final class DsEntries
{
	/**
	 * Adds an entry under the context's entry. Its base class is the first Object Class value;
	 * a typeless RDN takes the class's naming attribute.
	 */
	static void createEntry(JCContext context, String rdn, JCValue[] entryData) throws JCException
	{
		Server s = Server.get();
		DsEntry parent = entry(s.context(context));
		String className = null;
		for (JCValue v : entryData)
			if (className == null && v instanceof JCClassnameValue && v.attributeName.equalsIgnoreCase("Object Class"))
				className = ((JCClassnameValue) v).getClassname();
		if (className == null)
			throw Server.error(Server.ERR_MISSING_MANDATORY, "no object class for " + rdn);
		String[] tv = rdn(s, className, rdn);
		if (!s.contains(parent.className, className))
			throw Server.error(Server.ERR_ILLEGAL_CONTAINMENT, className + " cannot be under " + parent.className);
		if (parent.child(tv[0], tv[1]) != null)
			throw Server.error(Server.ERR_ENTRY_ALREADY_EXISTS, "entry exists: " + rdn);
		Set<String> missing = s.attributesOf(className, false);
		missing.remove(tv[0]);
		Set<String> given = new TreeSet<String>(String.CASE_INSENSITIVE_ORDER);
		for (JCValue v : entryData) {
			check(s, className, v, !given.add(v.attributeName));
			missing.remove(v.attributeName);
		}
		if (!missing.isEmpty())
			throw Server.error(Server.ERR_MISSING_MANDATORY, "missing " + missing);
		s.add(parent, tv[0], tv[1], className, Arrays.asList(entryData));
		parent.touch();
	}

	/** An RDN as type and value; a typeless one takes the class's first naming attribute. */
	private static String[] rdn(Server s, String className, String rdn) throws JCException
	{
		String[] tv = rdn.split("=", 2);
		for (JCClassDef def : s.classChain(className))
			if (tv.length == 1 && !Server.names(def.getNamingAttributes()).isEmpty())
				tv = new String[] {def.getNamingAttributes()[0], rdn};
		if (rdn.indexOf('.') >= 0 || tv.length == 1 || tv[1].length() == 0)
			throw Server.error(Server.ERR_ILLEGAL_DS_NAME, "illegal RDN: " + rdn);
		return tv;
	}

	/**
	 * A value must be of a defined attribute, allowed in the class, of its syntax and within its
	 * limits (a number's value, a text's length); a single-valued attribute takes no other value.
	 */
	private static void check(Server s, String className, JCValue v, boolean another) throws JCException
	{
		JCAttributeDef def = s.attributeDefs.get(v.attributeName);
		if (def == null)
			throw Server.error(Server.ERR_NO_SUCH_ATTRIBUTE, "no such attribute: " + v.attributeName);
		if (!s.attributesOf(className, true).contains(v.attributeName))
			throw Server.error(Server.ERR_ILLEGAL_ATTRIBUTE, v.attributeName + " is not allowed in " + className);
		if (def.getSyntax() != v.syntax)
			throw Server.error(Server.ERR_SYNTAX_VIOLATION, v.attributeName + " takes syntax " + def.getSyntax());
		if ((def.getConstraints() & JCAttributeDef.ATTR_CONSTRAINT_SIZED) != 0) {
			long size = DsSearch.numeric(v) ? v.toNumber() : DsSearch.text(v).length();
			if (size < def.getLowerLimit() || size > def.getUpperLimit())
				throw Server.error(Server.ERR_SYNTAX_VIOLATION, v.attributeName + " takes " + def.getLowerLimit() + " to " + def.getUpperLimit());
		}
		if (another && (def.getConstraints() & JCAttributeDef.ATTR_CONSTRAINT_SINGLE_VALUED) != 0)
			throw Server.error(Server.ERR_CANT_HAVE_MULTIPLE_VALUES, v.attributeName + " takes one value");
	}

	/** The entry a context is set to; one removed since throws. */
	private static DsEntry entry(Ctx c) throws JCException
	{
		if (Server.get().entries.get(Long.valueOf(c.entry.id)) != c.entry)
			throw Server.error(Server.ERR_NO_SUCH_ENTRY, "entry removed: " + c.entry.dn());
		return c.entry;
	}

	static JCEntryInfo getEntryInfo(JCContext context, int infoFlags) throws JCException
	{
		Ctx c = Server.get().context(context);
		return info(c, entry(c), infoFlags);
	}

	/** An entry's information, holding exactly the fields that the ENTRY_INFO_* bits ask for. */
	static JCEntryInfo info(Ctx c, DsEntry e, int infoFlags)
	{
		JCEntryInfo info = new JCEntryInfo();
		DsEntry root = e.partitionRoot();
		if ((infoFlags & JClient.ENTRY_INFO_OUTPUT_FIELDS) != 0)
			info.setOutputFields(infoFlags);
		if ((infoFlags & JClient.ENTRY_INFO_ENTRY_ID) != 0)
			info.setEntryID((int) e.id);
		if ((infoFlags & JClient.ENTRY_INFO_ENTRY_FLAGS) != 0)
			info.setEntryFlags(e.flags);
		if ((infoFlags & JClient.ENTRY_INFO_SUBORDINATE_COUNT) != 0)
			info.setSubordinateCount(e.children.size());
		if ((infoFlags & JClient.ENTRY_INFO_MODIFICATION_TIME) != 0)
			info.setModificationTime(Server.copy(e.modified.time));
		if ((infoFlags & JClient.ENTRY_INFO_MODIFICATION_TIMESTAMP) != 0)
			info.setModificationTimestamp(Server.copy(e.modified));
		if ((infoFlags & JClient.ENTRY_INFO_CREATION_TIMESTAMP) != 0)
			info.setCreationTimestamp(Server.copy(e.created));
		if ((infoFlags & JClient.ENTRY_INFO_PARTITION_ROOT_ID) != 0)
			info.setPartitionRootID((int) root.id);
		if ((infoFlags & JClient.ENTRY_INFO_PARENT_ID) != 0)
			info.setParentID(e.parent == null ? -1 : (int) e.parent.id);
		if ((infoFlags & JClient.ENTRY_INFO_REVISION_COUNT) != 0)
			info.setRevisionCount(e.revision);
		if ((infoFlags & JClient.ENTRY_INFO_REPLICA_TYPE) != 0)
			info.setReplicaType(root.replicaType);
		if ((infoFlags & JClient.ENTRY_INFO_BASE_CLASS) != 0)
			info.setBaseClass(e.className);
		if ((infoFlags & JClient.ENTRY_INFO_ENTRY_RDN) != 0)
			info.setEntryRDN(c.name(e).split("\\.")[0]);
		if ((infoFlags & JClient.ENTRY_INFO_ENTRY_DN) != 0)
			info.setEntryDN(c.name(e));
		if ((infoFlags & JClient.ENTRY_INFO_PARTITION_ROOT_DN) != 0)
			info.setPartitionRootDN(c.name(root));
		if ((infoFlags & JClient.ENTRY_INFO_PARENT_DN) != 0)
			info.setParentDN(e.parent == null ? "" : c.name(e.parent));
		if ((infoFlags & JClient.ENTRY_INFO_PURGE_TIME) != 0)
			info.setPurgeTime(Server.copy(DsPartitions.partitionOf(e).purgeTime.time));
		if ((infoFlags & JClient.ENTRY_INFO_DEREFERENCED_BASE_CLASS) != 0)
			info.setDereferencedBaseClass(e.className);
		if ((infoFlags & JClient.ENTRY_INFO_REPLICA_NUMBER) != 0)
			info.setReplicaNumber(root.replicaNumber);
		if ((infoFlags & JClient.ENTRY_INFO_REPLICA_STATE) != 0)
			info.setReplicaState(root.replicaState);
		if ((infoFlags & JClient.ENTRY_INFO_FEDERATION_BOUNDARY) != 0)
			info.setFederationBoundary("");
		if ((infoFlags & JClient.ENTRY_INFO_SCHEMA_BOUNDARY) != 0)
			info.setSchemaBoundary("");
		return info;
	}

	/**
	 * The values a read filter selects: those of the attributes it names (all when it names
	 * none), from its minimum value time on.
	 */
	static List<JCValue> read(DsEntry e, JCReadFilter filter)
	{
		List<JCValue> values = new ArrayList<JCValue>();
		String[] names = filter == null ? null : filter.attributeNames;
		JCTimestamp since = filter == null ? null : filter.minValueTime;
		for (Map.Entry<String, List<JCValue>> a : e.attributes.entrySet())
			if (names == null || Arrays.asList(names).stream().anyMatch(a.getKey()::equalsIgnoreCase))
				for (JCValue v : a.getValue())
					if (since == null || v.timestamp == null || v.timestamp.time.after(since.time)
							|| v.timestamp.time.equals(since.time) && v.timestamp.event >= since.event)
						values.add(Server.copy(v));
		return values;
	}

	// ----------------------------------------------------------------- reading

	static JCValue[] readEntry(JCContext context, long flags, JCReadFilter filter) throws JCException
	{
		return read(entry(Server.get().context(context)), filter).toArray(new JCValue[0]);
	}

	static void readEntry(JCContext context, long flags, JCReadFilter filter, JCReadCB callback) throws JCException
	{
		for (JCValue v : readEntry(context, flags, filter))
			callback.value(v);
	}

	/** The values read into a JCEntry, by its raw buffer (which holds their text). */
	private static final Map<byte[], List<JCValue>> buffers = Server.get().clientMap();

	static void readEntry(JCContext context, long flags, JCReadFilter filter, JCEntry entry) throws JCException
	{
		List<JCValue> values = read(entry(Server.get().context(context)), filter);
		cleanup(entry);
		byte[] raw = values.toString().getBytes(StandardCharsets.UTF_8);
		buffers.put(raw, values);
		setRawBufferAndCount(entry, raw, values.size());
	}

	static void cleanup(JCEntry self)
	{
		buffers.remove(rawBuffer(self));
		setRawBufferAndCount(self, null, 0);
	}

	/** The first position (from 1) of a value of the attribute, 0 for none. */
	static int findValueCursor(JCEntry self, String name) throws JCException
	{
		List<JCValue> values = valuesOf(self);
		for (int i = 0; i < values.size(); i++)
			if (values.get(i).attributeName.equalsIgnoreCase(name))
				return i + 1;
		return 0;
	}

	static JCValue getValueAtCursor(JCEntry self, int cursor) throws JCException
	{
		return valuesOf(self).get(cursor - 1);
	}

	private static List<JCValue> valuesOf(JCEntry entry) throws JCException
	{
		List<JCValue> values = buffers.get(rawBuffer(entry));
		if (values == null)
			throw Server.error(Server.ERR_INVALID_HANDLE, "entry holds no values read");
		return values;
	}

	private static byte[] rawBuffer(JCEntry entry)
	{
		try {
			Field f = JCEntry.class.getDeclaredField("rawBuffer");
			f.setAccessible(true);
			return (byte[]) f.get(entry);
		}
		catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** JCEntry's setter "called only from native code". */
	private static void setRawBufferAndCount(JCEntry entry, byte[] raw, int count)
	{
		try {
			Method m = JCEntry.class.getDeclaredMethod("setRawBufferAndCount", byte[].class, int.class);
			m.setAccessible(true);
			m.invoke(entry, raw, Integer.valueOf(count));
		}
		catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	// ----------------------------------------------------------------- modifying

	static void modifyEntry(JCContext context, JCValue[] modifyData) throws JCException
	{
		modify(entry(Server.get().context(context)), Arrays.asList(modifyData));
	}

	static void removeAttribute(JCContext context, String attrPath) throws JCException
	{
		JCValue remove = new JCUnknownValue(attrPath, JCValue.OPERATION_REMOVE_ATTRIBUTE, 0, null, null);
		modify(entry(Server.get().context(context)), Arrays.asList(remove));
	}

	/** A DN value matches one that names the same entry. */
	static boolean compareAttribute(JCContext context, JCValue value) throws JCException
	{
		Server s = Server.get();
		Ctx c = s.context(context);
		List<JCValue> values = entry(c).attributes.get(value.attributeName);
		return values != null && values.stream().anyMatch(v -> same(v, value) || sameEntry(s, c, v, value));
	}

	/**
	 * Applies each value's operation to a copy of the entry's attributes, and keeps the copy when
	 * all of them hold and the class's mandatory attributes are still there.
	 */
	private static void modify(DsEntry e, List<JCValue> changes) throws JCException
	{
		Server s = Server.get();
		Map<String, List<JCValue>> work = new TreeMap<String, List<JCValue>>(String.CASE_INSENSITIVE_ORDER);
		for (Map.Entry<String, List<JCValue>> a : e.attributes.entrySet())
			if (!a.getValue().isEmpty())
				work.put(a.getKey(), new ArrayList<JCValue>(a.getValue()));
		JCTimestamp now = s.stamp();
		for (JCValue v : changes) {
			String name = v.attributeName;
			List<JCValue> values = work.get(name);
			JCValue held = values == null ? null : values.stream().filter(h -> same(h, v)).findFirst().orElse(null);
			int op = v.operation;
			if (op == JCValue.OPERATION_REMOVE_ATTRIBUTE || op == JCValue.OPERATION_CLEAR_ATTRIBUTE) {
				if (values == null && op == JCValue.OPERATION_REMOVE_ATTRIBUTE)
					throw Server.error(Server.ERR_NO_SUCH_ATTRIBUTE, "no attribute " + name);
				work.remove(name);
			}
			else if (op == JCValue.OPERATION_REMOVE_VALUE || op == JCValue.OPERATION_CLEAR_VALUE) {
				if (held == null && op == JCValue.OPERATION_REMOVE_VALUE)
					throw Server.error(Server.ERR_NO_SUCH_VALUE, "no such value: " + v);
				if (held != null && values.remove(held) && values.isEmpty())
					work.remove(name);
			}
			else if (op >= JCValue.OPERATION_ADD_ATTRIBUTE && op <= JCValue.OPERATION_OVERWRITE_VALUE) {
				if (op == JCValue.OPERATION_ADD_ATTRIBUTE && values != null)
					throw Server.error(Server.ERR_ATTRIBUTE_ALREADY_EXISTS, "attribute exists: " + name);
				if (op == JCValue.OPERATION_ADD_VALUE && held != null)
					throw Server.error(Server.ERR_DUPLICATE_VALUE, "value exists: " + v);
				if (op == JCValue.OPERATION_ADDITIONAL_VALUE && held != null)
					continue;
				if (values == null)
					work.put(name, values = new ArrayList<JCValue>());
				values.remove(held);
				JCValue stored = Server.copy(v);
				stored.timestamp = now;
				values.add(stored);
				check(s, e.className, v, values.size() > 1);
			}
			else
				throw Server.error(Server.ERR_INVALID_REQUEST, "no operation " + op);
		}
		mandatory(s, e.className, work);
		e.attributes.clear();
		e.attributes.putAll(work);
		e.touch();
	}

	private static void mandatory(Server s, String className, Map<String, List<JCValue>> attributes) throws JCException
	{
		for (String name : s.attributesOf(className, false))
			if (attributes.get(name) == null || attributes.get(name).isEmpty())
				throw Server.error(Server.ERR_MISSING_MANDATORY, className + " needs " + name);
	}

	/**
	 * Whether two values are the same value of one attribute: of one class with equal fields (the
	 * library's objects inside them compared alike), strings ignoring case but in a case-exact string.
	 */
	private static boolean same(JCValue a, JCValue b)
	{
		return a.getClass() == b.getClass() && a.attributeName.equalsIgnoreCase(b.attributeName)
			&& equal(a, b, JCValue.class, a.syntax != JCValue.SYNTAX_CE_STRING);
	}

	/**
	 * Whether two objects of this package are equal by their fields below the class top, and those
	 * fields by theirs; others (strings, numbers, arrays) by their content.
	 */
	private static boolean equal(Object x, Object y, Class<?> top, boolean ignoreCase)
	{
		if (x == null || y == null || x.getClass() != y.getClass())
			return x == y;
		if (x instanceof String && ignoreCase)
			return ((String) x).equalsIgnoreCase((String) y);
		if (x.getClass().getPackage() != JCValue.class.getPackage())
			return Objects.deepEquals(x, y);
		try {
			for (Class<?> k = x.getClass(); k != top; k = k.getSuperclass())
				for (Field f : k.getDeclaredFields()) {
					if (Modifier.isStatic(f.getModifiers()))
						continue;
					f.setAccessible(true);
					if (!equal(f.get(x), f.get(y), Object.class, ignoreCase))
						return false;
				}
		}
		catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
		return true;
	}

	// ----------------------------------------------------------------- renaming, moving, removing

	/** Renames the entry; its subordinates stay under it. */
	static void modifyRDN(JCContext context, String newRDN, boolean moveChildren) throws JCException
	{
		Server s = Server.get();
		Ctx c = s.context(context);
		DsEntry e = entry(c);
		if (e.parent == null)
			throw Server.error(Server.ERR_INVALID_REQUEST, "the tree root has no RDN to change");
		String[] tv = rdn(s, e.className, newRDN);
		DsEntry taken = e.parent.child(tv[0], tv[1]);
		if (taken != null && taken != e)
			throw Server.error(Server.ERR_ENTRY_ALREADY_EXISTS, "entry exists: " + newRDN);
		Map<JCValue, DsEntry> naming = naming(s, c, e);
		rename(s, e, tv);
		naming.forEach(DsEntries::name);
	}

	/** Gives the entry a new RDN and naming value in place of the old one. */
	private static void rename(Server s, DsEntry e, String[] tv)
	{
		String old = e.rdnValue;
		e.values(e.rdnType).removeIf(v -> v instanceof JCCIstringValue
			&& (((JCCIstringValue) v).getString().equalsIgnoreCase(old) || ((JCCIstringValue) v).getString().equalsIgnoreCase(tv[1])));
		e.rdnType = tv[0];
		e.rdnValue = tv[1];
		e.values(tv[0]).add(new JCCIstringValue(tv[0], 0, 0, s.stamp(), tv[1]));
		e.touch();
	}

	/**
	 * Moves the source context's entry, with its subtree, under the destination context's entry,
	 * named relativeDestination there (its own RDN when none is given).
	 */
	static void moveEntry(JCContext source, JCContext destination, long sourceRootID, String relativeDestination) throws JCException
	{
		Server s = Server.get();
		Ctx c = s.context(source);
		DsEntry e = entry(c);
		DsEntry to = entry(s.context(destination));
		for (DsEntry p = to; p != null; p = p.parent)
			if (p == e)
				throw Server.error(Server.ERR_ILLEGAL_CONTAINMENT, "cannot move an entry under itself");
		if (!s.contains(to.className, e.className))
			throw Server.error(Server.ERR_ILLEGAL_CONTAINMENT, e.className + " cannot be under " + to.className);
		boolean named = relativeDestination != null && relativeDestination.length() > 0;
		String[] tv = named ? rdn(s, e.className, relativeDestination) : new String[] {e.rdnType, e.rdnValue};
		DsEntry taken = to.child(tv[0], tv[1]);
		if (taken != null && taken != e)
			throw Server.error(Server.ERR_ENTRY_ALREADY_EXISTS, "entry exists: " + tv[0] + "=" + tv[1]);
		Map<JCValue, DsEntry> naming = naming(s, c, e);
		e.parent.children.remove(e);
		e.parent.touch();
		e.parent = to;
		to.children.add(e);
		to.touch();
		if (named)
			rename(s, e, tv);
		else
			e.touch();
		naming.forEach(DsEntries::name);
	}

	/**
	 * Makes className ("class" or "class.partition_id") the entry's base class; its Object Class
	 * values gain it, and lose the old class with deleteOldClass.
	 */
	static void mutateEntry(JCContext context, boolean deleteOldClass, String className) throws JCException
	{
		Server s = Server.get();
		DsEntry e = entry(s.context(context));
		JCClassDef def = s.classChain(className.split("\\.")[0]).get(0);
		mandatory(s, def.getName(), e.attributes);
		String old = e.className;
		List<JCValue> classes = e.values("Object Class");
		if (deleteOldClass)
			classes.removeIf(v -> v instanceof JCClassnameValue && ((JCClassnameValue) v).getClassname().equalsIgnoreCase(old));
		classes.add(new JCClassnameValue("Object Class", 0, 0, s.stamp(), def.getName()));
		e.className = def.getName();
		if ((def.getCharacteristics() & JCClassDef.CLASS_CHARACTERISTICS_CONTAINER) != 0)
			e.flags |= JClient.ENTRY_FLAG_CONTAINER_ENTRY;
		else
			e.flags &= ~JClient.ENTRY_FLAG_CONTAINER_ENTRY;
		e.touch();
	}

	/** Kept plain: the entry records the merge as a revision made at the timestamp given. */
	static void mergeEntries(JCContext context, JCTimestamp timestamp, long flags) throws JCException
	{
		DsEntry e = entry(Server.get().context(context));
		e.touch();
		e.modified = Server.copy(timestamp);
	}

	static void removeEntry(JCContext context) throws JCException
	{
		Server s = Server.get();
		DsEntry e = entry(s.context(context));
		if (!e.children.isEmpty())
			throw Server.error(Server.ERR_NOT_LEAF_ENTRY, e.dn() + " has subordinates");
		if ((e.flags & JClient.ENTRY_FLAG_PARTITION_ROOT) != 0)
			throw Server.error(Server.ERR_INVALID_REQUEST, e.dn() + " is a partition root");
		e.parent.children.remove(e);
		e.parent.touch();
		s.entries.remove(Long.valueOf(e.id));
	}

	// ----------------------------------------------------------------- references

	/** The entries holding a value that names the context's entry, with what the filter asks for. */
	static JCEntryData[] readReference(JCContext context, JCReferenceFilter filter) throws JCException
	{
		Server s = Server.get();
		Ctx c = s.context(context);
		DsEntry target = entry(c);
		List<JCEntryData> found = new ArrayList<JCEntryData>();
		for (DsEntry e : new TreeMap<Long, DsEntry>(s.entries).values())
			if (e.attributes.values().stream().flatMap(List::stream).anyMatch(v -> named(s, c, v) == target))
				found.add(new JCEntryData(info(c, e, filter.infoFlags), read(e, filter.readFilter).toArray(new JCValue[0])));
		return found.toArray(new JCEntryData[0]);
	}

	static void readReference(JCContext context, JCReferenceFilter filter, JCReadReferenceCB callback) throws JCException
	{
		for (JCEntryData d : readReference(context, filter))
			callback.entryData(d);
	}

	/** The entry that a value of a naming syntax names, or null. */
	static DsEntry named(Server s, Ctx c, JCValue v)
	{
		String name = v instanceof JCDistnameValue ? ((JCDistnameValue) v).getDistname()
			: v instanceof JCTypednameValue ? ((JCTypednameValue) v).getEntryDN()
			: v instanceof JCHoldValue ? ((JCHoldValue) v).getEntryDN()
			: v instanceof JCAclValue ? ((JCAclValue) v).getTrusteeDN()
			: v instanceof JCBacklinkValue ? ((JCBacklinkValue) v).getServerDN()
			: v instanceof JCPathValue ? ((JCPathValue) v).getVolumeDN()
			: v instanceof JCReplicapointerValue ? ((JCReplicapointerValue) v).getServerDN() : null;
		try {
			return name == null ? null : s.lookup(c, name);
		}
		catch (JCException none) {
			return null;
		}
	}

	/** Whether two values name one entry. */
	static boolean sameEntry(Server s, Ctx c, JCValue a, JCValue b)
	{
		DsEntry named = named(s, c, a);
		return named != null && named == named(s, c, b);
	}

	/** The values that name the entry or one below it, with the entry each names: after a rename or move, name() names it anew. */
	private static Map<JCValue, DsEntry> naming(Server s, Ctx c, DsEntry e)
	{
		Map<JCValue, DsEntry> naming = new HashMap<JCValue, DsEntry>();
		for (DsEntry holder : s.entries.values())
			for (List<JCValue> values : holder.attributes.values())
				for (JCValue v : values) {
					DsEntry named = named(s, c, v);
					for (DsEntry p = named; p != null; p = p.parent)
						if (p == e)
							naming.put(v, named);
				}
		return naming;
	}

	/** Makes a value of a naming syntax name the entry by its name now. */
	private static void name(JCValue v, DsEntry named)
	{
		String dn = named.dn();
		if (v instanceof JCDistnameValue) ((JCDistnameValue) v).setDistname(dn);
		else if (v instanceof JCTypednameValue) ((JCTypednameValue) v).setEntryDN(dn);
		else if (v instanceof JCHoldValue) ((JCHoldValue) v).setEntryDN(dn);
		else if (v instanceof JCAclValue) ((JCAclValue) v).setTrusteeDN(dn);
		else if (v instanceof JCBacklinkValue) ((JCBacklinkValue) v).setServerDN(dn);
		else if (v instanceof JCPathValue) ((JCPathValue) v).setVolumeDN(dn);
		else ((JCReplicapointerValue) v).setServerDN(dn);
	}

	// ----------------------------------------------------------------- streams

	/** The bytes of each stream value held by an entry. */
	private static final Map<JCValue, byte[]> streams = new HashMap<JCValue, byte[]>();
	/** The stream open on each context, by its handle. */
	private static final Map<Integer, Stream> open = Server.get().clientMap();

	private static final class Stream
	{
		DsEntry entry;
		JCValue value;
		int mode;
		byte[] data;
		int position;
	}

	/**
	 * Opens the stream of the entry's (first) value of a stream attribute on the context, for
	 * reading or, starting empty, for writing; returns its length.
	 */
	static long openStream(JCContext context, String attrName, int accessMode) throws JCException
	{
		Server s = Server.get();
		Ctx c = s.context(context);
		JCAttributeDef def = s.attributeDefs.get(attrName);
		if (def == null)
			throw Server.error(Server.ERR_NO_SUCH_ATTRIBUTE, "no such attribute: " + attrName);
		if (def.getSyntax() != JCValue.SYNTAX_STREAM)
			throw Server.error(Server.ERR_SYNTAX_VIOLATION, attrName + " is no stream");
		Stream st = new Stream();
		st.entry = entry(c);
		List<JCValue> values = st.entry.attributes.get(attrName);
		if (values == null || values.isEmpty())
			throw Server.error(Server.ERR_NO_SUCH_ATTRIBUTE, "no value of " + attrName);
		st.value = values.get(0);
		st.mode = accessMode;
		st.data = (accessMode & JClient.STREAM_MODE_WRITE) != 0 ? new byte[0] : streams.getOrDefault(st.value, new byte[0]);
		open.put(Integer.valueOf(c.handle), st);
		return st.data.length;
	}

	/** Reads on from where the last read ended. */
	static long readStream(JCContext context, long streamHandle, long bytes, byte[] buffer) throws JCException
	{
		Stream st = stream(context, JClient.STREAM_MODE_READ);
		int n = (int) Math.min(bytes, st.data.length - st.position);
		System.arraycopy(st.data, st.position, buffer, 0, n);
		st.position += n;
		return n;
	}

	static long writeStream(JCContext context, long streamHandle, long bytes, byte[] buffer) throws JCException
	{
		Stream st = stream(context, JClient.STREAM_MODE_WRITE);
		st.data = Arrays.copyOf(st.data, st.position + (int) bytes);
		System.arraycopy(buffer, 0, st.data, st.position, (int) bytes);
		st.position += (int) bytes;
		return bytes;
	}

	/** Closes the context's stream; what was written becomes the value's stream. */
	static void closeStream(JCContext context) throws JCException
	{
		Stream st = stream(context, 0);
		open.remove(Integer.valueOf(Server.get().context(context).handle));
		if ((st.mode & JClient.STREAM_MODE_WRITE) != 0) {
			streams.put(st.value, st.data);
			st.entry.touch();
		}
	}

	static long getStreamSize(JCContext self) throws JCException
	{
		return stream(self, 0).data.length;
	}

	/** The stream open on the context, opened with the mode bits given. */
	private static Stream stream(JCContext context, int mode) throws JCException
	{
		Stream st = open.get(Integer.valueOf(Server.get().context(context).handle));
		if (st == null || (st.mode & mode) != mode)
			throw Server.error(Server.ERR_INVALID_HANDLE, "no stream open for this on " + context);
		return st;
	}
}
