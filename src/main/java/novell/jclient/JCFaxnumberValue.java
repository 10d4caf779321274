package novell.jclient;

/**
 * A class for a fax number value.
 *
 * This data type is based on the attribute syntax SYNTAX_FAX_NUMBER.
 *
 */
public class JCFaxnumberValue extends JCValue
{
    /**
     * byteCount always equals bitString.length, or 0 when bitString is null. The constructor,
     * setBitString and setFaxNumber all keep it in step. bitCount is set independently and never
     * checked against byteCount.
     */
    private String telephoneNumber;
    private int bitCount;
    private int byteCount;
    private byte[] bitString;

    /**
     * Constructs an empty fax number.
     *
     */
    public JCFaxnumberValue()
    {
        syntax = SYNTAX_FAX_NUMBER;
        telephoneNumber = "";		// empty E.164 number (ITU Recommendation)
        bitCount = 0;
        byteCount = 0;
        bitString = null;
    }

    /**
     * Constructs a fax number value.
     *
     * @param attributeName The name of the attribute.
     * @param flags Flags for this value.
     * @param entryFlags Entry flags for this value.
     * @param timestamp Timestamp for the value.
     * @param telephoneNumber The E.164 defined ITU telephone number.
     * @param bitCount The number of bits that should be used in the fax profile's bit string.
     * @param bitString The bit string representing the fax profile.
     *
     */
    public JCFaxnumberValue(String attributeName, int flags,
        long entryFlags, JCTimestamp timestamp, String telephoneNumber,
        int bitCount, byte[] bitString)
    {
        super(attributeName, SYNTAX_FAX_NUMBER, flags, entryFlags, timestamp);
        this.telephoneNumber = telephoneNumber;
        this.bitCount = bitCount;
        // The array is stored by reference, not copied, so later edits to the caller's array show
        // here.
        this.bitString = bitString;
        // byteCount is derived from the array. For example, a 4-byte array gives byteCount 4,
        // while bitCount may be any value up to 32.
        if (this.bitString != null)
            byteCount = this.bitString.length;
        else byteCount = 0;
    }

    /**
     * Returns the fax profile bit count.
     *
     * The bit count specifies the number of bits are in actual use. The remaining bits are undefined.
     *
     * @return  The number of bits in the fax profile bit string.
     *
     */
    public int getBitCount()
    {
        return bitCount;
    }

    /**
     * Returns the fax profile bit string.
     *
     * The bit string specifies the fax profile.
     *
     * @return The fax profile's bit string.
     *
     */
    public byte[] getBitString()
    {
        return bitString;
    }

    /**
     * Returns the fax profile's number of bytes in the bit string.
     *
     * @return The number of bytes in the fax profile's bit string.
     *
     */
    public int getByteCount()
    {
        return byteCount;
    }

    /**
     * Returns the fax number.
     *
     * The fax number is an ITU E.164-defined telephone number.
     *
     * @return The fax number.
     *
     */
    public String getTelephoneNumber()
    {
        return telephoneNumber;
    }

    /**
     * Sets the fax profile bit count.
     *
     * The bit count specifies the number of bits are in actual use. The remaining bits are undefined.
     * The default is 0 (zero).
     *
     * @param bitCount The number of bits in the fax profile's bit string.
     *
     */
    public void setBitCount(int bitCount)
    {
        // Not checked against the bit string. For example, a bitCount of 20 needs at least 3 bytes
        // in bitString.
        this.bitCount = bitCount;
    }

    /**
     * Sets the fax profile bit string.
     *
     * The bit string specifies the fax profile.
     *
     * @param bitString The fax profile's bit string.
     *
     */
    public void setBitString(byte[] bitString)
    {
        this.bitString = bitString;
        if (this.bitString != null)
            byteCount = this.bitString.length;
        else byteCount = 0;
    }

    /**
     * Sets the fax number with profile information.
     *
     * This method is an alternative to using the setTelephoneNumber() and
     * setBitString() methods.
     *
     * @param telephoneNumber  The ITU E.164-defined telephone number.
     * @param bitCount The number of bits that should be used in the fax profile's bit string.
     * @param bitString  The bit string representing the fax profile.
     *
     */
    public void setFaxNumber(String telephoneNumber, int bitCount,
        byte[] bitString)
    {
        this.telephoneNumber = telephoneNumber;
        this.bitCount = bitCount;
        this.bitString = bitString;
        if (this.bitString != null)
            byteCount = this.bitString.length;
        else byteCount = 0;
    }

    /**
     * Sets the ITU E.164-defined telephone number.
     *
     * The default is the empty string "".
     *
     * @param telephoneNumber The ITU E.164-defined telephone number.
     *
     */
    public void setTelephoneNumber(String telephoneNumber)
    {
        this.telephoneNumber = telephoneNumber;
    }

    /**
     * Converts the value to numeric data.
     *
     * @return The bit count.
     *
     */
    public int toNumber()
    {
        // Returns the profile's bit count, not anything taken from the telephone number.
        return bitCount;
    }

    /**
     * Returns a string representation of the value.
     *
     * @return A string representation of the fax profile.
     *
     */
    public String toString()
    {
        // The byte array is appended using Java's default array toString, so this shows the
        // array's type and identity hash, not its bytes.
        return "Syntax=SYNTAX_FAX_NUMBER, " +
            "telephoneNumber=" + telephoneNumber +
            ", bitCount=" + bitCount +
            ", byteCount=" + byteCount +
            ", bitString=" + bitString;
    }

}
