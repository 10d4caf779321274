package novell.jclient;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in (stubs/dclient): names, the context's entry, login, passwords, keys and rights.
 */
final class DsNames
{
	/** The protected attribute name of an ACL value that grants entry rights (ACL_ENTRY_*). */
	static final String ENTRY_RIGHTS = "[Entry Rights]";

	/** Key pairs that generateKeyPair made, by entry ID (the server keeps the private half). */
	private static final Map<Long, KeyPair> keyPairs = new HashMap<Long, KeyPair>();
	private static int nextIdentity = 1;

	// ----------------------------------------------------------------- names

	/** Sets the context to the named entry (relative to the base DN, or from the tree root). */
	static void resolve(JCContext self, int nameForm, StringBuffer name) throws JCException
	{
		Server s = Server.get();
		Ctx c = s.context(self);
		c.entry = s.lookup(c, name.toString());
	}

	/** The ESpec's dn, relative to its first part (the relative base the code passes), if that names an entry. */
	static void resolve(JCContext self, JCResolveNameConstraint constraint, JCESpec eSpec) throws JCException
	{
		Server s = Server.get();
		Ctx c = s.context(self);
		c.entry = named(s, c, eSpec);
	}

	/** The entity is the connection to the one server. */
	static void nameToID(JCContext self, int entity, StringBuffer name) throws JCException
	{
		resolve(self, entity, name);
	}

	static long getEntryID(JCContext self) throws JCException
	{
		return Server.get().context(self).entry.id;
	}

	static void setEntryID(JCContext self, long entryID) throws JCException
	{
		Server s = Server.get();
		Ctx c = s.context(self);
		DsEntry e = s.entries.get(Long.valueOf(entryID));
		if (e == null)
			throw Server.error(Server.ERR_NO_SUCH_ENTRY, "no entry has ID " + entryID);
		c.entry = e;
	}

	/** The full typed name of the entry that expression names, relative to baseDN (else the context's). */
	static String standardizeDN(JCContext self, String expression, String baseDN) throws JCException
	{
		Server s = Server.get();
		return entry(s, s.context(self), baseDN, expression).dn();
	}

	/** The name with each attribute type spelt as this directory's schema spells it, dot-separated. */
	static String localizeDN(JCContext self, String dn) throws JCException
	{
		Server s = Server.get();
		s.context(self);
		StringBuilder out = new StringBuilder();
		for (String rdn : dn.split("[,.]")) {
			String[] tv = rdn.trim().split("=", 2);
			JCAttributeDef def = tv.length == 2 ? s.attributeDefs.get(tv[0].trim()) : null;
			if (tv.length == 2 && def == null)
				throw Server.error(Server.ERR_NO_SUCH_ATTRIBUTE, "no such attribute: " + tv[0]);
			out.append(out.length() == 0 ? "" : ".").append(def == null ? tv[0] : def.getName() + "=" + tv[1].trim());
		}
		return out.toString();
	}

	/**
	 * The name of the first entry (by ID) that the pattern matches, relative to the base DN, else
	 * from the tree root; * and ? match within one RDN, a typed part matches the typed RDN.
	 */
	static String resolvePattern(JCContext self, int flags, StringBuffer pattern) throws JCException
	{
		Server s = Server.get();
		Ctx c = s.context(self);
		String[] parts = pattern.toString().split("\\.");
		DsEntry base = s.find(s.root, c.baseDN);
		for (DsEntry from : new DsEntry[] {base == null ? s.root : base, s.root})
			for (DsEntry e : new TreeMap<Long, DsEntry>(s.entries).values())
				if (matches(e, parts, from))
					return c.name(e);
		throw Server.error(Server.ERR_NO_SUCH_ENTRY, "no entry matches " + pattern);
	}

	private static boolean matches(DsEntry e, String[] parts, DsEntry base)
	{
		for (String part : parts) {
			if (e == null || !DsSearch.rdnLike(e, part.trim()))
				return false;
			e = e.parent;
		}
		return e == base;
	}

	/** The network addresses of the server holding the entry (the one server), of the transport types asked for. */
	static JCAddress[] getAddressesOfEntry(JCContext self, JCResolveNameConstraint constraint, JCESpec eSpec, JCInt nbrAddresses) throws JCException
	{
		Server s = Server.get();
		named(s, s.context(self), eSpec);
		List<JCAddress> addresses = new ArrayList<JCAddress>();
		for (JCValue v : s.serverEntry.values("Network Address")) {
			JCNetworkAddress a = ((JCNetaddressValue) v).getAddress();
			if (constraint.transportTypes == null || Arrays.stream(constraint.transportTypes).anyMatch(t -> t == a.getType()))
				addresses.add(new JCAddress(a.getType(), a.getAddress(), 0, 0));
		}
		nbrAddresses.Set(addresses.size());
		return addresses.toArray(new JCAddress[0]);
	}

	/** The entry an ESpec names. */
	private static DsEntry named(Server s, Ctx c, JCESpec eSpec) throws JCException
	{
		if (eSpec instanceof JCTunedESpec)
			return entry(s, c, String.valueOf(((JCTunedESpec) eSpec).delims), String.valueOf(((JCTunedESpec) eSpec).dn));
		if (eSpec instanceof JCStringESpec)
			return entry(s, c, String.valueOf(((JCStringESpec) eSpec).delims), String.valueOf(((JCStringESpec) eSpec).dn));
		throw Server.error(Server.ERR_INVALID_REQUEST, "unknown ESpec " + eSpec);
	}

	/** The entry a name names below base if base names one, else as the context looks names up. */
	private static DsEntry entry(Server s, Ctx c, String base, String name) throws JCException
	{
		DsEntry b = base == null || base.length() == 0 ? null : s.find(s.root, base);
		DsEntry e = b == null ? null : s.find(b, name);
		return e != null ? e : s.lookup(c, name);
	}

	// ----------------------------------------------------------------- login

	/** Logs the context in as the entry it is set to, when password is the one held for it. */
	static void login(JCContext self, String password) throws JCException
	{
		Server s = Server.get();
		Ctx c = s.context(self);
		if (!matches(c.entry, password))
			throw Server.error(Server.ERR_FAILED_AUTHENTICATION, "wrong password for " + c.entry.dn());
		logIn(s, c, c.entry);
	}

	static void login(JCContext self) throws JCException
	{
		login(self, "");
	}

	static void loginAsServer(JCContext self) throws JCException
	{
		Server s = Server.get();
		logIn(s, s.context(self), s.serverEntry);
	}

	/** Logs the context in as its entry by the key pair that generateKeyPair made for it. */
	static void sasLogin(JCContext self, int sasFlags) throws JCException
	{
		Server s = Server.get();
		Ctx c = s.context(self);
		KeyPair pair = keyPairs.get(Long.valueOf(c.entry.id));
		if (pair == null || !Arrays.equals(pair.getPublic().getEncoded(), publicKey(c.entry)))
			throw Server.error(Server.ERR_FAILED_AUTHENTICATION, "no key pair for " + c.entry.dn());
		logIn(s, c, c.entry);
	}

	private static void logIn(Server s, Ctx c, DsEntry e)
	{
		c.identity = nextIdentity++;
		s.identities.put(Integer.valueOf(c.identity), e);
	}

	static void logout(JCContext self) throws JCException
	{
		Server s = Server.get();
		Ctx c = s.context(self);
		s.identities.remove(Integer.valueOf(c.identity));
		c.identity = 0;
	}

	static String getIdentityName(JCContext self) throws JCException
	{
		Server s = Server.get();
		Ctx c = s.context(self);
		return c.name(identity(s, c));
	}

	static void authenticate(JCContext self) throws JCException
	{
		Server s = Server.get();
		identity(s, s.context(self));
	}

	static void authenticate(JCContext self, byte[] authData) throws JCException
	{
		authenticate(self);
	}

	static void duplicateIdentity(JCContext self, JCContext source) throws JCException
	{
		Server s = Server.get();
		s.context(self).identity = s.context(source).identity;
	}

	/** The entry the context is logged in as; none throws. */
	private static DsEntry identity(Server s, Ctx c) throws JCException
	{
		DsEntry e = s.identityOf(c);
		if (e == null)
			throw Server.error(Server.ERR_FAILED_AUTHENTICATION, "not logged in");
		return e;
	}

	// ----------------------------------------------------------------- passwords

	private static boolean matches(DsEntry e, String password)
	{
		return (e.password == null ? "" : e.password).equals(password);
	}

	static void changePassword(JCContext self, String newPassword, String oldPassword) throws JCException
	{
		DsEntry e = Server.get().context(self).entry;
		if (!matches(e, oldPassword))
			throw Server.error(Server.ERR_FAILED_AUTHENTICATION, "wrong password for " + e.dn());
		e.password = newPassword;
		e.touch();
	}

	static boolean verifyPassword(JCContext self, String clearTextPassword)
	{
		try {
			return matches(Server.get().context(self).entry, clearTextPassword);
		}
		catch (JCException e) {
			return false;
		}
	}

	/** A console operator is an identity with supervisor rights on the server entry, checked by its password. */
	static boolean checkConsoleOperator(JCContext self, String password)
	{
		Server s = Server.get();
		try {
			DsEntry who = identity(s, s.context(self));
			return matches(who, password) && (rights(s, who, s.serverEntry, ENTRY_RIGHTS) & JCAclValue.ACL_ENTRY_SUPERVISOR) != 0;
		}
		catch (JCException e) {
			return false;
		}
	}

	// ----------------------------------------------------------------- keys

	static void generateKeyPair(JCContext self, String name) throws JCException
	{
		Server s = Server.get();
		DsEntry e = s.lookup(s.context(self), name);
		try {
			KeyPair pair = KeyPairGenerator.getInstance("RSA").generateKeyPair();
			setKey(s, e, pair.getPublic().getEncoded());
			keyPairs.put(Long.valueOf(e.id), pair);
		}
		catch (NoSuchAlgorithmException x) {
			throw new IllegalStateException(x);
		}
	}

	static byte[] getPublicKey(JCContext self) throws JCException
	{
		DsEntry e = Server.get().context(self).entry;
		byte[] key = publicKey(e);
		if (key == null)
			throw Server.error(Server.ERR_NO_SUCH_ATTRIBUTE, "no public key on " + e.dn());
		return key;
	}

	static void setPublicKey(JCContext self, byte[] publicKey) throws JCException
	{
		Server s = Server.get();
		setKey(s, s.context(self).entry, publicKey);
	}

	private static byte[] publicKey(DsEntry e)
	{
		List<JCValue> v = e.attributes.get("Public Key");
		return v == null || v.isEmpty() ? null : ((JCOctetstringValue) v.get(0)).getOctets();
	}

	private static void setKey(Server s, DsEntry e, byte[] key) throws JCException
	{
		if (!s.attributesOf(e.className, true).contains("Public Key"))
			throw Server.error(Server.ERR_ILLEGAL_ATTRIBUTE, "Public Key is not allowed in " + e.className);
		e.values("Public Key").clear();
		e.values("Public Key").add(new JCOctetstringValue("Public Key", 0, 0, s.stamp(), key));
		e.touch();
	}

	// ----------------------------------------------------------------- rights and licence

	static long getEffectivePrivileges(JCContext self, String object_DN, String attributeName) throws JCException
	{
		Server s = Server.get();
		Ctx c = s.context(self);
		return rights(s, s.identityOf(c), s.lookup(c, object_DN), attributeName == null ? ENTRY_RIGHTS : attributeName);
	}

	/**
	 * The rights an identity (null: none) holds on an entry's attribute, or with ENTRY_RIGHTS on
	 * the entry: the ACL values of the entry naming the identity as trustee for that attribute,
	 * and those of its ancestors that carry the inherit bit. Supervisor entry rights hold every
	 * right; attribute supervisor every attribute right.
	 */
	static long rights(Server s, DsEntry who, DsEntry e, String attribute)
	{
		long entryRights = held(s, who, e, ENTRY_RIGHTS);
		boolean entry = attribute.equalsIgnoreCase(ENTRY_RIGHTS);
		if ((entryRights & JCAclValue.ACL_ENTRY_SUPERVISOR) != 0)
			return entry ? JCAclValue.ACL_ENTRY_MASK : JCAclValue.ACL_ATTR_MASK;
		if (entry)
			return entryRights;
		long p = held(s, who, e, attribute);
		return (p & JCAclValue.ACL_ATTR_SUPERVISOR) != 0 ? JCAclValue.ACL_ATTR_MASK : p;
	}

	private static long held(Server s, DsEntry who, DsEntry e, String attribute)
	{
		long p = 0;
		for (DsEntry a = e; a != null && who != null; a = a.parent)
			for (JCValue v : a.attributes.getOrDefault("ACL", new ArrayList<JCValue>())) {
				JCAclValue acl = (JCAclValue) v;
				if ((a == e || (acl.getPrivileges() & JCAclValue.ACL_ENTRY_INHERIT_CTL) != 0)
						&& attribute.equalsIgnoreCase(acl.getAttributeName())
						&& acl.getTrusteeDN() != null && s.find(s.root, acl.getTrusteeDN()) == who)
					p |= acl.getPrivileges();
			}
		return p;
	}

	static void licenseConnection(JCContext self) throws JCException
	{
		Server.get().context(self);
		// Always throws in this stub, which grants no licence, where the real call licenses the
		// connection on its server.
		throw Server.error(Server.ERR_NOT_LICENSED, "the stand-in grants no licence");
	}

	static void unlicenseConnection(JCContext self) throws JCException
	{
		Server.get().context(self);
		throw Server.error(Server.ERR_NOT_LICENSED, "the connection holds no licence");
	}
}
