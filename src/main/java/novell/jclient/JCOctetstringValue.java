package novell.jclient;

/**
 * This class supports an octet string value.
 *
 * This octet string value is based on the attribute syntax SYNTAX_OCTET_STRING (octet string.)
 *
 */
public class JCOctetstringValue extends JCValue
{
    private byte[] octetString;

    /**
     * Constructs an empty octet string value.
     *
     */
    public JCOctetstringValue()
    {
        syntax = SYNTAX_OCTET_STRING;
        octetString = new byte[0];
    }

    /**
     * Constructs an octet string value.
     *
     * @param attributeName The name of the attribute.
     * @param flags Flags for this value.
     * @param entryFlags Entry flags for this value.
     * @param timestamp Timestamp for the value.
     * @param octetString The value for the byte octet string.
     *
     */
    public JCOctetstringValue(String attributeName, int flags, long entryFlags,
        JCTimestamp timestamp, byte[] octetString)
    {
        super(attributeName, SYNTAX_OCTET_STRING, flags, entryFlags, timestamp);
        // Stored by reference, not copied.
        this.octetString = octetString;
    }

    /**
     * Returns an octet string value.
     *
     * @return The octet string.
     *
     */
    public byte[] getOctets()
    {
        return octetString;
    }

    /**
     * Sets the value of an octet string.
     *
     * @param octetString The octet string.
     *
     */
    public void setOctets(byte[] octetString)
    {
        this.octetString = octetString;
    }

    /**
     * Converts an octet string value to numeric data.
     *
     * @return The octet string length (number of octets.)
     *
     */
    public int toNumber()
    {
        // The numeric form is the octet count. For example, a 6-byte string gives 6.
        return octetString.length;
    }

    /**
     * Returns a string representation of the value.
     *
     * @return A string representation of the octet string.
     *
     */
    public String toString()
    {
        // The array prints as its identity; the length field gives its size.
        return "Syntax=SYNTAX_OCTET_STRING, " +
            "attributeName=" + attributeName +
            ", octetString=" + octetString +
            ", length=" + octetString.length;
    }
}
