package novell.jclient;

/**
  JCCIstringValue describes a CaseIgnore String attribute value.

  @see JCValue
*/
public class JCCIstringValue extends JCValue {

    /************************************************************************
     * Instance Variables
     ************************************************************************/
    private String       string;

    /**
     * Default constructor, sets syntax to SYNTAX_CI_STRING and 
     * string to empty string
     */
    public JCCIstringValue() {
        this.syntax       = SYNTAX_CI_STRING;
        // Empty, not null, so getString and toString have a value before one is set.
        this.string    = "";
    }    

    /**
    * Constructs a JCCistringValue with the given information.
    *
    * @param attrName			The object's attribute name
    * @param modificationNumber	Value's modification number
    * @param attrFlags		The name space associated with this
    *				attribute value
    * @param timestamp             The time that the object was created, 
    *				modified, or deleted.
    * @param string		        Case Ignore string value
    */
    public JCCIstringValue(String  attrName,
                         int     modificationNumber,
                         long    attrFlags,
                         JCTimestamp timestamp,
                         String  string) {
        super(attrName, SYNTAX_CI_STRING, modificationNumber,
              attrFlags, timestamp);
        // Stored as given; null is accepted and prints as null in toString.
        this.string = string;
    }

    /**
     * Gets the CaseIgnore String value.
     *
     * @return  Case Ignore String value.
     */
    public String getString() {
        return string;
    }

    /**
     * Sets the CaseIgnore String value.
     *
     * @param str     Case Ignore String value.
     */
    public void setString(String str) {
        string = str;
    }

    /**
    * Returns supported non-standard extension: 0.
    *
    * @return 0
    */
    public int toNumber() {
        // Always 0; a string value has no numeric form for this extension.
        return 0;
    }

    /**
    * Returns a string description of thisCase Ignore String attribute value.
    *
    * @return a string description of this Case Ignore String attribute value.
    */
    public String toString() {
        StringBuffer ret = 
          new StringBuffer("Syntax=SYNTAX_CI_STRING, attributeName=");
        // Prints the inherited attribute name ahead of the string.
        ret.append(this.attributeName);
        ret.append(", string=");
        ret.append(this.string);
        return ret.toString();
    }
}
