package novell.jclient;

/**
 * Defines which values should be returned when a list is filtered.
 *
 */
public class JCListFilter
{
	/**
	 * Set to list external references
	 */
	public boolean fListExtRefs;

	/**
	 * Set to filter based on the dereferenced entry
	 * (i.e. use baseClass)
	 */
	public boolean fFilterOnDerefBaseClass;

	/**
	 * Set to exclude any entries that aren't containers
	 */
	public boolean fExcludeNonContainers;

	/**
	 * Set to include all containers
	 */
	public boolean fIncludeAllContainers;

	/**
	 * baseclass filter.
	 */
	public String baseClass;

	/**
	 * RDN filter.
	 */
	public String rdn;

	/**
	 * min mod time filter.
	 */
	public JCTimestamp minModTime;

    /**
     * Creates an empty list filter object.
     *
     */
	public JCListFilter()
	{
		fListExtRefs = false;
		fFilterOnDerefBaseClass = false;
		fExcludeNonContainers = false;
		fIncludeAllContainers = false;
		// The strings default to empty, not null. This lets the copy constructor's new String(...)
		// succeed on a default filter.
		baseClass = new String();
		rdn = new String();
		minModTime = new JCTimestamp();
	}

	/**
     * Constructs a list filter using another filter.
     *
     */
	public JCListFilter(JCListFilter other)
	{
		fIncludeAllContainers = other.fIncludeAllContainers;
		fExcludeNonContainers = other.fExcludeNonContainers;
		fFilterOnDerefBaseClass = other.fFilterOnDerefBaseClass;
		fListExtRefs = other.fListExtRefs;
		// The strings are copied, but minModTime below is shared, so both filters see changes to
		// the same timestamp object.
		baseClass = new String(other.baseClass);
		rdn = new String(other.rdn);
		minModTime = other.minModTime;
	}

    /**
     * Constructs a list filter from the given settings.
     *
     */
	public JCListFilter(
		boolean        fFilterIncludeAllContainers,
		boolean        fFilterExcludeNonContainers,
		boolean        fFilterOnDerefBaseClass,
		boolean        fFilterListExtRefs,
		String         strFilterBaseClass,
		String         strFilterRDN,
		JCTimestamp    tsFilterMinimumModTimestamp)
	{
		fIncludeAllContainers = fFilterIncludeAllContainers;
		fExcludeNonContainers = fFilterExcludeNonContainers;
		this.fFilterOnDerefBaseClass = fFilterOnDerefBaseClass;
		fListExtRefs = fFilterListExtRefs;
		// new String throws NullPointerException if strFilterBaseClass or strFilterRDN is null.
		// The timestamp is kept by reference.
		baseClass = new String(strFilterBaseClass);
		rdn = new String(strFilterRDN);
		minModTime = tsFilterMinimumModTimestamp;
	}
}
