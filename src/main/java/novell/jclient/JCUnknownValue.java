package novell.jclient;

/**
 * JCUnknownValue class.
 */
public class JCUnknownValue extends JCValue
{
    /**
     * ***********************************************************************
     * Fields
     * ***********************************************************************
     */
    private byte[] data;            

    /**
     * ***********************************************************************
     * Constructors
     * ***********************************************************************
     */

    /**
     *  Constructs a value.
     */
    public JCUnknownValue()
    {
        this.syntax = SYNTAX_UNKNOWN;
        this.data = null;
    }

    /**
     *  Constructs a value.
     *
     *  @param attributeName The name of the attribute
     *          which this value applies to.
     *  @param fValue The value's flags.
     *  @param fAttr The attribute's flags.
     *  @param ts The value's timestamps.
     *  @param data The value data in byte array form.
    */
    public JCUnknownValue(String attributeName, int fValue, long fAttr,
                JCTimestamp ts, byte[] data)
    {
        super(attributeName, SYNTAX_UNKNOWN, fValue, fAttr, ts);
        // The caller's array is kept, not copied.
        this.data = data;
    }

/**
 *  Gets the data.
*/  
public byte[] getData()
{
    // Returns the internal array, which may be null.
    return data;
}

/**
 *  Sets the data.
 *
 *  @param data The data to set.
*/  
public void setData(byte[] data)
{
    this.data = data;
}

    /**
     * ***********************************************************************
     * JCGettable implementation.
     * ***********************************************************************
     */

    /** @hidden */
    public int toNumber()
    {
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

        strBuff.append("SYNTAX_UNKNOWN").append(", data=");
        // Appending the array prints its identity form, not its bytes; a null array prints "null".
        strBuff.append(this.data);

        return strBuff.toString();
    }  
}
