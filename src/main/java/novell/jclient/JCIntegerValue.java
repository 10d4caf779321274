package novell.jclient;

/**
 * This class supports the integer value.
 *
 * This integer value is based on the attribute syntax SYNTAX_INTEGER (integer.)
 *
 */
public class JCIntegerValue extends JCValue
{
    /**
     * Held as a long, wider than the int returned by toNumber().
     */
    private long number;

    /**
     * Constructs an empty integer value.
     *
     */
    public JCIntegerValue()
    {
        syntax = SYNTAX_INTEGER;
        number = 0;
    }

    /**
     * Constructs an integer value
     *
     * @param attributeName The name of the attribute.
     * @param flags Flags for this value.
     * @param entryFlags Entry flags for this value.
     * @param timestamp Timestamp for the value.
     * @param number The long integer value of the attribute.
     *
     */
    public JCIntegerValue(String attributeName, int flags, long entryFlags,
        JCTimestamp timestamp, long number)
    {
        super(attributeName, SYNTAX_INTEGER, flags, entryFlags, timestamp);
        this.number = number;
    }

    /**
     * Returns the long integer value of the attribute.
     *
     * @return The long integer attribute value.
     *
     */
    public long getInteger()
    {
        return number;
    }

    /**
     * Sets the long integer value of the attribute.
     *
     * @param number The long integer attribute value.
     *
     */
    public void setInteger(long number)
    {
        this.number = number;
    }

    /**
     * Converts the value to numeric data.
     *
     * @return The attribute value truncated to an int.
     *
     */
    public int toNumber()
    {
        // The cast keeps the low 32 bits. For example, 4294967297L becomes 1, and 2147483648L
        // becomes -2147483648.
        return (int)number;
    }

    /**
     * Returns a string representation of the value.
     *
     * @return A string representation of the integer value.
     *
     */
    public String toString()
    {
        return "Syntax=SYNTAX_INTEGER, " +
            "attributeName=" + attributeName +
            ", number=" + number;
    }
}
