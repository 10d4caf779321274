/*
 * Holds one counter-syntax attribute value as an int, tagged SYNTAX_COUNTER by both constructors
 * so callers can branch on syntax. getCounter and toNumber read the same field.
 */
package novell.jclient;

public class JCCounterValue extends JCValue {

    private int counter;

    /**
     * Starts the counter at 0 and sets only the syntax tag; the full constructor also passes the
     * name, operation, flags and timestamp to JCValue.
     */
    public JCCounterValue()
    {
        syntax = SYNTAX_COUNTER;
        counter = 0;
    }

    public JCCounterValue(
        String attribName,
        int operation,
        long flags,
        JCTimestamp timestamp,
        int counter)
    {
        super(attribName, SYNTAX_COUNTER, operation, flags, timestamp);
        this.counter = counter;
    }

    public int getCounter()
    {
        return counter;
    }

    public void setCounter(int counter)
    {
        this.counter = counter;
    }

    /**
     * The numeric view is the stored counter itself, so a value built with counter 7 reports 7
     * here.
     */
    public int toNumber()
    {
        return counter;
    }
    public String toString()
    {
        return "Syntax=SYNTAX_COUNTER, attributeName=" + attributeName + ", counter=" + counter;
    }

}
