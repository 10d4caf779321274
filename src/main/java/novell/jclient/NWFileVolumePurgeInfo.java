package novell.jclient;

/**
This class holds the purge information of a volume.
@see NWFile#getVolumePurgeInfo
*/


public class NWFileVolumePurgeInfo {

/**
	The name of the volume.
*/

	public String name;

/**
	The space held by deleted files that can be purged.
*/

	public long purgeableSpace;

/**
	The space held by deleted files that cannot be purged yet.
*/

	public long notYetPurgeableSpace;

	public NWFileVolumePurgeInfo(String name, long purgeableSpace, long notYetPurgeableSpace) {
		// The two amounts are separate totals, stored as given, with no check between them.
		this.name = name;
		this.purgeableSpace = purgeableSpace;
		this.notYetPurgeableSpace = notYetPurgeableSpace;
	}

}
