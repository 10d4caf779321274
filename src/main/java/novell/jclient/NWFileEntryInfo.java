package novell.jclient;

/**
This class holds the information of a file or directory found by a search.
Dates are DOS-format date and time packed in one int, like the deletedDateTime
of NWFile.purgeSalvageableFile.
@see NWFile#searchForEntry
@see NWFileSearchCB
*/


public class NWFileEntryInfo {

/**
	The search sequence number of the entry; pass it to NWFile.searchForEntry
	to continue the search.
*/

	public int sequenceNumber;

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

	public NWFileEntryInfo(int sequenceNumber, int entryID, String name, int attributes,
		int size, String owner, int creationDateAndTime, int modifiedDateAndTime,
		int archivedDateAndTime, short inheritedRightsMask) {
		this.sequenceNumber = sequenceNumber;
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

	public String toString() {

		StringBuffer ret = new StringBuffer();

		ret.append("sequenceNumber      = " + sequenceNumber + "\n");
		ret.append("entryID             = 0x" + Integer.toHexString(entryID) + "\n");
		ret.append("name                = " + name + "\n");
		ret.append("attributes          = 0x" + Integer.toHexString(attributes) + "\n");
		ret.append("size                = " + size + "\n");
		ret.append("owner               = " + owner + "\n");
		ret.append("creationDateAndTime = 0x" + Integer.toHexString(creationDateAndTime) + "\n");
		ret.append("modifiedDateAndTime = 0x" + Integer.toHexString(modifiedDateAndTime) + "\n");
		ret.append("archivedDateAndTime = 0x" + Integer.toHexString(archivedDateAndTime) + "\n");
		ret.append("inheritedRightsMask = 0x" + Integer.toHexString(inheritedRightsMask) + "\n");
		return ret.toString();

	}

}
