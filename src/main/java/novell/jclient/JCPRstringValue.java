package novell.jclient;

/**
 *
 * This class supports the PR_string (printablestring) attribute values.
 *
 * This string value is based on the attribute syntax SYNTAX_PR_STRING (printablestring.)
 *
 */
public class JCPRstringValue extends JCValue
{
    private String string;

    /**
     * Constructs an empty PR_string value.
     *
     */
    public JCPRstringValue()
    {
        syntax = SYNTAX_PR_STRING;
        string = "";
    }

    /**
     * Constructs a PR_string value
     *
     * @param attributeName The name of the attribute.
     * @param flags Flags for this value.
     * @param entryFlags Entry flags for this value.
     * @param timestamp Timestamp for the value.
     * @param string The printablestring attribute value.
     *
     */
    public JCPRstringValue(String attributeName, int flags, long entryFlags,
        JCTimestamp timestamp, String string)
    {
        super(attributeName, SYNTAX_PR_STRING, flags, entryFlags, timestamp);
        // Stored as given; this class does not check the characters.
        this.string = string;
    }

    /**
     * Returns the printablestring attribute value.
     *
     * @return The printablestring attribute value.
     *
     */
    public String getString()
    {
        return string;
    }

    /**
     * Sets the value of a printablestring value.
     *
     * @param string The printablestring attribute value.
     *
     */
    public void setString(String string)
    {
        this.string = string;
    }

    /**
     * Converts the value to numeric data.
     *
     * @return Always the value 0 (zero).
     *
     */
    public int toNumber()
    {
        // Always 0, with no parsing of the string, unlike JCNUstringValue.
        return 0;
    }

    /**
     * Returns a string representation of the value.
     *
     * @return A string representation of the string value.
     *
     */
    public String toString()
    {
        return "Syntax=SYNTAX_PR_STRING, " +
            "string=" + string;
    }
}
