package novell.jclient;

/**
  JCAttributeDef defines the characteristics for a particular attribute.
  They are:
  name, constraints, and asnOneID.  If the attribute is of syntax
  SYNTAX_INTEGER, there are also upper and lower limits.  The name and
  syntax of the attribute are also given.

  <P>An object can have a value of a defined attribute.

  @see JCObjectAttribute
*/
public class JCAttributeDef {

    /************************************************************************
     * Constraints                                                          *
     ************************************************************************/
    /**
     * JCreate should not allow more than one value to be associated with
     * an attribute type.
     *
     * Default is to allow an attribute type to contain multiple values
     */
    public static final long ATTR_CONSTRAINT_SINGLE_VALUED     = 0x00000001;

    /**
         * JCreate should check for an upper and lower limit for the values of
     * this attribute type.
     *
     * Default is to allow this attribute type to be unsized.
     */
    public static final long ATTR_CONSTRAINT_SIZED             = 0x00000002;

    /**
     * JCreate should not allow the value of this attribute type to be deleted.
     *
     * Default is to allow the delete the value of this attribute type.
     */
    public static final long ATTR_CONSTRAINT_NONREMOVABLE      = 0x00000004;

    /**
     * JCreate should not allow the value of this attribute type to be modified.
     *
     * Default is to allow the modification of the value of this attribute type.
     */
    public static final long ATTR_CONSTRAINT_READ_ONLY         = 0x00000008;

    /**
     * JCreate hides the value of this attribute type.
     *
     *  Default is to not hide the value of this attribute type.
     */
    public static final long ATTR_CONSTRAINT_HIDDEN            = 0x00000010;

    /**
     * JCreate should not allow the value of this attribute type to be
     * other than a string.  <rm>@see SYNTAX_STRING</rm>
     *
     * Default is to allow not allow the value of this attribute type to be
     * other than a string.
     */
    public static final long ATTR_CONSTRAINT_STRING            = 0x00000020;

    /**
     * JCreate should immediately synchronize the value of this attribute type.
     *
     * Default is to delay the synchronization of this attribute type.
     */
    public static final long ATTR_CONSTRAINT_SYNC_IMMEDIATE    = 0x00000040;

    /**
     * JCreate should allow the value of this attribute type to be read by
     * any clients.
     *
     * Default is to allow only logged in clients to read the value of this
     * attribute type.
     */
    public static final long ATTR_CONSTRAINT_PUBLIC_READ       = 0x00000080;

    /**
     * JCreate should only allow the value of this attribute type to be read
     * by the server that the client is connected to
     *
     * Default is to allow allow logged in clients to read the value of this
     * attribute type.
     */
    public static final long ATTR_CONSTRAINT_SERVER_READ       = 0x00000100;

    /**
     * JCreate should only allow the value of this attribute type to be written
     * by a user with write privileges to the entire subtree.
     *
     * Default is to allow either write privileges on the object to modify the
     * value of the attribute type.
     */
    public static final long ATTR_CONSTRAINT_WRITE_MANAGED     = 0x00000200;

    /**
     * The value of this attribute type is specific to an object regardless  
     * of the replica type.
     *
     * Default is to allow all replicas to work with the same value.
     */
    public static final long ATTR_CONSTRAINT_PER_REPLICA       = 0x00000400;



    /************************************************************************
     * Instance Variables                                                   *
     ************************************************************************/
    private String       name;
    /**
     * Bit set of ATTR_CONSTRAINT_* flags combined with OR; for example SINGLE_VALUED | READ_ONLY
     * is 0x9.
     */
    private long         constraints;
    private int          syntax;
    /**
     * lowerLimit and upperLimit are stored whatever the constraints hold. They only apply when
     * ATTR_CONSTRAINT_SIZED is set, and keeping lowerLimit at or below upperLimit is left to
     * callers.
     */
    private long         lowerLimit;
    private long         upperLimit;
    /**
     * Held by reference. The constructor and setAsnOneID keep the caller's array and getAsnOneID
     * returns it, so changing its bytes changes this definition.
     */
    private byte	      asnOneID[];

    /**
     * Default constructor, sets the name=null
     */
    public JCAttributeDef() {
        super();
        this.name         = null;
        this.asnOneID  = null;
        // Zero constraints means no flag is set, which gives the defaults each flag describes:
        // multi-valued, unsized, removable and writable.
        this.constraints  = 0;
        this.syntax       = 0;
        this.lowerLimit   = 0;
        this.upperLimit   = 0;
    }    

    /**
    * Constructs an initialized JCAttributeDef object from the set of parameters.
    *
    * @param name           Name for this attribute definition (unique)
    * @param constraints    Attribute constraints, must be specified.  For valid
    *		            values <rm>@see ATTR_CONSTRAINT_SINGLE_VALUED</rm>.
    * @param syntax         Syntax for this attribute definition.
    *                       <rm>@see JCValue</rm>.
    * @param lowerLimit	    Lower limit for this attribute definition if the
    *			    ATTR_CONSTRAINT_SIZED constraint is set
    * @param upperLimit	    Upper limit for this attribute definition ifi the
    *	  		    ATTR_CONSTRAINT_SIZED constraint is set
    * @param asnOneID       The ASN.1 identity for this attribute definition
    */
    public JCAttributeDef(String name,
                          long constraints,
                          int  syntax,
                          long  lowerLimit,
                          long  upperLimit,
                          byte  asnOneID[]) {
        // Every argument is stored as given; none is checked or copied, and the name is not
        // checked for uniqueness.
        this.name         = name;
        this.constraints  = constraints;
        this.syntax       = syntax;
        this.lowerLimit   = lowerLimit;
        this.upperLimit   = upperLimit;
        this.asnOneID     = asnOneID;
    }    


    /**
     * Returns the ASN.1 identity for this attribute definition.
     *
     * @return The ASN.1 identity for this attribute definition.
     */
    public byte[] getAsnOneID() {
        // Returns the stored array itself, not a copy.
        return asnOneID;
    }

    /** 
     * Returns the constraints on the attribute definition
     *
     * @return  Constraints on the attribute definition.
     *          <rm>@see ATTR_CONSTRAINT_SINGLE_VALUED</rm>.
     */
    public long getConstraints() {
        // Test a flag with a mask, e.g. (getConstraints() & ATTR_CONSTRAINT_SIZED) != 0.
        return constraints;
    }

    /**
     * Returns the lower limit for the attribute definition if the
     * ATTR_CONSTRAINT_SIZED constraint is set.
     *
     * @return  Lower limit for this attribute definition
     */
    public long getLowerLimit() {
        // Only applies when ATTR_CONSTRAINT_SIZED is set in constraints; otherwise it is whatever
        // was last stored, 0 by default.
        return lowerLimit;
    }

    /**
     * Returns the name of the attribute definition.
     *
     * @return  The name of the attribute definition.
     */
    public String getName() {
        return name;
    }

    /**
     * Returns the syntax of the attribute definition.
     *
     * @return  The syntax of the attribute definition.
     *	        <rm>@see JCValue</rm>.
     */
    public int getSyntax() {
        return syntax;
    }

    /**
     * Returns the upper limit for the attribute definition if the
     * ATTR_CONSTRAINT_SIZED constraint is set.
     *
     * @return  Upper limit for this attribute definition
     */
    public long getUpperLimit() {
        // Only applies when ATTR_CONSTRAINT_SIZED is set in constraints; otherwise it is whatever
        // was last stored, 0 by default.
        return upperLimit;
    }

    /**
     * Sets the ASN.1 identity for this attribute definition.
     *
     * @param asnOneID      The ASN.1 identity for this attribute
     */
    public void setAsnOneID(byte asnOneID[]) {
        this.asnOneID = asnOneID;
    }

    /** 
     * Sets the constraints for attribute definition.
     *
     * @param constraints    Attribute constraints, must be specified.  For 
     *			     valid values <rm>@see ATTR_CONSTRAINT_SINGLE_VALUED</rm> 
     */
    public void setConstraints(long constraints) {
        this.constraints = constraints;
    }

    /**
     * Sets the lower limit for the attribute definition.
     *
     * @param lowerLimit    Lower limit for this attribute definition if the
     *                      ATTR_CONSTRAINT_SIZED constraint is set
     */
    public void setLowerLimit(long lowerLimit) {
        this.lowerLimit = lowerLimit;
    }

    /**
     * Sets the name for the attribute definition.
     *
     * @param name  Name for the attribute definition.
     */
    public void setName(String name) {
        this.name = name;
    }


    /**
     * Sets the syntax for this attribute definition
     *
     * @param syntax        Syntax for this attribute definition
     */
    public void setSyntax(int syntax) {
        this.syntax = syntax;
    }


    /**
     * Sets the upper limit for the attribute definition.
     *
     * @param upperLimit    Upper limit for this attribute definition if the
     *                      ATTR_CONSTRAINT_SIZED constraint is set
     */
    public void setUpperLimit(long upperLimit) {
        this.upperLimit = upperLimit;
    }

    /**
    * Returns supported non-standard extension attribute: 0.
    *
    * @return 0 
    */
    public int toNumber() {
        // Always 0; an attribute definition has no numeric value for this extension.
        return 0;
    }

    /**
    * Returns a string description of this attribute definition.
    *
    * @return a string description of this attribute definition.
    */
    public String toString() {
        StringBuffer ret = new StringBuffer("Attribute name=");
        ret.append(this.name);
        ret.append(", syntax=");
        ret.append(this.syntax);
        ret.append(", constraints=");
        ret.append(this.constraints);
        ret.append(", lowerLimit=");
        ret.append(this.lowerLimit);
        ret.append(", upperLimit=");
        ret.append(this.upperLimit);
        ret.append(", asnOneID=");
        // StringBuffer.append(Object) prints a byte array as its type and identity hash, such as
        // [B@1b6d3586, not its bytes. A null array prints as null.
        ret.append(asnOneID);
        return ret.toString();
    }

}
