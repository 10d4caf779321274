/*
 * Tests name handling and identity on a JCContext: resolving names to entry IDs, formatting DNs,
 * listing an entry's addresses, logging in and out, passwords, key pairs, effective privileges and
 * licensing. The resolve, setEntryID and nameToID calls set the context's current entry. Later
 * calls such as getEntryID, login, changePassword, verifyPassword and getPublicKey act on that
 * entry, so each test resolves before it uses them.
 */
package novell.jclient;

import static org.junit.Assert.*;

import java.security.KeyFactory;
import java.security.spec.X509EncodedKeySpec;

import org.junit.Test;

public class NamesTest extends ContextTestCase
{
	/**
	 * Resolves the name and then reads the ID it left in the context.
	 */
	private long idOf(String name) throws JCException
	{
		context.resolve(JCContext.NAMEFORM_STANDARD_DN, name);
		return context.getEntryID();
	}

	@Test
	public void resolveSetsTheContextsEntry() throws JCException
	{
		long admin = idOf("CN=Admin");
		// Typeless relative, leading-dot absolute and typed names all reach the same Admin entry.
		assertEquals(admin, idOf("Admin.Acme"));
		assertEquals(admin, idOf(".CN=Admin.O=Acme"));
		long server = idOf("SRV1");
		context.resolveName(JCContext.RESOLVE_DEFAULT, new StringBuffer("Admin"));
		assertEquals(admin, context.getEntryID());
		context.setEntryID(server);
		assertEquals(server, context.getEntryID());
		JCResolveNameConstraint constraint = new JCResolveNameConstraint(JCContext.NAMEFORM_STANDARD_DN, 0, null, null);
		context.resolve(constraint, "Admin");
		assertEquals(admin, context.getEntryID());
		// The base "Acme" and the relative "CN=SRV1" together name the server.
		context.resolve(constraint, new JCTunedESpec(null, "Acme", "CN=SRV1"));
		assertEquals(server, context.getEntryID());
		// nameToID, like resolve, moves the current entry to Admin.
		context.nameToID(0, "CN=Admin.O=Acme");
		assertEquals(admin, context.getEntryID());
	}

	@Test
	public void unknownNameOrIDThrows()
	{
		refused(Server.ERR_NO_SUCH_ENTRY, () -> context.resolve(JCContext.NAMEFORM_STANDARD_DN, "CN=Nobody"));
		// Setting an ID that matches no entry is refused.
		refused(Server.ERR_NO_SUCH_ENTRY, () -> context.setEntryID(-5));
	}

	@Test
	public void namesAsText() throws JCException
	{
		assertEquals("CN=Admin.O=Acme", context.standardizeDN("Admin", "Acme"));
		assertEquals("CN=Admin.O=Acme", context.localizeDN("cn=Admin,o=Acme"));
		// Patterns take * for any run of characters and ? for a single character.
		assertEquals("CN=Admin.O=Acme", context.resolvePattern(0, "Adm*"));
		assertEquals("CN=SRV1.O=Acme", context.resolvePattern(0, "CN=S?V*.Acme"));
	}

	@Test
	public void addressesOfEntryAreTheServers() throws JCException
	{
		JCInt count = new JCInt();
		// The count out-parameter receives the number of addresses returned.
		JCAddress[] addresses = context.getAddressesOfEntry(JCContext.NAMEFORM_STANDARD_DN, new JCStringESpec("", "CN=Admin"), count);
		assertEquals(2, count.intValue());
		assertEquals(new JCNetworkAddress(9, 127, 0, 0, 1, 524).toString(), new JCNetworkAddress(addresses[0].getType(), addresses[0].getAddress()).toString());
		int[] ipx = {JClient.NETADDRESS_TYPE_IPX};
		// Limiting the constraint to IPX returns no addresses and resets count to 0.
		assertEquals(0, context.getAddressesOfEntry(new JCResolveNameConstraint(0, 0, ipx, null), new JCStringESpec("", "Admin"), count).length);
		assertEquals(0, count.intValue());
	}

	@Test
	public void loginMakesTheIdentity() throws JCException
	{
		context.resolve(JCContext.NAMEFORM_STANDARD_DN, "CN=Admin");
		context.login("secret");
		assertEquals("CN=Admin.O=Acme", context.getIdentityName());
		context.authenticate();
		context.authenticate(new byte[0]);
		JCContext other = new JCContext();
		other.duplicateIdentity(context);
		// The duplicated identity reports the typeless form of the name.
		assertEquals("Admin.Acme", other.getIdentityName());
		other.loginAsServer();
		assertEquals("SRV1.Acme", other.getIdentityName());
		other.logout();
		// After logout the identity handle reads 0.
		assertEquals(0, other.getIdentity());
		other.free();
		int identity = context.getIdentity();
		context.logout();
		// A saved identity can't be restored once it has been logged out.
		refused(Server.ERR_FAILED_AUTHENTICATION, () -> context.setIdentity(identity));
		refused(Server.ERR_FAILED_AUTHENTICATION, () -> context.authenticate());
		context.resolve(JCContext.NAMEFORM_STANDARD_DN, "CN=SRV1");
		// Logging in without a password works for the server entry, though it fails for Admin (see
		// wrongPasswordThrows).
		context.login();
		assertEquals("CN=SRV1.O=Acme", context.getIdentityName());
	}

	@Test
	public void wrongPasswordThrows() throws JCException
	{
		context.resolve(JCContext.NAMEFORM_STANDARD_DN, "CN=Admin");
		refused(Server.ERR_FAILED_AUTHENTICATION, () -> context.login("guess"));
		refused(Server.ERR_FAILED_AUTHENTICATION, () -> context.login());
		refused(Server.ERR_FAILED_AUTHENTICATION, () -> context.changePassword("new", "guess"));
		// Failed logins leave the context without an identity, and the stored password is
		// unchanged.
		assertEquals(0, context.getIdentity());
		assertTrue(context.verifyPassword("secret"));
	}

	@Test
	public void passwordsChangeAndVerify() throws JCException
	{
		context.resolve(JCContext.NAMEFORM_STANDARD_DN, "CN=Admin");
		// Arguments are the new password first, then the old one.
		context.changePassword("other", "secret");
		assertTrue(context.verifyPassword("other"));
		assertFalse(context.verifyPassword("secret"));
		assertFalse(context.checkConsoleOperator("other"));
		context.login("other");
		// The console-operator check passes only after a login, and only with the current
		// password.
		assertTrue(context.checkConsoleOperator("other"));
		assertFalse(context.checkConsoleOperator("secret"));
		// Puts back the password the other tests log in with.
		context.changePassword("secret", "other");
	}

	@Test
	public void keyPairIsRealAndReplaceable() throws Exception
	{
		context.generateKeyPair("CN=Admin");
		context.resolve(JCContext.NAMEFORM_STANDARD_DN, "CN=Admin");
		byte[] key = context.getPublicKey();
		// The public key is X.509-encoded RSA, checked here with Java's KeyFactory.
		assertEquals("RSA", KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(key)).getAlgorithm());
		context.sasLogin(0);
		assertEquals("CN=Admin.O=Acme", context.getIdentityName());
		context.setPublicKey(new byte[] {1, 2, 3});
		assertArrayEquals(new byte[] {1, 2, 3}, context.getPublicKey());
		// Once arbitrary key bytes replace the public key, the key-based login fails.
		refused(Server.ERR_FAILED_AUTHENTICATION, () -> context.sasLogin(0));
	}

	@Test
	public void privilegesComeFromTheIdentitysAcls() throws JCException
	{
		// With no login, no entry rights are granted.
		assertEquals(0, context.getEffectivePrivileges("CN=SRV1", "[Entry Rights]"));
		context.resolve(JCContext.NAMEFORM_STANDARD_DN, "CN=Admin");
		context.login("secret");
		assertEquals(JCAclValue.ACL_ENTRY_MASK, context.getEffectivePrivileges("CN=SRV1", "[Entry Rights]"));
		assertEquals(JCAclValue.ACL_ATTR_MASK, context.getEffectivePrivileges("CN=SRV1", "Network Address"));
		// Admin's rights on SRV1 do not extend to the tree root ".".
		assertEquals(0, context.getEffectivePrivileges(".", "[Entry Rights]"));
	}

	@Test
	public void licenceIsRefused()
	{
		refused(Server.ERR_NOT_LICENSED, () -> context.licenseConnection());
		refused(Server.ERR_NOT_LICENSED, () -> context.unlicenseConnection());
	}
}
