package novell.jclient;

/**
  JCCEstringValue describes a Case Exact String attribute value.

  @see JCValue
*/
public class JCCEstringValue extends JCValue {

    /************************************************************************
     * Instance Variables
     ************************************************************************/
    private String       string;

    /**
     * Default constructor, sets syntax to SYNTAX_CE_STRING and 
     * string to empty string
     */
    public JCCEstringValue() {
        this.syntax       = SYNTAX_CE_STRING;
        // Starts as an empty string rather than null, so getString and toString have a value
        // before one is set.
        this.string    = new String("");
    }    

    /**
    * Constructs a JCCEstringValue with the given information.
    *
    * @param attrName			The object's attribute name
    * @param modificationNumber	Value's modification number
    * @param attrFlags		The name space associated with this
    *				attribute value
    * @param timestamp             The time that the object was
    *				created, modified, or deleted.
    * @param string		Case Exact string value
    */
    public JCCEstringValue(String  attrName,
                         int     modificationNumber,
                         long    attrFlags,
                         JCTimestamp timestamp,
                         String  string) {
        super(attrName, SYNTAX_CE_STRING, modificationNumber,
              attrFlags, timestamp);
        // Stored as given; null is accepted here and in setString, and toString then prints null.
        this.string = string;
    }


    /**
     * Gets the case exact string.
     *
     * @return  The Case Exact string associated with the attribute.
     */
    public String getString() {
        return string;
    }

    /**
     * Sets the case exact string.
     *
     * @param ces	The case exact string for this attribute
     */
    public void setString(String ces) {
        string = ces;
    }

    /** 
     * Returns supported non-standard extension: 0.
     * @return  int
     */
    public int toNumber() {
        // Always 0; a string value has no numeric form for this extension.
        return 0;
    }

    /**
    * Returns a string description of this Case Exact String attribute value.
    *
    * @return a string description of this Case Exact String attribute value.
    */
    public String toString() {
        // Unlike the case ignore string value, this description leaves out the attribute name.
        StringBuffer ret = new StringBuffer("Syntax=SYNTAX_CE_STRING, string=");
        ret.append(this.string);
        return ret.toString();
    }
}
