package novell.jclient;

/**
 * JCPathValue class.
 */
public class JCPathValue extends JCValue
{
    /**
     * ***********************************************************************
     * Constants
     * ***********************************************************************
     */

    /** DOS name space. */
    public static final int NAMESPACE_TYPE_DOS = 0;

    /** MAC name space. */
    public static final int NAMESPACE_TYPE_MAC = 1;

    /** UNIX name space.*/
    public static final int NAMESPACE_TYPE_UNIX = 2;

    /** FTAM name space.*/
    public static final int NAMESPACE_TYPE_FTAM = 3;

    /** OS/2 name space. */
    public static final int NAMESPACE_TYPE_OS2 = 4;

    /**
     * ***********************************************************************
     * Fields
     * ***********************************************************************
     */
    private String volumeDN;        
    /**
     * Empty when built by the no-argument constructor; the other constructor and the setters may
     * leave it null.
     */
    private String volumePath;      
    /**
     * Holds one of the NAMESPACE_TYPE_ constants by convention only; no setter rejects other
     * values.
     */
    private int nameSpace;          

    /**
     * ***********************************************************************
     * Constructors
     * ***********************************************************************
     */

    /**
     *  Constructs a value.
     */
    public JCPathValue()
    {
        this.syntax = SYNTAX_PATH;
        // Both strings start empty instead of null so that a default value prints and compares
        // without null checks.
        this.volumeDN = new String("");
        this.volumePath = new String("");
        // DOS (0) is the default name space when none is given.
        this.nameSpace = NAMESPACE_TYPE_DOS;
    }

    /**
     *  Constructs a value.
     *
     *  @param attributeName The name of the attribute that this value
     *                          applies to.
     *  @param fValue The value's flags.
     *  @param fAttr The attribute's flags.
     *  @param ts The value's timestamps.
     *  @param volumeDN The DN of the volume that contains the directory specified by 
     * the path.
     *  @param volumePath The path part of the value.
     *  @param nameSpace The name space of the path. This may be one of the following:
     * <ul><li>{@link #NAMESPACE_TYPE_DOS}
     * </li><li>{@link #NAMESPACE_TYPE_MAC}
     * </li><li>{@link #NAMESPACE_TYPE_UNIX}
     * </li><li>{@link #NAMESPACE_TYPE_FTAM}
     * </li><li>{@link #NAMESPACE_TYPE_OS2}
     * </li></ul>     */
    public JCPathValue(String attributeName, int fValue, long fAttr,
                JCTimestamp ts, String volumeDN, String volumePath, int nameSpace)
    {
        // The three path parts go through setPath, so the constructor and setter store them the
        // same way, unchecked.
        super(attributeName, SYNTAX_PATH, fValue, fAttr, ts);
        setPath(volumeDN, volumePath, nameSpace);
    }

/**
 *  Gets the name space of the path.
*/  
public int getNameSpace()
{
    return nameSpace;
}

/**
 *  Gets the DN of the volume that contains the directory specified by the path.
*/  
public String getVolumeDN()
{
    return volumeDN;
}

/**
 *  Gets the path part of the value.
*/  
public String getVolumePath()
{
    return volumePath;
}

/**
 *  Sets the name space of the path.
 *  @param nameSpace The name space. This may be one of the following:
 * <ul><li>{@link #NAMESPACE_TYPE_DOS}
 * </li><li>{@link #NAMESPACE_TYPE_MAC}
 * </li><li>{@link #NAMESPACE_TYPE_UNIX}
 * </li><li>{@link #NAMESPACE_TYPE_FTAM}
 * </li><li>{@link #NAMESPACE_TYPE_OS2}
 * </li></ul> 
*/  
public void setNameSpace(int nameSpace)
{
    // Any int is stored; the NAMESPACE_TYPE_ constants are the documented values but are not
    // enforced.
    this.nameSpace = nameSpace;
}

/**
 *  Sets the entity's path.
 *
 *  @param volumeDN The DN of the volume that contains the directory specified by 
 * the path.
 *  @param volumePath The path part of the value.
 *  @param nameSpace The name space of the path. This may be one of the following:
 * <ul><li>{@link #NAMESPACE_TYPE_DOS}
 * </li><li>{@link #NAMESPACE_TYPE_MAC}
 * </li><li>{@link #NAMESPACE_TYPE_UNIX}
 * </li><li>{@link #NAMESPACE_TYPE_FTAM}
 * </li><li>{@link #NAMESPACE_TYPE_OS2}
 * </li></ul> 
*/
public void setPath(String volumeDN, String volumePath, int nameSpace)
{
    // All three parts are replaced together; null strings are stored as given.
    this.volumeDN = volumeDN;
    this.volumePath = volumePath;
    this.nameSpace = nameSpace;
}

/**
 *  Sets the DN of the volume that contains the directory specified by the path.
*/  
public void setVolumeDN(String volumeDN)
{
    this.volumeDN = volumeDN;
}

/**
 *  Sets the path part of the value.
*/  
public void setVolumePath(String volumePath)
{
    this.volumePath = volumePath;
}

    /**
     * ***********************************************************************
     * JCGettable implementation.
     * ***********************************************************************
     */

    /** @hidden */
    public int toNumber()
    {
        // Always 0; a path has no numeric form.
        return (0);
    }

    /**
     * ***********************************************************************
     * Methods to override object.
     * ***********************************************************************
     */

    /** @hidden */
    public String toString()
    {
        StringBuffer strBuff = new StringBuffer("Syntax=");

        strBuff.append("SYNTAX_PATH").append(", volumeDN=");
        // Null parts print as "null" by StringBuffer.append.
        strBuff.append(volumeDN).append(", volumePath=").append(volumePath).append(", nameSpace=").append(nameSpace);

        return strBuff.toString();
    }  
}
