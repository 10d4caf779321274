package novell.jclient;

/**
 * JCTimeValue class.
 */
public class JCTimeValue extends JCValue
{
    /**
     * ***********************************************************************
     * Fields
     * ***********************************************************************
     */
    private long seconds;            

    /**
     * ***********************************************************************
     * Constructors
     * ***********************************************************************
     */

    /**
     *  Constructs a value.
     */
    public JCTimeValue()
    {
        this.syntax = SYNTAX_TIME;
        this.seconds = 0;
    }

    /**
     *  Constructs a value.
     *
     *  @param attributeName The name of the attribute to which this value applies.
     *  @param fValue The value's flags.
     *  @param fAttr The flag attribute.
     *  @param ts The value's timestamps.
     *  @param seconds The time value in seconds.
    */
    public JCTimeValue(String attributeName, int fValue, long fAttr,
                JCTimestamp ts, long seconds)
    {
        super(attributeName, SYNTAX_TIME, fValue, fAttr, ts);
        this.seconds = seconds;
    }

/**
 *  Gets the time in seconds.
*/  
public long getTime()
{
    return (seconds);
}

/**
 *  Sets the time in seconds.
 *  @param seconds The time value.
*/  
public void setTime(long seconds)
{
    this.seconds = seconds;
}

    /**
     * ***********************************************************************
     * JCGettable implementation.
     * ***********************************************************************
     */

    /** @hidden */
    public int toNumber()
    {
        // Cast to int, so a seconds value beyond the int range wraps, for example 2147483648 gives
        // -2147483648.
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

        strBuff.append("SYNTAX_TIME").append(", attributeName=");
        strBuff.append(this.attributeName).append(", seconds=").append(this.seconds);

        return strBuff.toString();
    }  
}
