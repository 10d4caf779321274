package novell.jclient;

/**
 * JCTimestampValue class.
 */
public class JCTimestampValue extends JCValue
{
    /**
     * ***********************************************************************
     * Fields
     * ***********************************************************************
     */
    private long seconds;           
    /**
     * The seconds, event ID and replica number are stored independently and never checked
     * together.
     */
    private int eventID;            
    private int replica;            

    /**
     * ***********************************************************************
     * Constructors
     * ***********************************************************************
     */

    /**
     *  Constructs a value.
     */
    public JCTimestampValue()
    {
        this.syntax = SYNTAX_TIMESTAMP;
        this.seconds = 0;
        this.eventID = 0;
        this.replica = 0;
    }

    /**
     *  Constructs the value.
     *
     *  @param attributeName The name of the attribute that this value applies to.
     *  @param fValue The value's flags.
     *  @param fAttr The attribute's flags.
     *  @param ts The value's timestamps.
     *  @param seconds The seconds part of the timestamp.
     *  @param eventID The replica's event ID
     *  @param replica A number representing the replica that generated the syntax.
    */
    public JCTimestampValue(String attributeName, int fValue, long fAttr,
                JCTimestamp ts, long seconds, int eventID, int replica)
    {
        super(attributeName, SYNTAX_TIMESTAMP, fValue, fAttr, ts);
        this.seconds = seconds;
        this.eventID = eventID;
        this.replica = replica;
    }

/**
 *  Gets the replica's event ID.
 *
 *  @return The event ID.
*/  
public int getEventID()
{
    return eventID;
}

/**
 *  Gets the number representing the replica that generated the 
 *  syntax.
 *
 *  @return The replica number.
*/  
public int getReplica()
{
    return replica;
}

/**
 *  Gets the seconds part of the timestamp.
 *  @return The seconds.
*/  
public long getSeconds()
{
    return seconds;
}

/**
 *  Sets the replica's event ID.
 *
 *  @param id The replica's event ID.
*/  
public void setEventID(int id)
{
    eventID = id;
}

/**
 *  Sets the number representing the replica that generated the 
 *  syntax.
 *
 *  @param replica The number.
*/  
public void setReplica(int replica)
{
    this.replica = replica;
}

/**
 *  Sets the seconds part of the timestamp.
 *
 *  @param seconds The seconds.
*/
public void setSeconds(long seconds)
{
    this.seconds = seconds;
}

/**
 *  Sets this value of a timestamp attribute.
 *
 *  @param seconds The seconds part of the timestamp.
 *  @param nEventID The replica's event ID
 *  @param replica A number representing the replica that generated the syntax.
*/  
public void setTimestamp(long seconds, int nEventID, int replica)
{
    // All three parts are replaced together.
    this.seconds = seconds;
    this.eventID = nEventID;
    this.replica = replica;
}

    /**
     * ***********************************************************************
     * JCGettable implementation.
     * ***********************************************************************
     */

    /** @hidden */
    public int toNumber()
    {
        // Only the seconds part is returned, cut to int, so values beyond the int range wrap and
        // eventID and replica are ignored.
        return ((int)seconds);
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

        // Unlike the other values, there is no comma before "seconds=".
        strBuff.append("SYNTAX_TIMESTAMP").append(" seconds=");
        strBuff.append(this.seconds).append(", eventID=").append(this.eventID);
        strBuff.append(", replica=").append(this.replica);

        return strBuff.toString();
    }  
}
