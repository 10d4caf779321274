package novell.jclient;

/**
 * This class supports the network address value.
 *
 * This value is based on the attribute syntax SYNTAX_NET_ADDRESS.
 *
 */
public class JCNetaddressValue extends JCValue
{
    private JCNetworkAddress address;

    /**
     * Constructs an empty net address value.
     *
     */
    public JCNetaddressValue()
    {
        syntax = SYNTAX_NET_ADDRESS;
        // The default holds an empty type-0 address rather than null, so toString works on a new
        // value.
        address = new JCNetworkAddress();
    }

    /**
     * Constructs a net address value
     *
     * @param attributeName The name of the attribute.
     * @param flags Flags for this value.
     * @param entryFlags Entry flags for this value.
     * @param timestamp Timestamp for the value.
     * @param address The network address attribute value.
     *
     */
    public JCNetaddressValue(String attributeName, int flags, long entryFlags,
        JCTimestamp timestamp, JCNetworkAddress address)
    {
        super(attributeName, SYNTAX_NET_ADDRESS, flags, entryFlags, timestamp);
        // Stored by reference. A null address makes toString throw NullPointerException.
        this.address = address;
    }

    /**
     * Returns the value of the network address object.
     *
     * @return The network address attribute value.
     *
     */
    public JCNetworkAddress getAddress()
    {
        return address;
    }

    /**
     * Sets the value of the network address object.
     *
     * @param address The network address attribute value.
     *
     */
    public void setAddress(JCNetworkAddress address)
    {
        this.address = address;
    }

    /**
     * Converts the value to numeric data.
     *
     * @return Always returns the value of 0 (zero).
     *
     */
    public int toNumber()
    {
        // Always 0 whatever the address. JCNetworkAddress.toNumber returns the address type
        // instead.
        return 0;
    }

    /**
     * Returns a string representation of the value.
     *
     * @return A string representation of the network address value.
     *
     */
    public String toString()
    {
        return "Syntax=SYNTAX_NET_ADDRESS " + address.toString();
    }
}
