package novell.jclient;

/**
 * This class implements an iterator for virtual lists.
 */
class JCEntryVList implements JCEntryIterator
{
    /**
     * Each instance owns one native iterator handle and one duplicated context. A handle of 0
     * means there is no native iterator, either because it was never created or because close()
     * has run.
     */
    protected long nativeHandle;
    protected JCContext context;
    protected JCSearchFilter searchFilter;
    protected JCEntryIteratorSortKey sortKey;


    /**
     * Creates an instance of a virtual list iterator for the given search filter.
     *
     */
    JCEntryVList(JCContext cx, JCSearchFilter sf,
        JCEntryIteratorSortKey sk)
        throws JCException
    {
    	JClient.initialize();
        // The duplicate is owned by this iterator and is released by close(). The caller's context
        // is left untouched.
        context = cx.duplicate();
        searchFilter = sf;
        // The caller's filter is kept by reference, not copied, so setting this bit changes the
        // caller's JCSearchFilter object as well.
        searchFilter.entryFlags |= JClient.ENTRY_INFO_OUTPUT_FIELDS;
        sortKey = sk;
        // The native iterator is created last, after the context, filter and sort key are in
        // place, because it is built from all three.
        nativeHandle = initVlistIterator(context, searchFilter, sortKey);
    }

    /**
     * Creates an instance of a virtual list iterator that searches for the given values.
     */
    JCEntryVList(JCContext cx,
        String[] searchFor, String[] searchAttributes, int scope,
        JCEntryIteratorSortKey sk)
        throws JCException
    {
    	JClient.initialize();
        JCReadFilter rf = new JCReadFilter(false, null, searchAttributes);
        JCSearchExp se;
        // A null or empty search list matches every value of "Object Class" against "*". This
        // means the list covers all entries in scope.
        if ((searchFor == null) || (searchFor.length == 0))
            se = new JCSearchExp(new JCClassnameValue("Object Class",
                JCValue.SEARCH_OP_BASE_CLASS, 0L, new JCTimestamp(), "*"));
        else
        {
            // Each search value becomes its own case-ignore string expression; the subexpression
            // below joins them together.
            JCSearchExp[] items = new JCSearchExp[searchFor.length];
            for (int i = 0; i < searchFor.length; i ++)
                items[i] = new JCSearchExp(new JCCIstringValue(searchFor[i], JCValue.SEARCH_OP_PRESENT,
                    0L, new JCTimestamp(), searchFor[i]));
            JCSearchSubExp ss = new JCSearchSubExp(items);
            // OR of all the search values
            se = new JCSearchExp(JClient.SEARCH_EXP_OR, ss);
        }

        // This filter is built here and referenced only by this iterator. Unlike the other
        // constructor, no caller object is modified.
        searchFilter = new JCSearchFilter(scope,
            false, // deref base
            JCContext.RESOLVE_READABLE, -1L, // filter flags
            1048575L,
            JClient.ATTR_INFO_ATTRIBUTE_VALUES,
            rf,	// read filter
            se);
        // Like the other constructor, this iterator owns the duplicate, and close() frees it.
        context = cx.duplicate();
        sortKey = sk;
        nativeHandle = initVlistIterator(context, searchFilter, sortKey);
    }

    /**
     * Determines if the current position is before the first item.
     *
     * @return True if this iterator is before the first entry in the list, false otherwise.
     * @throws JCException
     *
     * @see #setPosition(int, int, int)
     */
    public boolean atBof() throws JCException
    {
        return isVlistIteratorAtBof(nativeHandle);
    }

    /**
     * Determines if the current position is after the last item available.
     *
     * This method is an alternative to the method atBof() which determines
     * if the current position is before the first record.
     *
     * @return True if this iterator is after the last entry in the list, false otherwise.
     * @throws JCException
     *
     * @see #setPosition(int, int, int)
     */
    public boolean atEof() throws JCException
    {
        return isVlistIteratorAtEof(nativeHandle);
    }

    /**
     * Determines if the current position is at the first entry.
     *
     * @return True if this iterator is at the first entry in the list, false otherwise.
     * @throws JCException
     *
     * @see #setPosition(int, int, int)
     */
    public boolean atFirst() throws JCException
    {
        return isVlistIteratorAtFirst(nativeHandle);
    }

    /**
     * Determines if the current position is at the last entry.
     *
     * @return True if this iterator is at the last entry in the list, false otherwise.
     * @throws JCException
     *
     * @see #setPosition(int, int, int)
     */
    public boolean atLast() throws JCException
    {
        return isVlistIteratorAtLast(nativeHandle);
    }

    /**
     * Closes the iterator.
     */
    public synchronized void close()
    {
        // Zeroing the handle and nulling the context make close() safe to call more than once.
        // finalize() calls it again after any explicit close.
        if (nativeHandle != 0)
        {
            termVlistIterator(nativeHandle);
            nativeHandle = 0;
        }
        if (context != null)
        {
            // Frees only the duplicate made at construction.
            context.free();
            context = null;
        }
        searchFilter = null;
        sortKey = null;
    }

    private native long copyVlistIterator(long iteratorHandle, JCSearchFilter sf);
    /**
     * Adopts an existing native handle instead of creating one. This instance then owns it and
     * terminates it in close(). The filter's entryFlags are not changed on this path.
     */
    private JCEntryVList(JCContext cx, long nh, JCSearchFilter sf,
        JCEntryIteratorSortKey sk)
        throws JCException
    {
        // Every constructor calls initialize() once. finalize() calls cleanup() once to balance
        // it.
        JClient.initialize();
        context = cx.duplicate();
        searchFilter = sf;
        nativeHandle = nh;
        sortKey = sk;
    }

    /**
     * Determines the number of entries represented by this list.
     *
     * @param fIgnoreEsync Count flags.
     *
     * @return The count of entries.
     * @throws JCException
     *
     */
    public long count(int fIgnoreEsync) throws JCException
    {
        // A minimum count of 0 is passed, so no minimum is imposed.
        return getVlistCount(nativeHandle, 0, fIgnoreEsync);
    }

    /**
     * Determines the number of entries, using the minimum count specified by <b>vlistMinCount</b>.
     *
     * @param vlistMinCount The minimum of entries this list will represent.
     * @param fIgnoreEsync Count flags.
     *
     * @return The count of entries.
     * @throws JCException
     *
     */
    public long count(long vlistMinCount, int fIgnoreEsync) throws JCException
    {
        return getVlistCount(nativeHandle, vlistMinCount, fIgnoreEsync);
    }

    /**
     * Retrieves the entry data at the current position without advancing on the iterator.
     *
     * @return A JCEntryData object if any data is available, null otherwise.
     * @throws JCException
     *
     */
    public JCEntryData current() throws JCException
    {
        // Within this class, the fGetFlags codes are: 0 current, 1 next, 2 previous, 3 first, 4
        // last. Any result length other than 1 is reported as null.
        JCEntryData[] results = getVlistItem(nativeHandle, context,
            0, 1, 0);

        if (results.length != 1)
            return null;
        return results[0];
    }

    /**
     * Finalize prior to garbage collection.
     *
     * @throws Throwable
     */
    protected void finalize() throws Throwable
    {
    	// cleanup() sits in finally so it runs even if super.finalize() or close() throws. This
    	// keeps it paired with the initialize() done in the constructor.
    	try
    	{
    	        super.finalize();
	        close();
    	}
    	finally
    	{
    		JClient.cleanup();
    	}
    }

    /**
     * Retrieves the first entry from the list after having moved the iterator's
     * position to the first entry.
     *
     * @param flags Iterator flags.
     *
     * @return a JCEntryData object if any data is available, null otherwise.
     * @throws JCException
     *
     * @see #next(int)
     * @see #setPosition(int, int, int)
     *
     */
    public JCEntryData first(int flags)
        throws JCException
    {
        // Code 3 moves to the first entry and fetches one entry there.
        JCEntryData[] results = getVlistItem(nativeHandle, context,
            3, 1, flags);

        if (results.length != 1)
            return null;
        return results[0];
    }


    /**
     * Returns the position of the iterator within the list.
     *
     * @param flags Iterator flags.
     *
     * @return The position within the list.
     * @throws JCException
     *
     */
    public int getPosition(int flags) throws JCException
    {
        return getVlistPosition(nativeHandle, flags);
    }

    /**
     * Retrieves the count.
     */
    private native long getVlistCount(long iteratorHandle, long vlistMinCount,
        int fIgnoreEsync) throws JCException;

    /**
     * Retrieves entries relative to the current position.
     */
    private native JCEntryData[] getVlistItem(long iteratorHandle,
        JCContext cx, int fGetFlags, long vlistFetchCount, int iteratorFlags)
        throws JCException;

    /**
     * Retrieves an int for the position in the list
     */
    private native int getVlistPosition(long iteratorHandle,
        int iteratorFlags) throws JCException;

    /**
     * Creates the native iterator and returns its handle.
     */
    private native long initVlistIterator(JCContext cx, JCSearchFilter filter,
        JCEntryIteratorSortKey sk);

    /**
     * Used to determine whether the list is currently positionable.
     *
     * @return Returns true if the list is currently positionable, false otherwise.
     *
     */
    public boolean isPositionable()
    {
        // After close() the handle is 0. This method returns false instead of passing 0 to the
        // native call.
        if (nativeHandle == 0)
            return false;
        return isVlistIteratorPositionable(nativeHandle);
    }

    /**
     * Determines if the virtual list iterator is scalable, based on the
     * compatibility level of the iterator's context.
     *
     * @return True if this iterator is scalable, false otherwise.
     *
     */
    public boolean isScalable()
    {
        // A context compatibility level of 800 or more counts as scalable. A JCException while
        // reading the level is reported as not scalable rather than thrown.
        try {
            JCLong jcl = new JCLong();
            context.getCompatInfo(jcl);
            if (jcl.longValue() >= 800L)
                return true;
        }
        catch(JCException e) { /* ignore */ }
        return false;
    }
    private native boolean isVlistIteratorAtBof(long iteratorHandle);
    private native boolean isVlistIteratorAtEof(long iteratorHandle);
    private native boolean isVlistIteratorAtFirst(long iteratorHandle);
    private native boolean isVlistIteratorAtLast(long iteratorHandle);

    private native boolean isVlistIteratorPositionable(long iteratorHandle);


    /**
     * Retrieves the last entry from the list after having moved the iterator's
     * position to the last entry.
     *
     * @param flags Iterator flags.
     *
     * @return Returns a JCEntryData object if any data is available, null otherwise.
     * @throws JCException
     *
     * @see #previous(int)
     * @see #setPosition(int, int, int)
     *
     */
    public JCEntryData last(int flags)
        throws JCException
    {
        // Code 4 moves to the last entry and fetches one entry there.
        JCEntryData[] results = getVlistItem(nativeHandle, context,
            4, 1, flags);

        if (results.length != 1)
            return null;
        return results[0];
    }

    /**
     * Retrieves the next item.
     *
     * @param flags Iterator flags.
     *
     * @return a JCEntryData object if any more data is available, null otherwise.
     * @throws JCException
     *
     */
    public JCEntryData next(int flags)
        throws JCException
    {
        // Code 1 fetches the single entry after the current position.
        JCEntryData[] results = getVlistItem(nativeHandle, context,
            1, 1, flags);

        if (results.length != 1)
            return null;
        return results[0];
    }

    /**
     * Retrieves the next set of data from the results of the search.
     *
     * @param count The number of items that should be retrieved; a negative count is treated as zero.
     * @param flags Iterator flags.
     *
     * @return The entries retrieved.
     * @throws JCException
     */
    public JCEntryData[] next(int count, int flags)
        throws JCException
    {
        // A negative count becomes 0. For example, next(-5, f) asks the native call for zero
        // entries.
        if (count < 0)
            count = 0;
        return getVlistItem(nativeHandle, context,
            1, count, flags);
    }

    /**
     * Retrieves the previous item.
     *
     * @param flags Iterator flags.
     *
     * @return a JCEntryData object if any more data is available, null otherwise.
     * @throws JCException
     *
     */
    public JCEntryData previous(int flags)
        throws JCException
    {
        // Code 2 fetches the single entry before the current position.
        JCEntryData[] results = getVlistItem(nativeHandle, context,
            2, 1, flags);

        if (results.length != 1)
            return null;
        return results[0];
    }

    /**
     * Retrieves the previous set of data from the results of the search.
     *
     * @param count The number of items that should be retrieved; a negative count is treated as zero.
     * @param flags Iterator flags.
     *
     * @return The entries retrieved.
     * @throws JCException
     */
    public JCEntryData[] previous(int count, int flags)
        throws JCException
    {
        if (count < 0)
            count = 0;
        return getVlistItem(nativeHandle, context,
            2, count, flags);
    }

    /**
     * Sets the position of the iterator.
     *
     * @param position The location within the result set.
     * @param offset The number of entries to skip from that location.
     * @param flags Positioning flags.
     *
     * @throws JCException
     */
    public void setPosition(int position, int offset, int flags) throws JCException
    {
        setVlistPosition(nativeHandle, position, flags);
        skipVlist(nativeHandle, offset, flags);
    }

    /**
     * Sets the position of the iterator.
     *
     * @param index The location within the result set.
     * @param target The value used to position the iterator.
     * @param flags Positioning flags.
     *
     * @throws JCException
     */
    public void setPosition(int index, java.lang.String target, int flags)
        throws JCException
    {
        // No attribute name is given, so the native typedown positions by index and target value
        // only.
        typedownVList(nativeHandle, index, null, target, flags);
    }

    /**
     * Sets the position of the iterator.
     *
     * @param attributeName The attribute name that should be used to position the iterator.
     * @param target The value which will be used to position the iterator within the attribute's index.
     * @param flags Positioning flags.
     *
     * @throws JCException
     */
    public void setPosition(java.lang.String attributeName,
        java.lang.String target, int flags)
        throws JCException
    {
        // Index 0 is passed together with the attribute name. The attribute's index drives the
        // positioning.
        typedownVList(nativeHandle, 0, attributeName, target, flags);
    }

    /**
     * Sets the position relative to the other iterator.
     *
     * @param iterator The virtual list iterator whose position is used.
     * @param offset The number of entries to skip from that position.
     *
     * @throws JCException
     */
    public void setPosition(JCEntryIterator iterator, int offset)
        throws JCException
    {
        // The other iterator must be a JCEntryVList, or the cast throws ClassCastException. Its
        // native handle is read directly.
        JCEntryVList source = (JCEntryVList)iterator;
        setVlistPositionFromIterator(nativeHandle, source.nativeHandle, 0);
        skipVlist(nativeHandle, offset, 0);
    }

    /**
     * Sets the sort key on the virtual list.
     *
     * @param sortKey The sort key that contains the criteria to sort on.
     *
     * @see JCEntryIteratorSortKey
     */
    public void setSortKey(JCEntryIteratorSortKey sortKey)
        throws JCException
    {
        // Only the native iterator gets the new key. The sortKey field keeps the key given at
        // construction.
        setVlistIndex(nativeHandle, sortKey);
    }
    private native void setVlistIndex(long iteratorHandle,
        JCEntryIteratorSortKey sk) throws JCException;

    private native void setVlistPosition(long iteratorHandle,
        int positionFlags, int iteratorFlags) throws JCException;
    private native void setVlistPositionFromIterator(long iteratorHandle,
        long positionFromIterator, int iteratorFlags) throws JCException;

    /**
     * Skips ahead by the number of steps requested.
     *
     * @param numElements The number of elements to skip
     * @param flags Iterator flags.
     *
     * @return The number of elements actually skipped.
     * @throws JCException
     */
    public long skip(long numElements, int flags)
        throws JCException
    {
        return skipVlist(nativeHandle, numElements, flags);
    }
    private native long skipVlist(long iteratorHandle, long numElements,
        int flags) throws JCException;

    /**
     * Releases associated memory.
     * Called from the close() routine only.
     */
    private native void termVlistIterator(long iteratorHandle);

    /**
     * Handles the typedown for a virtual list.
     */
    private native void typedownVList(long iteratorHandle, int startIndex,
        java.lang.String targetName, java.lang.String targetValue, int iteratorFlags)
        throws JCException;


}
