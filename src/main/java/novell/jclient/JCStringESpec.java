package novell.jclient;

/**
 *  JCStringESpec specifies an encryption which 
 *  uses the specified delimiter and DN strings.
 *  @hidden
 */
public class JCStringESpec extends JCESpec
{
    /*****************************************************************************
     **************************** Fields **************************************
     ******************************************************************************/

    /**
     * gives delimiter portion of the encryption allocation string
     */
    StringBuffer delims;

    /**
     * gives DN portion of the encryption allocation string
     */
    StringBuffer dn;

    /*****************************************************************************
     **************************** Constructors ***********************************
     ******************************************************************************/

    /**
     *  Creates a JCStringESpec object with empty delims and dn strings.
     */
    public JCStringESpec()
    {
        // 1 is passed to JCESpec for the string form; the no-argument form starts with empty
        // buffers rather than null.
        super(1); // string encryption type
        delims = new StringBuffer();
        dn = new StringBuffer();
    }

    /**
     *  Creates a JCStringESpec object from the delims string and dn string.
     */
    public JCStringESpec(String delimString, String dn)
    {
        super(1);

        // A null string stays null, so toString prints "null" for that part.
        if (delimString == null)
            this.delims = null;
        else
            this.delims = new StringBuffer(delimString);

        if (dn == null)
            this.dn = null;
        else
            this.dn = new StringBuffer(dn);
    }

    /**
     *  Creates a JCStringESpec object from the delims buffer and dn buffer.
     */
    public JCStringESpec(StringBuffer delims, StringBuffer dn)
    {
        // The buffers are kept by reference, so later changes by the caller show up here.
        super(1);
        this.delims = delims;
        this.dn = dn;
    }

    /*****************************************************************************
     ************************ Methods to override object **************************
     *****************************************************************************/

    public String toString()
    {
        // Nothing separates the superclass text from "delims".
        return (super.toString() +
                "delims = " + delims + ", dn = " + dn);
    }
}
