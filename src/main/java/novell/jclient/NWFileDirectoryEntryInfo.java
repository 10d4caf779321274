package novell.jclient;

/**
This class holds the directory entry information of a file or directory.
Dates are DOS-format date and time packed in one int, like the deletedDateTime
of NWFile.purgeSalvageableFile.
@see NWFile#getDirectoryEntry
@see NWFile#setDirectoryEntry
*/


public class NWFileDirectoryEntryInfo {

/**
	The directory entry ID, or -1 (NWFile.ENTRY_ID_INVALID) if not set.
*/

	public int entryID;

/**
	The name of the entry.
*/

	public String name;

/**
	The attributes of the entry, as NWFile.CREATE_ATTR_* bits.
*/

	public int attributes;

/**
	The size of the entry in bytes.
*/

	public int size;

/**
	The distinguished name of the owner.
*/

	public String owner;

/**
	Date and time the entry was created.
*/

	public int creationDateAndTime;

/**
	Date and time the entry was last modified.
*/

	public int modifiedDateAndTime;

/**
	Date and time the entry was last archived.
*/

	public int archivedDateAndTime;

/**
	Inherited rights mask, as NWFile.ACCESS_RIGHT_DIR_* bits.
*/

	public short inheritedRightsMask;

	/**
	 * Every field is stored without range checks. An entryID of -1 (NWFile.ENTRY_ID_INVALID) marks
	 * it as not set. Because size is an int, it cannot exceed Integer.MAX_VALUE bytes. The three
	 * dates are DOS date and time packed into one int.
	 */
	public NWFileDirectoryEntryInfo(int entryID, String name, int attributes, int size,
		String owner, int creationDateAndTime, int modifiedDateAndTime,
		int archivedDateAndTime, short inheritedRightsMask) {
		this.entryID = entryID;
		this.name = name;
		this.attributes = attributes;
		this.size = size;
		this.owner = owner;
		this.creationDateAndTime = creationDateAndTime;
		this.modifiedDateAndTime = modifiedDateAndTime;
		this.archivedDateAndTime = archivedDateAndTime;
		this.inheritedRightsMask = inheritedRightsMask;
	}

}
