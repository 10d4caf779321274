/*
 * JUnit tests of creating, reading, comparing, modifying, renaming, moving and removing entries,
 * of references and of attribute streams, run under the base container that setUp resolves. After
 * createUser, reads and modifications act on the new entry, so tests resolve back to the container
 * before creating siblings. read turns one attribute's values into bracketed text, which many
 * assertions compare against, and refusals are checked through refused with Server error codes.
 */
package novell.jclient;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class EntriesTest extends ContextTestCase
{
	@Before
	public void setUp() throws JCException
	{
		context.resolve(0, "Acme");
	}

	/** Creates a user under the context's entry, with its surname and the values given, and sets the context to it. */
	private void createUser(String rdn, JCValue... values) throws JCException
	{
		// Two extra slots hold the object class and surname; the missing-mandatory test shows
		// creation fails without a surname.
		JCValue[] data = new JCValue[values.length + 2];
		data[0] = new JCClassnameValue("Object Class", 0, 0, null, "User");
		// substring(3) drops the three-letter prefix, so CN=Bob gets the surname Bob.
		data[1] = new JCCIstringValue("Surname", 0, 0, null, rdn.substring(3));
		System.arraycopy(values, 0, data, 2, values.length);
		JClient.createEntry(context, rdn, data);
		context.resolve(0, rdn);
	}

	private static JCValue phone(int operation, String number)
	{
		return new JCTelnumberValue("Telephone Number", operation, 0, null, number);
	}

	private String read(String attribute) throws JCException
	{
		List<String> texts = new ArrayList<String>();
		for (JCValue v : JClient.readEntry(context, 0, new JCReadFilter(false, null, attribute)))
			texts.add(v instanceof JCTelnumberValue ? ((JCTelnumberValue) v).getTelnumber() : ((JCCIstringValue) v).getString());
		return texts.toString();
	}

	@Test
	public void createdEntryReadsBackItsValues() throws Exception
	{
		createUser("CN=Bob", phone(0, "555-0100"),
			new JCPostaladdressValue("Postal Address", 0, 0, null, new String[] {"US", "Town", "ST", "Main St 1", "", "12345"}),
			new JCAclValue("ACL", 0, 0, null, "[Entry Rights]", "CN=Bob.O=Acme", 2));
		JCValue[] all = JClient.readEntry(context, 0, JCReadFilter.allAttributes());
		// The five values given plus the CN naming value, which read("CN") below returns.
		assertEquals(6, all.length);
		// Names match without regard to case, and the values come back with ACL first, not in
		// filter order.
		JCValue[] two = JClient.readEntry(context, 0, new JCReadFilter(false, null, new String[] {"postal address", "ACL"}));
		assertEquals("Main St 1", ((JCPostaladdressValue) two[1]).getAddresses()[3]);
		assertEquals("CN=Bob.O=Acme", ((JCAclValue) two[0]).getTrusteeDN());
		assertEquals("[Bob]", read("CN"));
		assertEquals(0, JClient.readEntry(context, 0, JCReadFilter.noAttributes()).length);
	}

	@Test
	public void listValuesGrowFromNoArrayOrAnEmptyOne()
	{
		JCCIlistValue list = new JCCIlistValue();
		// A list built with no strings prints length 0, and addString works after an empty array
		// is set.
		assertEquals("Syntax=SYNTAX_CI_LIST, length=0,strings=", list.toString());
		list.setStrings(new String[0]);
		list.addString("a");
		assertEquals("a", list.getStrings()[0]);
		JCOctetlistValue octets = new JCOctetlistValue("Octets", 0, 0, null, new byte[0][]);
		octets.addOctetstring(new byte[] {1});
		assertEquals(1, octets.getOctetstrings()[0][0]);
	}

	@Test
	public void nestedValuesCompareAndCrossByContent() throws Exception
	{
		// Key Ring is defined with octet-list syntax and made optional on NCP Server before the
		// entry below uses it.
		JClient.defineAttribute(context, "Key Ring", new JCAttributeDef(null, 0, JCValue.SYNTAX_OCTET_LIST, 0, 0, null));
		JClient.addOptionalsToClass(context, "NCP Server", new String[] {"Key Ring"});
		JCNetworkAddress given = new JCNetworkAddress(9, 10, 0, 0, 1, 524);
		byte[] key = {1, 2};
		JClient.createEntry(context, "CN=Router", new JCValue[] {new JCClassnameValue("Object Class", 0, 0, null, "NCP Server"),
			new JCNetaddressValue("Network Address", 0, 0, null, given), new JCOctetlistValue("Key Ring", 0, 0, null, new byte[][] {key})});
		context.resolve(0, "CN=Router");
		// Changing the caller's address and key after creation does not change what is stored:
		// both compares below still match the original content.
		given.getAddress()[5] = 2;
		key[0] = 9;
		// compare ignores the REMOVE_VALUE operation and matches by content; modifyEntry then uses
		// it to remove the address, so the last compare is false.
		JCValue equal = new JCNetaddressValue("Network Address", JCValue.OPERATION_REMOVE_VALUE, 0, null, new JCNetworkAddress(9, 10, 0, 0, 1, 524));
		assertTrue(JClient.compareAttribute(context, equal));
		assertTrue(JClient.compareAttribute(context, new JCOctetlistValue("Key Ring", 0, 0, null, new byte[][] {{1, 2}})));
		JClient.modifyEntry(context, new JCValue[] {equal});
		assertFalse(JClient.compareAttribute(context, equal));
	}

	@Test
	public void createRefusesDuplicateAndMissingMandatory() throws Exception
	{
		createUser("CN=Dup");
		// createUser left the context on CN=Dup, so return to the container first.
		context.resolve(0, "Acme");
		refused(Server.ERR_ENTRY_ALREADY_EXISTS, () -> JClient.createEntry(context, "CN=Dup",
			new JCValue[] {new JCClassnameValue("Object Class", 0, 0, null, "User"), new JCCIstringValue("Surname", 0, 0, null, "X")}));
		refused(Server.ERR_MISSING_MANDATORY, () -> JClient.createEntry(context, "CN=NoSurname",
			new JCValue[] {new JCClassnameValue("Object Class", 0, 0, null, "User")}));
	}

	@Test
	public void entryAndCallbackWalkTheSameValues() throws Exception
	{
		// Two Description values plus the surname make the three values walked below.
		createUser("CN=Walk", new JCCIstringValue("Description", 0, 0, null, "one"), new JCCIstringValue("Description", 0, 0, null, "two"));
		JCReadFilter filter = new JCReadFilter(false, null, new String[] {"Description", "Surname"});
		JCEntry entry = new JCEntry();
		JClient.readEntry(context, 0, filter, entry);
		List<JCValue> walked = new ArrayList<JCValue>();
		for (JCValueIterator it = entry.createIterator(); it.isValid(); it.next())
			walked.add(it.current());
		final List<JCValue> called = new ArrayList<JCValue>();
		JClient.readEntry(context, 0, filter, new JCReadCB()
		{
			public void value(JCValue value)
			{
				called.add(value);
			}
		});
		assertEquals(3, walked.size());
		assertEquals(called.toString(), walked.toString());
		// findValue matches the name without regard to case, while a missing attribute gives an
		// iterator that is not valid.
		assertEquals("Walk", ((JCCIstringValue) entry.findValue("surname").current()).getString());
		assertFalse(entry.findValue("Title").isValid());
		entry.cleanup();
		assertFalse(entry.createIterator().isValid());
	}

	@Test
	public void readHonoursMinimumValueTime() throws Exception
	{
		createUser("CN=Since");
		JCTimestamp created = JClient.getEntryInfo(context, JClient.ENTRY_INFO_CREATION_TIMESTAMP).getCreationTimestamp();
		JClient.modifyEntry(context, new JCValue[] {phone(JCValue.OPERATION_ADD_VALUE, "1")});
		// One event after creation, so only values written later pass the filter: the phone added
		// above, not the class or surname set at creation.
		JCTimestamp after = new JCTimestamp(created.time, created.id, created.event + 1);
		JCValue[] values = JClient.readEntry(context, 0, new JCReadFilter(false, after, (String) null));
		assertEquals(1, values.length);
		assertEquals("1", ((JCTelnumberValue) values[0]).getTelnumber());
	}

	@Test
	public void modifyAppliesEachOperation() throws Exception
	{
		createUser("CN=Mod");
		// Applied in order: add attribute gives [1], add value [1, 2], the additional value 2 is
		// accepted as a duplicate, overwrite value gives [1, 2, 3], remove value [2, 3], and
		// clearing the absent 9 is accepted, leaving [2, 3].
		JClient.modifyEntry(context, new JCValue[] {phone(JCValue.OPERATION_ADD_ATTRIBUTE, "1"), phone(JCValue.OPERATION_ADD_VALUE, "2"),
			phone(JCValue.OPERATION_ADDITIONAL_VALUE, "2"), phone(JCValue.OPERATION_OVERWRITE_VALUE, "3"),
			phone(JCValue.OPERATION_REMOVE_VALUE, "1"), phone(JCValue.OPERATION_CLEAR_VALUE, "9")});
		assertEquals("[2, 3]", read("Telephone Number"));
		assertTrue(JClient.compareAttribute(context, phone(0, "3")));
		assertFalse(JClient.compareAttribute(context, phone(0, "1")));
		JClient.modifyEntry(context, new JCValue[] {phone(JCValue.OPERATION_CLEAR_ATTRIBUTE, null), phone(JCValue.OPERATION_CLEAR_ATTRIBUTE, null),
			new JCCIstringValue("Title", JCValue.OPERATION_ADD_ATTRIBUTE, 0, null, "Boss")});
		assertEquals("[]", read("Telephone Number"));
		JClient.modifyEntry(context, new JCValue[] {new JCCIstringValue("Title", JCValue.OPERATION_REMOVE_ATTRIBUTE, 0, null, null),
			new JCCIstringValue("Description", JCValue.OPERATION_ADD_VALUE, 0, null, "d")});
		JClient.removeAttribute(context, "Description");
		assertEquals("[][]", read("Title") + read("Description"));
	}

	@Test
	public void modifyRefusesAndChangesNothing() throws Exception
	{
		createUser("CN=Refuse", phone(0, "1"));
		// Each wrong change follows a valid add of 7 in the same call; the final read shows
		// neither 7 nor any other change, so a refused modify applies none of its operations.
		JCValue[] wrong = {phone(JCValue.OPERATION_ADD_ATTRIBUTE, "2"), phone(JCValue.OPERATION_ADD_VALUE, "1"),
			phone(JCValue.OPERATION_REMOVE_VALUE, "2"), new JCCIstringValue("Title", JCValue.OPERATION_REMOVE_ATTRIBUTE, 0, null, null),
			new JCCIstringValue("Surname", JCValue.OPERATION_REMOVE_ATTRIBUTE, 0, null, null),
			new JCCIstringValue("Surname", JCValue.OPERATION_CLEAR_VALUE, 0, null, "Refuse")};
		// Codes line up by index: adding an existing attribute, a duplicate value, removing an
		// absent value or attribute, and removing the mandatory surname either whole or by
		// clearing its only value.
		int[] codes = {Server.ERR_ATTRIBUTE_ALREADY_EXISTS, Server.ERR_DUPLICATE_VALUE, Server.ERR_NO_SUCH_VALUE,
			Server.ERR_NO_SUCH_ATTRIBUTE, Server.ERR_MISSING_MANDATORY, Server.ERR_MISSING_MANDATORY};
		for (int i = 0; i < wrong.length; i++) {
			// A final local for the lambda, which cannot capture the changing loop variable.
			JCValue each = wrong[i];
			refused(codes[i], () -> JClient.modifyEntry(context, new JCValue[] {phone(JCValue.OPERATION_ADD_VALUE, "7"), each}));
		}
		assertEquals("[1]", read("Telephone Number"));
	}

	@Test
	public void entryInfoFillsOnlyTheFieldsAskedFor() throws Exception
	{
		createUser("CN=Info");
		JCEntryInfo info = JClient.getEntryInfo(context, JClient.ENTRY_INFO_ENTRY_DN | JClient.ENTRY_INFO_BASE_CLASS
			| JClient.ENTRY_INFO_SUBORDINATE_COUNT | JClient.ENTRY_INFO_PARENT_DN);
		assertEquals("CN=Info.O=Acme", info.getEntryDN().toString());
		assertEquals("O=Acme", info.getParentDN().toString());
		assertEquals("User", info.getBaseClass());
		assertEquals(0, info.getSubordinateCount());
		// A field that was not requested is empty, and its getter throws.
		try {
			info.getEntryID();
			fail();
		}
		catch (JCEntryInfoEmptyFieldException expected) {}
	}

	@Test
	public void renameMoveMutateAndMerge() throws Exception
	{
		JClient.createEntry(context, "OU=Sales", new JCValue[] {new JCClassnameValue("Object Class", 0, 0, null, "Organizational Unit")});
		// Duplicated before createUser moves the context, then pointed at the new unit to serve as
		// the move target.
		JCContext sales = context.duplicate();
		sales.resolve(0, "OU=Sales");
		createUser("CN=Ann", new JCDistnameValue("See Also", 0, 0, null, "CN=Ann.O=Acme"));
		// The read below shows that only the new name is left.
		JClient.modifyRDN(context, "CN=Anne", false);
		assertEquals("[Anne]", read("CN"));
		// The partition root ID read from the entry is passed to moveEntry, which puts the entry
		// under sales with the new name Annie.
		long root = JClient.getEntryInfo(context, JClient.ENTRY_INFO_PARTITION_ROOT_ID).getPartitionRootID();
		JClient.moveEntry(context, sales, root, "Annie");
		assertEquals("CN=Annie.OU=Sales.O=Acme", JClient.getEntryInfo(context, JClient.ENTRY_INFO_ENTRY_DN).getEntryDN().toString());
		assertEquals(1, JClient.getEntryInfo(sales, JClient.ENTRY_INFO_SUBORDINATE_COUNT).getSubordinateCount());
		// The See Also value naming the entry itself follows both the rename and the move.
		assertEquals("CN=Annie.OU=Sales.O=Acme",
			((JCDistnameValue) JClient.readEntry(context, 0, new JCReadFilter(false, null, "See Also"))[0]).getDistname());
		JClient.mutateEntry(context, true, "Organizational Person");
		assertEquals("Organizational Person", JClient.getEntryInfo(context, JClient.ENTRY_INFO_BASE_CLASS).getBaseClass());
		assertEquals("[Syntax=SYNTAX_CLASS_NAME, attributeName=Object Class, className=Organizational Person]",
			Arrays.toString(JClient.readEntry(context, 0, new JCReadFilter(false, null, "Object Class"))));
		JCTimestamp merged = new JCTimestamp(new Date(), 1, 999);
		// The merge timestamp's event number, 999, becomes the entry's modification event.
		JClient.mergeEntries(context, merged, 0);
		assertEquals(999, JClient.getEntryInfo(context, JClient.ENTRY_INFO_MODIFICATION_TIMESTAMP).getModificationTimestamp().event);
		sales.free();
	}

	@Test
	public void removeRefusesAContainerWithSubordinates() throws Exception
	{
		JClient.createEntry(context, "OU=Gone", new JCValue[] {new JCClassnameValue("Object Class", 0, 0, null, "Organizational Unit")});
		context.resolve(0, "OU=Gone");
		JCContext unit = context.duplicate();
		JClient.createEntry(context, "CN=Leaf", new JCValue[] {new JCClassnameValue("Object Class", 0, 0, null, "Group")});
		context.resolve(0, "CN=Leaf.OU=Gone");
		// The container still has the leaf under it, so it can only be removed after the leaf.
		refused(Server.ERR_NOT_LEAF_ENTRY, () -> JClient.removeEntry(unit));
		JClient.removeEntry(context);
		JClient.removeEntry(unit);
		refused(Server.ERR_NO_SUCH_ENTRY, () -> unit.resolve(0, "OU=Gone"));
		unit.free();
	}

	@Test
	public void referencesAreTheEntriesNamingIt() throws Exception
	{
		createUser("CN=Target");
		context.resolve(0, "Acme");
		JClient.createEntry(context, "CN=Team", new JCValue[] {new JCClassnameValue("Object Class", 0, 0, null, "Group"),
			new JCDistnameValue("Member", 0, 0, null, "CN=Target.O=Acme")});
		context.resolve(0, "CN=Team");
		assertTrue(JClient.compareAttribute(context, new JCDistnameValue("Member", 0, 0, null, "CN=Target")));
		context.resolve(0, "CN=Target");
		// After the target is renamed, the group's Member value reads the new name, so references
		// follow renames.
		JClient.modifyRDN(context, "CN=Aim", false);
		JCReferenceFilter filter = new JCReferenceFilter(JClient.ENTRY_INFO_ENTRY_DN, new JCReadFilter(false, null, "Member"));
		JCEntryData[] refs = JClient.readReference(context, filter);
		assertEquals(1, refs.length);
		assertEquals("CN=Team.O=Acme", refs[0].entryInfo.getEntryDN().toString());
		assertEquals("CN=Aim.O=Acme", ((JCDistnameValue) refs[0].values[0]).getDistname());
		final List<JCEntryData> called = new ArrayList<JCEntryData>();
		JClient.readReference(context, filter, new JCReadReferenceCB()
		{
			public void entryData(JCEntryData data)
			{
				called.add(data);
			}
		});
		assertEquals(1, called.size());
	}

	@Test
	public void streamWrittenIsReadBack() throws Exception
	{
		JCStreamValue script = new JCStreamValue("Login Script", 0, 0, null);
		createUser("CN=Script", script);
		// The stream is written after the entry exists, through the context resolved to it.
		script.setStream(context, "MAP F:=SYS:");
		assertEquals("MAP F:=SYS:", script.getStringStream(context));
		// openStream returns the stream size: 11 bytes for the 11-character script, the same as
		// getStreamSize while the stream is open.
		assertEquals(11, JClient.openStream(context, "Login Script", JClient.STREAM_MODE_READ));
		assertEquals(11, context.getStreamSize());
		JClient.closeStream(context);
		// After closeStream the stream handle is gone, so size queries are refused.
		refused(Server.ERR_INVALID_HANDLE, () -> context.getStreamSize());
	}
}
