package novell.jclient;

/** 
 * JCSearchFilter class.
 */
public class JCSearchFilter
{
    /** Tells the server to attempt to resolve aliases in the target tree.
*/
    public static final long SEARCH_DEREF_ALIASES = 0x00000001L;

    /** Tells the server to attempt to resolve names of entries outside the target
     *  tree.
     */
    public static final long SEARCH_EXTERNAL_REFERENCES = 0x00000002L;

    /** Tells the server that sparse information may be returned (information that may
     *  no longer be accurate).
     */
    public static final long SEARCH_USE_SPARSE = 0x00000004L;

    /** Tells the server that if it does not have complete information, it should
     *  return as much as it can return and refer the DUA to another server.
     */
    public static final long SEARCH_REFER_SPARSE = 0x00000008L;

    /**
     * ***********************************************************************
     * Fields
     * ***********************************************************************
     */

/** Scope of the search's target tree.
*/
public long scope;

/** Indicates whether the search should be performed on all the aliased objects.
*/
public boolean derefAliases;

/** Bitwise mask indicating special processing instructions regarding the search,
     *      such as {@link #SEARCH_DEREF_ALIASES} and {@link #SEARCH_EXTERNAL_REFERENCES}.
*/
public long requestFlags;

/** Bitwise mask indicating references desired during search resolution.
 */
public long resolveFlags;

/** Value indicating the maximum number of objects the search may break before
 *  returning and reporting what it has.
*/
public long maxObjectsBeforeBreak;

/** Bitwise mask indicating the types of information to return.
*/
public long entryFlags;

/** Tells what kind of attributes to return along with the entry information.
*/
public long valueInfoType;

/** Information specifying which attributes to read for the search.
 * <p>
 * <B>Note:</B> The filter parameter used for selection is specified in the
 * separate searchExp parameter.
 * @see JCSearchExp
*/
public JCReadFilter rfilter;

/** Expression used as selection criteria to determine whether an entry
 *  should be returned as part of the search result.
 * @see JCSearchExp
*/
public JCSearchExp sexp;

/**
 * Private, so every filter sets all fields through one of the two constructors.
 */
private JCSearchFilter()
{
}

    /** 
     *  Constructs a new search filter.
     *  @param scope The scope of the search target.
     *  @param requestFlags Bitwise mask of special processing instructions
     *                      regarding the search, such as
     *                      {@link #SEARCH_DEREF_ALIASES} and
     *                      {@link #SEARCH_EXTERNAL_REFERENCES}.
     *  @param resolveFlags Bitwise mask of references desired during search
     *                      resolution.
     *  @param maxObjectsBeforeBreak The maximum number of objects the search
     *                      may break before returning and reporting what it
     *                      has.
     *  @param entryFlags Bitwise mask indicating the types of information to
     *                      return.
     *  @param valueInfoType Indicates which values to return.
     *  @param rfilter Information specifying which types of information
     *                      to search.
     *  @param sexp Expression used as criteria to select objects for the
     *                      search result.
    */
    public JCSearchFilter(long scope, long requestFlags, long resolveFlags,
                                long maxObjectsBeforeBreak, long entryFlags,
                                long valueInfoType, JCReadFilter rfilter,
                                JCSearchExp sexp)
    {
        // This form takes request flags directly and leaves derefAliases false.
        this.scope = scope;
        // Alias dereferencing is requested here only through the SEARCH_DEREF_ALIASES bit in
        // requestFlags.
        this.derefAliases = false;
        this.requestFlags = requestFlags;
        this.resolveFlags = resolveFlags;
        this.maxObjectsBeforeBreak = maxObjectsBeforeBreak;
        this.entryFlags = entryFlags;
        this.valueInfoType = valueInfoType;
        this.rfilter = rfilter;
        this.sexp = sexp;
    }

    /** 
     *  Constructs a new search filter.
     *  @param scope The scope of the search target.
     *  @param derefAliases Tells whether the search should be performed on all
     *                      aliased objects encountered in the namespace.
     *  @param resolveFlags Bitwise mask of references desired during search
     *                      resolution.
     *  @param maxObjectsBeforeBreak The maximum number of objects the search
     *                      may break before returning and reporting what it
     *                      has.
     *  @param entryFlags Bitwise mask indicating the types of information to
     *                      return.
     *  @param valueInfoType Indicates which values to return.
     *  @param rfilter Information specifying which types of information
     *                      to search.
     *  @param sexp Expression used as criteria to select objects for the
     *                      search result.
    */
    public JCSearchFilter(long scope, boolean derefAliases,
                                long resolveFlags, long maxObjectsBeforeBreak,
                                long entryFlags, long valueInfoType,
                                JCReadFilter rfilter, JCSearchExp sexp)
    {
        // This form takes derefAliases as a boolean and clears every request flag.
        this.scope = scope;
        this.derefAliases = derefAliases;
        // No SEARCH_ bits are set, so aliases are asked for only through derefAliases.
        this.requestFlags = 0x0;
        this.resolveFlags = resolveFlags;
        this.maxObjectsBeforeBreak = maxObjectsBeforeBreak;
        this.entryFlags = entryFlags;
        this.valueInfoType = valueInfoType;
        // The read filter and expression are kept by reference; a shared filter from
        // JCReadFilter.allAttributes stays shared.
        this.rfilter = rfilter;
        this.sexp = sexp;
    }
}
