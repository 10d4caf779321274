package novell.jclient;

/**
    This class provides a set of native methods for manipulating different kinds of
    NetWare files (including directories). The native methods provide access to
    Trustee rights, Extended attributes, Data streams and Directory Restrictions
    as well as other miscellaneous functions.
*/
public final class NWFile {
    // Constants:
    public static final int EOF = -1;
    /**
     * Used where a directory entry ID is unknown or absent; it shares the value -1 with EOF, so
     * the two can only be told apart by the call that returned them.
     */
    public static final int ENTRY_ID_INVALID = -1;

    // Flags for file open mode
    // Open options
    public static final byte OPEN_MODE_OPEN = 0x01;
    /**
     * TRUNCATE and REPLACE share the value 0x02, so they name one and the same mode and cannot be
     * told apart once passed in.
     */
    public static final byte OPEN_MODE_TRUNCATE = 0x02;
    public static final byte OPEN_MODE_REPLACE = 0x02;
    /**
     * There is no 0x04 open mode; create is the 0x08 bit.
     */
    public static final byte OPEN_MODE_CREATE = 0x08;

    // File and Directory attributes for searching
    public static final short SEARCH_ATTR_NORMAL = 0x0000;
    /**
     * The search attributes are bits combined with | into the short searchAttributes or attribute
     * argument of open(), delete(), rename() and searchToCB(); NORMAL is 0, the empty mask.
     */
    public static final short SEARCH_ATTR_HIDDEN = 0x0002;
    public static final short SEARCH_ATTR_SYSTEM = 0x0004;
    /**
     * Include this bit to let a search, delete or rename match directories as well as files.
     */
    public static final short SEARCH_ATTR_DIR = 0x0010;
    // All attributes are searched
    public static final short SEARCH_ATTR_ALL = (short)0x8000;

    // Flags for file creation attributes
    public static final int CREATE_ATTR_NONE = 0x00000000;
    /**
     * The CREATE_ATTR_* values are bits combined with | into the int createMask of open(); they
     * only apply to entries that the call creates.
     */
    public static final int CREATE_ATTR_READ_ONLY = 0x00000001;  // Set file to Read Only
    public static final int CREATE_ATTR_HIDDEN = 0x00000002;  // Set file to Hidden
    public static final int CREATE_ATTR_SYSTEM = 0x00000004;  // Set file to System
    public static final int CREATE_ATTR_EXECUTE = 0x00000008;  // Set file to Execute Only
    /**
     * This bit makes the created entry a directory rather than a file.
     */
    public static final int CREATE_ATTR_DIR = 0x00000010;  // Set file to become a Directory
    public static final int CREATE_ATTR_ARCHIVE = 0x00000020;  // Set file for Archival
    public static final int CREATE_ATTR_SHAREABLE = 0x00000080;  // Set file to Shareable
    /**
     * This is an alias with the same bit as CREATE_ATTR_SHAREABLE, so setting either sets both.
     */
    public static final int CREATE_ATTR_OLD_PRIVATE = CREATE_ATTR_SHAREABLE; // Old name for shareable
    public static final int CREATE_ATTR_NO_SUBALLOC = 0x00000800;  // Turn off block suballocation
    public static final int CREATE_ATTR_TRANSACTION = 0x00001000;  // Transaction
    public static final int CREATE_ATTR_READ_AUDIT = 0x00004000;  // Audit Read access
    public static final int CREATE_ATTR_WRITE_AUDIT = 0x00008000;  // Audit Write access
    public static final int CREATE_ATTR_IMMEDIATE_PURGE = 0x00010000;  // Purge Immediately
    public static final int CREATE_ATTR_RENAME_INHIBIT = 0x00020000;  // Set to Rename Inhibit
    public static final int CREATE_ATTR_DELETE_INHIBIT = 0x00040000;  // Set to Delete Inhibit
    public static final int CREATE_ATTR_COPY_INHIBIT = 0x00080000;  // All Copy access to file
                                                                    // is denied
    public static final int CREATE_ATTR_FILE_AUDITING = 0x00100000;  // Set Auditing at file level
    public static final int CREATE_ATTR_REMOTE_DATA_ACCESS = 0x00400000;  // Remote Data Access is
                                                                          // Set
    public static final int CREATE_ATTR_REMOTE_DATA_INHIBIT = 0x00800000;  // Inhibit Remote Data
                                                                           // Access
    public static final int CREATE_ATTR_REMOTE_DATA_SAVE_KEY = 0x01000000;  // Save Remote Data Key
    /**
     * The bits from 0x02000000 upward control compression; 0x10000000 is not defined here.
     */
    public static final int CREATE_ATTR_COMPRESS_FILE_IMMEDIATELY = 0x02000000;
    public static final int CREATE_ATTR_DATA_STREAM_IS_COMPRESSED = 0x04000000;
    public static final int CREATE_ATTR_DO_NOT_COMPRESS_FILE = 0x08000000;
    public static final int CREATE_ATTR_CANT_COMPRESS_DATA_STREAM = 0x20000000;
    /**
     * 0x40000000 is the highest bit used; 0x80000000 would be the sign bit of the int and is not
     * defined.
     */
    public static final int CREATE_ATTR_ATTR_ARCHIVE = 0x40000000;  // Set file for Attribute Archival.
                                                                    // The Archive Needed attribute
                                                                    // is set when the file
                                                                    // extended attributes
                                                                    // associated with this flag
                                                                    // change.

    // Flags for file access rights
    public static final short ACCESS_RIGHT_DIR_NONE = 0x0000;  // no rights on directory
    // Rights assigned to directory
    public static final short ACCESS_RIGHT_DIR_READ = 0x0001;  // read right on a directory
    /**
     * The directory rights are bits combined with | into one value, for example READ | FILE_SCAN =
     * 0x0041.
     */
    public static final short ACCESS_RIGHT_DIR_WRITE = 0x0002;  // write right on a directory
    public static final short ACCESS_RIGHT_DIR_OLD_OPEN = 0x0004;  // open right on a directory
    public static final short ACCESS_RIGHT_DIR_CREATE = 0x0008;  // create right on a directory
    public static final short ACCESS_RIGHT_DIR_ERASE = 0x0010;  // erase right on a directory
    public static final short ACCESS_RIGHT_DIR_CHANGE_ACCESS = 0x0020;  // rights to change access on directory
    public static final short ACCESS_RIGHT_DIR_FILE_SCAN = 0x0040;  // rights to scan directory
    public static final short ACCESS_RIGHT_DIR_MODIFY = 0x0080;  // rights to modify directory
    /**
     * 0x0100 lies above the low byte, so directory rights need a short and not a byte.
     */
    public static final short ACCESS_RIGHT_DIR_SUPERVISOR = 0x0100;  // supervisor rights on directory
    // Rights assigned to file
    public static final short ACCESS_RIGHT_FILE_NONE = 0x0000;  // no access to file
    /**
     * The file access rights are bits combined with | into the short fileAccessRights of open(),
     * for example READ | DENY_WRITE = 0x0009.
     */
    public static final short ACCESS_RIGHT_FILE_READ = 0x0001;  // read access to file
    public static final short ACCESS_RIGHT_FILE_WRITE = 0x0002;  // write access to file
    public static final short ACCESS_RIGHT_FILE_DENY_READ = 0x0004;  // deny read by other users
    public static final short ACCESS_RIGHT_FILE_DENY_WRITE = 0x0008;  // deny write by other users
    /**
     * These bits follow a different scheme from the directory rights: the same bit 0x0004 means
     * OLD_OPEN for a directory but DENY_READ for a file.
     */
    public static final short ACCESS_RIGHT_FILE_COMPATIBILITY = 0x0010;  // compatibility mode
    public static final short ACCESS_RIGHT_FILE_WRITE_THROUGH = 0x0040;  // force all writes to be
                                                                         // through
    public static final short ACCESS_RIGHT_FILE_DELETE_ON_CLOSE = 0x0400; // delete on close

    // Flags for file trustee rights
    public static final short TRUSTEE_RIGHT_NONE = 0x0000;  // no rights available
    /**
     * The trustee rights are bits combined with | into the short trusteeRights passed to
     * addTrustees(), for example READ | SEARCH = 0x0041.
     */
    public static final short TRUSTEE_RIGHT_READ = 0x0001;  // read file rights
    public static final short TRUSTEE_RIGHT_WRITE = 0x0002;  // write file rights
    public static final short TRUSTEE_RIGHT_OPEN = 0x0004;  // open file rights
    public static final short TRUSTEE_RIGHT_CREATE = 0x0008;  // create file rights
    public static final short TRUSTEE_RIGHT_DELETE = 0x0010;  // delete file rights
    public static final short TRUSTEE_RIGHT_PARENTAL = 0x0020;  // parental rights
    public static final short TRUSTEE_RIGHT_SEARCH = 0x0040;  // search rights
    public static final short TRUSTEE_RIGHT_MODIFY = 0x0080;  // change entry attributes of file
    /**
     * 0x0100 lies above the low byte, so the rights need a short and not a byte.
     */
    public static final short TRUSTEE_RIGHT_SUPERVISOR = 0x0100;  // supervisor rights
    // Operation codes passed to changeTrustees() by addTrustees() and
    // deleteTrustees().
    private static final int TRUSTEE_OPERATION_ADD = 1;
    private static final int TRUSTEE_OPERATION_DELETE = 2;

    // Operation codes passed to changeDiskSpaceRestrictions()
    private static final int RESTRICTION_OPERATION_ADD = 1;
    private static final int RESTRICTION_OPERATION_DELETE = 2;

    // Error Codes
    // Plain file services errors (Error codes in range 0-255)
    public static final int ERR_BUFFER_TOO_SMALL = 119;
    public static final int ERR_NO_ITEMS_FOUND = 121;
    public static final int ERR_CONNECTION_ALREADY_LOGGED_IN = 123;
    public static final int ERR_CONNECTION_NOT_AUTHENTICATED = 124;
    public static final int ERR_CONNECTION_NOT_LOGGED_IN = 125;
    public static final int ERR_LOCK_WAITING = 127;
    public static final int ERR_LOCK_FAIL = 128;
    public static final int ERR_OUT_OF_HANDLES = 129;
    public static final int ERR_NO_OPEN_PRIVILEGE = 130;
    public static final int ERR_HARD_IO_ERROR = 131;
    public static final int ERR_NO_CREATE_PRIVILEGE = 132;
    public static final int ERR_NO_CREATE_DELETE_PRIVILEGE = 133;
    public static final int ERR_R_O_CREATE_FILE = 134;  // Read Only Read/Write file
    public static final int ERR_CREATE_FILE_INVALID_NAME = 135;
    public static final int ERR_INVALID_FILE_HANDLE = 136;
    public static final int ERR_NO_SEARCH_PRIVILEGE = 137;
    public static final int ERR_NO_DELETE_PRIVILEGE = 138;
    public static final int ERR_NO_RENAME_PRIVILEGE = 139;
    public static final int ERR_NO_SET_PRIVILEGE = 140;
    public static final int ERR_NO_READ_PRIVILEGE = 147;
    public static final int ERR_NO_WRITE_PRIVILEGE = 148;
    public static final int ERR_TARGET_NOT_A_SUBDIRECTORY = 150;
    public static final int ERR_INVALID_VOLUME = 152;
    public static final int ERR_DIRECTORY_FULL = 153;
    public static final int ERR_RENAME_ACROSS_VOLUME = 154;
    public static final int ERR_BAD_DIR_HANDLE = 155;
    /**
     * ERR_INVALID_PATH and ERR_NO_SUCH_EXTENSION are both 156, so a check for either one also
     * matches the other.
     */
    public static final int ERR_INVALID_PATH = 156;

    /**
     * This shares 156 with ERR_INVALID_PATH.
     */
    public static final int ERR_NO_SUCH_EXTENSION = 156;
    public static final int ERR_NO_DIR_HANDLES = 157;
    public static final int ERR_BAD_FILE_NAME = 158;
    public static final int ERR_DIRECTORY_ACTIVE = 159;
    public static final int ERR_DIRECTORY_NOT_EMPTY = 160;
    public static final int ERR_RENAME_DIR_INVALID = 164;
    public static final int ERR_INVALID_OPENCREATE_MODE = 165;
    public static final int ERR_ACCESS_DENIED = 168;
    public static final int ERR_ILLEGAL_NAME = 239;
    public static final int ERR_ILLEGAL_WILDCARD = 240;
    public static final int ERR_BINDERY_SECURITY = 241;
    public static final int ERR_NO_OBJECT_READ_RIGHTS = 242;
    public static final int ERR_NO_OBJECT_RENAME_RIGHTS = 243;
    public static final int ERR_NO_OBJECT_DELETE_RIGHTS = 244;
    public static final int ERR_NO_OBJECT_CREATE_RIGHTS = 245;
    public static final int ERR_NO_PROPERTY_DELETE_RIGHTS = 246;
    public static final int ERR_NO_PROPERTY_CREATE_RIGHTS = 247;
    public static final int ERR_NO_PROPERTY_WRITE_RIGHTS = 248;
    public static final int ERR_NO_PROPERTY_READ_RIGHTS = 249;
    /**
     * ERR_UNKNOWN_REQUEST and ERR_NO_SUCH_PROPERTY are both 251.
     */
    public static final int ERR_UNKNOWN_REQUEST = 251;
    public static final int ERR_NO_SUCH_PROPERTY = 251;
    public static final int ERR_NO_SUCH_OBJECT = 252;
    public static final int ERR_BAD_STATION_NUMBER = 253;
    /**
     * ERR_BINDERY_LOCKED, ERR_DIR_LOCKED and ERR_TRUSTEE_NOT_FOUND are all 254, so a failed
     * trustee delete and a lock report the same code.
     */
    public static final int ERR_BINDERY_LOCKED = 254;
    public static final int ERR_DIR_LOCKED = 254;
    public static final int ERR_TRUSTEE_NOT_FOUND = 254;
    /**
     * Eight names share 255, the top of the plain range, so a 255 code only tells you that the
     * request failed.
     */
    public static final int ERR_HARD_FAILURE = 255;
    public static final int ERR_FILE_NAME = 255;
    public static final int ERR_FILE_EXISTS = 255;
    public static final int ERR_BAD_PARAMETER = 255;
    public static final int ERR_NO_FILES_FOUND = 255;
    public static final int ERR_NO_TRUSTEE_CHANGE_PRIVILEGE = 255;
    public static final int ERR_TARGET_NOT_LOGGED_IN = 255;
    public static final int ERR_TARGET_NOT_ACCEPTING_MESSAGES = 255;

    // -------------------------------------------------------
    // Extended NCPServer Errors
    public static final int ERR_INCORRECT_VERSION = 258;

    // Native Code Libraries loaded
    static {
	// The native library must be loaded before any native method of this class is called; doing it
	// in the static initializer makes the first use of NWFile load it.
	JClient.loadLibrary();
    }

    // Static methods only; no instances
    private NWFile() {}

    // =======================================================
    /**
	Adds a directory restriction to the specified directory.
	<pre>
	JCContext jcc = new JCContext();
	...
	String dirPath = "ACME/NDS-SERV/SYS:SYSTEM";
	int maxSpace = 100 * 1024; // 100 Mb
	try {
	   NWFile.addDirSpaceRestriction (jcc, dirPath, maxSpace);
	}
	catch(JCException ncpe) {
	    // Handle the error
	}
	</pre>
	@throws JCException
	@param jcc Context for this request
	@param path 	Path in Novell slash format
	@param spaceLimit Maximum number of kbytes that can be stored in this directory
	@see #changeDirSpaceRestriction
    */
    public static void addDirSpaceRestriction(JCContext jcc, String path, int spaceLimit)
    throws JCException {
	// Adding a restriction is the same native call as changing one; a spaceLimit of 0 would remove
	// the restriction instead of adding one.
	changeDirSpaceRestriction(jcc, path, spaceLimit);
    }
    // =======================================================
    /**
	Adds disk space restrictions.
	@throws JCException
	@param jcc Context for this request
	@param volumeName 	the name of the volume containing the user or group
	@param diskRestrictions the array of restrictions to add
    */
    public static void addDiskSpaceRestrictions(JCContext jcc, String volumeName,
    NWFileRestriction[] diskRestrictions)
    throws JCException {
	// This passes the add operation code (1) to the shared native call; the restrictions array
	// goes through unchanged.
	changeDiskSpaceRestrictions(RESTRICTION_OPERATION_ADD, jcc, volumeName,
	diskRestrictions);
    }
    // =======================================================
    /**
	Adds trustee rights to files or directories.

	@throws JCException
	@param jcc Context for this request
	@param path 	Path in Novell slash format
	@param trusteeRights	the rights to add
	@param addTrusteeList	the list of the trustees to add
    */
    public static void addTrustees(JCContext jcc, String path, short trusteeRights,
    NWFileTrustee[] addTrusteeList)
    throws JCException {
	// Add the trustees
	changeTrustees(TRUSTEE_OPERATION_ADD, jcc, path, trusteeRights, addTrusteeList);
    }
    // =======================================================
    /**
	Changes the maximum space that can be stored in a directory. A space limit of
	zero removes the restriction.
	<pre>
	JCContext jcc = new JCContext();
	...
	String dirPath = "ACME/NDS-SERV/SYS:SYSTEM";
	int newMaxSpace = 500 * 1024; // New limit is 500 Mb
	try {
		NWFile.changeDirSpaceRestriction (jcc, dirPath, newMaxSpace);
	}
	// Handle Exceptions
	catch(JCException ncpe) {
		System.out.println(ncpe.toString());
	}
	</pre>
	@throws JCException
	@param jcc Context for this request
	@param path 	Path in Novell slash format
	@param spaceLimit maximum number of kbytes that can be stored in this directory
	@see #addDirSpaceRestriction
    */
    public static native void changeDirSpaceRestriction(JCContext jcc, String path,
    int spaceLimit)
    throws JCException;

    // =======================================================
    /**
	Adds or deletes disk space restrictions.
	@throws JCException
	@param jcc Context for this request
	@param operation the operation performed (1 = add, 2 = delete)
	@param volumeName 	the name of the volume containing the user or group
	@param diskRestrictions the array of restrictions to add or delete
    */
    public static native void changeDiskSpaceRestrictions(int operation, JCContext jcc,
    String volumeName, NWFileRestriction[] diskRestrictions)
    throws JCException;

    // =======================================================
    /**
	Adds or deletes trustees of a file or directory.
	@throws JCException
	@param jcc Context for this request
	@param operation 	the operation performed (1 = add, 2 = delete)
	@param path 	Path in Novell slash format
	@param trusteeRights	the rights to add
	@param modTrusteeList	the list of the trustees to add or delete
	@see NWFileTrustee
    */
    private static native void changeTrustees(int operation, JCContext jcc, String path,
    short trusteeRights, NWFileTrustee[] modTrusteeList)
    throws JCException;

    // =======================================================
    /**
	Closes the passed file handle
	@throws JCException
	@param jcc Context for this request
	@param fileHandle	 	Obtained from open request
	@see #open
    */
    public static native void close(JCContext jcc, int fileHandle) throws JCException;

    // =======================================================
    /**
	Deletes the file specified in the path.
	<pre>
	JCContext jcc = new JCContext();

	String deletePath = "ACME/NDS-SERV/SYS:SYSTEM/HR/trash.txt";
	try {
	    NWFile.delete(jcc, deletePath, NWFile.SEARCH_ATTR_NORMAL);

	} catch (JCException ncpe) {
	    System.out.println("Error deleting file:" + deletePath + "\n");
	}
	</pre>
	@throws JCException
	@param jcc Context for this request
	@param deletePath 	Path in Novell slash format
	@param searchAttribute	File and Directory Search flags that describe the kind of
		entry to delete.
    */
    public static native void delete(JCContext jcc, String deletePath, short searchAttribute)
    throws JCException;

    // =======================================================
    /**
	Deletes the directory space restriction from the specified directory by setting
	its space limit to zero.
	<pre>
	JCContext jcc = new JCContext();
	...
	String dirPath = "ACME/NDS-SERV/SYS:SYSTEM";
	try {
	    NWFile.deleteDirSpaceRestriction (jcc, dirPath);
	}
	catch(JCException ncpe) {
	    System.out.println(ncpe.toString());
	    // Handle Exceptions
	}
	</pre>
	@throws JCException
	@param jcc Context for this request
	@param path Path in Novell slash format
	@see #addDirSpaceRestriction
    */
    public static void deleteDirSpaceRestriction(JCContext jcc, String path)
    throws JCException {
	// A space limit of zero is how the native call removes the restriction, so this is the same
	// call with 0.
	changeDirSpaceRestriction(jcc, path, 0);
    }
    // =======================================================
    /**
	Deletes disk space restrictions.
	@throws JCException
	@param jcc Context for this request
	@param volumeName 	the name of the volume containing the user or group
	@param diskRestrictions the array of restrictions to delete
    */
    public static void deleteDiskSpaceRestrictions(JCContext jcc, String volumeName,
    NWFileRestriction[] diskRestrictions)
    throws JCException {
	// This passes the delete operation code (2) to the same native call that adds restrictions.
	changeDiskSpaceRestrictions(RESTRICTION_OPERATION_DELETE, jcc, volumeName,
	diskRestrictions);
    }
    // =======================================================
    /**
	Deletes trustees from a given file or directory.

	@throws JCException
	@param jcc Context for this request
	@param path 	Path in Novell slash format
	@param deleteTrusteeList	the list of the trustees to delete
    */
    public static void deleteTrustees(JCContext jcc, String path, NWFileTrustee[]
    deleteTrusteeList)
    throws JCException {
	// Rights have no meaning when deleting, so 0 is passed only to fill the shared signature of
	// changeTrustees().
	changeTrustees(TRUSTEE_OPERATION_DELETE, jcc, path, TRUSTEE_RIGHT_NONE, deleteTrusteeList);
    }
    // =======================================================
    /**
	Copies all the extended Attribute from one file to another.
	@throws JCException
	@param jcc Context for this request
	@param srcFileID 	Path to the source file
	@param destFileID 	Path to the destination file
    */
    public static native void duplicateExtendedAttribute(JCContext jcc, String srcFileID,
    String destFileID)
    throws JCException;

    // =======================================================
    /**
	Ensures that any information in the server cache for the file is written to disk.
	@throws JCException
	@param jcc Context for this request
	@param fileHandle	 File handle for the file that should be flushed.
    */
    public static native void flush(JCContext jcc, int fileHandle) throws JCException;

    // =======================================================
    /**
	Gets the directory space restriction assigned to the directory.
	@throws JCException
	@return the directory space restriction
	@param jcc Context for this request
	@param path 	Path in Novell slash format
	@see NWFileRestriction
    */
    public static native NWFileRestriction getDirSpaceRestriction(JCContext jcc, String
    path)
    throws JCException;

    // =======================================================
    /**
	Obtains the Directory Entry information associated with the specified directory.
	@return the directory entry information associated with the specified directory.
	@param jcc Context for this request
	@param path 	Path in Novell slash format
	@throws JCException
    */
    public static native NWFileDirectoryEntryInfo getDirectoryEntry(JCContext jcc, String
    path)
    throws JCException;

    // =======================================================
    /**
	Returns the effective NetWare rights to the specified directory.
	@throws JCException
	@return the effective NetWare rights for the specified directory
	@param jcc Context for this request
	@param path 	Path in Novell slash format
    */
    public static native int getEffectiveDirectoryRights(JCContext jcc, String path)
    throws JCException;

    // =======================================================
    /**
	Returns the NetWare rights granted to the object name (user or group) for the
	specified directory.
	@throws JCException
	@return the NetWare rights granted to the object name for the specified directory
	@param jcc Context for this request
	@param path 	Path in Novell slash format
	@param objectID 	the object ID on server registered in NDS
	@param objectName	the object name registered in NDS
    */
    public static native int getObjectEffectiveRights(JCContext jcc, String path, String
    objectID, String objectName)
    throws JCException;

    // =======================================================
    /**
	Gets the Volume Restrictions from the specified volume restriction UUID.
	@exception	 JCException, NoClassDefFoundError
	@return the volume restriction for the specified volume restriction UUID
	@param jcc Context for this request
	@param volumeName 	the name of the volume containing the user or group
	@param uuid the restriction's UUID
    */
    public static native NWFileRestriction getObjectVolumeRestriction(JCContext jcc,
    String volumeName, String uuid)
    throws JCException, NoClassDefFoundError;

    // =======================================================
    /**
	Gets the size of the file associated with the specified file handle.
	@throws JCException
	@return the size of the associated file
	@param jcc Context for this request
	@param fileHandle	 Obtained from Open request
	@see #open
    */
    public static native int getSize(JCContext jcc, int fileHandle) throws JCException;

    // =======================================================
    /**
	Gets the Trustee Rights assigned to a path. Obtains the rights assigned to the
	specified path through a callback.
	@see NWFileTrusteeCB
	@throws OutOfMemoryError, JCException
	@param jcc Context for this request
	@param callBack Callback that will receive trustee rights info
	@param path 	Path in Novell slash format
	@param sequenceNumberPtr the sequence number to start from
    */
    public static native void getTrusteesToCB(JCContext jcc, String path, short
    sequenceNumberPtr, NWFileTrusteeCB callBack)
    throws JCException, OutOfMemoryError;

    // =======================================================
    /**
	Gets the volume information for the volume on which the specified path resides.
	@return the volume information for the specified path.
	@throws OutOfMemoryError, JCException
	@throws NoClassDefFoundError
	@param jcc Context for this request
	@param path 	Path in Novell slash format
	@see NWFileVolumeInfo
    */
    public static native NWFileVolumeInfo getVolumeInfo(JCContext jcc, String path)
    throws JCException, OutOfMemoryError, NoClassDefFoundError;

    // =======================================================
    /**
	Gets name spaces supported by the specified volume.
	@throws OutOfMemoryError, JCException
	@throws NoClassDefFoundError
	@return the name spaces supported by the specified volume
	@param jcc Context for this request
	@param volumeName 	the name of the volume that supports the returned name spaces
    */
    public static native NWFileVolumeNameSpaces getVolumeNameSpaces(JCContext jcc, String
    volumeName)
    throws JCException, OutOfMemoryError, NoClassDefFoundError;

    // =======================================================
    /**
	Gets the volume purge information for the volume on which the specified path
	resides.

	@throws OutOfMemoryError, JCException
	@throws NoClassDefFoundError
	@return	 the volume purge information for the specified path.
	@param jcc Context for this request
	@param path 	Path in Novell slash format
	@see NWFileVolumePurgeInfo
    */
    public static native NWFileVolumePurgeInfo getVolumePurgeInfo(JCContext jcc, String
    path)
    throws JCException, OutOfMemoryError, NoClassDefFoundError;

    // =======================================================
    /**
	Gets the volume restrictions for the specified volume and returns them
	to the callback.

	@throws OutOfMemoryError, JCException
	@param jcc Context for this request
	@param volumeName 	the name of the specified volume
	@param callBack the callback holding the volume restrictions.
	@see NWFileVolumeRestrictionCB
    */
    public static native void getVolumeRestrictionsToCB(JCContext jcc, String volumeName,
    NWFileVolumeRestrictionCB callBack)
    throws JCException, OutOfMemoryError;

    // =======================================================
    /**
	Gets the volumes on a specific server and returns them to the callback.
	@throws OutOfMemoryError, JCException
	@param jcc Context for this request
	@param fileServerName 	the name of the server
	@param callBack the callback for the volumes on the server
	@see NWFileVolumesOnServerCB
    */
    public static native void getVolumesOnServerToCB(JCContext jcc, String fileServerName,
    NWFileVolumesOnServerCB callBack)
    throws JCException, OutOfMemoryError;

    // =======================================================
    /**
	Modifies Extended DOS information on the specified resource.

	@throws JCException
	@param jcc Context for this request
	@param structure the information to set; its modifyDOSInfoMask selects the fields
	@param path 	Path in Novell slash format
    */
    public static native void modifyDOSEntryInformation(JCContext jcc, String path,
    NWFileDOSEntryInfo structure)
    throws JCException;

    // =======================================================
    /**
	Opens the file and returns a file handle for it. The open/create modes are
	1 (open), 2 (truncate/replace), and 8 (create).
	@return file handle
	@throws JCException
	@param jcc Context for this request
	@param createMask	 Optional attribute mask for every created file
	@param openCreateMode	 Mode for opening/creating a file
	@param searchAttributes	 File and Directory search flags that describe the kind of
				entries that should be searched
	@param path 	Path in Novell slash format.
	@param fileAccessRights	 Access rights required for the file
    */
    public static native int open(JCContext jcc, String path, byte openCreateMode, short
    searchAttributes, int createMask, short fileAccessRights)
    throws JCException;

    // =======================================================
    /**
	Purges all salvageable files with the passed in base.
	@throws JCException
	@param jcc Context for this request
	@param dirHandle 	the directory handle
    */
    public static native void purgeSalvageableFile(JCContext jcc, int dirHandle, int
    baseID, int deletedDateTime)
    throws JCException;

    // =======================================================
    /**
	Reads a file by a file handle. The file is read starting at a file offset for the
	requested buffer size.
	@return number of bytes read
	@throws JCException
	@param jcc Context for this request
	@param fileHandle	 Returned by open
	@param readBuffer	 Output buffer
	@param fileOffset	 Starting offset
	@param bufferSize	 Number of bytes to read
    */
    public static native int read(JCContext jcc, int fileHandle, long fileOffset, byte[]
    readBuffer, int bufferSize)
    throws JCException;

    // =======================================================
    /**
	Restores all deleted files with the passed in base to the target handle path with
	the new filename specified.
	@throws JCException
	@param jcc Context for this request
	@param dirHandle 	the directory handle to be restored
	@param newFileName the new file name for the file being restored.
    */
    public static native void recoverSalvageableFile(JCContext jcc, int dirHandle, int
    baseID, int deletedDateTime, String newFileName)
    throws JCException;

    // =======================================================
    /**
	Renames the specified file or directory or moves it to a different directory.
	@throws JCException
	@param jcc Context for this request
	@param oldName 	Source file path
	@param newName 	Destination file path
	@param searchAttributes	 File and Directory search flags that describe the kind of
	entry to rename.
    */
    public static native void rename(JCContext jcc, String oldName, String newName, short
    searchAttributes)
    throws JCException;

    // =======================================================
    /**
	Scans the volume for deleted files or directories and returns the information
	in a callback.
	@param jcc Context for this request
	@param resourcePath 	Path of the salvageable items in Novell slash format
	@param scanCallBack Callback that will process the salvageable entries
	@throws JCException
	@see NWFileDeletedFileCB
    */
    public static native void scanSalvageableFilesToCB(JCContext jcc, String resourcePath,
    NWFileDeletedFileCB scanCallBack)
    throws JCException;

    // =======================================================
    /**
	Scans trustee assignments for files or directories and returns the assignment
	information obtained for each path to a callback.

	@throws OutOfMemoryError
	@throws JCException
	@param jcc Context for this request
	@param starting_point	 Path in Novell slash format to start the scan.
	@param objectID 	the object id registered in the NDS server
	@param scanTrusteePathCallBack callback for scanning the trustee paths
    */
    public static native void scanTrusteePathsCB(JCContext jcc, String starting_point,
    String objectID, NWFileScanTrusteePathsCB scanTrusteePathCallBack)
    throws JCException, OutOfMemoryError;

    // =======================================================
    /**
	Searches sequentially for a file or directory within the parent directory.
	@throws JCException
	@return Search Entry information
	@param jcc Context for this request
	@param searchPattern	 the pattern to search for
	@param searchSequenceNumber	 Sequence number to use
	@param path 	Path in Novell slash format.
    */
    public static native NWFileEntryInfo searchForEntry(JCContext jcc, String path, String
    searchPattern, int searchSequenceNumber)
    throws JCException;

    // =======================================================
    /**
	Searches the specified path for entries with the given attributes and passes
	each one to the callback.
	@throws JCException
	@throws OutOfMemoryError
	@throws NoClassDefFoundError
	@param jcc Context for this request
	@param resourcePath 	Path in Novell slash format
	@param attribute 	the searching criteria in NWFile.SEARCH_ATTR_*
	@param searchCallBack Callback that will process all the search entries.
	@see #SEARCH_ATTR_NORMAL
    */
    public static native void searchToCB(JCContext jcc, String resourcePath, short
    attribute, NWFileSearchCB searchCallBack)
    throws JCException, OutOfMemoryError, NoClassDefFoundError;

    // =======================================================
    /**
	Modifies the information obtained with Scan Directory Entry Information.
	@exception	 JCException
	@param jcc Context for this request
	@param resourcePath 	Path in Novell slash format
	@param directoryEntryInfo items to be modified
    */
    public static native void setDirectoryEntry(JCContext jcc, String resourcePath,
    NWFileDirectoryEntryInfo directoryEntryInfo)
    throws JCException;

    // =======================================================
    /**
	Writes to a file.

	@throws JCException
	@return the number of bytes written
	@param jcc Context for this request
	@param fileHandle	 Returned by open
	@param writeBuffer	 Source buffer
	@param fileOffset	 Starting offset
	@param bufferSize	 Number of bytes
    */
    public static native int write(JCContext jcc, int fileHandle, long fileOffset, byte[]
    writeBuffer, int bufferSize)
    throws JCException;
}
