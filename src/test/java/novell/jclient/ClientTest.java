/*
 * JUnit tests of the library lifecycle and of the state a JCContext keeps, each running on the
 * fresh typed-names context that ContextTestCase builds before it and frees after it. They check
 * that flags change only under their mask, that a duplicate gets its own handle with copied state,
 * and that calls on a freed context or after the last cleanup are refused with JCException codes.
 */
package novell.jclient;

import static org.junit.Assert.*;

import org.junit.Test;

public class ClientTest extends ContextTestCase
{
	@Test
	public void libraryStartsOnTheStandIn()
	{
		assertTrue(JClient.isSound());
		assertTrue(JClient.jclientLevels().endsWith("DClient Revision: 1.3.0"));
	}

	@Test
	public void startAndStopStayPairedUntilCleanupWithoutInitializeThrows() throws Exception
	{
		// These objects are created and dropped, and the collector and finalizers run three times;
		// the flag check that follows shows that reclaiming them leaves the library usable.
		new NWFileOutputStream(context, "ACME_TREE/SRV1/SYS:paired.txt").close();
		new JCEntry();
		for (int i = 0; i < 3; i++) {
			System.gc();
			System.runFinalization();
		}
		assertEquals(JCContext.CONTEXT_TYPED_NAMES, context.getFlags());
		// cleanup is called until it throws. If the k-th call throws, calls equals k and k-1
		// cleanups succeeded, so with k = 3 the loop below runs i = 1 and 2 and initializes twice,
		// restoring the count that @After expects. If none of 100 calls throws, fail runs.
		int calls = 0;
		try {
			while (calls++ < 100)
				JClient.cleanup();
			fail();
		}
		catch (RuntimeException expected) {}
		refused(Server.ERR_NOT_INITIALIZED, () -> context.getFlags());
		for (int i = 1; i < calls; i++)
			JClient.initialize();
		// A new context replaces the one refused above, so @After has one to free.
		context = new JCContext();
	}

	@Test
	public void contextKeepsItsState() throws JCException
	{
		assertTrue(context.getDClientContextHandle() > 0);
		assertEquals(JCContext.CONTEXT_TYPED_NAMES, context.getFlags());
		assertArrayEquals(new String[] {"O=Acme", "Acme"}, context.getBaseDN());
		context.setNameForm(JCContext.NAMEFORM_TUNED_NAME);
		assertEquals(JCContext.NAMEFORM_TUNED_NAME, context.getNameForm());
		context.setLocale(9, 1, "English", "USA");
		JCInt language = new JCInt(), country = new JCInt();
		StringBuffer languageName = new StringBuffer(), countryName = new StringBuffer();
		context.getLocale(language, country, languageName, countryName);
		assertEquals("9 1 English USA", language + " " + country + " " + languageName + " " + countryName);
		JCInt version = new JCInt(), distance = new JCInt();
		context.getInfo(version, distance);
		assertEquals(1, version.intValue());
		JCLong compat = new JCLong();
		assertNotNull(context.getCompatInfo(compat));
		assertEquals(0x10300L, compat.longValue());
	}

	@Test
	public void flagMaskLeavesOtherBitsAlone() throws JCException
	{
		context.setFlagSetFlags(JCContext.CONTEXT_EXT_FLAG_SET, JCContext.CONTEXT_HONOR_DELIMS | JCContext.CONTEXT_ALL_LDAP_USER_ATTRS, -1);
		// With mask HONOR_DELIMS and value 0 only that bit is cleared; the -1 mask above had set
		// both bits.
		context.setFlagSetFlags(JCContext.CONTEXT_EXT_FLAG_SET, 0, JCContext.CONTEXT_HONOR_DELIMS);
		assertEquals(JCContext.CONTEXT_ALL_LDAP_USER_ATTRS, context.getFlagSetFlags(JCContext.CONTEXT_EXT_FLAG_SET));
		context.setFlags(JCContext.CONTEXT_DSA, JCContext.CONTEXT_DSA);
		// setFlags with a mask keeps the typed-names bit already set, so the two bits are
		// combined.
		assertEquals(JCContext.CONTEXT_TYPED_NAMES | JCContext.CONTEXT_DSA, context.getFlags());
		assertEquals(0, context.getFlagSetFlags(JCContext.CONTEXT_SEC_FLAG_SET));
	}

	@Test
	public void duplicateCopiesStateIntoANewHandle() throws JCException
	{
		context.setBaseDN(null, "Acme");
		JCContext copy = context.duplicate();
		assertNotEquals(context.getDClientContextHandle(), copy.getDClientContextHandle());
		assertArrayEquals(new String[] {"O=Acme", "Acme"}, copy.getBaseDN());
		// Clearing every flag of the copy leaves the original's flags unchanged, so the two
		// handles do not share state.
		copy.setFlags(0, -1);
		assertEquals(JCContext.CONTEXT_TYPED_NAMES, context.getFlags());
		assertEquals(JCContext.CONTEXT_TYPED_NAMES, context.duplicate(1L).getFlags());
		copy.free();
	}

	@Test
	public void freedContextThrows()
	{
		context.free();
		// A freed context reports handle -1.
		assertEquals("Context=-1, epoch=0", context.toString());
		refused(Server.ERR_BAD_CONTEXT, () -> context.getFlags());
	}
}
