package novell.jclient;

/**
 * JCTelnumberValue class.
 */
public class JCTelnumberValue extends JCValue
{
    /**
     * ***********************************************************************
     * Fields
     * ***********************************************************************
     */
    private String telNumber;       

    /**
     * ***********************************************************************
     * Constructors
     * ***********************************************************************
     */

    /**
     *  Constructs a value.
     */
    public JCTelnumberValue()
    {
        this.syntax = SYNTAX_TEL_NUMBER;
        // Starts empty rather than null; the full constructor and the setter may store null.
        this.telNumber = "";
    }

    /**
     *  Constructs a telephone number value.
     *
     *  @param attributeName The name of the attribute that this value
     *                          applies to.
     *  @param fValue The value's flags.
     *  @param fAttr The attribute's flags.
     *  @param ts The value's timestamps.
     *  @param telNumber The telephone number.
     */
    public JCTelnumberValue(String attributeName, int fValue, long fAttr,
                JCTimestamp ts, String telNumber)
    {
        super(attributeName, SYNTAX_TEL_NUMBER, fValue, fAttr, ts);
        // Stored as given, with no format check.
        this.telNumber = telNumber;
    }

/**
 *  Gets the telephone number.
 *
 *  @return The telephone number.
*/  
public String getTelnumber()
{
    return telNumber;
}

/**
 *  Sets the telephone number.
 *
 *  @param telNumber The telephone number.
*/  
public void setTelnumber(String telNumber)
{
    this.telNumber = telNumber;
}

    /**
     * ***********************************************************************
     * JCGettable implementation.
     * ***********************************************************************
     */

    /** @hidden */
    public int toNumber()
    {
        // Always 0; a telephone number has no numeric form.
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

        strBuff.append("SYNTAX_TEL_NUMBER").append(", telNumber=");
        strBuff.append(this.telNumber);

        return strBuff.toString();
    }  
}
