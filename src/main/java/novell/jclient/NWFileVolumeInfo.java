package novell.jclient;

/**
This class holds the space information of a volume. Sizes are in kbytes, like
the space limits of NWFileRestriction.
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
		this.name = name;
		this.totalSpace = totalSpace;
		this.freeSpace = freeSpace;
		this.usedSpace = usedSpace;
	}

	public String toString() {

		StringBuffer ret = new StringBuffer();

		ret.append("name       = " + name + "\n");
		ret.append("totalSpace = " + totalSpace + "\n");
		ret.append("freeSpace  = " + freeSpace + "\n");
		ret.append("usedSpace  = " + usedSpace + "\n");
		return ret.toString();

	}

}
