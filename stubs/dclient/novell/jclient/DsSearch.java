package novell.jclient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Stand-in (stubs/dclient): listing, searching and iterating (JCEntryVList).
 *
 * A search takes the context's entry as its base and the filter's scope from there; an item of
 * its expression tests a value's attribute with the value's operation (a SEARCH_OP_*), and '*'
 * in a text matches any text. Every partition lives on this one server, so no search refers
 * elsewhere. An iteration (a virtual list, or a partition search to be continued) holds the
 * entries matched when it began and its position: the index of the current entry, -1 before the
 * first, the count after the last.
 */
final class DsSearch
{
	private static final class Iteration
	{
		long handle;
		final List<DsEntry> entries;
		final JCSearchFilter filter;
		int position = -1;
		/** The handle of the context that a partition search goes on from; 0 for a virtual list. */
		int owner;

		Iteration(List<DsEntry> entries, JCSearchFilter filter)
		{
			this.entries = entries;
			this.filter = filter;
		}

		DsEntry current()
		{
			return position >= 0 && position < entries.size() ? entries.get(position) : null;
		}
	}

	/** The bit that JCValue's SEARCH_OP_..._WITH_ATTR operators add: the test is on the item's attribute. */
	private static final int WITH_ATTR = JCValue.SEARCH_OP_MOD_GREATER_OR_EQUAL_WITH_ATTR ^ JCValue.SEARCH_OP_MODIFICATION_GREATER_OR_EQUAL;

	private static final Map<Long, Iteration> iterations = Server.get().clientMap();
	/** Each context's unfinished partition search, by context handle. */
	private static final Map<Integer, Iteration> pending = Server.get().clientMap();
	private static long nextHandle = 1;

	// ----------------------------------------------------------------- listing

	/**
	 * Hands over the subordinates that pass the list filter; a container that fails it still
	 * passes with fIncludeAllContainers, but without ENTRY_FLAG_MATCHES_LIST_FILTER. There are
	 * no aliases here, so an entry's dereferenced base class is its base class.
	 */
	static void listToCB(JCContext context, JCListFilter filter, int infoFlags, JCEntryInfoCB callback) throws JCException
	{
		Ctx c = Server.get().context(context);
		for (DsEntry e : new ArrayList<DsEntry>(c.entry.children)) {
			boolean container = (e.flags & JClient.ENTRY_FLAG_CONTAINER_ENTRY) != 0;
			boolean match = (filter.baseClass.length() == 0 || Server.like(e.className, filter.baseClass))
				&& (filter.rdn.length() == 0 || rdnLike(e, filter.rdn))
				&& (filter.minModTime == null || !e.modified.time.before(filter.minModTime.time))
				&& (filter.fListExtRefs || (e.flags & JClient.ENTRY_FLAG_REFERENCE_ENTRY) == 0);
			if (container ? !match && !filter.fIncludeAllContainers : !match || filter.fExcludeNonContainers)
				continue;
			JCEntryInfo info = DsEntries.info(c, e, infoFlags);
			if (match && (infoFlags & JClient.ENTRY_INFO_ENTRY_FLAGS) != 0)
				info.setEntryFlags(e.flags | JClient.ENTRY_FLAG_MATCHES_LIST_FILTER);
			callback.entryInfo(info);
		}
	}

	/** The RDNs (as the context writes names) of the container subordinates whose RDN fits the filter; none given fits all. */
	static String[] listDirectories(JCContext context, String filter) throws JCException
	{
		Ctx c = Server.get().context(context);
		List<String> names = new ArrayList<String>();
		for (DsEntry e : c.entry.children)
			if ((e.flags & JClient.ENTRY_FLAG_CONTAINER_ENTRY) != 0 && (filter == null || filter.length() == 0 || rdnLike(e, filter)))
				names.add(c.name(e).split("\\.")[0]);
		return names.toArray(new String[0]);
	}

	static void listDirectories(JCContext context, String filter, JCListDirsCB callback) throws JCException
	{
		for (String name : listDirectories(context, filter))
			callback.directoryName(name);
	}

	// ----------------------------------------------------------------- searching

	static void searchToCB(JCContext context, JCSearchFilter searchFilter, JCEntryInfoCB entryCallback,
		JCReadCB readCallback, JCSearchContextCB contextCallback) throws JCException
	{
		Ctx c = Server.get().context(context);
		for (DsEntry e : search(c, searchFilter)) {
			hand(c, e, searchFilter, entryCallback, readCallback);
			if (contextCallback != null)
				contextCallback.contextName(c.name(e));
		}
	}

	/**
	 * Hands over at most maxObjectsBeforeBreak matches (all when it is not positive) and returns
	 * the iteration's handle while matches remain, else 0. The context's next call goes on with
	 * the remaining ones, until closeIteration ends them.
	 */
	static long searchFromPartition(JCContext context, JCSearchFilter filter, JCEntryInfoCB entryCallback,
		JCReadCB readCallback, JCSearchReferralCB referralCallback) throws JCException
	{
		Ctx c = Server.get().context(context);
		Iteration it = pending.get(Integer.valueOf(c.handle));
		if (it != null && it.filter != filter)
			end(it);
		if (it == null || it.filter != filter) {
			it = new Iteration(search(c, filter), filter);
			it.owner = c.handle;
		}
		long left = it.entries.size() - it.position - 1;
		for (long i = filter.maxObjectsBeforeBreak > 0 ? Math.min(left, filter.maxObjectsBeforeBreak) : left; i > 0; i--)
			hand(c, it.entries.get(++it.position), filter, entryCallback, readCallback);
		if (it.position + 1 >= it.entries.size()) {
			end(it);
			return 0;
		}
		if (it.handle == 0)
			register(it);
		pending.put(Integer.valueOf(c.handle), it);
		return it.handle;
	}

	private static void hand(Ctx c, DsEntry e, JCSearchFilter filter, JCEntryInfoCB entryCallback, JCReadCB readCallback)
	{
		if (entryCallback != null)
			entryCallback.entryInfo(DsEntries.info(c, e, (int) filter.entryFlags));
		if (readCallback != null)
			for (JCValue v : DsEntries.read(e, filter.rfilter))
				readCallback.value(v);
	}

	/** The entries in the filter's scope, in tree order, that its expression matches. */
	private static List<DsEntry> search(Ctx c, JCSearchFilter filter) throws JCException
	{
		List<DsEntry> scope = new ArrayList<DsEntry>();
		if (filter.scope == JClient.SEARCH_SCOPE_ENTRY)
			scope.add(c.entry);
		else if (filter.scope == JClient.SEARCH_SCOPE_SUBORDINATES)
			scope.addAll(c.entry.children);
		else if (filter.scope == JClient.SEARCH_SCOPE_SUBTREE)
			walk(c.entry, scope, false);
		else if (filter.scope == JClient.SEARCH_SCOPE_PARTITION)
			walk(c.entry.partitionRoot(), scope, true);
		else
			throw Server.error(Server.ERR_INVALID_REQUEST, "no search scope " + filter.scope);
		List<DsEntry> matches = new ArrayList<DsEntry>();
		for (DsEntry e : scope)
			if (filter.sexp == null || matches(c, e, filter.sexp))
				matches.add(e);
		return matches;
	}

	/** An entry and those below it; within its partition only, not into the partitions below. */
	private static void walk(DsEntry e, List<DsEntry> into, boolean partition)
	{
		into.add(e);
		for (DsEntry child : e.children)
			if (!partition || (child.flags & JClient.ENTRY_FLAG_PARTITION_ROOT) == 0)
				walk(child, into, partition);
	}

	/** OR holds when one of its expressions does, AND when all do, NOT when none does. */
	private static boolean matches(Ctx c, DsEntry e, JCSearchExp x) throws JCException
	{
		if (x.tag == JClient.SEARCH_EXP_ITEM)
			return item(c, e, x.value);
		if (x.tag < JClient.SEARCH_EXP_OR || x.tag > JClient.SEARCH_EXP_NOT)
			throw Server.error(Server.ERR_INVALID_REQUEST, "no search expression " + x.tag);
		for (JCSearchExp sub : x.searchSubExp.searchExps)
			if (matches(c, e, sub) != (x.tag == JClient.SEARCH_EXP_AND))
				return x.tag == JClient.SEARCH_EXP_OR;
		return x.tag != JClient.SEARCH_EXP_OR;
	}

	/**
	 * SEARCH_OP_MODIFICATION_GREATER_OR_EQUAL tests the entry's modification time; with the
	 * WITH_ATTR bit, like SEARCH_OP_VALUE_TIME_GREATER_OR_EQUAL, the times of the attribute's values.
	 */
	private static boolean item(Ctx c, DsEntry e, JCValue v) throws JCException
	{
		List<JCValue> values = v.attributeName == null || !e.attributes.containsKey(v.attributeName)
			? Collections.<JCValue>emptyList() : e.attributes.get(v.attributeName);
		switch (v.operation & ~WITH_ATTR) {
		case JCValue.SEARCH_OP_EQUAL:
			return values.stream().anyMatch(w -> equal(c, w, v, false));
		case JCValue.SEARCH_OP_APPROX:
			return values.stream().anyMatch(w -> equal(c, w, v, true));
		case JCValue.SEARCH_OP_GREATER_OR_EQUAL:
			return values.stream().anyMatch(w -> compare(w, v) >= 0);
		case JCValue.SEARCH_OP_LESS_OR_EQUAL:
			return values.stream().anyMatch(w -> compare(w, v) <= 0);
		case JCValue.SEARCH_OP_PRESENT:
			return !values.isEmpty();
		case JCValue.SEARCH_OP_RDN:
			return rdnLike(e, text(v));
		case JCValue.SEARCH_OP_BASE_CLASS:
			return Server.like(e.className, text(v));
		case JCValue.SEARCH_OP_MODIFICATION_GREATER_OR_EQUAL:
			if ((v.operation & WITH_ATTR) == 0)
				return !e.modified.time.before(v.timestamp.time);
			// falls through
		case JCValue.SEARCH_OP_VALUE_TIME_GREATER_OR_EQUAL:
			return values.stream().anyMatch(w -> !w.timestamp.time.before(v.timestamp.time));
		case JCValue.SEARCH_OP_REFERENCES:
			return e.attributes.values().stream().anyMatch(a -> names(c, a, v));
		case JCValue.SEARCH_OP_DN_IN_VALUE:
			return names(c, values, v);
		case JCValue.SEARCH_OP_SCHEMA_IN_VALUE:
			return values.stream().anyMatch(w -> text(v).equalsIgnoreCase(schemaIn(w)));
		default:
			throw Server.error(Server.ERR_INVALID_REQUEST, "no search operator " + v.operation);
		}
	}

	/** Whether one of the values holds a DN naming the entry that v names. */
	private static boolean names(Ctx c, List<JCValue> values, JCValue v)
	{
		Server s = Server.get();
		DsEntry target = DsEntries.named(s, c, v);
		try {
			if (target == null)
				target = s.lookup(c, text(v));
		}
		catch (JCException none) {}
		for (JCValue w : values)
			if (target != null && DsEntries.named(s, c, w) == target)
				return true;
		return false;
	}

	/** The class or attribute name that a value holds, or null. */
	private static String schemaIn(JCValue v)
	{
		if (v instanceof JCClassnameValue) return ((JCClassnameValue) v).getClassname();
		if (v instanceof JCAclValue) return ((JCAclValue) v).getAttributeName();
		return null;
	}

	/** A value's text, by which it matches and sorts unless it is a number. */
	static String text(JCValue v)
	{
		if (v instanceof JCCIstringValue) return ((JCCIstringValue) v).getString();
		if (v instanceof JCCEstringValue) return ((JCCEstringValue) v).getString();
		if (v instanceof JCPRstringValue) return ((JCPRstringValue) v).getString();
		if (v instanceof JCNUstringValue) return ((JCNUstringValue) v).getString();
		if (v instanceof JCTelnumberValue) return ((JCTelnumberValue) v).getTelnumber();
		if (v instanceof JCEmailValue) return ((JCEmailValue) v).getAddress();
		if (v instanceof JCClassnameValue) return ((JCClassnameValue) v).getClassname();
		if (v instanceof JCDistnameValue) return ((JCDistnameValue) v).getDistname();
		return v.toString();
	}

	static boolean numeric(JCValue v)
	{
		return v.syntax == JCValue.SYNTAX_BOOLEAN || v.syntax == JCValue.SYNTAX_INTEGER || v.syntax == JCValue.SYNTAX_COUNTER
			|| v.syntax == JCValue.SYNTAX_TIME || v.syntax == JCValue.SYNTAX_INTERVAL;
	}

	/** Equal, '*' matching any text, case ignored; approximately also ignores white space. */
	private static boolean equal(Ctx c, JCValue w, JCValue v, boolean approx)
	{
		if (DsEntries.sameEntry(Server.get(), c, w, v))
			return true;
		if (numeric(w) && numeric(v))
			return w.toNumber() == v.toNumber();
		return approx ? Server.like(text(w).replaceAll("\\s", ""), text(v).replaceAll("\\s", "")) : Server.like(text(w), text(v));
	}

	private static int compare(JCValue a, JCValue b)
	{
		return numeric(a) && numeric(b) ? Integer.compare(a.toNumber(), b.toNumber()) : text(a).compareToIgnoreCase(text(b));
	}

	/** A pattern with '=' fits the whole RDN (type=value), else its value. */
	static boolean rdnLike(DsEntry e, String pattern)
	{
		return Server.like(pattern.indexOf('=') >= 0 ? e.rdn() : e.rdnValue, pattern);
	}

	// ----------------------------------------------------------------- iterations

	private static void register(Iteration it)
	{
		it.handle = nextHandle++;
		iterations.put(Long.valueOf(it.handle), it);
	}

	private static void end(Iteration it)
	{
		iterations.remove(Long.valueOf(it.handle));
		pending.remove(Integer.valueOf(it.owner), it);
	}

	private static Iteration iteration(long handle) throws JCException
	{
		Iteration it = iterations.get(Long.valueOf(handle));
		if (it == null)
			throw Server.error(Server.ERR_INVALID_HANDLE, "no iteration " + handle);
		return it;
	}

	static void getIterationInfo(JCContext self, long iteratorHandle, JCLong itPosition, JCLong itCount) throws JCException
	{
		Server.get().context(self);
		Iteration it = iteration(iteratorHandle);
		itPosition.Set(it.position);
		itCount.Set(it.entries.size());
	}

	/**
	 * Sets the position and cuts the iteration to its first itCount entries; a partition search
	 * then goes on from this context.
	 */
	static void setIterationInfo(JCContext self, long iteratorHandle, long itPosition, long itCount) throws JCException
	{
		Ctx c = Server.get().context(self);
		Iteration it = iteration(iteratorHandle);
		if (itCount < 0 || itCount > it.entries.size() || itPosition < -1 || itPosition > itCount)
			throw Server.error(Server.ERR_INVALID_REQUEST, "no position " + itPosition + " of " + itCount);
		it.entries.subList((int) itCount, it.entries.size()).clear();
		it.position = (int) itPosition;
		if (it.owner != 0) {
			pending.remove(Integer.valueOf(it.owner), it);
			it.owner = c.handle;
			pending.put(Integer.valueOf(c.handle), it);
		}
	}

	/** Nothing hands out an iteration's epoch, so the handle alone names it. */
	static void closeIteration(JCContext self, long iteratorHandle, long iteratorEpoch) throws JCException
	{
		Server.get().context(self);
		end(iteration(iteratorHandle));
	}

	// ----------------------------------------------------------------- JCEntryVList

	static long initVlistIterator(JCEntryVList self, JCContext cx, JCSearchFilter filter, JCEntryIteratorSortKey sk) throws JCException
	{
		Iteration it = new Iteration(search(Server.get().context(cx), filter), filter);
		sort(it, sk);
		register(it);
		return it.handle;
	}

	static void termVlistIterator(JCEntryVList self, long iteratorHandle)
	{
		iterations.remove(Long.valueOf(iteratorHandle));
	}

	/** fGetFlags: 0 the current entry, 1 the next ones, 2 the previous ones, 3 from the first on, 4 from the last back. */
	static JCEntryData[] getVlistItem(JCEntryVList self, long iteratorHandle, JCContext cx, int fGetFlags, long vlistFetchCount,
		int iteratorFlags) throws JCException
	{
		Iteration it = iteration(iteratorHandle);
		Ctx c = Server.get().context(cx);
		List<JCEntryData> data = new ArrayList<JCEntryData>();
		if (fGetFlags < 0 || fGetFlags > 4)
			throw Server.error(Server.ERR_INVALID_REQUEST, "no fetch " + fGetFlags);
		if (fGetFlags == 0 && it.current() != null)
			data.add(data(c, it, it.current()));
		if (fGetFlags == 3)
			it.position = -1;
		if (fGetFlags == 4)
			it.position = it.entries.size();
		int step = fGetFlags == 2 || fGetFlags == 4 ? -1 : 1;
		for (long i = fGetFlags == 0 ? 0 : vlistFetchCount; i > 0; i--) {
			it.position = Math.max(-1, Math.min(it.entries.size(), it.position + step));
			if (it.current() == null)
				break;
			data.add(data(c, it, it.current()));
		}
		return data.toArray(new JCEntryData[0]);
	}

	private static JCEntryData data(Ctx c, Iteration it, DsEntry e)
	{
		return new JCEntryData(DsEntries.info(c, e, (int) it.filter.entryFlags), DsEntries.read(e, it.filter.rfilter).toArray(new JCValue[0]));
	}

	static long getVlistCount(JCEntryVList self, long iteratorHandle, long vlistMinCount, int fIgnoreEsync) throws JCException
	{
		return iteration(iteratorHandle).entries.size();
	}

	static int getVlistPosition(JCEntryVList self, long iteratorHandle, int iteratorFlags) throws JCException
	{
		return iteration(iteratorHandle).position;
	}

	/** CURSOR_TO_BEGIN is the first entry, CURSOR_TO_END the last, CURSOR_BEYOND_END after it. */
	static void setVlistPosition(JCEntryVList self, long iteratorHandle, int positionFlags, int iteratorFlags) throws JCException
	{
		Iteration it = iteration(iteratorHandle);
		if (positionFlags == JCEntryIterator.CURSOR_TO_BEGIN)
			it.position = Math.min(0, it.entries.size() - 1);
		else if (positionFlags == JCEntryIterator.CURSOR_TO_END)
			it.position = it.entries.size() - 1;
		else if (positionFlags == JCEntryIterator.CURSOR_BEYOND_END)
			it.position = it.entries.size();
		else
			throw Server.error(Server.ERR_INVALID_REQUEST, "no position " + positionFlags);
	}

	/** Moves by numElements (back when negative), no further than either end; returns how far it moved. */
	static long skipVlist(JCEntryVList self, long iteratorHandle, long numElements, int flags) throws JCException
	{
		Iteration it = iteration(iteratorHandle);
		int from = it.position;
		it.position = (int) Math.max(-1, Math.min(it.entries.size(), from + numElements));
		return it.position - from;
	}

	/**
	 * Moves to the first entry from index startIndex (within the list) on whose key starts with targetValue (case
	 * ignored), else after the last: the key is the attribute targetName's first value, or
	 * without a name the base class (TYPEDOWN_BASECLASS) or the RDN.
	 */
	static void typedownVList(JCEntryVList self, long iteratorHandle, int startIndex, String targetName, String targetValue,
		int iteratorFlags) throws JCException
	{
		Iteration it = iteration(iteratorHandle);
		int i = Math.max(0, Math.min(startIndex, it.entries.size() - 1));
		for (; i < it.entries.size(); i++) {
			String key = key(it.entries.get(i), targetName, iteratorFlags);
			if (key != null && key.toLowerCase().startsWith(targetValue.toLowerCase()))
				break;
		}
		it.position = i;
	}

	private static String key(DsEntry e, String attribute, int tag)
	{
		if (attribute != null) {
			List<JCValue> v = e.attributes.get(attribute);
			return v == null || v.isEmpty() ? null : text(v.get(0));
		}
		return tag == JCEntryIterator.TYPEDOWN_BASECLASS ? e.className : tag == JCEntryIterator.TYPEDOWN_RDN ? e.rdnValue : null;
	}

	/** Stands on the other iterator's current entry if this list holds it, else at its index. */
	static void setVlistPositionFromIterator(JCEntryVList self, long iteratorHandle, long positionFromIterator, int iteratorFlags)
		throws JCException
	{
		Iteration it = iteration(iteratorHandle);
		Iteration from = iteration(positionFromIterator);
		int i = it.entries.indexOf(from.current());
		it.position = i >= 0 ? i : Math.max(-1, Math.min(it.entries.size(), from.position));
	}

	static void setVlistIndex(JCEntryVList self, long iteratorHandle, JCEntryIteratorSortKey sk) throws JCException
	{
		sort(iteration(iteratorHandle), sk);
	}

	/**
	 * Orders the list by the sort key's keys in turn (SORT_RDN, SORT_BASECLASS or an attribute's
	 * first value; an entry without the value first), keeping tree order among equals and the
	 * current entry current.
	 */
	private static void sort(Iteration it, final JCEntryIteratorSortKey sk)
	{
		if (sk == null)
			return;
		DsEntry current = it.current();
		Collections.sort(it.entries, (a, b) -> {
			for (int k = 0; k < sk.attributeNames.length; k++) {
				String x = key(a, sk.attributeNames[k], sk.attributeTags[k].intValue());
				String y = key(b, sk.attributeNames[k], sk.attributeTags[k].intValue());
				int d = x == null ? (y == null ? 0 : -1) : y == null ? 1 : x.compareToIgnoreCase(y);
				if (d != 0)
					return d;
			}
			return 0;
		});
		if (current != null)
			it.position = it.entries.indexOf(current);
	}

	static boolean isVlistIteratorAtBof(JCEntryVList self, long iteratorHandle) throws JCException
	{
		return iteration(iteratorHandle).position < 0;
	}

	static boolean isVlistIteratorAtEof(JCEntryVList self, long iteratorHandle) throws JCException
	{
		Iteration it = iteration(iteratorHandle);
		return it.position >= it.entries.size();
	}

	static boolean isVlistIteratorAtFirst(JCEntryVList self, long iteratorHandle) throws JCException
	{
		Iteration it = iteration(iteratorHandle);
		return it.position == 0 && it.current() != null;
	}

	static boolean isVlistIteratorAtLast(JCEntryVList self, long iteratorHandle) throws JCException
	{
		Iteration it = iteration(iteratorHandle);
		return it.position == it.entries.size() - 1 && it.current() != null;
	}

	static boolean isVlistIteratorPositionable(JCEntryVList self, long iteratorHandle)
	{
		return iterations.containsKey(Long.valueOf(iteratorHandle));
	}
}
