package novell.jclient;

/**
  JCBooleanValue describes a boolean value associated with an object.

  @see JCValue
*/
public class JCBooleanValue extends JCValue {

    /************************************************************************
     * Instance Variables
     ************************************************************************/

    private boolean  state;

    /**
     * Default constructor, sets syntax to SYNTAX_BOOLEAN and state=false
     */
    public JCBooleanValue() {
        // The implicit super() runs first; the syntax is then fixed so an empty value still
        // reports SYNTAX_BOOLEAN.
        this.syntax       = SYNTAX_BOOLEAN;
        this.state     = false;
    }    

    /**
    * Constructs a JCBooleanValue with the given information.
    *
    * @param attrName		The object's attribute name
    * @param modificationNumber	Value's modification number
    * @param attrFlags 		The name space associated with this
    *				attribute value
    * @param timestamp             The time that the object was created, 
    *				modified, or deleted.
    * @param state		The boolean state
    */
    public JCBooleanValue(String  attrName,
                        int     modificationNumber,
                        long    attrFlags,
                        JCTimestamp timestamp,
                        boolean  state) {
        super(attrName, SYNTAX_BOOLEAN, modificationNumber,
        attrFlags, timestamp);
        this.state     = state;
    }    

    /**
     * Gets the boolean state.
     *
     * @return boolean state
     */
    public boolean getState() {
        return state;
    }

    /**
     * Sets the boolean state.
     *
     * @param bn  Boolean state
     */
    public void setState(boolean bn) {
        state = bn;
    }

    /**
     * Returns supported non-standard extension: state
     *
     * @return int
     */
    public int toNumber() {
        // Maps true to 1 and false to 0, so numeric callers can treat the value as a flag.
        return (state ? 1 : 0);
    }

    /**
     * Returns a string description of this boolean value.
     *
     * @return a string description of this boolean value.
     */
    public String toString() {
        StringBuffer ret = new StringBuffer("Syntax=SYNTAX_BOOLEAN, attributeName=");
        // Prints the inherited attribute name; a null name prints as null.
        ret.append(this.attributeName);
        ret.append(", State=");
        ret.append(this.state);
        return ret.toString();
    }
}
