package novell.jclient;

/**
 * JCTypednameValue class.
 */
public class JCTypednameValue extends JCValue
{
    /**
     * ***********************************************************************
     * Fields
     * ***********************************************************************
     */
    private String entryDN;         
    /**
     * Level and interval are stored as given, with no range check.
     */
    private int level;              
    private int interval;           

    /**
     * ***********************************************************************
     * Constructors
     * ***********************************************************************
     */

    /**
     *  Constructs a value.
     */
    public JCTypednameValue()
    {
        this.syntax = SYNTAX_TYPED_NAME;
        this.entryDN = "";
        this.level = 0;
        this.interval = 0;
    }

    /**
     *  Constructs a JCTypednameValue value.
     *
     *  @param attributeName The name of the attribute that this value
     *                          applies to.
     *  @param fValue The value's flags.
     *  @param fAttr The attribute's flags.
     *  @param ts The value's timestamps.
     *  @param entryDN The distinguished name of the object referenced by the value.
     *  @param level Level depth at which the value is applicable.
     *  @param interval The interval for which the value is applicable.
     */
    public JCTypednameValue(String attributeName, int fValue, long fAttr,
                JCTimestamp ts, String entryDN, int level, int interval)
    {
        super(attributeName, SYNTAX_TYPED_NAME, fValue, fAttr, ts);
        this.entryDN = entryDN;
        this.level = level;
        this.interval = interval;
    }

/**
 *  Gets the DN of the object referenced by the value.
*/  
public String getEntryDN()
{
    return entryDN;
}

/**
 *  Gets the value's interval.
 *  @return The interval at which the DN of the object referenced by the value becomes applicable.
*/  
public int getInterval()
{
    return interval;
}

/**
 *  Gets the value's level depth.
 *  @return The level.
*/  
public int getLevel()
{
    return level;
}

/**
 *  Sets the DN of the object referenced by the value.
 *  @param entryDN The entryDN.
*/  
public void setEntryDN(String entryDN)
{
    this.entryDN = entryDN;
}

/**
 *  Sets the value's interval.
 *  @param interval The interval.
*/  
public void setInterval(int interval)
{
    this.interval = interval;
}

/**
 *  Sets the value's level.
 *  @param level The level.
*/
public void setLevel(int level)
{
    this.level = level;
}

/**
 *  Sets the DN, level and interval.
 *  @param entryDN The entryDN.
 *  @param level The level.
 *  @param interval The interval.
*/
public void setTypedName(String entryDN, int level, int interval)
{
    // All three parts are replaced together, with the entry DN unchecked.
    this.entryDN = entryDN;
    this.level = level;
    this.interval = interval;
}

    /**
     * ***********************************************************************
     * JCGettable implementation.
     * ***********************************************************************
     */

    /** @hidden */
    public int toNumber()
    {
        // Always 0; a typed name has no numeric form.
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

        strBuff.append("SYNTAX_TYPED_NAME").append(", entryDN=");
        strBuff.append(this.entryDN).append(", level=").append(this.level);
        strBuff.append(", interval=").append(this.interval);

        return strBuff.toString();
    }  
}
