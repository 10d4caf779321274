package novell.jclient;

public class JCBacklinkValue extends JCValue {
    private String serverDN;
    private long remoteID;
  
    /**
   * Default constructor for JCBackLinkValue, syntax is set to
   * SYNTAX_BACK_LINK and serverDN is set to an empty string.
   */

    public JCBacklinkValue() {
        // There is no explicit super call, so JCValue's no-argument constructor runs first; the
        // syntax is then fixed to SYNTAX_BACK_LINK.
        this.syntax = SYNTAX_BACK_LINK;
        // Empty rather than null, so toString prints "serverDN=" with nothing after it.
        serverDN = "";
        remoteID = 0;
    }

    /**
    * Constructs a JCBacklinkValue with the given parameters.
    *
    * @param attrName		The object's attribute name
    * @param modificationNumber	Value's modification number
    * @param attrFlags		The name space associated with this
    *				attribute value
    * @param timestamp		The time that the object was created, 
    *		    		modified, or deleted.
    * @param remoteID		The DS remote ID
    * @param serverDN		The distinguished name (DN) of the
    *                           server that knows the object with the
    *			    	remote ID
    */
    public JCBacklinkValue (String attrName,
                            int modificationNumber,
                            long attrFlags,
                            JCTimestamp timestamp,
                            long remoteID,
                            String serverDN) {

        super(attrName, SYNTAX_BACK_LINK, modificationNumber, attrFlags,
              timestamp);
        this.remoteID = remoteID;
        this.serverDN = serverDN;
    }


    /**
     * Gets the value's remote ID
     *
     * @returns remoteID;
     */
     public long getRemoteID() {
         return remoteID;
     }

     /**
      * Gets the server's DN
      * 
      * @returns serverDN
      */
     public String getServerDN() {
         return serverDN;
     }

     /**
      * Sets the value's remote ID
      *
      * @param remoteID the value's remote ID
      */
     public void setRemoteID(long remoteID) {
         this.remoteID = remoteID;
     }

     /**
      * Sets the server's DN
      *
      * @param serverDN  the server's DN
      */
     public void setServerDN(String serverDN) {
         this.serverDN = serverDN;
     }

     /**
      * Gets the supported non-standard extension: remoteID
      *
      * @return remoteID
      */
     public int toNumber() {
         // The cast keeps only the low 32 bits of remoteID; 4294967297L (2^32 + 1) comes back as
         // 1.
         return (int) remoteID;
     }

     /**
      * Returns a string description of this 
      * JCBacklinkValue.
      *
      * @return a string description of this JCBacklinkValue
      */
     public String toString() {
         StringBuffer ret = new StringBuffer(
                            "Syntax=SYNTAX_BACK_LINK, serverDN=");
         // A null serverDN from the constructor or from setServerDN prints as null.
         ret.append(serverDN);
         ret.append(", remoteID=");
         ret.append(remoteID);
         return ret.toString();
    }
}
