/*
 * Holds an object's name together with a disk space limit and the space in use, all as public
 * fields. Constructors set any number not passed to 0 and the no-argument form sets the name to an
 * empty string. toString writes one field per line.
 */
package novell.jclient;

/**
This class holds disk space restriction information for objects.
*/


public class NWFileRestriction {
	
/** 
	The distinguished name of the object.
*/
	
	public String objectName;

	public int diskSpaceLimit;

	public int spaceInUse;
	
	public NWFileRestriction() {
		objectName = "";
		diskSpaceLimit = 0;
		spaceInUse = 0;
	}
	
	public NWFileRestriction(String objectName) {
		this.objectName = objectName;
		diskSpaceLimit = 0;
		spaceInUse = 0;
	}
	
	public NWFileRestriction(String objectName, int diskSpaceLimit) {
		this.objectName = objectName;
		this.diskSpaceLimit = diskSpaceLimit;
		this.spaceInUse = 0;
	}
	
	public NWFileRestriction(String objectName, int diskSpaceLimit, int spaceInUse) {
		this.objectName = objectName;
		this.diskSpaceLimit = diskSpaceLimit;
		this.spaceInUse = spaceInUse;
	}

	public String toString() { 
		
		StringBuffer ret = new StringBuffer();
		
		ret.append("objectName = ");
		// Calls length() on objectName, so the name must not be null here. An empty name prints as
		// "" so that its line is not left blank.
		if (objectName.length() == 0)
			ret.append( "\"\"\n");
		else
			ret.append(objectName + "\n" );
		ret.append("diskSpaceLimit = " + diskSpaceLimit +"\n");
		ret.append("spaceInUse  = " + spaceInUse + "\n");
		return ret.toString();
	
	}
	
}
