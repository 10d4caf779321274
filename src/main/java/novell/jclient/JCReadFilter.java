package novell.jclient;

/**
 * JCReadFilter class.
 */
public class JCReadFilter
{
    /**
     * ***********************************************************************
     * Fields
     * ***********************************************************************
     */
    private static JCReadFilter noAttributesFilter = null;
    /**
     * Both shared filters are created lazily and without synchronization, so concurrent first
     * calls may each build one; they hold equal contents.
     */
    private static JCReadFilter allAttributesFilter = null;

    /** Format of the syncFormat data.
     */
    public boolean syncFormat;

    /** Time of the minValue.
     */
    public JCTimestamp minValueTime;

    /** The privilege DN.
     */
    public String privilegeDN;

    /** Names of the attributes to list.
     */
    public String[] attributeNames;

    /**
     * ***********************************************************************
     * Constructors
     * ***********************************************************************
     */

    /**
     * Constructs a new read filter for reading all data
     * about an object's attributes.
     */
    public JCReadFilter()
    {
      syncFormat = false;
      // A fresh timestamp is set here, while allAttributes and noAttributes pass null.
      minValueTime = new JCTimestamp();
      // remaining data members assume their default values.
    }

    /**
     * Constructs a new read filter for reading a single
     * named attributes.
     * @param syncFormat Format of the syncformat data.
     * @param minValueTime Time of the minval.
     * @param attributeName Name of the attributes to read.
     */
    public JCReadFilter(boolean syncFormat, JCTimestamp minValueTime, String attributeName)
    {
      this.syncFormat = syncFormat;
      this.minValueTime = minValueTime;

      // A null name leaves attributeNames null, the same form allAttributes uses to mean every
      // attribute.
      if (attributeName == null) {
        this.attributeNames = null;
      }
      else {
        this.attributeNames = new String[1];
        this.attributeNames[0] = attributeName;
      }
    }

    /**
     * Constructs a new read filter for reading one or more
     * named attributes.
     * @param syncFormat Format of the syncformat data.
     * @param minValueTime Time of the minval.
     * @param attributeNames Names of the attributes to read.
     */
    public JCReadFilter(boolean syncFormat, JCTimestamp minValueTime, String[] attributeNames)
    {
      this.syncFormat = syncFormat;
      this.minValueTime = minValueTime;
      // The caller's array is kept, not copied.
      this.attributeNames = attributeNames;
    }


/**
 * Get a read filter for reading all attributes.
*/
public static JCReadFilter allAttributes()
{
  // A null name list means every attribute; one instance is shared by all callers, so changing its
  // public fields affects them all.
  if (JCReadFilter.allAttributesFilter == null) {
    JCReadFilter.allAttributesFilter =
      new JCReadFilter(false, null, (String[]) null);
  }
  return JCReadFilter.allAttributesFilter;
}

/**
 * Get a read filter for reading no attributes.
 * Note: Use this when all desired information
 * is available in the attribute flags and/or
 * attribute timestamps.
*/
public static JCReadFilter noAttributes()
{
  if (JCReadFilter.noAttributesFilter == null) {
    // A one-element list holding the empty name asks for no attribute values, unlike the null list
    // used for all attributes.
    JCReadFilter.noAttributesFilter =
      new JCReadFilter(false, null, new String[] {""});    
  }
  return JCReadFilter.noAttributesFilter;
}

}
