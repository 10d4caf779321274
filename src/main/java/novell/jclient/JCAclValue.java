package novell.jclient;

/**
  JCAclValue describes an ACL (access control list)attribute value.  The name
  of an attribute is enumerated along with the set of privileges assigned to it.

  @see JCValue
*/
public class JCAclValue extends JCValue {

    /************************************************************************
     * Privileges                                                           *
     ************************************************************************/
    /**
     * Browse privilege
     *
     */
    public static final long ACL_ENTRY_BROWSE	= 1;

    /**
     * Add object privilege
     *
     */
    public static final long ACL_ENTRY_ADD		= 2;

    /**
     * Delete object privilege
     *
     */
    public static final long ACL_ENTRY_DELETE		= 4;

    /**
     * Rename object privilege
     *
     */
    public static final long ACL_ENTRY_RENAME		= 8;

    /**
     * Supervisor privilege         
     *
     */
    public static final long ACL_ENTRY_SUPERVISOR	= 16;

    /**
     * Same as ACL_ENTRY_SUPERVISOR
     *
     */
    public static final long ACL_ENTRY_SUPERIVISOR	= 16;

    /**
     * Inherit priviledge control
     *
     */
    public static final long ACL_ENTRY_INHERIT_CTL	= 64;

    /**
     * Logical OR of all object privileges
     *
     */
    public static final long ACL_ENTRY_MASK             =(ACL_ENTRY_BROWSE |
                                                     ACL_ENTRY_ADD |
                                                     ACL_ENTRY_DELETE |
                                                     ACL_ENTRY_RENAME |
                                                     ACL_ENTRY_SUPERIVISOR |
                                                     ACL_ENTRY_INHERIT_CTL);

    /**
     * Compare attribute value privilege
     *
     */
    public static final long ACL_ATTR_COMPARE		= 1;

    /**
     * Read attribute value privilege
     *
     */
    public static final long ACL_ATTR_READ		= 2;

    /**
     * Write attribute value privilege
     *
     */
    public static final long ACL_ATTR_WRITE		= 4;

    /**
     * Attribute value is user who possesses the privilege
     *
     */
    public static final long ACL_ATTR_SELF		= 8;

    /**
     * Superviser privilege
     *
     */
    public static final long ACL_ATTR_SUPERVISOR	= 32;

    /**
     * Inherit privilege control
     *
     */
    public static final long ACL_ATTR_INHERIT_CTL	= 64;

    /**
     * Logical OR of all attribute privileges
     *
     */
    public static final long ACL_ATTR_MASK              =(ACL_ATTR_COMPARE |
                                                     ACL_ATTR_READ |
                                                     ACL_ATTR_WRITE |
                                                     ACL_ATTR_SELF |
                                                     ACL_ATTR_SUPERVISOR |
                                                     ACL_ATTR_INHERIT_CTL); 



    /************************************************************************
     * Instance Variables                                                   *
     ************************************************************************/
    private String       protectedAttrName;
    /**
     * Distinguished name of the trustee the privileges go to; null after the default constructor.
     */
    private String       trusteeDN;
    /**
     * Bit set of ACL_ENTRY_* or ACL_ATTR_* values. The two sets reuse the bit values 1, 2, 4, 8
     * and 64, so the bits only have a meaning once it is known which set applies. ACL_ENTRY_MASK
     * is 95 and ACL_ATTR_MASK is 111.
     */
    private long         privileges;

    /**
    * Default constructor.  Sets syntax to SYNTAX_OBJECT_ACL and
    * attribute name and trustee DN to null.
    */
    public JCAclValue() {
        super();
        // The syntax is fixed here so an empty value still reports SYNTAX_OBJECT_ACL; privileges
        // is left at 0, meaning no bit is granted.
        this.syntax       = SYNTAX_OBJECT_ACL;
        this.protectedAttrName = null;
        this.trusteeDN    = null;
    }    

    /**
    * Constructs an initialized JCAclValue from the parameters.
    *
    * @param attrName		The object's attribute name
    * @param modificationNumber	Value's modification number
    * @param attrFlags		The modifiability of the ACL attribute
    *				value
    * @param timestamp		The time that the object was created, 
    *				modified, or deleted.
    * @param protectedAttrName	Attribute name for which privileges are 
    *				granted
    * @param trusteeDN		Distinguished name of the user being 
    *				granted the priviliges
    * @param privileges		Granted privileges
    */
    public JCAclValue(String  attrName,
                      int     modificationNumber,
                      long    attrFlags,
                      JCTimestamp timestamp,
                      String  protectedAttrName,
                      String  trusteeDN,
                      long    privileges) {
        super(attrName, SYNTAX_OBJECT_ACL, modificationNumber,
                        attrFlags, timestamp);
        this.protectedAttrName = protectedAttrName;
        this.trusteeDN    = trusteeDN;
        // Stored as given; bits outside both masks are kept.
        this.privileges   = privileges;
    }  

    /**
    * Gets the attribute name to which privileges are being granted.
    *
    * @return Name of this attribute
    */
    public String getAttributeName() {
        // Returns the attribute the privileges apply to, not the inherited attribute name.
        return protectedAttrName;
    }

    /**
    * Return the privileges for this access control list attribute value.
    *
    * @return Privileges for the access control list attribute value
    */
    public long getPrivileges() {
        return privileges;
    }

    /**
    * Gets the full distinguished name of the user having these privileges.
    *
    * @return String full distinguished name of the user/trustee
    */
    public String getTrusteeDN() {

        return trusteeDN;
    }

    /**
    * Sets the attribute name to which privileges are being granted.
    *
    * @param protectedAttrName	Name of this attribute
    */
    public void setAttributeName(String protectedAttrName) {
        this.protectedAttrName = protectedAttrName;
    }

    /**
    * Sets the privileges being granted for the access control attribute value.
    *
    * @param privileges   Privileges being granted for the access 
    *			  control attribute value.
    */
    public void setPrivileges(long privileges) {
        this.privileges = privileges;
    }

    /**
    * Sets the full distinguished name of the user whose having 
    * these priviliges.
    *
    * @param trusteeDN	Full distinguished name of the user/trustee
    */
    public void setTrusteeDN(String trusteeDN) {

        this.trusteeDN = trusteeDN;
    }

    /**
    * Gets the privileges that are granted by this access contol list.
    *
    * @return privileges that are granted by this access control
    */
    public int toNumber() {
        // The cast keeps only the low 32 bits. Every defined privilege bit fits, but 0x100000005L
        // would come back as 5.
        return (int) privileges;
    }

    /**
    * Returns a string descriptioin of this access control contol list.
    *
    * @return a string description of this access contol list.
    */
    public String toString() {
        StringBuffer ret = 
          new StringBuffer("Syntax=SYNTAX_OBJECT_ACL, attributeName=");
        // This prints the inherited attributeName field, not the protectedAttrName field returned
        // by getAttributeName().
        ret.append(this.attributeName);
        ret.append(", trusteeDN=");
        ret.append(this.trusteeDN);
        ret.append(", privileges=");
        ret.append(privileges);
        return ret.toString();
    }
}
