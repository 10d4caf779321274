package novell.jclient;

/**
 * JCReplicapointerValue class.
 */
public class JCReplicapointerValue extends JCValue
{
    /**
     * ***********************************************************************
     * Constants
     * ***********************************************************************
     */

    /** Master replica. */ 
    public static final int REPLICA_TYPE_MASTER = 0;

    /** Secondary replica. */
    public static final int REPLICA_TYPE_SECONDARY = 1;

    /** Readonly replica. */
    public static final int REPLICA_TYPE_READONLY = 2;

    /** Subref replica.
     */
    public static final int REPLICA_TYPE_SUBREF = 3;

    /**
     * ***********************************************************************
     * Fields
     * ***********************************************************************
     */
    private String serverDN;        
    /**
     * Holds one of the REPLICA_TYPE_ constants by convention; setters accept any int.
     */
    private int type;               
    private int number;             
    private int rootID;             
    /**
     * toString calls referral.toString() without a null check, so a null referral set through a
     * constructor or setter makes toString throw.
     */
    private JCReferral referral;    

    
    
    /**
     * ***********************************************************************
     * Constructors
     * ***********************************************************************
     */

    /**
     *  Constructs a value.
     */
    public JCReplicapointerValue()
    {
        this.syntax = SYNTAX_REPLICA_POINTER;
        // The default is an empty server DN, a master type, zero number and root ID, and a
        // four-byte referral, so toString works on a fresh value.
        this.serverDN = "";
        this.type = REPLICA_TYPE_MASTER;
        this.number = 0;
        this.rootID = 0;
        this.referral = new JCReferral();
    }

    /**
     *  Constructs a value.
     *  @param attributeName The name of the attribute that this value
     *          applies to.
     *  @param fValue The value's flags.
     *  @param fAttr The attribute's flags.
     *  @param ts The value's timestamps.
     *  @param serverDN The DN of the replica's server.
     *  @param type The type of the replica. This can be any of the following:
     * <ul><li>{@link #REPLICA_TYPE_MASTER}
     * </li><li>{@link #REPLICA_TYPE_SECONDARY}
     * </li><li>{@link #REPLICA_TYPE_READONLY}
     * </li><li>{@link #REPLICA_TYPE_SUBREF}
     * </li></ul>
     *  @param number The replica's number.
     *  @param rootID The entry ID of the replica's root.
     *  @param referral The replica's referral.
     */
    public JCReplicapointerValue(String attributeName, int fValue, long fAttr,
                JCTimestamp ts, String serverDN, int type, int number,
                int rootID, JCReferral referral)
    {
        super(attributeName, SYNTAX_REPLICA_POINTER, fValue, fAttr, ts);
        // Shared with setReplicaPointer so both store the five parts the same way, with no checks.
        setReplicaPointer(serverDN, type, number, rootID, referral);
    }

/**
 *  Gets the replica's referral.
*/  
public JCReferral getReferral()
{
    // Returns the shared referral object, not a copy.
    return referral;
}

/**
 *  Gets the replica's ordinal number.
 *
 *  @return number The replica's number.
*/  
public int getReplicaNumber()
{
    return number;
}

/**
 *  Gets the replica's type.
 *
 *  @return type The replica's type. It may be one of the following:
 * <ul><li>{@link #REPLICA_TYPE_MASTER}
 * </li><li>{@link #REPLICA_TYPE_SECONDARY}
 * </li><li>{@link #REPLICA_TYPE_READONLY}
 * </li><li>{@link #REPLICA_TYPE_SUBREF}
 * </li></ul>
*/  
public int getReplicaType()
{
    return type;
}

/**
 *  Gets the replica's root ID.
 *
 *  @return number The root ID.
*/  
public int getRootID()
{
    return rootID;
}

/**
 *  Gets the replica's server DN.
 *
 *  @return serverDN The serverDN.
*/  
public String getServerDN()
{
    return serverDN;
}

/**
 *  Sets the replica's referral.
 *
 *  @param referral The referral data for the pointer.
*/  
public void setReferral(JCReferral referral)
{
    this.referral = referral;
}

/**
 *  Sets the replica's ordinal number.
 *
 *  @param number The replica's number.
*/  
public void setReplicaNumber(int number)
{
    this.number = number;
}

/**
 *  Sets the replica pointer.
 *
 *  @param serverDN The DN of the replica's server.
 *  @param type The type of the replica. This can be any of the following:
 * <ul><li>{@link #REPLICA_TYPE_MASTER}
 * </li><li>{@link #REPLICA_TYPE_SECONDARY}
 * </li><li>{@link #REPLICA_TYPE_READONLY}
 * </li><li>{@link #REPLICA_TYPE_SUBREF}
 * </li></ul>
 *  @param number The replica's number.
 *  @param rootID The entry ID of the replica's root-most entry.
 *  @param referral The replica's referral.
*/
public void setReplicaPointer(String serverDN, int type, int number,
                              int rootID, JCReferral referral)
{
    this.serverDN = serverDN;
    this.type = type;
    this.number = number;
    this.rootID = rootID;
    // The referral is kept by reference; a null referral is accepted here but later breaks
    // toString.
    this.referral = referral;
}

/**
 *  Sets the replica's type.
 *
 *  @param type The replica's type. It may be one of the following:
 * <ul><li>{@link #REPLICA_TYPE_MASTER}
 * </li><li>{@link #REPLICA_TYPE_SECONDARY}
 * </li><li>{@link #REPLICA_TYPE_READONLY}
 * </li><li>{@link #REPLICA_TYPE_SUBREF}
 * </li></ul>
*/  
public void setReplicaType(int type)
{
    this.type = type;
}

/**
 *  Sets the replica's root ID.
 *
 *  @param rootID The root ID.
*/  
public void setRootID(int rootID)
{
    this.rootID = rootID;
}

/**
 *  Sets the replica's server DN.
 *
 *  @param serverDN The serverDN.
*/  
public void setServerDN(String serverDN)
{
    this.serverDN = serverDN;
}

    /**
     * ***********************************************************************
     * JCGettable implementation.
     * ***********************************************************************
     */

    /** @hidden */
    public int toNumber()
    {
        // Always 0; a replica pointer has no numeric form.
        return (0);
    }

    /**
     * ***********************************************************************
     * Methods to override object.
     * ***********************************************************************
     */

    /** @hidden */
    public String toString()
    {
        StringBuffer strBuff = new StringBuffer("Syntax=");

        strBuff.append("SYNTAX_REPLICA_POINTER").append(", serverDN=");
        strBuff.append(this.serverDN).append(", type=").append(this.type);
        strBuff.append(", number=").append(this.number).append(", rootID=").append(this.rootID);
        // The referral printout has the count and the hex dump of its bytes.
        strBuff.append(", referral=").append(this.referral.toString());

        return strBuff.toString();
    }  
}
