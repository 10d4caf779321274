package novell.jclient;

/**
 * JCPostaladdressValue class.
 */
public class JCPostaladdressValue extends JCValue
{
    /**
     * ***********************************************************************
     * Fields
     * ***********************************************************************
     */
    private String[] addresses;     

    /**
     * ***********************************************************************
     * Constructors
     * ***********************************************************************
     */

    /**
     *  Constructs a value.
     */
    public JCPostaladdressValue()
    {
        this.syntax = SYNTAX_PO_ADDRESS;
        // Left null so addAddress allocates the six-slot array on first use.
        this.addresses = null;
    }

    /**
     *  Constructs a postal address value.
     *
     *  @param attributeName The name of the attribute that this value
     *          applies to.
     *  @param fValue The value's flags.
     *  @param fAttr The attribute's flags.
     *  @param ts The value's timestamps.
     *  @param addresses (
     *                <TABLE><TR><TD>0</TD><TD>The country.</TD></TR>
     *                        <TR><TD>1</TD><TD>The locality.</TD></TR>
     *                        <TR><TD>2</TD><TD>The state or province.</TD></TR>
     *                        <TR><TD>3</TD><TD>The street.</TD></TR>
     *                        <TR><TD>4</TD><TD>The mailbox.</TD></TR>
     *                        <TR><TD>5</TD><TD>The postal code.</TD></TR>
     *                </TABLE>
     */
    public JCPostaladdressValue(String attributeName, int fValue, long fAttr,
                JCTimestamp ts, String[] addresses)
    {
        super(attributeName, SYNTAX_PO_ADDRESS, fValue, fAttr, ts);
        this.addresses = addresses;
    }

/**
 *  Adds a string to the first free slot of the address array.
*/  
public void addAddress(String address)
{
    // A fresh array has six slots, one per documented position from country through postal code.
    if (this.addresses == null)
    {
        this.addresses = new String[6];
    }

    // Fills the first null slot only; a non-null slot is never overwritten.
    for (int i = 0; i < this.addresses.length; i++)
    {
        if (this.addresses[i] == null)
        {
            // When every slot is filled the address is silently dropped, and an array set from
            // outside keeps its own length.
            this.addresses[i] = address;
            break;
        }
    }
}

/**
 *  Gets the addresses.
*/  
public String[] getAddresses()
{
    // Returns the stored array itself, so a caller's changes show up in this value.
    return addresses;
}

/**
 *  Sets the addresses.
 * @param addresses The addresses (
 *                <TABLE><TR><TD>0</TD><TD>The country.</TD></TR>
 *                         <TR><TD>1</TD><TD>The locality.</TD></TR>
 *                         <TR><TD>2</TD><TD>The state or province.</TD></TR>
 *                         <TR><TD>3</TD><TD>The street.</TD></TR>
 *                         <TR><TD>4</TD><TD>The mailbox.</TD></TR>
 *                         <TR><TD>5</TD><TD>The postal code.</TD></TR>
 *                 </TABLE> 
*/  
public void setAddresses(String[] addresses)
{
    this.addresses = addresses;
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

        strBuff.append("SYNTAX_PO_ADDRESS").append(", addresses=");
        strBuff.append(java.util.Arrays.toString(this.addresses));

        return strBuff.toString();
    }  
}
