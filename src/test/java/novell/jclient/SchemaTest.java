/*
 * Drives schema calls in JClient against a context set to O=Acme: defining, reading, modifying and
 * removing attribute and class definitions, and creating entries that must obey them. Each read
 * test uses several info types to show what each level returns, from names only up to full
 * inherited definitions. Definitions made here are named per test, and each test removes them or
 * leaves them in place as it needs. The entry tests check that the schema's constraints
 * (mandatory, allowed, single-valued, value range) are enforced both on create and on modify.
 * Calls wrapped in refused are expected to fail with the named server error.
 */
package novell.jclient;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class SchemaTest extends ContextTestCase
{
	@Before
	public void setUp() throws JCException
	{
		// Schema calls go through this context, and new entries are created under the Acme entry
		// it is set to.
		context.resolve(0, "O=Acme");
	}

	private static JCClassDef classDef(long characteristics, String[] supers, String[] containment, String[] mandatory, String[] optional)
	{
		// Every test class gets CN as its naming attribute. The name is left null because
		// defineClass takes it separately, and the trailing arguments are left null.
		return new JCClassDef(null, characteristics, supers, containment, new String[] {"CN"}, mandatory, optional, null, null);
	}

	@Test
	public void attributeDefinitionIsKeptReadAndRemoved() throws JCException
	{
		// Badge is an integer attribute, single-valued and sized, with values from 1 to 999.
		JClient.defineAttribute(context, "Badge", new JCAttributeDef(null, JCAttributeDef.ATTR_CONSTRAINT_SINGLE_VALUED
			| JCAttributeDef.ATTR_CONSTRAINT_SIZED, JCValue.SYNTAX_INTEGER, 1, 999, null));
		JCInt syntax = new JCInt();
		JCLong flags = new JCLong(), lower = new JCLong(), upper = new JCLong();
		// The lowercase name still finds Badge, so attribute names are matched case-insensitively;
		// the four holders are filled as out parameters.
		JClient.readAttributeDef(context, "badge", syntax, flags, lower, upper);
		assertEquals("8 3 1 999", syntax + " " + flags.longValue() + " " + lower.longValue() + " " + upper.longValue());
		// The names-only info type leaves the syntax at 0.
		JCAttributeDef name = JClient.readAttributeDef(context, JClient.INFOTYPE_ATTR_DEF_NAMES, new String[] {"Badge"})[0];
		assertEquals("Badge 0", name.getName() + " " + name.getSyntax());
		List<JCAttributeDef> defs = new ArrayList<JCAttributeDef>();
		// The callback receives definitions in the order requested: Badge at index 0, then CN.
		JClient.readAttributeDef(context, JClient.INFOTYPE_ATTR_DEFS, new String[] {"Badge", "CN"}, defs::add);
		assertEquals(999, defs.get(0).getUpperLimit());
		assertEquals(JCValue.SYNTAX_CI_STRING, defs.get(1).getSyntax());
		// A null name list reads every definition, including the newly defined Badge.
		assertTrue(Arrays.stream(JClient.readAttributeDef(context, JClient.INFOTYPE_ATTR_DEFS, null)).anyMatch(a -> a.getName().equals("Badge")));
		// Base definitions exclude Badge, even when asked with an empty name array.
		assertTrue(Arrays.stream(JClient.readAttributeDef(context, JClient.INFOTYPE_BASE_ATTR_DEFS, new String[0]))
			.noneMatch(a -> a.getName().equals("Badge")));
		JClient.removeAttributeDefinition(context, "Badge");
		// The same holders are reused; with Badge removed, the read now fails with
		// NO_SUCH_ATTRIBUTE.
		refused(Server.ERR_NO_SUCH_ATTRIBUTE, () -> JClient.readAttributeDef(context, "Badge", syntax, flags, lower, upper));
	}

	@Test
	public void classDefinitionIsReadAtEachLevelWithInheritance() throws JCException
	{
		// Contractor derives from Person, is contained in Organization, and declares CN as
		// mandatory and Title as optional.
		JClient.defineClass(context, "Contractor", classDef(JCClassDef.CLASS_CHARACTERISTICS_EFFECTIVE, new String[] {"Person"},
			new String[] {"Organization"}, new String[] {"CN"}, new String[] {"Title"}));
		String[] contractor = {"Contractor"};
		// CLASS_DEFS returns only what the class declares itself, plus its direct superclass.
		JCClassDef own = JClient.readClassDef(context, JClient.INFOTYPE_CLASS_DEFS, contractor)[0];
		assertEquals("[CN] [Title] [Person]", Arrays.toString(own.getMandatoryAttributes()) + " "
			+ Arrays.toString(own.getOptionalAttributes()) + " " + Arrays.toString(own.getSuperClasses()));
		List<JCClassDef> read = new ArrayList<JCClassDef>();
		// The expanded read is made before the full one, so read holds the expanded definition at
		// index 0 and the full definition at index 1.
		JClient.readClassDef(context, JClient.INFOTYPE_EXPANDED_CLASS_DEFS, contractor, read::add);
		JClient.readClassDef(context, JClient.INFOTYPE_FULL_CLASS_DEFS, contractor, read::add);
		for (JCClassDef expanded : read) {
			// Both levels include the mandatory attributes inherited from Person, namely Object
			// Class and Surname, alongside CN.
			assertEquals(Arrays.asList("CN", "Object Class", "Surname"), Arrays.asList(expanded.getMandatoryAttributes()));
			assertTrue(Arrays.asList(expanded.getOptionalAttributes()).containsAll(Arrays.asList("Title", "Full Name", "ACL")));
		}
		assertEquals(Arrays.asList("Person"), Arrays.asList(read.get(0).getSuperClasses()));
		// Only the full definition also lists Top among the superclasses.
		assertEquals(Arrays.asList("Person", "Top"), Arrays.asList(read.get(1).getSuperClasses()));
		// The info level carries the characteristics but leaves the attribute lists null.
		JCClassDef info = JClient.readClassDef(context, JClient.INFOTYPE_INFO_CLASS_DEFS, contractor)[0];
		assertEquals(JCClassDef.CLASS_CHARACTERISTICS_EFFECTIVE, info.getCharacteristics());
		assertNull(info.getMandatoryAttributes());
		JCClassDef[] names = JClient.readClassDef(context, JClient.INFOTYPE_CLASS_DEF_NAMES, null);
		// The names-only level gives null superclasses.
		assertTrue(Arrays.stream(names).anyMatch(c -> c.getName().equals("Contractor") && c.getSuperClasses() == null));
		assertTrue(Arrays.stream(JClient.readClassDef(context, JClient.INFOTYPE_BASE_CLASS_DEFS, null)).noneMatch(c -> c.getName().equals("Contractor")));
		JClient.removeClass(context, "Contractor");
		refused(Server.ERR_NO_SUCH_CLASS, () -> JClient.readClassDef(context, JClient.INFOTYPE_CLASS_DEFS, contractor));
	}

	@Test
	public void modifyClassChangesOptionalsAndAcls() throws JCException
	{
		JClient.defineClass(context, "Kiosk", classDef(0, new String[] {"Top"}, new String[] {"Organization"}, new String[] {"CN"},
			new String[] {"Title"}));
		// Adds Description and removes Title from the optionals, and adds one default ACL; the
		// last argument is null, so no ACL is removed. The optionals go from [Title] to
		// [Description].
		JClient.modifyClass(context, "Kiosk", new String[] {"Description"}, new String[] {"Title"},
			new JCAclValue[] {new JCAclValue("ACL", 0, 0, null, "Description", "CN=Admin.O=Acme", JCAclValue.ACL_ATTR_READ)}, null);
		// Appends L, giving [Description, L].
		JClient.addOptionalsToClass(context, "Kiosk", new String[] {"L"});
		JCClassDef kiosk = JClient.readClassDef(context, JClient.INFOTYPE_CLASS_DEFS, new String[] {"Kiosk"})[0];
		assertEquals(Arrays.asList("Description", "L"), Arrays.asList(kiosk.getOptionalAttributes()));
		assertEquals("CN=Admin.O=Acme", kiosk.getDefaultAcls()[0].getTrusteeDN());
		// The ACLs just read back are passed as the ones to remove, which leaves the class with
		// none.
		JClient.modifyClass(context, "Kiosk", null, null, null, kiosk.getDefaultAcls());
		assertEquals(0, JClient.readClassDef(context, JClient.INFOTYPE_CLASS_DEFS, new String[] {"Kiosk"})[0].getDefaultAcls().length);
	}

	@Test
	public void containableClassesAreThoseOfTheContextEntry() throws JCException
	{
		// The context entry is O=Acme, so this lists the classes an Organization may contain.
		List<String> classes = Arrays.asList(JClient.listContainableClasses(context));
		assertTrue(classes.containsAll(Arrays.asList("Organizational Unit", "User", "Group", "Volume")));
		assertFalse(classes.contains("Organization"));
		List<String> called = new ArrayList<String>();
		// The callback form hands over the same names in the same order.
		JClient.listContainableClasses(context, called::add);
		assertEquals(classes, called);
		// Organization is not in that list, so creating O=Inner under Acme fails with
		// ILLEGAL_CONTAINMENT.
		refused(Server.ERR_ILLEGAL_CONTAINMENT, () -> JClient.createEntry(context, "O=Inner",
			new JCValue[] {new JCClassnameValue("Object Class", 0, 0, null, "Organization")}));
	}

	@Test
	public void schemaEpochAndSyncAreRecordedOnThePartitionRoot() throws Exception
	{
		// A second context, never resolved, reads the revision count before and after the two
		// schema calls.
		JCContext root = new JCContext();
		int before = JClient.getEntryInfo(root, JClient.ENTRY_INFO_REVISION_COUNT).getRevisionCount();
		JClient.newSchemaEpoch(context);
		// The sync is requested for the partition root of the entry the context is set to.
		JClient.requestSchemaSync(context, JClient.getEntryInfo(context, JClient.ENTRY_INFO_PARTITION_ROOT_ID).getPartitionRootID());
		// The new epoch and the sync together raise the count by 2.
		assertEquals(before + 2, JClient.getEntryInfo(root, JClient.ENTRY_INFO_REVISION_COUNT).getRevisionCount());
		root.free();
	}

	@Test
	public void createAndModifyHonourDefinedClassesAndAttributes() throws JCException
	{
		JClient.defineAttribute(context, "Badge Number", new JCAttributeDef(null, JCAttributeDef.ATTR_CONSTRAINT_SINGLE_VALUED
			| JCAttributeDef.ATTR_CONSTRAINT_SIZED, JCValue.SYNTAX_INTEGER, 1, 99999, null));
		// Badge Color is a sized case-insensitive string with bounds 1 and 6; the test below shows
		// those bounds limiting the string length.
		JClient.defineAttribute(context, "Badge Color", new JCAttributeDef(null, JCAttributeDef.ATTR_CONSTRAINT_SIZED, JCValue.SYNTAX_CI_STRING, 1, 6, null));
		// Badge Holder requires CN and Badge Number and has no optional attributes.
		JClient.defineClass(context, "Badge Holder", classDef(JCClassDef.CLASS_CHARACTERISTICS_EFFECTIVE, new String[] {"Top"},
			new String[] {"Organization"}, new String[] {"CN", "Badge Number"}, null));
		JCValue holder = new JCClassnameValue("Object Class", 0, 0, null, "Badge Holder");
		JCValue number = new JCIntegerValue("Badge Number", 0, 0, null, 42);
		// Marked as an added value, so creating or modifying with it gives Badge Number a second
		// value.
		JCValue second = new JCIntegerValue("Badge Number", JCValue.OPERATION_ADD_VALUE, 0, null, 43);
		JCValue color = new JCCIstringValue("Badge Color", 0, 0, null, "red");
		// With only the class, Badge Number is missing, so the create fails with
		// MISSING_MANDATORY. Each refused create leaves CN=B1 free for the create that succeeds
		// below.
		refused(Server.ERR_MISSING_MANDATORY, () -> JClient.createEntry(context, "CN=B1", new JCValue[] {holder}));
		refused(Server.ERR_ILLEGAL_ATTRIBUTE, () -> JClient.createEntry(context, "CN=B1", new JCValue[] {holder, number, color}));
		// 123456 is above the upper bound of 99999.
		refused(Server.ERR_SYNTAX_VIOLATION, () -> JClient.createEntry(context, "CN=B1",
			new JCValue[] {holder, new JCIntegerValue("Badge Number", 0, 0, null, 123456)}));
		refused(Server.ERR_CANT_HAVE_MULTIPLE_VALUES, () -> JClient.createEntry(context, "CN=B1", new JCValue[] {holder, number, second}));
		JClient.createEntry(context, "CN=B1", new JCValue[] {holder, number});
		// Resolved relative to Acme; the modifyEntry calls that follow act on B1.
		context.resolve(0, "CN=B1");
		refused(Server.ERR_ILLEGAL_ATTRIBUTE, () -> JClient.modifyEntry(context, new JCValue[] {color}));
		refused(Server.ERR_CANT_HAVE_MULTIPLE_VALUES, () -> JClient.modifyEntry(context, new JCValue[] {second}));
		JClient.addOptionalsToClass(context, "Badge Holder", new String[] {"Badge Color"});
		// "magenta" has 7 characters, above the bound of 6; "red" has 3 and is accepted on the
		// next line.
		refused(Server.ERR_SYNTAX_VIOLATION, () -> JClient.modifyEntry(context, new JCValue[] {new JCCIstringValue("Badge Color", 0, 0, null, "magenta")}));
		JClient.modifyEntry(context, new JCValue[] {color});
		// Back to Acme, so that B2 is created beside B1.
		context.resolve(0, "Acme");
		JClient.createEntry(context, "CN=B2", new JCValue[] {holder, number, color});
		// Removes Badge Color from the optionals; B2 still holds a value for it, so undefining the
		// attribute fails with SCHEMA_IN_USE.
		JClient.modifyClass(context, "Badge Holder", null, new String[] {"Badge Color"}, null, null);
		refused(Server.ERR_SCHEMA_IN_USE, () -> JClient.undefineAttribute(context, "Badge Color"));
	}

	@Test
	public void duplicateDefinitionsAreRefused()
	{
		// Names are compared case-insensitively, so "surname" collides with the existing Surname.
		refused(Server.ERR_ATTRIBUTE_ALREADY_EXISTS, () -> JClient.defineAttribute(context, "surname", new JCAttributeDef()));
		refused(Server.ERR_CLASS_ALREADY_EXISTS, () -> JClient.defineClass(context, "User", new JCClassDef()));
	}

	@Test
	public void definitionsInUseAreNotRemoved()
	{
		// Both definitions already exist in the directory and are in use, so neither can be
		// undefined.
		refused(Server.ERR_SCHEMA_IN_USE, () -> JClient.undefineClass(context, "NCP Server"));
		refused(Server.ERR_SCHEMA_IN_USE, () -> JClient.undefineAttribute(context, "Surname"));
	}
}
