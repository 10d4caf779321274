package novell.jclient;

/**
 * Wraps one native context named by a handle and epoch pair. A handle of -1 means this object
 * holds no context, either because creation failed or because free() has run.
 */
public class JCContext {

	/**
	 * -1 marks "no context". free() and failed creation leave it there, and
	 * getDClientContextHandle() hands it out as is.
	 */
	private transient volatile int handle;
	/**
	 * Always 0 while handle is -1.
	 */
	private transient volatile int epoch;

	// Context Flag set
	public static final int	CONTEXT_CORE_FLAG_SET = 0;		// The Context flags from the
	// standard interface
	public static final int	CONTEXT_EXT_FLAG_SET = 1;		// Set of flags for the extension interface
	public static final int	CONTEXT_SEC_FLAG_SET = 2;		// Set of flags for the security interface

	// =========================================================================
	// JCContext flag values for CONTEXT_CORE_FLAG_SET
	// =========================================================================
	public static final int	CONTEXT_DSA = 					0x00000001;	 // DSA client vs end-user
	public static final int	CONTEXT_PRIVATE_CONNECTIONS = 	0x00000002;	 // context has own connections

	public static final int	CONTEXT_UNICODE_STRINGS     = 	0x00000004;	 // application handles unicode strings
	public static final int	CONTEXT_REMOTE_TREE_WALK    =	0x00000008;	 // use remote tree walking
	
	public static final int	CONTEXT_EXHAUST_REPLICAS    = 	0x00000010;	 // try to exhaust all replicas to read attributes
	public static final int	CONTEXT_EXHAUST_SAP 	    = 	0x00000020;	 // try to exhaust all addresses in the SAP reference
	public static final int	CONTEXT_NO_SAP_ADDRESS      = 	0x00000040;	 // don't send SAP address with login

	public static final int	CONTEXT_TYPED_NAMES 	    = 	0x00000080;	 // accept typed name DN originally
	public static final int	CONTEXT_ESCAPE_STRINGS      = 	0x00000100;	 // escape special chars originally

	public static final int	CONTEXT_DS_CRC32            = 	0x00000200;	 // use a CRC32 checksum on messages

	public static final int	CONTEXT_LOCAL_CONTEXT      = 	0x00000400;	 // if set, the read base class list will be local

	public static final int	CONTEXT_REQ_TUNED_NAMES    = 	0x00000800;	// use for responses, automatically turned on and off

	public static final int	CONTEXT_SAS_APPLICATION    = 	0x00001000;	// signifies use of SAS_Version

	public static final int	CONTEXT_CTX_IGNORE_CONNECT_ERR   = 	0x00002000;	// GetEntryBaseClassList and SetAttributeValue
									// ignore connection errors if flag is on

	public static final int	CONTEXT_CTX_NO_CONNECT   = 	0x00004000;	// connections not to be made via connect ops

	public static final int	CONTEXT_DELETED_INFO     =	0x00008000;	// get hidden info on objects and attributes

	public static final int	CONTEXT_FORCE_LOCAL		 = 0x00010000;	// forces local server to be used in any
									// operation, limited to object
									// management, no tree walks

	public static final int	CONTEXT_ESPEC		= 0x00020000;		// ESpec is to be used instead of
									// object attributes

	public static final int	CONTEXT_NO_OPERATIONAL_ATTRS	= 0x00080000;	// request no operational / virtual
									// attributes

	public static final int	CONTEXT_LOCAL_LOGIN     = 0x00200000;	// logins use existing connection if
									// possible

	public static final int	CONTEXT_CTX_DUPLICATE_TO    = 0x00400000;	// The context is being created as a
									// result of a DuplicateTo operation.
									// Some extra information needs to be
									// copied

	public static final int	CONTEXT_ALLOW_SPARSE		=	0x00800000;	// allow sparse operations

	public static final int	CONTEXT_CREATE_FORWARD_REFS	=	0x01000000;	// create forward references

	public static final int	CONTEXT_INCLUDE_DELETED_ENTRIES	=	0x02000000;	// return deleted DS entries
	public static final int	CONTEXT_INCLUDE_DELETED_VALUES =	0x04000000;	// return deleted attribute values

	public static final int	CONTEXT_SIMPLE_PASSWORD		= 0x08000000;	//don't broadcast to get simple
									//password if SPAP failed

	public static final int	CONTEXT_RETURN_ALL_VALUES	= 0x10000000;	// request all duplicate-valued attribute values

	public static final int	CONTEXT_STATIC_VALUES		= 0x20000000;	// request static lists of values instead
									// of ability to iterate over entry

	// =========================================================================
	// JCContext flag values for CONTEXT_EXT_FLAG_SET
	// =========================================================================
	public static final int	CONTEXT_INCLUDE_SYSTEM_ENTRIES = 0x00000001;    // include all non-visible objects (admin only)

	public static final int	CONTEXT_HONOR_DELIMS        = 0x00000002;    // whether delimiters should be honored in
										// filter strings

	public static final int	CONTEXT_ALL_LDAP_OPER_ATTRS = 0x00000004;    // return all operational attributes to
										// LDAP apps

	public static final int	CONTEXT_ALL_LDAP_USER_ATTRS = 0x00000008;    // return all user attributes to LDAP apps

	// =========================================================================
	// JCContext flag values for CONTEXT_SEC_FLAG_SET
	// =========================================================================
	public static final int	CONTEXT_SEC_RETURN_CONNECTION  = 0x00000001;   // if set, this flag causes a standard
									// authentication to return a connection
									
	public static final int	CONTEXT_SEC_DONT_DISCOVER	= 0x00000002;	// if set, this flag causes login operations
									// not to attempt transparent discovery
									
	public static final int	CONTEXT_SEC_PWD_TYPE_UTF8	 = 0x00000004;  // causes auid to be translated to pwd as 
									// UTF8 string on login
	public static final int	CONTEXT_SEC_PWD_TYPE_ZSTRING = 0x00000008;  // causes auid to be translated to pwd as 
									// zstring on login
	public static final int	CONTEXT_SEC_PWD_TYPE_IGNORE	 = 0x00000010;  // causes auid to be ignored on reverse translation
								         // and replaced by simple password

	public static final int	CONTEXT_SEC_SPM_AVAILABLE = 0x00000020;	// signifies that loginable EACs will be generated

	public static final int	RESOLVE_ENTRY_ID               =0x0001;
	public static final int	RESOLVE_READABLE               =0x0002;
	public static final int	RESOLVE_WRITABLE               =0x0004;
	public static final int	RESOLVE_MASTER                 =0x0008;
	public static final int	RESOLVE_CREATE_ID              =0x0010;
	public static final int	RESOLVE_WALK_TREE              =0x0020;
	public static final int	RESOLVE_DEREFERENCE_ALIASES    =0x0040;
	public static final int	RESOLVE_OLD402_CREATE_ID       =0x0200;
	public static final int	RESOLVE_EXHAUST_REPLICAS       =0x0400;	// try to exhaust replica list
	public static final int	RESOLVE_PREFER_REFERRALS       =0x2000;	// referrals take precedence over objects
	public static final int	RESOLVE_PREFER_ONLY_REFERRALS  =0x4000;
	public static final int	RESOLVE_NO_HIDDEN		=0x8000;
	public static final int	RESOLVE_NO_SECURE		=0x10000;	// only unsecured connections
	public static final int	RESOLVE_CACHE_ONLY		=0x20000;	// cache only

	// Constants for resolve flags and sparseResolveFlags
	public static final int	RESOLVE_SPARSE_WRITE	=	0x10000;	// use only for resolving writable copies
	public static final int	RESOLVE_SPARSE_READ	=	0x20000;	// use only for resolving readable copies

	/**
	 * 0x0002 + 0x0040 = 0x0042. Adding works like OR here only because the two bits do not
	 * overlap.
	 */
	public static final int	RESOLVE_DEFAULT         =(RESOLVE_READABLE+RESOLVE_DEREFERENCE_ALIASES);

	// Tuned name *nameForm 
	public static final int	NAMEFORM_STANDARD_DN	=0;	// Relative tuned names
	public static final int	NAMEFORM_PARTIAL_TUNE	=1;	// Partially tuned names
	public static final int	NAMEFORM_TUNED_NAME	=3;	// FULL tuned name

	// PingInfo Constants
	public static final long	PING_DEPTH            	= 0x00000002;
	public static final long	PING_BUILD_NUMBER     	= 0x00000004;
	public static final long	PING_FLAGS            	= 0x00000008;
	public static final long	PING_VERIFICATION_FLAGS	= 0x00000010;
	public static final long	PING_LETTER_VERSION   	= 0x00000020;
	public static final long	PING_LICENSE_FLAGS    	= 0x00000100;
	public static final long	PING_DS_TIME 			= 0x00000200;
	public static final long	PING_OS_VERSION 		= 0x00000040;
	public static final long	PING_SAP_NAME   		= 0x00010000;
	public static final long	PING_TREE_NAME			= 0x00020000;
	public static final long	PING_OS_NAME			= 0x00040000;
	public static final long	PING_HARDWARE_NAME		= 0x00080000;
	public static final long	PING_VENDOR_NAME		= 0x00100000;

	/**
	 * Loads the native library before any native method of this class can run.
	 */
	static
	{
		JClient.loadLibrary();
	}

	/**
	 * A failure in createContext is swallowed. The object is still built, but with handle -1, so
	 * callers must check getDClientContextHandle() to learn whether creation worked.
	 */
	public JCContext()
	{
		// finalize() always calls JClient.cleanup(), so every constructor calls initialize() to
		// keep the two counts paired.
		JClient.initialize();

		// Starts at -1 so that a create call that throws leaves the "no context" marker in place.
		JCInt contextHandle = new JCInt(-1);
		JCInt contextEpoch = new JCInt(0);
		try {
			createContext(contextHandle, contextEpoch);
		}
		catch (JCException ignore) {}
		handle = contextHandle.intValue();
		epoch = contextEpoch.intValue();
	}

	/**
	 * Takes over a handle made by duplicateContext instead of creating a new one. It still calls
	 * initialize() to balance cleanup in finalize().
	 */
	private JCContext(int contextHandle, int contextEpoch)
	{
		JClient.initialize();

		handle	= contextHandle;
		epoch	= contextEpoch;
	}

	/**
	 * Errors are swallowed. If setFlags throws, setBaseDN is skipped as well, because both share
	 * one try block. The flags given are turned on; zero flags skip the native flag call altogether.
	 */
	public JCContext(int flags, String baseDN, String typelessBaseDN)
	{
		this();
		try {
			if (flags != 0)
				setFlags(flags, flags);
			setBaseDN(baseDN, typelessBaseDN);
		}
		catch (JCException ignore) {}
	}

	public native void addAddressToBAC(JCNetworkAddress address) throws JCException;
	public native void addReferralToBAC(JCReferral referral) throws JCException;

	public native void authenticate() throws JCException;
	public native void authenticate(byte authData[]) throws JCException;

	public native void changePassword(String newPassword, String oldPassword) throws JCException;

	public native boolean checkConsoleOperator(String password);

	public native void clearAddressConns(JCNetworkAddress address) throws JCException;
	public native void clearReferralConns(JCReferral referral) throws JCException;

	public native void closeIteration(long iteratorHandle, long iteratorEpoch) throws JCException;

	public native void connect(long context, JCNetworkAddress address) throws JCException;
	public native void connect(long context, JCReferral referral) throws JCException;

	/**
	 * The buffer is local, so anything the native call writes into it never reaches the caller. A
	 * null address throws NullPointerException in the StringBuffer constructor.
	 */
	public void connect(String address) throws JCException
	{
		connect(new StringBuffer(address));
	}
	public native void connect(StringBuffer address) throws JCException;

	private native void createContext(JCInt contextHandle, JCInt contextEpoch) throws JCException;

	/**
	 * Searches the given scope only, with no property list and no attribute list.
	 */
	public JCEntryIterator createIterator(int scope) throws JCException
	{
		return createIterator(null, null, scope);
	}

	public JCEntryIterator createIterator(JCSearchFilter filter) throws JCException
	{
		return createIterator(filter, null);
	}

	public JCEntryIterator createIterator(JCSearchFilter filter, JCEntryIteratorSortKey sortKey) throws JCException
	{
		return new JCEntryVList(this, filter, sortKey);
	}

	public JCEntryIterator createIterator(String[] properties) throws JCException
	{
		return createIterator(properties, null);
	}

	public JCEntryIterator createIterator(String[] properties, int scope) throws JCException
	{
		return createIterator(properties, null, scope);
	}

	public JCEntryIterator createIterator(String[] properties, String[] searchAttributes) throws JCException
	{
		// Uses a fixed scope and no sort key.
		return new JCEntryVList(this, properties, searchAttributes, JClient.SEARCH_SCOPE_SUBTREE, null);
	}

	public JCEntryIterator createIterator(String[] properties, String[] searchAttributes, int scope) throws JCException
	{
		return createIterator(properties, searchAttributes, scope, null);
	}

	public JCEntryIterator createIterator(String[] properties, String[] searchAttributes, int scope, JCEntryIteratorSortKey sortKey) throws JCException
	{
		return new JCEntryVList(this, properties, searchAttributes, scope, sortKey);
	}

	/**
	 * The copy owns its own handle and epoch. Freeing either object leaves the other's fields as
	 * they are.
	 */
	public JCContext duplicate() throws JCException
	{
		JCInt contextHandle = new JCInt(-1);
		JCInt contextEpoch = new JCInt(0);
		duplicateContext(contextHandle, contextEpoch);
		return new JCContext(contextHandle.intValue(), contextEpoch.intValue());
	}

	/**
	 * whichOnes goes to the native duplicate unchanged.
	 */
	public JCContext duplicate(long whichOnes) throws JCException
	{
		JCInt contextHandle = new JCInt(-1);
		JCInt contextEpoch = new JCInt(0);
		duplicateContext(contextHandle, contextEpoch,whichOnes);
		return new JCContext(contextHandle.intValue(), contextEpoch.intValue());
	}

	private native void duplicateContext(JCInt contextHandle, JCInt contextEpoch) throws JCException;
	private native void duplicateContext(JCInt contextHandle, JCInt contextEpoch, long whichOnes) throws JCException;

	public native void duplicateIdentity(JCContext source) throws JCException;

	/**
	 * The finally block makes sure JClient.cleanup() still runs when super.finalize() or free()
	 * throws something that is not a JCException.
	 */
	protected void finalize() throws Throwable
	{
		try
		{
			super.finalize();
			free();		// will free context if necessary
		}
		finally
		{
			JClient.cleanup();
		}
	}

	/**
	 * Safe to call more than once: a second call sees -1 and skips the native free. The fields are
	 * reset even when freeContext throws. The reset has to come after the native call, because
	 * that call uses the current handle.
	 */
	public void free()
	{
		if (handle != -1)
		{
			try {
				freeContext();
			}
			catch (JCException ignore) {}
		}
		epoch = 0;
		handle = -1;
	}

	private native void freeContext() throws JCException;

	public native void generateKeyPair(String name) throws JCException;

	/**
	 * Wraps nameForm in a constraint whose other fields are 0 or null.
	 */
	public JCAddress[] getAddressesOfEntry(int nameForm, JCESpec eSpec, JCInt nbrAddresses) throws JCException
	{
		return getAddressesOfEntry(new JCResolveNameConstraint(nameForm, 0, null, null), eSpec, nbrAddresses);
	}

	public native JCAddress[] getAddressesOfEntry(JCResolveNameConstraint constraint, JCESpec eSpec, JCInt nbrAddresses) throws JCException;

	/**
	 * Element [0] is the typed base DN and [1] the typeless one. Neither is ever null, because
	 * each comes from a StringBuffer.
	 */
	public String[] getBaseDN() throws JCException
	{
		StringBuffer dn = new StringBuffer();
		StringBuffer typelessdn = new StringBuffer();
		String results[] = new String[2];
		getBaseDN(dn, typelessdn);
		results[0] = new String(dn);
		results[1] = new String(typelessdn);
		return results;
	}
	public native void getBaseDN(StringBuffer dn, StringBuffer typelessdn) throws JCException;

	/**
	  * Returns a version string from the dclient library
	  */
	public native String getCompatInfo(JCLong version) throws JCException;

	public native JCNetworkAddress getConnectedAddress() throws JCException;

	public native String getConnectionDN(int connection) throws JCException;

	/*
	 * Native helper methods to get flags information.
	 * 
	 * These methods are private and not meant to be used directly.
	 * Use the public getFlagSetFlags,getFlags methods of 
	 * this class. 
	 */
	private native int getContextFlagSetFlags(int whichFlagSet) throws JCException;
	private native int getContextFlags() throws JCException;

	/**
	 * Returns the DClient context handle that is
	 * used by the DProvider. This method is not intended
	 * to be used otherwise.
	 */
	public int getDClientContextHandle()
	{
		return handle;
	}

	public native long getEffectivePrivileges(String object_DN, String attributeName) throws JCException;

	public native long getEntryID() throws JCException;

	/**
	 * Retrieves the context flags values from the given context flagset.
	 * @param whichFlagSet - One of the context flagset constants: CONTEXT_CORE_FLAG_SET, CONTEXT_EXT_FLAG_SET or CONTEXT_SEC_FLAG_SET.
	 * 
	 * @return - The flag values from the given flagset.  
	 */
	public int getFlagSetFlags(int whichFlagSet) throws JCException
	{
		return getContextFlagSetFlags(whichFlagSet);
	}

	/**
	 * Retrieves the core context flags values.
	 * 
	 * @return - The values of the core context flags.
	 */
	public int getFlags() throws JCException
	{
		return getContextFlags();
	}

	public native int getIdentity() throws JCException;

	public native String getIdentityName() throws JCException;

	public native void getInfo(JCInt version, JCInt distance) throws JCException;

	public native void getIterationInfo(long iteratorHandle, JCLong itPosition, JCLong itCount) throws JCException;

	public native void getLocale(JCInt language, JCInt country, StringBuffer language_name, StringBuffer country_name) throws JCException;

	public native int getNameForm() throws JCException;

	public native byte[] getPublicKey() throws JCException;

	public native String getServerName() throws JCException;

	public native JCReferral getServerReferral() throws JCException;

	public native long getStreamSize() throws JCException;

	public native void licenseConnection() throws JCException;

	/**
	 * Translate attributes in the provided DN to ones that are native to this vendor's directory
	 */
	public native String localizeDN(String dn) throws JCException;

	public native void login() throws JCException;

	public native void login(String password) throws JCException;

	public native void loginAsServer() throws JCException;

	public native void logout() throws JCException;

	public void nameToID(int entity, String name) throws JCException
	{
		nameToID(entity, new StringBuffer(name));
	}
	public native void nameToID(int entity, StringBuffer name) throws JCException;

	public native JCPingInfo ping() throws JCException;
	public native JCPingInfo ping(long pingRequest) throws JCException;

	public native void removeAddressFromBAC(JCNetworkAddress address) throws JCException;
	public native void removeReferralFromBAC(JCReferral referral) throws JCException;

	public void resolve(int nameForm, String name) throws JCException
	{
		resolve(nameForm, new StringBuffer(name));
	}
	public native void resolve(int nameForm, StringBuffer name) throws JCException;

	/**
	 * Uses the typeless base DN (index 1) as the relative base. This makes a native getBaseDN call
	 * on every resolve.
	 */
	public void resolve(JCResolveNameConstraint constraint, String name) throws JCException
	{
		String[] baseDNs = getBaseDN();
		resolve(constraint, new JCStringESpec(baseDNs[1] /*relative*/, name));
	}
	/**
	 * Unlike resolve(int, StringBuffer), this goes through the ESpec path, and the native code
	 * never sees the buffer.
	 */
	public void resolve(JCResolveNameConstraint constraint, StringBuffer name) throws JCException
	{
		resolve(constraint, name.toString());
	}
	public native void resolve(JCResolveNameConstraint constraint, JCESpec eSpec) throws JCException;

	/**
	  * Resolves a fully qualified entry name into local references.
	  */
	public void resolveName(int flags, String name) throws JCException
	{
		// flags goes into the nameForm position of resolve(int, StringBuffer).
		resolve(flags, new StringBuffer(name));
	}
	public void resolveName(int flags, StringBuffer name) throws JCException
	{
		resolve(flags, name);
	}

	/**
	  * Resolves a name pattern and returns the resulting name.
	  */
	public String resolvePattern(int flags, String pattern) throws JCException
	{
		return resolvePattern(flags, new StringBuffer(pattern));
	}
	public native String resolvePattern(int flags, StringBuffer pattern) throws JCException;

	public native void sasLogin(int sasFlags) throws JCException;

	/**
	 * A null argument stays null rather than becoming an empty buffer, so native code can tell
	 * "not given" from "empty".
	 */
	public void setBaseDN(String dn, String typelessdn) throws JCException
	{
		StringBuffer dn_p = null;
		StringBuffer typelessdn_p = null;
		if (dn != null)
			dn_p = new StringBuffer(dn);
		if (typelessdn != null)
			typelessdn_p = new StringBuffer(typelessdn);
		setBaseDN(dn_p, typelessdn_p);
	}
	public native void setBaseDN(StringBuffer dn, StringBuffer typelessdn) throws JCException;

	/*
	 * Native helper methods to set flags information.
	 * 
	 * These methods are private and not meant to be used directly.
	 * Use the public setFlagSetFlags,setFlags methods of 
	 * this class. 
	 */
	private native void setContextFlagSetFlags(int whichFlagSet, int flags, int mask) throws JCException;
	private native void setContextFlags(int flags, int mask) throws JCException;

	public native void setEntryID(long entryID) throws JCException;

	/**
	 * Set the context flags for the flag set given.
	 * @param whichFlagSet - One of the context flagset constants: CONTEXT_CORE_FLAG_SET, CONTEXT_EXT_FLAG_SET or CONTEXT_SEC_FLAG_SET.
	 * @param flags - The flag values to be set for this context.
	 * @param mask - The bits that need to be overwritten.
	 */
	public void setFlagSetFlags(int whichFlagSet, int flags, int mask) throws JCException
	{
		setContextFlagSetFlags(whichFlagSet, flags,mask);
	}

	/**
	 * Set the core context flags.
	 * @param flags - The flag values to be set for this context.
	 * @param mask - The bits that need to be overwritten.
	 */
	public void setFlags(int flags, int mask) throws JCException
	{
		setContextFlags(flags,mask);
	}

	public native void setIdentity(int requestedIdentity) throws JCException;

	public native void setIterationInfo(long iteratorHandle, long itPosition, long itCount) throws JCException;

	public void setIterationInfo(JCContext source, long iteratorHandle, JCLong itPosition, JCLong itCount) throws JCException
	{
		setIterationInfo(iteratorHandle, itPosition.longValue(), itCount.longValue());
	}

	public native void setLocal(int count) throws JCException;

	public native void setLocale(int language, int country, String language_name, String country_name) throws JCException;

	/**
	 * Any null holder or buffer throws NullPointerException before the native call is made.
	 */
	public void setLocale(JCInt language, JCInt country, StringBuffer language_name, StringBuffer country_name) throws JCException
	{
		setLocale(language.intValue(), country.intValue(), language_name.toString(), country_name.toString());
	}

	public native void setNameForm(int nameForm) throws JCException;

	public native void setPublicKey(byte publicKey[]) throws JCException;

	public native void setReplicaPointer(int replicaType, int replicaState, JCReferral referral, long replicaTime) throws JCException;

	public native String standardizeDN(String expression, String baseDN) throws JCException;

	/**
	 * Prints "Context=-1, epoch=0" after free() or after a failed creation.
	 */
	public String toString()
	{
		return "Context=" + handle + ", epoch=" + epoch;
	}

	public native void unlicenseConnection() throws JCException;

	public native boolean verifyPassword(String clearTextPassword);
}
