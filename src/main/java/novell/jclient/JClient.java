package novell.jclient;

/**
 * This class provides most of the access to the DClient API's.  It supplies
 * the JClient application program interface.
 */

public final class JClient implements JCConstants
{
	/**
	 * These are base library names given to System.loadLibrary, which maps them to the platform's
	 * file name form. They are used only when no library name property is set.
	 */
	static final String CLIENT_LIB_NAME = new String("JClient"); //$NON-NLS-1$    // Don't localize
	static final String NETWARE_LIB_NAME = new String("jclnt"); //$NON-NLS-1$      // Don't localize
	/**
	 * These values are the requestType selector for the native request() method. They must stay
	 * distinct, and they must match what the native side expects.
	 */
	static final int NDS_REQUEST = 1;
	static final int NCP_REQUEST = 2;

	/**
	 * Each ENTRY_INFO value is a single bit, so they combine with OR into the infoFlags argument.
	 * For example, ENTRY_INFO_ENTRY_ID | ENTRY_INFO_ENTRY_DN is 2 + 8192 = 8194. Adding a flag
	 * needs the next free power of two, 4194304.
	 */
	public static final int ENTRY_INFO_OUTPUT_FIELDS = 1;
	public static final int ENTRY_INFO_ENTRY_ID = 2;
	public static final int ENTRY_INFO_ENTRY_FLAGS = 4;
	public static final int ENTRY_INFO_SUBORDINATE_COUNT = 8;
	public static final int ENTRY_INFO_MODIFICATION_TIME = 16;
	public static final int ENTRY_INFO_MODIFICATION_TIMESTAMP = 32;
	public static final int ENTRY_INFO_CREATION_TIMESTAMP = 64;
	public static final int ENTRY_INFO_PARTITION_ROOT_ID = 128;
	public static final int ENTRY_INFO_PARENT_ID = 256;
	public static final int ENTRY_INFO_REVISION_COUNT = 512;
	public static final int ENTRY_INFO_REPLICA_TYPE = 1024;
	public static final int ENTRY_INFO_BASE_CLASS = 2048;
	public static final int ENTRY_INFO_ENTRY_RDN = 4096;
	public static final int ENTRY_INFO_ENTRY_DN = 8192;
	public static final int ENTRY_INFO_PARTITION_ROOT_DN = 16384;
	public static final int ENTRY_INFO_PARENT_DN = 32768;
	public static final int ENTRY_INFO_PURGE_TIME = 65536;
	public static final int ENTRY_INFO_DEREFERENCED_BASE_CLASS = 131072;
	public static final int ENTRY_INFO_REPLICA_NUMBER = 262144;
	public static final int ENTRY_INFO_REPLICA_STATE = 524288;
	public static final int ENTRY_INFO_FEDERATION_BOUNDARY = 1048576;
	public static final int ENTRY_INFO_SCHEMA_BOUNDARY = 2097152;
	/**
	 * ENTRY_FLAG values are single bits, so an entry's flags word can hold several at once, and
	 * each one is tested with a bitwise AND. For example, a flags word of 6 means both partition
	 * root (2) and container entry (4).
	 */
	public static final int ENTRY_FLAG_ALIAS_ENTRY = 1;
	public static final int ENTRY_FLAG_PARTITION_ROOT = 2;
	public static final int ENTRY_FLAG_CONTAINER_ENTRY = 4;
	public static final int ENTRY_FLAG_CONTAINER_ALIAS = 8;
	public static final int ENTRY_FLAG_MATCHES_LIST_FILTER = 16;
	public static final int ENTRY_FLAG_REFERENCE_ENTRY = 32;
	public static final int ENTRY_FLAG_40X_REFERENCE_ENTRY = 64;
	public static final int ENTRY_FLAG_BACKLINKED = 128;
	public static final int ENTRY_FLAG_NEW_ENTRY = 256;
	public static final int ENTRY_FLAG_TEMPORARY_REFERENCE = 512;
	public static final int ENTRY_FLAG_AUDITED = 1024;
	public static final int ENTRY_FLAG_ENTRY_NOT_PRESENT = 2048;
	public static final int ENTRY_FLAG_ENTRY_VERIFY_CTS = 4096;
	public static final int ENTRY_FLAG_ENTRY_DAMAGED = 8192;
	/**
	 * Replica types are plain enumerated values and not bits, so they are compared for equality
	 * and never ORed together.
	 */
	public static final int REPLICA_TYPE_MASTER = 0;
	public static final int REPLICA_TYPE_SECONDARY = 1;
	public static final int REPLICA_TYPE_READONLY = 2;
	public static final int REPLICA_TYPE_SUBREF = 3;
	/**
	 * Replica states are also enumerated values and not bits. The sequence 0 to 13 is contiguous,
	 * and then the values jump to 48, 64 and 80.
	 */
	public static final int REPLICA_STATE_ON = 0;
	public static final int REPLICA_STATE_NEW_REPLICA = 1;
	public static final int REPLICA_STATE_DYING_REPLICA = 2;
	public static final int REPLICA_STATE_LOCKED = 3;
	public static final int REPLICA_STATE_CRT_0 = 4;
	public static final int REPLICA_STATE_CRT_1 = 5;
	public static final int REPLICA_STATE_TRANSITION_ON = 6;
	public static final int REPLICA_STATE_DEAD_REPLICA = 7;
	public static final int REPLICA_STATE_BEGIN_ADD = 8;
	public static final int REPLICA_STATE_RO_START = 9;
	public static final int REPLICA_STATE_RO_DONE = 10;
	public static final int REPLICA_STATE_MASTER_START = 11;
	public static final int REPLICA_STATE_MASTER_DONE = 12;
	public static final int REPLICA_STATE_FEDERATED = 13;
	/**
	 * Each group starts at a multiple of 16 (48, 64, 80), with its step counting up from there.
	 * For example, JS_2 is 64 + 2 = 66.
	 */
	public static final int REPLICA_STATE_SS_0 = 48;
	public static final int REPLICA_STATE_SS_1 = 49;
	public static final int REPLICA_STATE_JS_0 = 64;
	public static final int REPLICA_STATE_JS_1 = 65;
	public static final int REPLICA_STATE_JS_2 = 66;
	public static final int REPLICA_STATE_MS_0 = 80;
	public static final int REPLICA_STATE_MS_1 = 81;
	/**
	 * This is one past the highest state, MS_1 (81). A table indexed by state needs 82 slots, most
	 * of which are unused between 14 and 47.
	 */
	public static final int REPLICA_STATE_COUNT = 82;
	public static final long PARTITION_FLAG_ENSURE_SERVERS_UP = 1L;
	public static final int SEARCH_SCOPE_ENTRY = 0;
	public static final int SEARCH_SCOPE_SUBORDINATES = 1;
	public static final int SEARCH_SCOPE_SUBTREE = 2;
	public static final int SEARCH_SCOPE_PARTITION = 3;
	public static final int SEARCH_EXP_ITEM = 0;
	public static final int SEARCH_EXP_OR = 1;
	public static final int SEARCH_EXP_AND = 2;
	public static final int SEARCH_EXP_NOT = 3;
	/**
	 * Values 0 to 3 form an enumeration, while 4 and 8 sit on separate bits. The latter look meant
	 * to be ORed onto one of the first four, for example 1 | 8 = 9.
	 */
	public static final int ATTR_INFO_ATTRIBUTE_NAMES = 0;
	public static final int ATTR_INFO_ATTRIBUTE_VALUES = 1;
	public static final int ATTR_INFO_EFFECTIVE_PRIVILEGES = 2;
	public static final int ATTR_INFO_VALUE_INFO = 3;
	public static final int ATTR_INFO_ABBREVIATED_VALUE = 4;
	public static final int ATTR_INFO_EXPANDED_CLASS = 8;
	/**
	 * Attribute and class info types reuse the same numbers. For example, INFOTYPE_ATTR_DEF_NAMES
	 * and INFOTYPE_CLASS_DEF_NAMES are both 0, so the meaning depends on which read call receives
	 * the value.
	 */
	public static final long INFOTYPE_ATTR_DEF_NAMES = 0L;
	public static final long INFOTYPE_ATTR_DEFS = 1L;
	public static final long INFOTYPE_BASE_ATTR_DEFS = 2L;
	/**
	 * These values run from 0 to 5 with no gaps and are used for class definitions only. They
	 * cannot be told apart from the attribute values above by number alone.
	 */
	public static final long INFOTYPE_CLASS_DEF_NAMES = 0L;
	public static final long INFOTYPE_CLASS_DEFS = 1L;
	public static final long INFOTYPE_EXPANDED_CLASS_DEFS = 2L;
	public static final long INFOTYPE_INFO_CLASS_DEFS = 3L;
	public static final long INFOTYPE_FULL_CLASS_DEFS = 4L;
	public static final long INFOTYPE_BASE_CLASS_DEFS = 5L;
	/**
	 * These limits are counted in characters, unlike the *_BYTES limits below, which are counted
	 * in bytes.
	 */
	public static final int MAX_RDN_CHARS = 128;
	public static final int MAX_DN_CHARS = 256;
	public static final int MAX_SCHEMA_NAME_CHARS = 32;
	public static final int MAX_TREE_NAME_CHARS = 32;
	public static final int MAX_SAP_NAME_CHARS = 47;
	/**
	 * Each byte limit equals the character limit times two plus two. For example, RDN: 128 * 2 + 2
	 * = 258, DN: 256 * 2 + 2 = 514, and schema name: 32 * 2 + 2 = 66. If a character limit
	 * changes, the matching byte limit should change with it.
	 */
	public static final int MAX_RDN_BYTES = 258;
	public static final int MAX_DN_BYTES = 514;
	public static final int MAX_SCHEMA_NAME_BYTES = 66;
	public static final int MAX_ASN1_NAME = 32;
	public static final int MAX_VALUE = 64512;
	public static final int MAX_VALUES_IN_RDN = 64;
	public static final int MAX_RDNS_IN_DN = 129;
	public static final int MAX_TUNED_NAME_SIZE = 3106;
	/**
	 * The read and write modes are separate bits, so 3 requests both.
	 */
	public static final int STREAM_MODE_READ = 1;
	public static final int STREAM_MODE_WRITE = 2;
	public static final int REFERRAL_TYPE_ALIAS = 0;
	public static final int REFERRAL_TYPE_PARTITION = 1;
	/**
	 * These are single bits describing a referral result, and several may be set at once. For
	 * example, 1 | 64 = 65 means both truncated and local.
	 */
	public static final int ENTRY_AND_REFERRALS_TRUNCATED = 1;
	public static final int ENTRY_AND_REFERRALS_FILTERED_BY_TYPE = 2;
	public static final int ENTRY_AND_REFERRALS_FILTERED_BY_AVAILABILITY = 4;
	public static final int ENTRY_AND_REFERRALS_FILTERED_BY_TRANSPORT = 8;
	public static final int ENTRY_AND_REFERRALS_FILTERED_BY_VERSION = 16;
	public static final int ENTRY_AND_REFERRALS_ALIAS_DEREFERENCED = 32;
	public static final int ENTRY_AND_REFERRALS_ENTRY_IS_LOCAL = 64;
	/**
	 * NONE is -1, below the range 0 to 13 of real address types, so it can never be mistaken for
	 * one of them.
	 */
	public static final int NETADDRESS_TYPE_NONE = -1;
	public static final int NETADDRESS_TYPE_IPX = 0;
	public static final int NETADDRESS_TYPE_IP = 1;
	public static final int NETADDRESS_TYPE_SDLC = 2;
	public static final int NETADDRESS_TYPE_TOKENRING = 3;
	public static final int NETADDRESS_TYPE_OSI = 4;
	public static final int NETADDRESS_TYPE_APPLETALK = 5;
	public static final int NETADDRESS_TYPE_NETBEUI = 6;
	public static final int NETADDRESS_TYPE_SOCKADDR = 7;
	public static final int NETADDRESS_TYPE_UDP = 8;
	public static final int NETADDRESS_TYPE_TCP = 9;
	public static final int NETADDRESS_TYPE_UDP6 = 10;
	public static final int NETADDRESS_TYPE_TCP6 = 11;
	public static final int NETADDRESS_TYPE_INTERNAL = 12;
	public static final int NETADDRESS_TYPE_URL = 13;
	/**
	 * This equals the number of address types from IPX (0) to URL (13). It is package-private and
	 * must grow whenever a type is added after URL.
	 */
	static final int NETADDRESS_TYPE_COUNT = 14;
	/**
	 * UDP and TCP share the same default port number, while IPX has its own. These ports are long
	 * values to match the address API.
	 */
	public static final long NETADDRESS_PORT_IPX = 1105L;
	public static final long NETADDRESS_PORT_UDP = 524L;
	public static final long NETADDRESS_PORT_TCP = 524L;
	/**
	 * Connection flags are single bits and may be combined with OR. For example, FORCE_NEW |
	 * IGNORE_ADDR_CACHE is 5.
	 */
	public static final long CONNECTION_FLAG_FORCE_NEW = 1L;
	public static final long CONNECTION_FLAG_SET_IDENTITY = 2L;
	public static final long CONNECTION_FLAG_IGNORE_ADDR_CACHE = 4L;
	public static final int REMOVE_OLD_NAME_VALUES = 1;

	static{
		// A non-empty novell.jclient.libraryName system property overrides the library choice. A
		// null or empty value falls back to detection from the OS name.
		String libName = System.getProperty("novell.jclient.libraryName"); //$NON-NLS-1$
		if(libName == null || libName.length() == 0){                      // Don't localize
			String osName = System.getProperty("os.name");                 // Don't localize
			// The check is case-insensitive and matches "netware" anywhere in os.name, so any OS
			// name containing that word loads the jclnt library.
			if(osName.toLowerCase().indexOf("netware") != -1){             // Don't localize
				libName = NETWARE_LIB_NAME;
			}
			else{
				libName = CLIENT_LIB_NAME;
			}
		}
		// The link error is printed and then rethrown, not swallowed. If it were swallowed, the
		// isSound() call below would hit an unlinked native method and fail with a less clear
		// error.
		try{
			System.loadLibrary(libName);
		}
		catch(UnsatisfiedLinkError loadErr){
			System.err.println(loadErr);
			throw loadErr;
		}

		// The version check runs inside the static initializer, so a mismatched native library
		// makes the class unusable. The VerifyError is thrown from class initialization, and any
		// later use of JClient fails with NoClassDefFoundError instead of reaching native code.
		if(!isSound()){
			System.err.println("Incompatible JClient/DClient package\n" + jclientLevels());  // Don't localize
			throw new VerifyError("Incompatible JClient/DClient package\n" + jclientLevels());  // Don't localize
		}
		// A shutdown hook that runs pending finalizers is added once the library has loaded and
		// passed the version check, so objects that still hold native resources get a last chance
		// to release them when the VM stops.
		Runtime.getRuntime().addShutdownHook(new Thread(System::runFinalization));
		// This runs on every class load and always writes one line to standard output, even when
		// the version query fails.
		printCopyright();
	}

	/**
	 * This fills the three holders in place and reports failure only through JCException. All
	 * three callers in this class ignore that exception.
	 */
	private static native void getDClientVersions(JCInt major, JCInt minor, JCInt revision)
		 throws JCException;

	/**
	 * The constructor is public but has no state to set up. Every operation in this class is
	 * static.
	 */
	public JClient()
	{
	}

    /**
	 * Return JClient &amp; DClient API level strings.
	 *
	 * @return Return a String JClient &amp; DClient API level.
	 */
	public static String jclientLevels()
	{
		JCInt major, minor, revision;
		major = new JCInt();
		minor = new JCInt();
		revision = new JCInt();
		// A failed version query is ignored here on purpose, so this method always returns a
		// string. After a failure the reported numbers are whatever the JCInt objects held before
		// the call.
		try{
			getDClientVersions(major, minor, revision);
		}
		catch(JCException me){
		}
		// The JClient level is fixed text, while the DClient level comes from the loaded native
		// library. The two can differ, and isSound() judges only the DClient part.
		return "JClient Revision: 1.3.1182\n"
			 + "DClient Revision: " + major.intValue() + "." + minor.intValue() + "." + revision.intValue();  // Don't localize
	}

	/**
	 * Checks that the loaded DClient is version 1.3 or later within major version 1.
	 *
	 * @return true if the DClient version is compatible.
	 */
	public static boolean isSound()
	{
		JCInt major, minor, revision;
		major = new JCInt();
		minor = new JCInt();
		revision = new JCInt();
		// A JCException from the native query counts as incompatible, because execution falls
		// through to return false.
		try{
			getDClientVersions(major, minor, revision);
			// Only major version 1 is accepted, with minor version 3 or higher. For example, 1.3.x
			// and 1.7.x pass, while 1.2.x and 2.0.x fail. The revision number is never consulted.
			if(major.intValue() == 1 && minor.intValue() >= 3){
				return true;
			}
		}
		catch(JCException me){
		}
		return false;
	}

	private static void printCopyright()
	{
		JCInt major, minor, revision;
		major = new JCInt();
		minor = new JCInt();
		revision = new JCInt();
		// Failure is ignored so that printing the banner can never stop class initialization. The
		// numbers printed are then whatever the JCInt objects held before the call.
		try{
			getDClientVersions(major, minor, revision);
		}
		catch(JCException me){
		}
		System.out.println("Acme JClient 1.3.1182-" +                                                        // Don't localize
					major.intValue() + "." + minor.intValue() + "." + revision.intValue() +                    // Don't localize
					".  Copyright 1999 Acme Inc. All Rights Reserved."                                         // Don't localize
		);
	}

	// Number of initialize() calls not yet matched by cleanup()
	static int initCount = 0;
	/**
	 * This is a private lock object and not the class itself. Holding it does not block the static
	 * synchronized methods of other code that lock on JClient.class.
	 */
	static Object initCountGate = new Object();

	/**
	 * Initializes the JClient Java environment.
	 * All applications using JClient must call this before calling any other JClient methods.
	 */
	public static void initialize()
	{
		// Every read and write of initCount happens under this lock, so concurrent initialize and
		// cleanup calls cannot both see zero. Only the first caller starts DClient.
		synchronized(initCountGate){
			if(initCount == 0){
				initializeDclient();
			}
			// The count rises on every call, including the first. Each initialize() therefore
			// needs exactly one cleanup(), and DClient stops only when the last matching cleanup()
			// arrives.
			++initCount;
		}
	}

	// DClient initialize  private native method
	// This method initializes DClient Java interface
	private static native void initializeDclient();

	/**
	 * Does nothing; the native library is loaded by the static initializer.
	 */
	static void loadLibrary()
	{
	}

	/**
	 * Closes the JClient Java environment.
	 * All applications using JClient who call initialize must call this before terminating.
	 */
	public static void cleanup()
	{
		synchronized(initCountGate){
			// Decrementing first means the call that brings the count to zero is the one that
			// terminates DClient.
			--initCount;
			if(initCount == 0){
				terminateDclient();
			}
			else if(initCount < 0){
				initCount = 0;
				throw new RuntimeException("cleanup called without matching initialize()");
			}
		}
	}

	// terminateDclient native
	private static native void terminateDclient();

	// ------------------------ general areas -----------------------------

	/**
	 * Perform an NDS request.
	 *
	 * @param context The context in which the NDS Call will be executed.
	 * @param NDSVerb The verb of the NDS Request APDU.
	 * @param instance The instance number for an operation, may be ORed with instance flags.
	 * @param request The request parameters for the NDS APDU.
	 * @param requestLength The length of the NDS request parameters for the NDS APDU.
	 * @param reply The reply parameters for the NDS APDU.
	 * @return Returns length of the reply data.
	 * @exception JCException Thrown if this method receives any nonzero fragment return code from DClient.
	 * @exception OutOfMemoryError Thrown if this method unable to create memory for fragments.
	 */
	public static int ndsRequest(JCContext context, int NDSVerb, int instance, byte[] request, int requestLength, byte[] reply)
		 throws JCException, OutOfMemoryError
	{
		// This passes NDS_REQUEST so the shared native request() treats the verb and instance as
		// an NDS request. The reply length comes back unchanged.
		return request(context, NDS_REQUEST, NDSVerb, instance, request, requestLength, reply);
	}

	/**
	 * Perform a SendNCPExtension request.
	 *
	 * @param context The context for the request
	 * @param NCPVerb The verb of the NDS Request APDU.
	 * @param subFunction The subFunction of the NCP APDU.
	 * @param request the request parameters for the NDS APDU.
	 * @param requestLength the length of the NDS request parameters for the NDS APDU.
	 * @param reply the reply parameters for the NDS APDU.
	 * @return Returns length of reply buffer.
	 * @exception JCException Thrown if this method receives any nonzero fragment return code from DClient.
	 * @exception OutOfMemoryError Thrown if this method unable to create memory for fragments.
	 */
	public static int ncpRequest(JCContext context, int NCPVerb, int subFunction, byte[] request, int requestLength, byte[] reply)
		 throws JCException, OutOfMemoryError
	{
		// This uses the same native entry point as ndsRequest. NCP_REQUEST selects NCP handling,
		// and subFunction goes in the slot that ndsRequest uses for the instance number.
		return request(context, NCP_REQUEST, NCPVerb, subFunction, request, requestLength, reply);
	}

	// request  native method
	// This method calls DClient ndsRequest method via its different methods in the supported network arena
	static native int request(JCContext context, int requestType, int subVerb, int instance, byte[] request, int requestLength, byte[] reply)
		 throws JCException, OutOfMemoryError;

	// sendNCPExtension  native method
	/**
	 * Perform a SendNCPExtension call.
	 *
	 * @param context The context in which the NCP Call will be executed.
	 * @param NCPVerb The verb of the NCP Request APDU.
	 * @param subFunction The subFunction of the NCP APDU.
	 * @param request The request buffer in which the server reads the parameters for the NCP APDU.
	 * @param reply The reply buffer in which the server returns response parameters for the NCP APDU.
	 * @return Returns length of reply buffer.
	 * @exception JCException Thrown if this method receives any nonzero fragment return code from DClient.
	 * @exception OutOfMemoryError Thrown if this method unable to create memory for fragments.
	 */
	public static native int sendNCPExtension(JCContext context, int NCPVerb, int subFunction, byte[] request, byte[] reply)
		 throws JCException, OutOfMemoryError;

	// getNCPExtension  native method
	/**
	 * Get the connection number that attaching with the latest SendNCPExtension.
	 *
	 * @param context The context for this call.
	 * @param ipxName The service name representing the IPX server name attached to.
	 * @return The connection number attached with the last SendNCPExtension.
	 * @exception JCException Thrown if this method receives any nonzero fragment return code from DClient.
	 * @exception OutOfMemoryError Thrown if this method unable to create memory for fragments.
	 */
	public static native int getNCPExtension(JCContext context, String ipxName)
		 throws JCException, OutOfMemoryError;

	/**
	 * Get the default network address.
	 *
	 * @return The default network address.
	 * @exception JCException Thrown if this method receives any nonzero fragment return code from DClient.
	 */
	public static native JCNetworkAddress getDefaultAddress()
		 throws JCException;

	/**
	 * Set the default network address.
	 *
	 * @param address The new default network address.
	 * @exception JCException Thrown if this method receives any nonzero fragment return code from DClient.
	 */
	public static native void setDefaultAddress(JCNetworkAddress address)
		 throws JCException;

	/**
	 * These package-private helpers convert between an address array and the wire form of a
	 * referral. wireGetReferralCount reads only the count from the same byte form.
	 */
	static native byte[] wireComposeReferral(JCNetworkAddress[] addresses);

	static native JCNetworkAddress[] wireDecomposeReferral(byte[] referral);

	static native int wireGetReferralCount(byte[] referral);

    
	// -------------------------- Entry level areas  ---------------------

	/**
	 * Add an entry into the directory tree.
	 *
	 * @param context Context representing the operator's credentials along with session information specific to the operation being performed.
	 * @param rdn The rdn representing the new entry.  If it is a partial RDN, the server will expand the RDN with it's own name to create a distinguished name.
	 * @param entryData All the data required for the new Entry it is needed.  At a minimum, it must contain the object class (under the appropriate rdn/class name).
	 * @exception JCException Thrown if this method receives any nonzero fragment return code from DClient.
	 */
	public static native void createEntry(JCContext context, String rdn, JCValue[] entryData)
		 throws JCException;

	/**
	 * Remove the entry set into the context.
	 *
	 * @param context Context representing the operator's credentials along with session information specific to the operation being performed.
	 * @exception JCException Thrown if this method receives any nonzero fragment return code from DClient.
	 */
	public static native void removeEntry(JCContext context)
		 throws JCException;

	/**
	 * Get information about the entry set into the context.
	 *
	 * @param context Context containing the entry being examined.
	 * @param infoFlags The bit flags to indicate which data to retrieve.
	 * @return The entry information.
	 * @exception JCException Thrown if this method receives any nonzero fragment return code from DClient.
	 */
	public static native JCEntryInfo getEntryInfo(JCContext context, int infoFlags)
		 throws JCException, OutOfMemoryError, ClassFormatError, ClassCircularityError, NoClassDefFoundError, NoSuchMethodError;


    //--------------------- native method  sendAllUpdate ---------------

   /**
    * Force the transmission of all updated entries and schema in the partition root this context is set for.
    *
    * @param context The context which has an established connection to an Nds partition root.
    * @exception JCException Thrown if this method receives any nonzero fragment return code from DClient.
    */
	public static native void sendAllUpdates(JCContext context)
		 throws JCException;


    //-----------------------native method  moveEntry -----------------

   /**
    * This method moves a entry and all children of that entry to a new location in the DS tree.
    * <p>
    * Both objects should be in the same partition.
    *
    * @param source The source context containing information about the object which is to be moved.
    * @param destination The name the container/entry where the object will place it's relative distinguished name.
    * @param sourceRootID  The replica client id which points to the server and root partitionID of the source object.
    * @param relativeDestination The name of the single value Relative Distinguished Name which the moved object will assume.
    * @exception JCException Thrown if this method receives any nonzero fragment return code from DClient.
    **/
	public static native void moveEntry(JCContext source, JCContext destination, long sourceRootID, String relativeDestination)
		 throws JCException;


	//--------native method  mutateEntry -----------------------

  /**
   * This method allows for the mutation of one object class into a auxilary object class for a entry.
   * <p>
   * The server must be autheniticated to the root partition.
   *
   * @param context The context containing the new object class as the tree cursor object class.
   * @param deleteOldClass Whether or not to delete the old object class from the entry. Uses the class stored in the tree cursor.
   * @param className The new class name in the form "class.partition_id".
   * @exception JCException Thrown if this method receives any nonzero fragment return code from DClient.
   */
	public static native void mutateEntry(JCContext context, boolean deleteOldClass, String className)
		 throws JCException;


   //--------------------- native method  modifyEntry -------------------

   /**
    * Modify an entry.
    *
    * @param context Context containing  the  entry and its partition.
    * @param modifyData  array of JCValues, qualified and only containing what you expect to be set
    * @exception JCException Thrown if this method receives any nonzero fragment return code from DClient.
    */
    public static native void modifyEntry(JCContext context, JCValue[] modifyData)
		 throws JCException;

	// -----------------   native method  modifyRDN ------------------

	/**
	 * Remove the old RDN from the entry's name.
	 *
	 * @param context Context containing information about the object and the replica and partition root contained.
	 * @param newRDN The new RDN which is meant to replace the old RDN.
	 * @param moveChildren Move the children of the object as well.
	 * @exception JCException Thrown if this method receives any nonzero fragment return code from DClient.
	 */
	public static native void modifyRDN(JCContext context, String newRDN, boolean moveChildren)
		 throws JCException;

	/**
	 * Merge entries.
	 *
	 * @param context Context containing the entry and the required credentials.
	 * @param timestamp The timestamp for the merge.
	 * @param flags Flags for the merge operation.
	 * @exception JCException Thrown if this method receives any nonzero fragment return code from DClient.
	 */
	public static native void mergeEntries(JCContext context, JCTimestamp timestamp, long flags)
		 throws JCException;


	// ----------------- native method   readEntry ---------------------

   /**
    * Get all the attributes associated with a single entry.  Mimics the ndsReadAttrDef NDS API functionality.
    *
    * @param context Context containing an open stream to the entry being examined.
    * @param flags  which fields to return.
    * @param filter  which attributes to read.
    * @exception JCException Thrown if this method receives any nonzero fragment return code from DClient.
    * @return An array of Values.
    */
	public static native JCValue[] readEntry(JCContext context, long flags, JCReadFilter filter)
		 throws JCException;

    /**
     * Get all the attributes associated with a single entry into an entry object.
     *
     * @param context Context containing an open stream to the entry being examined.
     * @param flags  which fields to return.
     * @param filter  which attributes to read.
     * @param entry Receives the values read.
     * @exception JCException Thrown if this method receives any nonzero fragment return code from DClient.
     */
	public static native void readEntry(JCContext context, long flags, JCReadFilter filter, JCEntry entry)
		 throws JCException;

    /**
     * Get all the attributes associated with a single entry.  Mimics the ndsReadAttrDef NDS API functionality.
     *
     * @param context Context containing an open stream to the entry being examined.
     * @param flags  which fields to return.
     * @param filter  which attributes to read.
     * @param callback Callback receiving the values read.
     * @exception JCException Thrown if this method receives any nonzero fragment return code from DClient.
     */
	public static native void readEntry(JCContext context, long flags, JCReadFilter filter, JCReadCB callback)
		 throws JCException;

	// ---------------- Stream and value areas -------------------------------

   // ---------------- native method  readStream-------------------------------

   /**
    * Read from the NDS udf stream the number of bytes specified or till its end and
    * place it in the buffer specified.
    *
    * @param context The context of the open stream to be read.
    * @param streamHandle The handle that can retrieve the structure which contains information about this open stream. This can be obtained from openStream.
    * @param bytes Number of bytes to read from stream.
    * @param buffer Byte buffer to write the read data to.
    * @return Returns the number of bytes really read from the stream.
    */
    public static native long readStream(JCContext context, long streamHandle, long bytes, byte[] buffer)
		 throws JCException, NoSuchFieldError, ExceptionInInitializerError, OutOfMemoryError, ArrayIndexOutOfBoundsException;


	// ---------------- native method  writeStream-------------------------------

   /**
    * Write the number of bytes specified into the NDS udf stream.
    *
    * @param context The context of an open stream instance.
    * @param streamHandle The handle that can retrieve the structure which contains information about this open stream. This can be obtained from openStream.
    * @param bytes Number of bytes to write.
    * @param buffer The buffer to write data.
    * @return Returns the number of bytes really written.
    */
    public static native long writeStream(JCContext context, long streamHandle, long bytes, byte[] buffer)
		 throws JCException;

   // ---------------- native method  closeStream-------------------------------

   /**
    * Close an open NDS udf stream and free the stream resource.
    *
    * @param context The context of an open stream instance.
    * @exception JCException Thrown if this method receives any nonzero fragment return code from DClient.
    * @see #openStream
    */
    public static native void closeStream(JCContext context)
		 throws JCException;


   // ---------------- native method  openStream-------------------------------

   /**
    * Obtain a handle to an Nds udf stream.
    * Each NDS udf attribute value may have a data stream containing data interpreted by client stub DLLs.
    * This function enables access to the udf stream for read and/or write only operations.
    * Note that the caller must ascertain whether or not this attribute has a data stream based on knowing the class and the attribute's type in the class.
    * Calling this on a non-stream attribute is an error.
    * The context must be set to the correct attribute value prior to opening the stream.
    *
    * @param context The context of the attribute value for the stream to operate on.
    * @param attrName The name of the stream attribute.
    * @param accessMode The access mode for the stream.
    * @exception JCException Thrown if this method receives any nonzero fragment return code from DClient.
    * @exception OutOfMemoryError Thrown if this method unable to create memory for fragments.
    * @see #closeStream
    */
	public static native long openStream(JCContext context, String attrName, int accessMode)
		 throws JCException, OutOfMemoryError;


   // ---------------- native method  compareAttribute-------------------------------

   /**
    * Permit a requester to compare the specified attribute value with the value identified in the context.
    *
    * @param context context for comparison.
    * @param value the attribute and value to compare against
    * @exception JCException Thrown if this method receives any nonzero fragment return code from DClient.
    * @return Returns true if the values were identical, else returns false.
    */
    public static native boolean compareAttribute(JCContext context, JCValue value)
		 throws JCException;



	//--------- native method  removeAttribute------------------------------------

	/**
	 * Remove an attribute value from the tree entry or, possibly, the entity
	 *
	 * @param context The context containing information specific to the operation being performed and the value to remove.
	 * @param attrPath The path of the attribute to remove.
	 * @exception JCException Thrown if this method receives any nonzero fragment return code from DClient.
	 */
	public static native void removeAttribute(JCContext context, String attrPath)
		 throws JCException;

   //------------------ Attribute areas ---------------------------

	// ---------------------native method  defineClass-----------------

   /**
    * Create a new user defined class in the dynamic schema for a specific partition.
    *
    * @param context Context with the appropriate credentials to carry out this operation.
    * @param name The name of the class being defined by this operation. (the name component prior to the ".")
    * @param classData The initial class definition.
    * @exception JCException Thrown if this method receives any nonzero fragment return code from DClient.
    */
	public static native void defineClass(JCContext context, String name, JCClassDef classData)
		 throws JCException;


	/**
	 * Write an attribute definition to an mapped context value.
	 *
	 * @param context The context, of which, the value represents the attribute definition.
	 * @param attributeName The name of the attribute being defined.
	 * @param attrDef The attribute definition itself.
	 * @exception JCException Thrown if this method receives any nonzero fragment return code from DClient.
	 */
	public static native void defineAttribute(JCContext context, String attributeName, JCAttributeDef attrDef)
		 throws JCException;

    // ----------- native method  modifyClass

   /**
    * Modify an existing class definition at the location and class name provided in the context.
    *
    * @param context The context used to provide connection specifics.
    * @param className The name of the class being modified.
    * @param addOptionals A string list of Optional attribute definitions to add to the class
    * @param removeOptionals A string list of Optional attribute definitions to remove from the class
    * @param addAcls An array of attribute/itemPath pairs to be added to the class protected attributes list
    * @param removeAcls An array of attribute/itemPath pairs to be removed from the class protected attributes list
    * @exception JCException Thrown if this method receives any nonzero fragment return code from DClient.
    */
	public static native void modifyClass(JCContext context, String className, 
                                            String[] addOptionals,    String[] removeOptionals, 
                                            JCAclValue[] addAcls,     JCAclValue[] removeAcls)
        throws JCException;


	// --------------- native method undefineClass   ------------------

	/**
	 * Remove an object class definition from the schema.
	 *
	 * @param context The context containing information about the operator.  <br>Context must specify valid entry along with appropriate credentials.
	 * @param className The name of the class being deleted.
	 * @exception JCException Thrown if this method receives any nonzero fragment return code from DClient.
	 */
	public static native void undefineClass(JCContext context, String className)
		 throws JCException;
    
	/**
     * Same as undefineClass.
     */
   public static void removeClass(JCContext context, String className)
		 throws JCException
   {
      // This is an alias that forwards unchanged to undefineClass, with the same arguments and
      // exceptions.
      undefineClass(context, className);
   }

	//-------------  native method addOptionalsToClass------------------------------------------

   /**
    * Add optional attributes to a class definition on the server.
    *
    * @param context Context of the server containing the class definition.
    * @param className The name of the class to modify.
    * @param optionals The list of optionals to add.
    * @exception JCException Thrown if this method receives any nonzero fragment return code from DClient.
    */
   public static native void addOptionalsToClass(JCContext context, String className, String[] optionals)
        throws JCException;



   //-------------  native method undefineAttribute------------------------------------------

   /**
    * Remove an attribute definition from the schema.
    * @param context contains a set entry for the partition for definition removals to begin.
    * @param attrName the name of the attribute to remove from the schema.
    * @exception JCException Thrown if this method receives any nonzero fragment return code from DClient.
    */
    public static native void undefineAttribute(JCContext context, String attrName)
		 throws JCException;

   /**
    * Remove an attribute definition from the schema.
    * @param c contains a set entry for the partition for definition removals to begin.
    * @param attrDefName the name of the attribute to remove from the schema.
    * @exception JCException Thrown if this method receives any nonzero fragment return code from DClient.
    */
    public static void removeAttributeDefinition(JCContext c, String attrDefName)
		 throws JCException
    {
        // This is an alias that forwards unchanged to undefineAttribute, with the same arguments
        // and exceptions.
        undefineAttribute(c, attrDefName);
    }



	// ----------------- native method  listContainableClasses

   /**
    * Get all the classes that are containable according to the context containing the current containment object class.
    * @param context Context used for expanded naming, contains the class name stored in the tree cursor.
    * @return An array of the string class names that are containable by the Class set into the context.
    * @exception JCException Thrown if this method receives any nonzero fragment return code from DClient.
    */
    public static native String[] listContainableClasses(JCContext context)
		 throws JCException;


   // ----------------- native method  listContainableClasses
   /**
    * Asynchronous version of listContainableClasses().
    * @param context Context used for expanded naming, contains the class name stored in the tree cursor.
    * @param callback A callback interface implemented to accept the results of the list operation.
    * @exception JCException Thrown if this method receives any nonzero fragment return code from DClient.
    */
    public static native void listContainableClasses(JCContext context, JCListContainableClassesCB callback)
		 throws JCException;

    /**
     * Read an attribute definition.
     * @param context Context to carry out this option.
     * @param attrDefName The name of the attribute.
     * @param typeOfData The type of data for the attribute.
     * @param flags The Flags for the attribute definition.
     * @param lower Lower 32 bit limit for the attribute.
     * @param upper Upper 32 bit limit for the attribute.
     * @exception JCException Thrown if this method receives any nonzero fragment return code from DClient.
     */
     public static native void readAttributeDef(JCContext context, String attrDefName, JCInt typeOfData, JCLong flags,
                    JCLong lower, JCLong upper)
                throws JCException;


	// ---------- native method  readAttributeDefs

	/**
	 * Read the attrubute definition information for all the definitions on an entry or the remote server,
	 * depending on how the context is set.
	 *
	 * @param context A Context object which has valid credentials for the operation and the entry being examined.
	 * @param flags BitFlags to indicate which fields of the attribute definition to return.
	 * @param attrDefNames The names of the attribute definitions to read.
	 * @return An array of attribute definitions.
	 * @exception JCException Thrown if this method receives any nonzero fragment return code from DClient.
	 */
	public static native JCAttributeDef[] readAttributeDef(JCContext context, long flags, String[] attrDefNames)
		 throws JCException;

	/**
	 * Asynchronously get the DS defined names and values that are defined on an attribute, depending on
	 * how the context is set.
	 *
	 * @param context A Context object which has valid credentials for the operation and the entry being examined.
	 * @param flags BitFlags to indicate which fields of the attribute definition to return.
	 * @param attrDefNames The names of the attribute definitions to read.
	 * @param callback The callback structure to receive the attribute definitions as they are read.
	 * @exception JCException Thrown if this method receives any nonzero fragment return code from DClient.
	 */
    public static native void readAttributeDef(JCContext context, long flags, String[] attrDefNames, JCReadAttributeDefCB callback)
		 throws JCException;


	// --------------- native method read class definition ------------------

	/**
	 * Retrieve a set of class definitions based on a set of class Name filters
	 *
	 * @param context A Context object which contains a valid operation server name along with proper credentials.
	 * @param flags flags which indicate what information to read for the class definitions.
	 * @param classDefNames The names of the class definitions to read.
	 * @return Returns the array of JCClassDef of the filtered classes or if empty filter is provided the entire schema list.
	 * @exception JCException Thrown if this method receives any nonzero fragment return code from DClient.
	 */
	public static native JCClassDef[] readClassDef(JCContext context, long flags, String[] classDefNames)
		 throws JCException;


	/**
	 * @param context A Context object which contains a valid operation server name along with proper credentials.
	 * @param flags flags which indicate what information to read for the class definitions.
	 * @param classDefNames The names of the class definitions to read.
	 * @param callback A class implementing the JCReadClassDefCB interface to accept the results of the read.
	 * @exception JCException Thrown if this method receives any nonzero fragment return code from DClient.
	 */
	public static native void readClassDef(JCContext context, long flags, String[] classDefNames, JCReadClassDefCB callback)
		 throws JCException;

	// ------------------ native method  listDirectories ----------------------

   /**
    * List all of the containers under the single level of the tree to which this context points.
    * @param context Context containing all the authentication for the operation along with the name of the partition.
    * @param filter Containers will only be returned if their names conform to this search filter.
    * @exception JCException Thrown if this method receives any nonzero fragment return code from DClient.
    */
    public static native String[] listDirectories(JCContext context, String filter)
		 throws JCException;

   // ------------------ native method listDirectories()  add

   /**
    * @param context Context containing all the authentication for the operation along with the name of the partition.
    * @param filter Containers will only be returned if their names conform to this search filter.
    * @param callback A class implementing the JCListDirsCB method to accept list records.
    * @exception JCException Thrown if this method receives any nonzero fragment return code from DClient.
    */
    public static native void listDirectories(JCContext context, String filter, JCListDirsCB callback)
		 throws JCException;
	// ------------------ native method  getTransportTypes ----------------------

    /**
     * List of networks supported by the calling client.
     */
     public static native int[] getTransportTypes()
		 throws JCException;

    // ---------------- native method  listToCB with entryInfo and read

    /**
     * Filtered list through the directory tree with flags indicating what data to retrieve on each entry.
     *
     * @param context  The initial context for the object in the tree from where to start searching/listing.
     * @param filter  The filter used to select which containers and entries to return.
     * @param infoFlags  The bit flags to indicate which data to retrieve for the selected objects
     * @param callback A class implementing the JCEntryInfoCB callback interface that is used by this structure to return information.
     * @exception JCException Thrown if this method receives any nonzero fragment return code from DClient.
     */
    public static native void listToCB(JCContext context, JCListFilter filter, int infoFlags, JCEntryInfoCB callback)
		 throws JCException, OutOfMemoryError, ClassFormatError, ClassCircularityError, NoClassDefFoundError, NoSuchMethodError;

	/**
	 * This package-private variant feeds list results into a JCListEnumerator instead of a
	 * callback. It returns an int from the native side.
	 */
	static native int listToJCListEnumerator(JCContext context, JCListFilter filter, int infoFlags, JCListEnumerator enumerator)
		 throws JCException, OutOfMemoryError, ClassFormatError, ClassCircularityError, NoClassDefFoundError, NoSuchMethodError;

	// --------------native method  splitPartition------------------

   /**
    * A child partition is created and the subordinate reference administration adjusted.
    *
    * @param context The context containing all the authentication for the operation along with the name of the partition to split.
    * @exception JCException Thrown if this method receives any nonzero fragment return code from DClient.
    */
    public static native void splitPartition(JCContext context, long partitionID)
		 throws JCException;

    /**
     * A replica holding a partition root is assimilated into its parent.
     *
     * @param context The context must have the partition root set into it.
     * @exception JCException Thrown if this method receives any nonzero fragment return code from DClient.
     */
     public static native void joinPartitions(JCContext context, long partitionID)
		 throws JCException;


    /**
     * Cause all updated replicas to be resync'd with this replica based upon the values of their latest time
     * stamps against that replicated here.
     *
     * @param context The context must have the partition root set into it.
     * @exception JCException Thrown if this method receives any nonzero fragment return code from DClient.
     */
	public static native void receiveAllUpdates(JCContext context, String serverName)
		 throws JCException;


    // ---------------------native method  repairTimeStamps-------------------

   /**
    * Repair the synchronization of this replica's partition root.
    *
    * @param context The context containing all the authentication for the operation along with the name of the partition to repair.
    * @exception JCException Thrown if this method receives any nonzero fragment return code from DClient.
    */
    public static native void repairTimeStamps(JCContext context, long searchOptions)
		 throws JCException;

	// -----------------native method  newSchemaEpoch-------------

   /**
    * Updates the local replica's schema and causes it to be sent to all replicas holding this partition.
    * @param context Context containing full authentication information for the partition root.
    * @exception JCException Thrown if this method receives any nonzero fragment return code from DClient.
    */
    public static native void newSchemaEpoch(JCContext context)
		 throws JCException;



    // ---------------- native method  createOrphanPartition-------------------

   /**
    * Create a orphan partition out of an existing entry (which cannot be a partition)
    *
    * @param newContext New context containing the new partitionID and the credentials necessary for the server.
    * @param entryName Name or rdn of the container which is to be the new root partition.  Will convert relative name into fully distinguished name relative to the context if necessary.
    * @exception JCException Thrown if this method receives any nonzero fragment return code from DClient.
    */
    public static native void createOrphanPartition(JCContext newContext, String entryName)
		 throws JCException;


   // ---------------------native method abortPartitionOperation-------------------

   /**
    * Aborts a partition operation in progress.
    * @param context A fully authenticated context to the root partitions on the servers whose operations will be aborted.
    * @exception JCException Thrown if this method receives any nonzero fragment return code from DClient.
    */
	public static native void abortPartitionOperation(JCContext context, long index)
		 throws JCException;


	// ---------------native method  requestSchemaSync-------------

   /**
    *
    * @param context Context containing full authentication information for the partition root and insuring schema resync.
    * @exception JCException Thrown if this method receives any nonzero fragment return code from DClient.
    */
    public static native void requestSchemaSync(JCContext context, long partitionID)
		 throws JCException;


   //------------native method  requestPartitionSync----------------

    /**
     * Force the resyncronization of the specified replica's partition with its peer replicas.
     *
     * @param context A context which contains the entry identifying the partition to be synchronized.
     * @exception JCException Thrown if this method receives any nonzero fragment return code from DClient.
     */
    public static native void requestPartitionSync(JCContext context, long partitionID)
		 throws JCException;

	/**
	 * Get the number of entries in the partition set into the context.
	 *
	 * @param context A context which contains the partition.
	 * @return The number of entries.
	 * @exception JCException Thrown if this method receives any nonzero fragment return code from DClient.
	 */
	public static native long getPartitionEntryCount(JCContext context)
		 throws JCException;

	/**
	 * Get information about a partition.
	 *
	 * @param context A context with credentials to read the partition information.
	 * @param partitionName The name of the partition.
	 * @return The partition information.
	 * @exception JCException Thrown if this method receives any nonzero fragment return code from DClient.
	 */
	public static native JCPartitionInfo getPartitionInfo(JCContext context, String partitionName)
		 throws JCException;

	/**
	 * List partitions.
	 *
	 * @param context A context with credentials to list the partitions.
	 * @param flags Flags for the list operation.
	 * @param serverName The server whose partitions are listed.
	 * @return The partition information.
	 * @exception JCException Thrown if this method receives any nonzero fragment return code from DClient.
	 */
	public static native JCPartitionInfo[] listPartitions(JCContext context, long flags, String serverName)
		 throws JCException;

	/**
	 * Asynchronous version of listPartitions().
	 *
	 * @param context A context with credentials to list the partitions.
	 * @param flags Flags for the list operation.
	 * @param callback A callback interface receiving the partitions.
	 * @exception JCException Thrown if this method receives any nonzero fragment return code from DClient.
	 */
	public static native void listPartitions(JCContext context, long flags, JCPartitionListCB callback)
		 throws JCException;


    //---------------- native method  readReference ---------------------

   /**
    * Get all of the filtered backlinks for the provided entry.
    * @param context Context containing the information about the entry and who wishes to examine it.
    * @param filter The filter used to select the references.
    * @return The entry data of the references.
    * @exception JCException Thrown if this method receives any nonzero fragment return code from DClient.
    */
    public static native JCEntryData[] readReference(JCContext context, JCReferenceFilter filter)
		 throws JCException;

   /**
    * Get all of the filtered backlinks for the provided entry.
    * @param context Context containing the information about the entry and who wishes to examine it.
    * @param filter The filter used to select the references.
    * @param callback Entry data is given iteratively, one entry at a time, to callback.
    * @exception JCException Thrown if this method receives any nonzero fragment return code from DClient.
    */
    public static native void readReference(JCContext context, JCReferenceFilter filter, JCReadReferenceCB callback)
		 throws JCException;


    // -----------  native method  resendEntry

   /**
    * Resend the contents of the entry as well as its partition creation times and purge times
    * @param context The context with the information on the partition root authentication which is necessary for the server.
    * @exception JCException Thrown if this method receives any nonzero fragment return code from DClient.
    * @see #mutateEntry
    */
    public static native void resendEntry(JCContext context)
		 throws JCException;

	// ---------------------native method  searchFromPartition -------------------

	/**
	 * Perform a search on the directory with certain advanced options.
	 *
	 * @param context Context for the operation.  Must be authenticated to the serverIDs to search.
	 * @param filter initial search expression (size, logical stack, various logical &lt;ops&gt; up to size entered)
	 * @param entryCallback Callback interface to the received results of the entries found, if null, then no information will be returned.
	 * @param readCallback Callback interface to the received results of the values found under the entries, if null, then no information will be returned
	 * @param referralCallback Callback interface to the referrals returned, all the keys to contact the other servers will appear in the bindery context.
	 * @return Returns a long identifying the contextHandle which can be passed back to the DS stack, as the LastElement of filter, to receive more results.
	 * @exception JCException Thrown if this method receives any nonzero fragment return code from DClient.
	 * @exception OutOfMemoryError Thrown if this method unable to create memory for fragments.
	 * @exception NoSuchFieldError
	 * @exception NoSuchMethodError
	 * @exception ExceptionInInitializerError
	 */
	public static native long searchFromPartition(JCContext context, JCSearchFilter filter, JCEntryInfoCB entryCallback,
		 JCReadCB readCallback, JCSearchReferralCB referralCallback)
		 throws JCException, NoSuchFieldError, NoSuchMethodError, ExceptionInInitializerError, OutOfMemoryError;


	// ---------------- native method  searchToCB -------------------

	/**
	 * Search, starting from a partition, through the directory tree with flags, indicating what data to retrieve on each entry.
	 *
	 * @param context  Context for the request (MUST have the starting point in the tree properly set since no name information is passed in).
	 * @param searchFilter   Filter for this search request.
	 * @param entryCallback   Callback interface to receive information about the found objects.
	 * @param readCallback   Callback interface to receive any attribute values for the found objects.
	 * @param contextCallback   Callback interface to receive the results of the expanded context names for the found objects.
     *
	 * @exception JCException Thrown if this method receives any nonzero fragment return code from DClient.
	 * @exception OutOfMemoryError Thrown if this method unable to create memory for fragments.
	 * @exception NoSuchFieldError
	 * @exception NoSuchMethodError
	 * @exception ExceptionInInitializerError
	 */
    public static native void searchToCB(JCContext context, JCSearchFilter searchFilter, JCEntryInfoCB entryCallback,
               JCReadCB readCallback, JCSearchContextCB contextCallback)
		 throws JCException, NoSuchFieldError, NoSuchMethodError, ExceptionInInitializerError, OutOfMemoryError;

   //----------------- native method  addReplica-----------------

   /**
   * Add a replica to the partition set into the context.
   *
   * @param context Context containing all the server authentication for the operation to be carried out.
   * @param serverName The serverName that contains the replica to be added. Must be a canonicalized tree name.
   * @param replicaType The replica type that is to be added to the partition.
   * @exception JCException Thrown if this method receives any nonzero fragment return code from DClient.
   * @see #removeReplica
   */
   public static native void addReplica(JCContext context, long partitionID, String serverName, int replicaType)
		 throws JCException;


   //---------------- native method  removeReplica-------

   /**
   * Remove a replica from a partition.
   *
   * @param context The context containing the information about the context and its partition and the authentication necessary to carry out this operation.
   * @param serverName The serverName that contains the replica to be removed.
   * @exception JCException Thrown if this method receives any nonzero fragment return code from DClient.
   */
    public static native void removeReplica(JCContext context, long partitionID, String serverName)
		 throws JCException;

   //--------------- native method changeReplicaType---------------

   /**
   * Changes the replica type of the server in the partition set into the context.
   *
   * @param context The context containing all the server authentication for the operation to be carried out.
   * @param partitionID This partition's root.
   * @param serverName The serverName that contains the replica whose type is going to be changed.
   * @param replicaType The new replica type which is going to replace the old one.
   * @exception JCException Thrown if this method receives any nonzero fragment return code from DClient.
   */
    public static native void changeReplicaType(JCContext context, long partitionID, String serverName, int replicaType)
    	 throws JCException;

	// --------------native method  removeOrphanPartition---------------

    /**
     * Removes a partition without pre requests of having a current replication relationship.
     * <p>
     * This method will remove this partition and all subordinate partitions.
     *
     * @param c A fully authenticated context to the root partitions on all the servers to be contacted which will be removed.
     * @exception JCException Thrown if this method receives any nonzero fragment return code from DClient.
     */
     public static native void removeOrphanPartition(JCContext c)
			 throws JCException;
}
