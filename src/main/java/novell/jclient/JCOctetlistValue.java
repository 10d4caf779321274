package novell.jclient;

/**
 * This class supports an octet list.
 *
 * This octet list is based on the attribute syntax SYNTAX_OCTET_LIST (octet list.)
 *
 */
public class JCOctetlistValue extends JCValue
{
    private byte[][] octetStrings;

    /**
     * Constructs an empty octet list.
     *
     */
    public JCOctetlistValue()
    {
        syntax = SYNTAX_OCTET_LIST;
        // Null until the first add or set. The list is allocated lazily.
        octetStrings = null;
    }

    /**
     * Constructs an octet list value.
     *
     * @param attributeName The name of the attribute.
     * @param flags Flags for this value.
     * @param entryFlags Entry flags for this value.
     * @param timestamp Timestamp for the value.
     * @param octetStrings The octet list value.
     * @see #getOctetstrings
     *
     */
    public JCOctetlistValue(String attributeName, int flags, long entryFlags,
        JCTimestamp timestamp, byte[][] octetStrings)
    {
        super(attributeName, SYNTAX_OCTET_LIST, flags, entryFlags, timestamp);
        this.octetStrings = octetStrings;
    }

    /**
     * Adds an octet string to the first free slot of the list.
     *
     * @param octetString  Octet string to add to list.
     *
     */
    public void addOctetstring(byte[] octetString)
    {
        // The first add allocates 10 slots.
        if (octetStrings == null)
            octetStrings = new byte[10][];
        // Fullness is judged by the last slot only; an empty array is full. For example, the 11th
        // add on a 10-slot list grows it to 20 slots.
        if (octetStrings.length == 0 || octetStrings[octetStrings.length - 1] != null)
        {
        	// full -- extend byte[][] array by 10
        	byte[][] octetStringsTemp = new byte[octetStrings.length + 10][];
        	System.arraycopy(octetStrings, 0, octetStringsTemp, 0,
        		octetStrings.length);
			octetStrings = octetStringsTemp;
		}
        // The value goes in the first null slot. Unused slots stay null, so getOctetstrings() can
        // return trailing nulls. Adding null leaves the slot null, and the next add reuses it.
        for (int i = 0; i < octetStrings.length; i ++)
        {
            if (octetStrings[i] == null)
            {
                octetStrings[i] = octetString;
                return;
            }
        }
    }

    /**
     * Returns a verbatim octet list value.
     *
     * @return The octet list.
     *
     */
    public byte[][] getOctetstrings()
    {
        return octetStrings;
    }

    /**
     * Sets a verbatim octet list.
     *
     * @param octetStrings The octet list.
     *
     */
    public void setOctetstrings(byte[][] octetStrings)
    {
        this.octetStrings = octetStrings;
    }

    /**
     * Converts an octet list value to numeric data.
     *
     * @return Always returns the value of 0 (zero).
     *
     */
    public int toNumber()
    {
        return 0;
    }

    /**
     * Returns a string representation of the value.
     *
     * @return A string representation of the octet list.
     *
     */
    public String toString()
    {
        // The outer array is appended using Java's default array toString, showing its identity,
        // not its contents.
        return "Syntax=SYNTAX_OCTET_LIST, " +
            "octetStrings=" + octetStrings;
    }
}
