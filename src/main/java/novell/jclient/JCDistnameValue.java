/*
 * Holds one distinguished-name attribute value as a string, tagged SYNTAX_DIST_NAME by both
 * constructors.
 */
package novell.jclient;

public class JCDistnameValue extends JCValue {

    private String distName;

    /**
     * Starts with an empty name rather than null; the full constructor stores whatever it is
     * given, null included.
     */
    public JCDistnameValue()
    {
        syntax = SYNTAX_DIST_NAME;
        distName = "";
    }

    public JCDistnameValue(
        String attribName,
        int operation,
        long flags,
        JCTimestamp timestamp,
        String distName)
    {
        super(attribName, SYNTAX_DIST_NAME, operation, flags, timestamp);
        this.distName = distName;
    }

    public String getDistname()
    {
        return distName;
    }

    public void setDistname(String distName)
    {
        this.distName = distName;
    }

    /**
     * A name has no numeric form here, so this always returns 0.
     */
    public int toNumber()
    {
        return 0;
    }

    public String toString()
    {
        return "Syntax=SYNTAX_DIST_NAME, distName=" + distName;
    }

}
