package novell.jclient;

/**
This class holds the space information of a volume.
@see NWFile#getVolumeInfo
*/


public class NWFileVolumeInfo {

/**
	The name of the volume.
*/

	public String name;

/**
	The total space of the volume.
*/

	public long totalSpace;

/**
	The free space of the volume.
*/

	public long freeSpace;

/**
	The used space of the volume.
*/

	public long usedSpace;

	public NWFileVolumeInfo(String name, long totalSpace, long freeSpace, long usedSpace) {
		// The values are stored as given, with no check that free plus used equals total.
		this.name = name;
		this.totalSpace = totalSpace;
		this.freeSpace = freeSpace;
		this.usedSpace = usedSpace;
	}

}
