/*
 * Checks listing, searching and entry iterators against a small tree built once for the class.
 * Acme holds Admin, SRV1, OU=Sales and the users Ann and Bob, and Sales holds Carl. The timestamp
 * beforeBob splits the creation of Ann from that of Bob. Each test opens its own context at Acme
 * and closes it afterwards, then compares results as lists of RDNs in the order the server hands
 * them over. Search filters read only entry RDNs and Surname values, so value callbacks and
 * iterator values carry Surname.
 */
package novell.jclient;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class SearchTest
{
	/** Between the creation of Ann and of Bob. */
	private static JCTimestamp beforeBob;
	/**
	 * A fresh context for each test, set to Acme in start and freed in stop.
	 */
	private JCContext context;

	@BeforeClass
	public static void tree() throws Exception
	{
		// The tree is built once, in its own initialize/cleanup session; every test depends on
		// these entries being present.
		JClient.initialize();
		JCContext c = new JCContext(0, "O=Acme", null);
		c.resolve(0, "Acme");
		JClient.createEntry(c, "OU=Sales", new JCValue[] {new JCClassnameValue("Object Class", 0, 0, null, "Organizational Unit")});
		c.resolve(0, "Sales.Acme");
		// Carl, inside Sales, has an ACL naming Ann as trustee for the Surname attribute; the
		// REFERENCES, DN_IN_VALUE and SCHEMA_IN_VALUE searches rely on it.
		user(c, "Carl", new JCCIstringValue("Surname", 0, 0, null, "Carlsson"), new JCAclValue("ACL", 0, 0, null, "Surname", "Ann.Acme", 1));
		c.resolve(0, "Acme");
		user(c, "Ann", new JCCIstringValue("Surname", 0, 0, null, "Smith"), new JCCIstringValue("Title", 0, 0, null, "Boss"));
		// The sleeps place beforeBob strictly after Ann's creation and before Bob's, so the
		// time-based filters select Bob but not Ann.
		Thread.sleep(20);
		beforeBob = new JCTimestamp(new Date(), 0, 0);
		Thread.sleep(20);
		// See Also links Bob to Ann, for the distinguished-name equality and REFERENCES searches.
		user(c, "Bob", new JCCIstringValue("Surname", 0, 0, null, "Brown"), new JCDistnameValue("See Also", 0, 0, null, "Ann.Acme"));
		c.free();
		JClient.cleanup();
	}

	private static void user(JCContext c, String cn, JCValue... values) throws JCException
	{
		// Puts Object Class User first, followed by the given values.
		JCValue[] all = new JCValue[values.length + 1];
		all[0] = new JCClassnameValue("Object Class", 0, 0, null, "User");
		System.arraycopy(values, 0, all, 1, values.length);
		JClient.createEntry(c, "CN=" + cn, all);
	}

	@Before
	public void start() throws JCException
	{
		JClient.initialize();
		context = new JCContext(0, "O=Acme", null);
		context.resolve(0, "Acme");
	}

	@After
	public void stop()
	{
		context.free();
		JClient.cleanup();
	}

	private static String rdn(JCEntryInfo info)
	{
		// Turns the checked exception into an AssertionError so that rdn can be called inside
		// lambda callbacks.
		try {
			return info.getEntryRDN().toString();
		}
		catch (JCEntryInfoEmptyFieldException e) {
			throw new AssertionError(e);
		}
	}

	private static JCSearchFilter filter(long scope, JCSearchExp exp)
	{
		// Asks only for the entry RDN and the values of Surname.
		return new JCSearchFilter(scope, false, 0, 0, JClient.ENTRY_INFO_ENTRY_RDN, JClient.ATTR_INFO_ATTRIBUTE_VALUES,
			new JCReadFilter(false, null, "Surname"), exp);
	}

	private static JCSearchExp item(JCValue value)
	{
		return new JCSearchExp(value);
	}

	private static JCSearchExp item(String attribute, int op, String text)
	{
		return item(new JCCIstringValue(attribute, op, 0, null, text));
	}

	private static JCSearchExp of(int tag, JCSearchExp... exps)
	{
		return new JCSearchExp(tag, new JCSearchSubExp(exps));
	}

	private List<String> search(long scope, JCSearchExp exp) throws JCException
	{
		List<String> names = new ArrayList<String>();
		// Only the entry callback is given; the value and name callbacks are null.
		JClient.searchToCB(context, filter(scope, exp), info -> names.add(rdn(info)), null, null);
		return names;
	}

	private static List<String> names(JCEntryData... data)
	{
		List<String> names = new ArrayList<String>();
		// A null entry stays null in the list, so an iterator read past the end shows up as null.
		for (JCEntryData d : data)
			names.add(d == null ? null : rdn(d.entryInfo));
		return names;
	}

	private static List<String> list(String... names)
	{
		return Arrays.asList(names);
	}

	/** The RDNs listed, marked + when the entry matched the list filter. */
	private List<String> listed(JCListFilter filter) throws JCException
	{
		List<String> listed = new ArrayList<String>();
		// Requests RDN and flags; entries carrying MATCHES_LIST_FILTER get a trailing +.
		JClient.listToCB(context, filter, JClient.ENTRY_INFO_ENTRY_RDN | JClient.ENTRY_INFO_ENTRY_FLAGS, info -> {
			try {
				listed.add(rdn(info) + ((info.getEntryFlags() & JClient.ENTRY_FLAG_MATCHES_LIST_FILTER) != 0 ? "+" : ""));
			}
			catch (JCEntryInfoEmptyFieldException e) {
				throw new AssertionError(e);
			}
		});
		return listed;
	}

	@Test
	public void listHandsOverTheSubordinatesThatPassTheFilter() throws JCException
	{
		// Only the three User entries are handed over, and all of them match; Sales and SRV1 are
		// left out.
		assertEquals(list("Admin+", "Ann+", "Bob+"), listed(new JCListFilter(false, false, false, false, "User", "", new JCTimestamp())));
		// With the first flag set, Sales is handed over without + even though it fails the filter;
		// Bob matches "b*".
		assertEquals(list("Sales", "Bob+"), listed(new JCListFilter(true, false, false, false, "User", "b*", new JCTimestamp())));
		// With the second flag set, Sales is the only entry handed over, and it is marked as
		// matching.
		assertEquals(list("Sales+"), listed(new JCListFilter(false, true, false, false, "", "", new JCTimestamp())));
		// Only Bob was created after beforeBob.
		assertEquals(list("Bob+"), listed(new JCListFilter(false, false, false, false, "", "", beforeBob)));

		// A null pattern lists every container, by typeless RDN.
		assertArrayEquals(new String[] {"Sales"}, JClient.listDirectories(context, null));
		List<String> names = new ArrayList<String>();
		JClient.listDirectories(context, "OU=S*", names::add);
		assertEquals(list("Sales"), names);
	}

	@Test
	public void searchHandsOverEntriesValuesAndNames() throws JCException
	{
		List<String> got = new ArrayList<String>();
		// EQUAL with "sm*" matches by wildcard; for each hit the entry comes first, then its
		// Surname value, then its name, which gives Ann, Smith, Ann.Acme.
		JClient.searchToCB(context, filter(JClient.SEARCH_SCOPE_SUBTREE, item("Surname", JCValue.SEARCH_OP_EQUAL, "sm*")),
			info -> got.add(rdn(info)), value -> got.add(((JCCIstringValue) value).getString()), got::add);
		assertEquals(list("Ann", "Smith", "Ann.Acme"), got);
	}

	@Test
	public void eachOperatorAndLogicalExpressionSelects() throws JCException
	{
		long sub = JClient.SEARCH_SCOPE_SUBTREE;
		// The match ignores case: "BROWN" finds Brown.
		assertEquals(list("Bob"), search(sub, item("Surname", JCValue.SEARCH_OP_EQUAL, "BROWN")));
		// A typed DN finds Bob's See Also value, which was stored typeless.
		assertEquals(list("Bob"), search(sub, item(new JCDistnameValue("See Also", JCValue.SEARCH_OP_EQUAL, 0, null, "CN=Ann.O=Acme"))));
		// Carlsson and Smith are both ≥ Carlsson; Carl comes before Ann because results follow
		// tree order and Sales precedes Ann.
		assertEquals(list("Carl", "Ann"), search(sub, item("Surname", JCValue.SEARCH_OP_GREATER_OR_EQUAL, "Carlsson")));
		// Admin's Surname is "Admin" (see the iterator test), which sorts before Brown, so Admin
		// and Bob match.
		assertEquals(list("Admin", "Bob"), search(sub, item("Surname", JCValue.SEARCH_OP_LESS_OR_EQUAL, "Brown")));
		// The approximate match ignores the spaces in "s m i t h".
		assertEquals(list("Ann"), search(sub, item("Surname", JCValue.SEARCH_OP_APPROX, "s m i t h")));
		assertEquals(list("Ann"), search(sub, item("Title", JCValue.SEARCH_OP_PRESENT, "")));
		assertEquals(list("Sales"), search(sub, item("", JCValue.SEARCH_OP_RDN, "OU=*")));
		assertEquals(list("Sales"), search(sub, item(new JCClassnameValue("Object Class", JCValue.SEARCH_OP_BASE_CLASS, 0, null, "organizational unit"))));
		JCTimestamp t = beforeBob;
		// Both Acme and Bob report a modification at or after beforeBob.
		assertEquals(list("Acme", "Bob"), search(sub, item(new JCCIstringValue("Surname", JCValue.SEARCH_OP_MODIFICATION_GREATER_OR_EQUAL, 0, t, ""))));
		assertEquals(list("Bob"), search(sub, item(new JCCIstringValue("Surname", JCValue.SEARCH_OP_MOD_GREATER_OR_EQUAL_WITH_ATTR, 0, t, ""))));
		assertEquals(list("Bob"), search(sub, item(new JCCIstringValue("Surname", JCValue.SEARCH_OP_VALUE_TIME_GREATER_OR_EQUAL, 0, t, ""))));
		// An empty attribute name searches every attribute: Carl refers to Ann through its ACL,
		// Bob through See Also.
		assertEquals(list("Carl", "Bob"), search(sub, item(new JCDistnameValue("", JCValue.SEARCH_OP_REFERENCES, 0, null, "CN=Ann.O=Acme"))));
		assertEquals(list("Carl"), search(sub, item(new JCDistnameValue("ACL", JCValue.SEARCH_OP_DN_IN_VALUE, 0, null, "Ann.Acme"))));
		assertEquals(list("Carl"), search(sub, item("ACL", JCValue.SEARCH_OP_SCHEMA_IN_VALUE, "surname")));

		JCSearchExp user = item(new JCClassnameValue("Object Class", JCValue.SEARCH_OP_BASE_CLASS, 0, null, "User"));
		// Users whose RDN does not start with "a": Admin and Ann are dropped, leaving Carl and
		// Bob.
		assertEquals(list("Carl", "Bob"), search(sub, of(JClient.SEARCH_EXP_AND, user, of(JClient.SEARCH_EXP_NOT, item("", JCValue.SEARCH_OP_RDN, "a*")))));
		// Sales matches by having OU, Bob by its RDN.
		assertEquals(list("Sales", "Bob"), search(sub, of(JClient.SEARCH_EXP_OR, item("", JCValue.SEARCH_OP_RDN, "Bob"), item("OU", JCValue.SEARCH_OP_PRESENT, ""))));
	}

	@Test
	public void eachScopeStartsFromTheContextEntry() throws JCException
	{
		JCSearchExp all = item("", JCValue.SEARCH_OP_RDN, "*");
		// ENTRY is the context entry alone; SUBORDINATES is its direct children only, so Carl
		// inside Sales is missing.
		assertEquals(list("Acme"), search(JClient.SEARCH_SCOPE_ENTRY, all));
		assertEquals(list("Admin", "SRV1", "Sales", "Ann", "Bob"), search(JClient.SEARCH_SCOPE_SUBORDINATES, all));
		assertEquals(list("Acme", "Admin", "SRV1", "Sales", "Carl", "Ann", "Bob"), search(JClient.SEARCH_SCOPE_SUBTREE, all));
		// PARTITION also includes the tree root, ACME_TREE, ahead of Acme.
		assertEquals(list("ACME_TREE", "Acme", "Admin", "SRV1", "Sales", "Carl", "Ann", "Bob"), search(JClient.SEARCH_SCOPE_PARTITION, all));
	}

	@Test
	public void partitionSearchGoesOnUntilClosed() throws JCException
	{
		List<String> got = new ArrayList<String>();
		JCSearchFilter users = new JCSearchFilter(JClient.SEARCH_SCOPE_SUBORDINATES, 0, 0, 2, JClient.ENTRY_INFO_ENTRY_RDN, 0, null,
			item(new JCClassnameValue("Object Class", JCValue.SEARCH_OP_BASE_CLASS, 0, null, "User")));
		// The first call hands over two users, Admin and Ann, and returns a handle for continuing
		// the search.
		long handle = JClient.searchFromPartition(context, users, info -> got.add(rdn(info)), null, null);
		assertEquals(list("Admin", "Ann"), got);
		JCLong position = new JCLong(), count = new JCLong();
		// Reads the iteration's position and count into the holders, giving "1 of 3" at this
		// point.
		context.getIterationInfo(handle, position, count);
		assertEquals("1 of 3", position.longValue() + " of " + count.longValue());
		JCContext other = context.duplicate();
		// Copies the iteration state from context to the duplicate, so that the duplicate
		// continues where context stopped.
		other.setIterationInfo(context, handle, position, count);
		// Continuing hands over Bob and returns 0, meaning the search is finished.
		assertEquals(0, JClient.searchFromPartition(other, users, info -> got.add(rdn(info)), null, null));
		assertEquals(list("Admin", "Ann", "Bob"), got);
		other.free();

		long closed = JClient.searchFromPartition(context, users, null, null, null);
		context.closeIteration(closed, 0);
		// After closeIteration the handle is no longer valid, so querying it fails with
		// INVALID_HANDLE.
		ContextTestCase.refused(Server.ERR_INVALID_HANDLE, () -> context.getIterationInfo(closed, position, count));
	}

	private JCEntryIterator users(JCEntryIteratorSortKey key) throws JCException
	{
		// Iterates over the User entries directly under Acme, optionally sorted by key.
		return context.createIterator(filter(JClient.SEARCH_SCOPE_SUBORDINATES,
			item(new JCClassnameValue("Object Class", JCValue.SEARCH_OP_BASE_CLASS, 0, null, "User"))), key);
	}

	@Test
	public void iteratorMovesAndStopsPastEitherEnd() throws JCException
	{
		JCEntryIterator it = users(null);
		// A new iterator counts 3 users and starts before the first entry.
		assertEquals(3, it.count(0));
		assertTrue(it.atBof());
		JCEntryData first = it.first(0);
		// values[0] is Admin's Surname, since the filter reads only Surname.
		assertEquals("Admin", ((JCCIstringValue) first.values[0]).getString());
		assertTrue(it.atFirst());
		// Arguments are evaluated left to right: first gives Admin, next Ann, current still Ann,
		// last Bob, and next past the end gives null.
		assertEquals(list("Admin", "Ann", "Ann", "Bob", null), names(first, it.next(0), it.current(), it.last(0), it.next(0)));
		assertTrue(it.atEof());
		// previous from end of file comes back to Bob; previous(2) then walks backward to Ann and
		// Admin.
		assertEquals(list("Bob"), names(it.previous(0)));
		assertEquals(list("Ann", "Admin"), names(it.previous(2, 0)));
		assertTrue(it.atFirst());
		// Stepping back from the first entry gives null and sets begin of file.
		assertNull(it.previous(0));
		assertTrue(it.atBof());
		assertEquals(list("Admin", "Ann"), names(it.next(2, 0)));
		// The position is 1 after next(2) stops on Ann, the second entry.
		assertEquals(1, it.getPosition(0));
		assertTrue(it.isPositionable());
		assertTrue(it.isScalable());
		// Asked to skip 5 from Ann, it moves only 2 (to Bob, then past the end) and returns 2.
		assertEquals(2, it.skip(5, 0));
		assertTrue(it.atEof());
		assertEquals(0, it.next(5, 0).length);
		it.setPosition(JCEntryIterator.CURSOR_TO_END, 0, 0);
		assertTrue(it.atLast());
		// CURSOR_TO_BEGIN with offset 1 lands on the second entry, Ann.
		it.setPosition(JCEntryIterator.CURSOR_TO_BEGIN, 1, 0);
		assertEquals(list("Ann"), names(it.current()));
		it.setPosition(JCEntryIterator.CURSOR_BEYOND_END, 0, 0);
		assertTrue(it.atEof());
		// Typedown by RDN: "a" lands on Ann and "B" on Bob.
		it.setPosition(1, "a", JCEntryIterator.TYPEDOWN_RDN);
		assertEquals(list("Ann"), names(it.current()));
		it.setPosition(JCEntryIterator.CURSOR_TO_END, "B", JCEntryIterator.TYPEDOWN_RDN);
		assertEquals(list("Bob"), names(it.current()));
		// Positions by Surname prefix: "BR" finds Brown, so Bob.
		it.setPosition("Surname", "BR", 0);
		assertEquals(list("Bob"), names(it.current()));
		JCEntryIterator other = users(null);
		other.first(0);
		// Takes the position of the other iterator, plus an offset: 0 gives Admin, 1 gives Ann.
		it.setPosition(other, 0);
		assertEquals(list("Admin"), names(it.current()));
		it.setPosition(other, 1);
		assertEquals(list("Ann"), names(it.current()));
		other.close();
		it.close();
	}

	@Test
	public void sortKeyReordersTheList() throws JCException
	{
		JCEntryIteratorSortKey bySurname = new JCEntryIteratorSortKey();
		bySurname.addKey("Surname");
		JCEntryIterator it = users(bySurname);
		// Sorted by Surname: Admin, Brown, Smith, which is Admin, Bob, Ann.
		assertEquals(list("Admin", "Bob", "Ann"), names(it.next(3, 0)));
		JCEntryIteratorSortKey byRdn = new JCEntryIteratorSortKey();
		byRdn.addKey(JCEntryIteratorSortKey.SORT_RDN);
		// The new key re-sorts the list by RDN, and first restarts from the top.
		it.setSortKey(byRdn);
		assertEquals(list("Admin", "Ann", "Bob"), names(it.first(0), it.next(0), it.next(0)));
		it.close();
	}

	@Test
	public void iteratorsByPropertiesOrOverTheWholeScope() throws JCException
	{
		// Selects entries holding Title, which is only Ann.
		JCEntryIterator it = context.createIterator(new String[] {"Title"});
		assertEquals(list("Ann"), names(it.next(5, 0)));
		it.close();
		// Entries holding Title or See Also, reading Surname: Ann and Bob. Bob's data carries just
		// its one Surname value.
		it = context.createIterator(new String[] {"Title", "See Also"}, new String[] {"Surname"}, JClient.SEARCH_SCOPE_SUBORDINATES);
		JCEntryData[] found = it.next(5, 0);
		assertEquals(list("Ann", "Bob"), names(found));
		assertEquals(1, found[1].values.length);
		it.close();
		it = context.createIterator(JClient.SEARCH_SCOPE_SUBORDINATES);
		// Covers every direct child of Acme: Admin, SRV1, Sales, Ann and Bob, which is 5.
		assertEquals(5, it.count(0));
		it.close();
	}

	@Test
	public void closedIteratorRefuses() throws JCException
	{
		JCEntryIterator it = users(null);
		it.close();
		// A second close does not throw, but after closing the iterator is no longer positionable
		// and other calls fail with INVALID_HANDLE.
		it.close();
		assertFalse(it.isPositionable());
		ContextTestCase.refused(Server.ERR_INVALID_HANDLE, () -> it.atBof());
	}
}
