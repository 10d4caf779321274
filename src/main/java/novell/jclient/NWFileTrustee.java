package novell.jclient;

/**
This class holds trustee information for entries.
*/


public class NWFileTrustee {
	
/**
	The entry ID, or -1 if not set.
*/
	
	public int entryID;

/** 
	The distinguished name of the trustee.
*/
	
	public String DN;

/**
	Rights are represented as a bitmask.
*/
	
	public short rights;

	/**
	 * entryID -1 means unset; toString prints it as NWFile.ENTRY_ID_INVALID.
	 */
	public NWFileTrustee() {
		entryID = NWFile.ENTRY_ID_INVALID;
		DN = "";
		rights = 0;
	};
	
	public NWFileTrustee(int entryID) {
		this.entryID = entryID;
		DN = "";
		rights = 0;
	}
	
	public NWFileTrustee(int entryID, short rights) {
		this.entryID = entryID;
		this.DN = "";
		this.rights = rights;
	};
	
	/**
	 * Building a trustee from a DN leaves entryID at -1, so only the name identifies it.
	 */
	public NWFileTrustee(String DN) {
		this.entryID = NWFile.ENTRY_ID_INVALID;
		this.DN = DN;
		this.rights = 0;
	}
	
	public NWFileTrustee(String DN, short rights) {

		this.entryID = NWFile.ENTRY_ID_INVALID;
		this.DN = DN;
		this.rights = rights;
	};
	
	public String toString() { 
		
		StringBuffer ret = new StringBuffer();
		
		ret.append("entryID = ");
		if (entryID == NWFile.ENTRY_ID_INVALID)
			ret.append("NWFile.ENTRY_ID_INVALID\n");
		else
			ret.append("0x" + Integer.toHexString(entryID) + "\n" );
		
		ret.append("DN      = ");
		if (DN.length() == 0)
			ret.append( "\"\"\n");
		else
			ret.append(DN + "\n");

		// rights is a short, so it widens to int first and a negative value prints as eight hex
		// digits, e.g. -1 gives 0xffffffff.
		ret.append("rights  = 0x" + Integer.toHexString(rights) + "\n");
		return ret.toString();
	
	}

};
