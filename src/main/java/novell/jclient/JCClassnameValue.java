package novell.jclient;

/**
  JCClassnameValue describes an Class Name attribute value.

  @see JCValue
*/
public class JCClassnameValue extends JCValue {

    /************************************************************************
     * Instance Variables
     ************************************************************************/

    private String       className;

    /**
     * Default constructor, sets syntax to SYNTAX_CLASS_NAME and 
     * className to empty class name
     */
    public JCClassnameValue() {

        // The implicit super() runs first; the syntax is then fixed so an empty value still
        // reports SYNTAX_CLASS_NAME.
        this.syntax       = SYNTAX_CLASS_NAME;
        // Starts as an empty string rather than null, so getClassname and toString have a value
        // before one is set.
        this.className    = new String("");
    }    

    /**
    * Constructs a JCClassnameValue with the given information
    *
    * @param attrName          The object's attribute name
    * @param modificationNumber Value's modification number
    * @param attrFlags            The name space associated with this
    *                        attribute value
    * @param timestamp             The time that the object was created,
    *                        modified, or deleted.
    * @param className        Class name 
    */
    public JCClassnameValue(String  attrName,
                 int     modificationNumber,
                 long    attrFlags,
                 JCTimestamp timestamp,
                 String  className) {
        super(attrName, SYNTAX_CLASS_NAME, modificationNumber,
              attrFlags, timestamp);
        // Stored as given; null is accepted here and in setClassname, and it prints as null in
        // toString.
        this.className = className;
    }

    /**
     * Gets the class name value for thos attribute.
     *
     * @return  The class name for this attribute.
     */
    public String getClassname() {
        return className;
    }

    /**
     * Sets the class name value for this attribute.
     *
     * @param className     The class name for this attribute.
     */
    public void setClassname(String className) {
        this.className = className;
    }

    /**
    * Returns supported non-standard extension: 0.
    *
    * @return 0
    */
    public int toNumber() {
        // Always 0; a class name has no numeric form for this extension.
        return 0;
    }   

    /**
     * Returns a string description of this Class Name attribute value.
     *
     * @return a string description of this Class Name attribute value.
     */
    public String toString() {
        StringBuffer ret = new StringBuffer(
                           "Syntax=SYNTAX_CLASS_NAME, attributeName="
                          );
        // The inherited attribute name comes first, then the class name.
        ret.append(this.attributeName);
        ret.append(", className=");
        ret.append(className);
        return ret.toString();
    }
}
