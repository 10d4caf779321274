package novell.jclient;

/**
  JCClassDef defines the characteristics for a particular class.  These are
  characteristics, asnOneID, containmentClasses, super classes, name
  and the access privileges to the class.  The characteristics indicate
  whether the class is a container, naming attribute, or whether the
  definition of the class can be deleted.  The containment classes indicate
  the classes that this class can be contained by.  The name and access
  privileges of the class are also given.

  <P>An object belongs to a defined class.

  @see JCObject
  @see JCContext
*/
public class JCClassDef {
  
    /************************************************************************
     * Characteristics                                                      *
     ************************************************************************/
    /**
     * Class is now a container
     * <p>Default is to disable container (class is a leaf).
     */
    public static final long CLASS_CHARACTERISTICS_CONTAINER            		 = 0x00000001; 

    /**
     * Class is now an effective class that can be used when adding objects.
     * <rm>@see JCObject</rm>.
     * <p>Default is to disable effective (aux class).
     */
    public static final long CLASS_CHARACTERISTICS_EFFECTIVE            		  = 0x00000002; 

    /**
     * Class cannot be deleted once defined
     * <p>Default is to disable non-removable.
     */
    public static final long CLASS_CHARACTERISTICS_NONREMOVABLE         		  = 0x00000004; 

    /**
     * The relative distinguished name for this class is ambiguous
     * <p>Default is to disable ambiguous relative distingushed name.
     */
    public static final long CLASS_CHARACTERISTICS_AMBIGUOUS_NAMING     		=  0x00000008; 

    /**
     * The container for this class is ambiguous
     * <p>Default is to disable ambiguous container containment.
     */
    public static final long CLASS_CHARACTERISTICS_AMBIGUOUS_CONTAINMENT 	=  0x00000010;


    /************************************************************************
     * Other Definitions                                                    *
     ************************************************************************/
    private String           name;
    /**
     * Bit set of CLASS_CHARACTERISTICS_* flags combined with OR. A container class that can be
     * used when adding objects is CONTAINER | EFFECTIVE, 0x3.
     */
    private long             characteristics;
    private byte             asnOneID[];
    /**
     * The array fields below are held by reference. The constructor and setters keep the caller's
     * arrays and the getters return them, so a change to an element is seen through this
     * definition.
     */
    private String           superClasses[];
    private String           containmentClasses[];
    private String           namingAttributes[];
    private String           mandatoryAttributes[];
    private String           optionalAttributes[];
    /**
     * The Javadoc asks for at least one default ACL, but the value is stored as given, including
     * null or an empty array.
     */
    private JCAclValue       defaultAcls[];

    /**
     * Default constructor, sets name to null, and all other variables to 
     * default.
     */
    public JCClassDef() {
        super();
        // Every array starts as null, not empty, so callers of the getters must check for null
        // before reading a length.
        this.name         = null;
        this.asnOneID  = null;
        // Zero characteristics means no flag is set, which by the flag defaults is a removable
        // leaf class that is not effective.
        this.characteristics = 0;
        this.superClasses = null;
        this.containmentClasses = null;
        this.namingAttributes = null;
        this.mandatoryAttributes = null;
        this.optionalAttributes = null;
        this.defaultAcls = null;
    }    

    /**
    * Constructs an initialized JCClassDef from the parameters.
    *
    * @param name                 Class name (must be unique)
    * @param characteristics      Class characteristics, must be specified. For
    *			                  valid values <rm>@see CLASS_CHARACTERISTICS_CONTAINER</rm>
    * @param superClasses         One or more super class names.  A super class
    *			                  is a class whose attributes will be inherited
    *			                  by this class.
    * @param containmentClasses   Only valid for container classes.  One 
    *			                  or more containment class names.  A 
    *			                  containment class is a context in which
    *			                  objects of this container class can be instantiated.
    * @param namingAttributes     Names of attributes that are used as the 
    *			                  relative distiguished naming for this class.
    *			                  For example, in the X500 class "Country"
    *			                  is "C".
    * @param mandatoryAttributes  Names of the attributes that must be present
    *			                  for an instantiation of this class.  These
    *			                  attributes have a format that is fully 
    *                             defined in a schema definition.  Any number
    *			                  of attributes can be specified.
    * @param optionalAttributes   Names of the attributes that are optional
    *			                  for this class.  These attributes have a
    *			                  format that is fully defined in a schema
    *                             definition.  Any number of attributes can 
    *                             be specified.
    * @param defaultAcls          Access control lists for this class.  This
    *			                  parameter is required, since it specifies 
    *			                  the names of the attributes and the 
    *			                  privileges that are granted for each 
    *			                  attribute.  There must be at least one ACL
    *			                  specified.
    * @param asnOneID             ASN.1 identity for this class
    */
    public JCClassDef(String         name,
                      long           characteristics,
                      String         superClasses[],
                      String         containmentClasses[],
                      String         namingAttributes[],
                      String         mandatoryAttributes[],
                      String         optionalAttributes[],
                      JCAclValue     defaultAcls[],
                      byte	     asnOneID[]) {
        // No argument is checked. A unique name, containment classes only on containers and at
        // least one ACL are left to callers.
        this.name         = name;
        this.characteristics = characteristics;
        this.superClasses = superClasses;
        this.containmentClasses = containmentClasses;
        this.namingAttributes = namingAttributes;
        this.mandatoryAttributes = mandatoryAttributes;
        this.optionalAttributes = optionalAttributes;
        this.defaultAcls = defaultAcls;
        this.asnOneID     = asnOneID;
    }    


    /**
     * Returns ASN.1 identity for this class.
     *
     * @return  The class ASN.1 identity.
     */
    public byte[] getAsnOneID() {
        return asnOneID;
    }

    /** 
     * Returns characteristics for this class.
     *
     * @return characteristics of the class
     */
    public long getCharacteristics() {
        // Test a flag with a mask, e.g. (getCharacteristics() & CLASS_CHARACTERISTICS_CONTAINER)
        // != 0.
        return characteristics;
    }

    /**
     * Returns an array of names of classes which are valid containment
     * parents of this class.
     *
     * @return  The class containment parent classes.
     */
    public String[] getContainmentClasses() {
        return containmentClasses;
    }

    /**
     * Returns an array of default access control list values for this class. 
     *
     * @return  The default access control lists defined for the class.
     */
    public JCAclValue[] getDefaultAcls() {
        // Returns the stored JCAclValue array itself; changing an entry changes this class's
        // defaults.
        return defaultAcls;
    }

    /**
     * Returns an array of the names of the attributes which must be present 
     * on each object of this class. 
     * @return  The mandatory attributes of the class
     */
    public String[] getMandatoryAttributes() {
        return mandatoryAttributes;
    }

    /**
     * Returns the name of the class 
     *
     * @return  The name of the class
     */
    public String getName() {
        return name;
    }

    /**
     * Returns an array of the names of the attributes which are part of the 
     * naming convention for this class. 
     *
     * @return  The naming attributes of the class.
     */
    public String[] getNamingAttributes() {
        return namingAttributes;
    }

    /**
     * Returns an array of the names of the attributes which may or may not
     * be present on each object of this class. 
     *
     * @return  The optional attributes of the class
     */
    public String[] getOptionalAttributes() {
        return optionalAttributes;
    }

    /**
     * Gets one or more super class names for this class.  A super class
     * is a class whose attributes will be inherited
     * by this class.
     *
     * @return  String names of super classes for this class.
     */
    public String[] getSuperClasses() {
        return superClasses;
    }

    /**
     * Sets the ASN.1 identity for this class.
     *
     * @param asnOneID  The ASN.1 identity for this class.
     */
    public void setAsnOneID(byte asnOneID[]) {
        this.asnOneID = asnOneID;
    }

    /** 
     * Sets the characteristics for this class.
     *
     * @param characteristics    Class characteristics.  For valid values 
     * <rm>@see CLASS_CHARACTERISTICS_CONTAINER</rm>  
     */
    public void setCharacteristics(long characteristics) {
        this.characteristics = characteristics;
    }

    /**
     * Sets the one or more containment class names for this class.   
     *
     * @param containmentClasses	One or more containment class names.  A 
     *			    			Containment class is a context in which 
     *			    			objects of this container class can be
     *			    			instantiated.
     */
    public void setContainmentClasses(String containmentClasses[]) {
        this.containmentClasses = containmentClasses;
    }


    /**
     * Sets one or more default access control lists for this class.
     *
     * @param defaultAcls   	    One or more default access control 
     *			        		    lists.  Every object that is instantiated
     *			    			    of this class will have these default
     *			    			    ACL's assigned to it.
     */
    public void setDefaultAcls(JCAclValue defaultAcls[]) {
        this.defaultAcls = defaultAcls;
    }

    /**
     * Sets the mandatory attributes for the class definition
     *
     * @param mandatoryAttributes   The name of the mandatory attributes for the
     *                              class definition.
     */
    public void setMandatoryAttributes(String mandatoryAttributes[]) {
        this.mandatoryAttributes = mandatoryAttributes;
    }

    /**
     * Sets the name for the class definition
     *
     * @param name The name of the class
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Sets the naming attributes for the class definition
     *
     * @param namingAttributes   The namings attributes for the class definition.
     */
    public void setNamingAttributes(String namingAttributes[]) {
        this.namingAttributes = namingAttributes;
    }

    /**
     * Sets the optional attributes for the class definition
     *
     * @param optionalAttributes    The pptional attributes for the class
     *				    definition.
     */
    public void setOptionalAttributes(String optionalAttributes[]) {
        this.optionalAttributes = optionalAttributes;
    }

    /**
     * Sets one ore more superclass names for this class.  Super class attributes 
     * will be inherited by this class.
     *
     * @param superClasses 	One or more super classes for this class.
     */
    public void setSuperClasses(String superClasses[]) {
        this.superClasses = superClasses;
    }

    /**
    * Returns default non-standard extension: 0.
    *
    * @return 0  
    */
    public int toNumber() {
        // Always 0; a class definition has no numeric value for this extension.
        return 0;
    }

    /**
    * Returns a string description of this class.
    *
    * @return string description of this class.
    */
    public String toString() {
        // Only name, characteristics and asnOneID are printed; the superclass, containment,
        // attribute and ACL arrays are left out.
        StringBuffer ret = new StringBuffer("Class name=");
        ret.append(this.name);
        ret.append(", characteristics=");
        ret.append(characteristics);
        ret.append(", asnOneID=");
        // The byte array goes through append(Object), so this prints its type and identity hash,
        // not its bytes; null prints as null.
        ret.append(asnOneID);
        return ret.toString();
    }

}
