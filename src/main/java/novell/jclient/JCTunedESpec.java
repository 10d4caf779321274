package novell.jclient;

/**
 *  JCTunedESpec allocates encryption based on the criteria 
 *  specified in JCTunedESpec fields.
 * @hidden
 */  
public class JCTunedESpec extends JCESpec
{
    /*****************************************************************************
     **************************** Fields **************************************
     ******************************************************************************/
    /** 
     *  Timestamps used for determining the encryption allocation.
     */
    JCTimestamp[] cts;

    /**
     * gives delimiter portion of the allocation string
     */
    StringBuffer delims;

    /**
     * gives dn portion of the allocation string.
     */
    StringBuffer dn;

    /*****************************************************************************
     **************************** Constructors ***********************************
     ******************************************************************************/

    /**
     *  Creates a JCTunedESpec from timestamps, a delimiter string and a DN string.
     */
    public JCTunedESpec(JCTimestamp[] cts, String delimStr, String dn)
    {
        // 4 is passed to JCESpec for the tuned form; the timestamp array is kept by reference.
        super(4); // tuned encryption type
        this.cts = cts;

        // A null string stays null rather than becoming an empty buffer.
        if (delimStr == null)
            this.delims = null;
        else
            this.delims = new StringBuffer(delimStr);

        if (dn == null)
            this.dn = null;
        else
            this.dn = new StringBuffer(dn);
    }

    /**
     *  Creates a JCTunedESpec from timestamps, a delimiter buffer and a DN buffer.
     */
    public JCTunedESpec(JCTimestamp[] cts, StringBuffer delims, StringBuffer dn)
    {
        super(4);
        this.cts = cts;
        this.delims = delims;
        this.dn = dn;
    }

    /** @hidden */
    public String toString()
    {
        // The cts array prints its identity form, not the timestamps.
        return (super.toString() + ", cts[] = " + cts + ", delims = " + delims +
                ", dn = " + dn);
    }
}
