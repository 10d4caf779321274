package novell.jclient;

/**
  JCCIlistValue describes a list od Case Ignore String attribute value.

  @see JCValue
*/
public class JCCIlistValue extends JCValue {

    /************************************************************************
     * Instance Variables
     ************************************************************************/
    private String[]     strings;

    /**
     * Default constructor, sets syntax to SYNTAX_CI_LIST and strings=null 
     */
    public JCCIlistValue() {
        this.syntax    = SYNTAX_CI_LIST;
        // Null until the constructor, setStrings or the first addString supplies an array.
        this.strings      = null;
    }    

    /**
    * Constructs a JCCIlistValue.
    *
    * @param attrName		The object's attribute name
    * @param modificationNumber	Value's modification number
    * @param attrFlags		The name space associated with this
    *				attribute value
    * @param timestamp             The time that the object was created, 
    *				modified, or deleted.
    * @param strs		CI strings list
    */
    public JCCIlistValue(String  attrName,
                         int     modificationNumber,
                         long    attrFlags,
                         JCTimestamp timestamp,
                         String  strs[]) {
        super(attrName, SYNTAX_CI_LIST, modificationNumber,
              attrFlags, timestamp);
        strings = strs;
    }    
    
    /**
    * Adds a new string at the end of the list
    *
    * @param str  String to add to the list
    */
    public void addString(String str) {
        // Allocate strings if not already allocated
        if (strings == null ) {
            // The first add allocates ten slots; unused slots stay null.
            strings = new String[10];
        }

        // If no room, grow the array
        if (strings.length == 0 || strings[strings.length-1] != null) {
            // Grows by ten only when the last slot is taken or there is none. A full 10-slot array
            // becomes 20 slots and the new string lands at index 10.
            String temp[] = new String[strings.length+10];
            System.arraycopy(strings, 0, temp, 0, strings.length);
            strings = temp;
        }

        // Find open slot and store the string
        for (int i=0; i < strings.length; i++) {
            // Fills the first null slot, so a null gap in an array given to setStrings is filled
            // before later slots. Adding null leaves the list unchanged.
            if (strings[i] == null) {
                strings[i] = str;
                break;
            }
        }
    }


    /**
     * Gets array of Case Ignore Strings associated with this attribute.
     *
     * @return array of strings associated with this attribute
     */
    public String[] getStrings() {
        // Returns the backing array with its trailing null slots; its length is the capacity, not
        // the count.
        return strings;
    }

    /**
     * Sets array of Case Ignore Strings associated with this attribute.
     *
     * @param ciStrings  array of strings associated with this attribute
     */
    public void setStrings(String ciStrings[]) {
        strings = ciStrings;
    }

    /**
    * Returns supported non-standard extension: 0.
    *
    * @return 0
    */
    public int toNumber() {
        return 0;
    }    

    /**
     * Returns a string description of this 
     * Case Ignore String list attribute value.
     *
     * @return a string description of this Case Ignore String list attribute
     * value.
     */
    public String toString() {
        StringBuffer ret = new StringBuffer();
        for (int i=0; strings != null && i < strings.length; i++) {
            ret.append("["+i+"]="+strings[i]+" ");
        }
        // length is the array length, so null slots are counted and print as "[i]=null".
        return new StringBuffer("Syntax=SYNTAX_CI_LIST, length=").
               append(strings == null ? 0 : strings.length).
               append(",strings="+ret.toString()).toString();
    }    
}
