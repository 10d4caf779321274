package novell.jclient;

/**
This class holds the information of a file or directory found by a search:
its directory entry information and the search sequence number.
@see NWFile#searchForEntry
@see NWFileSearchCB
*/


public class NWFileEntryInfo extends NWFileDirectoryEntryInfo {

/**
	The search sequence number of the entry; pass it to NWFile.searchForEntry
	to continue the search.
*/

	public int sequenceNumber;

	public NWFileEntryInfo(int sequenceNumber, int entryID, String name, int attributes,
		int size, String owner, int creationDateAndTime, int modifiedDateAndTime,
		int archivedDateAndTime, short inheritedRightsMask) {
		// The directory entry fields go to the superclass. sequenceNumber is the only extra field,
		// and it is passed back to searchForEntry to resume the search.
		super(entryID, name, attributes, size, owner, creationDateAndTime,
			modifiedDateAndTime, archivedDateAndTime, inheritedRightsMask);
		this.sequenceNumber = sequenceNumber;
	}

}
