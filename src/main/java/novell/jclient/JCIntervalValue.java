package novell.jclient;

/**
 * This class supports the interval value.
 *
 * This interval value is based on the attribute syntax SYNTAX_INTERVAL (interval.)
 *
 */
public class JCIntervalValue extends JCValue
{
    /**
     * Held as a long, wider than the int returned by toNumber().
     */
    private long number;

    /**
     * Constructs an empty interval value.
     *
     */
    public JCIntervalValue()
    {
        syntax = SYNTAX_INTERVAL;
        number = 0;
    }

    /**
     * Constructs an interval value
     *
     * @param attributeName The name of the attribute.
     * @param flags Flags for this value.
     * @param entryFlags Entry flags for this value.
     * @param timestamp Timestamp for the value.
     * @param number The interval value.
     *
     */
    public JCIntervalValue(String attributeName, int flags, long entryFlags,
        JCTimestamp timestamp, long number)
    {
        super(attributeName, SYNTAX_INTERVAL, flags, entryFlags, timestamp);
        this.number = number;
    }

    /**
     * Returns the value of the interval.
     *
     * @return The interval attribute value.
     *
     */
    public long getInterval()
    {
        return number;
    }

    /**
     * Sets the value of the interval.
     *
     * @param number The interval attribute value.
     *
     */
    public void setInterval(long number)
    {
        this.number = number;
    }

    /**
     * Converts the value to numeric data.
     *
     * @return The interval truncated to an int.
     *
     */
    public int toNumber()
    {
        // The cast keeps the low 32 bits. For example, 3000000000L becomes -1294967296.
        return (int)number;
    }

    /**
     * Returns a string representation of the interval value.
     *
     * @return A string representation of the interval value.
     *
     */
    public String toString()
    {
        return "Syntax=SYNTAX_INTERVAL, " +
            "number=" + number;
    }
}
