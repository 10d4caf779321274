package novell.jclient;

/**
 * This class supports the NU_string (numeric string) attribute values.
 *
 * This string value is based on the attribute syntax SYNTAX_NU_STRING.
 *
 */
public class JCNUstringValue extends JCValue
{
    private String string;

    /**
     * Constructs an empty NU_string value.
     *
     */
    public JCNUstringValue()
    {
        syntax = SYNTAX_NU_STRING;
        string = "";
    }

    /**
     * Constructs a NU_string value
     *
     * @param attributeName The name of the attribute.
     * @param flags Flags for this value.
     * @param entryFlags Entry flags for this value.
     * @param timestamp Timestamp for the value.
     * @param string The numeric string to store.
     *
     */
    public JCNUstringValue(String attributeName, int flags, long entryFlags,
        JCTimestamp timestamp, String string)
    {
        super(attributeName, SYNTAX_NU_STRING, flags, entryFlags, timestamp);
        this.string = string;
    }

    /**
     * Returns the numeric string.
     *
     * @return The numeric string stored as this value.
     *
     */
    public String getString()
    {
        return string;
    }

    /**
     * Sets the value of the attribute to a numeric string.
     *
     * @param string Numeric string to set.
     *
     */
    public void setString(String string)
    {
        this.string = string;
    }

    /**
     * Converts the value to numeric data.
     *
     * @return The numeric string parsed as an int.
     *
     */
    public int toNumber()
    {
        // Parsed as a decimal int, so "0042" gives 42. The default "", null, non-digits or values
        // beyond the int range throw NumberFormatException.
        return new Integer(string).intValue();
    }

    /**
     * Returns a string representation of the value.
     *
     * @return A string representation of this NU_string value.
     *
     */
    public String toString()
    {
        return "Syntax=SYNTAX_NU_STRING, " +
            "string=" + string;
    }
}
