package novell.jclient;

/**
 * This class supports the hold value.
 *
 * This hold value is based on the attribute syntax SYNTAX_HOLD (hold.)
 *
 */
public class JCHoldValue extends JCValue
{
    private int amount;
    private String entryDN;

    /**
     * Constructs an empty hold value.
     *
     */
    public JCHoldValue()
    {
        // The DN defaults to "" rather than null, so toString and getEntryDN never yield null here.
        syntax = SYNTAX_HOLD;
        amount = 0;
        entryDN = "";
    }

    /**
     * Constructs a hold value
     *
     * @param attributeName The name of the attribute.
     * @param flags Flags for this value.
     * @param entryFlags Entry flags for this value.
     * @param timestamp Timestamp for the value.
     * @param amount The hold amount.
     * @param entryDN The distinguished name that corresponds to the object.
     *
     */
    public JCHoldValue(String attributeName, int flags, long entryFlags,
        JCTimestamp timestamp, int amount, String entryDN)
    {
        super(attributeName, SYNTAX_HOLD, flags, entryFlags, timestamp);
        this.amount = amount;
        this.entryDN = entryDN;
    }

    /**
     * Returns the hold amount.
     *
     * @return The amount of the hold.
     */
    public int getAmount()
    {
        return amount;
    }

    /**
     * Returns the distinguished name of the hold.
     *
     * @return The distinguished name that corresponds to the object.
     *
     */
    public String getEntryDN()
    {
        return entryDN;
    }

    /**
     * Sets the hold amount.
     *
     * @param amount The amount of the hold.
     *
     */
    public void setAmount(int amount)
    {
        this.amount = amount;
    }

    /**
     * Sets the distinguished name of the hold.
     *
     * @param entryDN The distinguished name that corresponds to the object.
     *
     */
    public void setEntryDN(String entryDN)
    {
        this.entryDN = entryDN;
    }

    /**
     * Converts the value to numeric data.
     *
     * @return The amount of the hold.
     */
    public int toNumber()
    {
        // The hold amount is the numeric form of this value; the DN plays no part.
        return amount;
    }

    /**
     * Returns a string representation of the value.
     *
     * @return A string representation of the hold value.
     *
     */
    public String toString()
    {
        return "Syntax=SYNTAX_HOLD, " +
            "amount=" + amount +
            ", entryDN=" + entryDN;
    }
}
