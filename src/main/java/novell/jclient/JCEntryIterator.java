package novell.jclient;

/**
 * Gives you the ability to get data about entries sequentially.  An iterator is
 * positioned in an ordered list of entries.
 */
public interface JCEntryIterator
{
	/**
	 * Value for setPosition used to scroll to the beginning of an iterator.
	 */
	public final static int		CURSOR_TO_BEGIN			= 0;

	/**
	 * Value for setPosition used to scroll to the end of an iterator.
	 */
	public final static int		CURSOR_TO_END			= 1000;

	/**
	 * Value for setPosition used to scroll beyond the end of an iterator.
	 */
	public final static int		CURSOR_BEYOND_END		= 1001;

	/**
	 * Value for type which tells the iterator to return information based on an 
	 * RDN lookup.
	 */
	public final static int		TYPEDOWN_RDN			= 16;

	/**
	 * Value for type which tells the iterator to return information based on a 
	 * base class lookup.
	 */
	public final static int		TYPEDOWN_BASECLASS		= 17;

	/**
	 *
	 * Determines if the iterator is at the beginning.
	 *
	 * @return true if the iterator is at the beginning, false otherwise.
	 * @throws JCException if the operation fails.
	 */

	public boolean atBof() throws JCException;

	/**
	 * Determines if the iterator is at the end.
	 *
	 * @return true if the iterator is at the end, false otherwise.
	 * @throws JCException if the operation fails.
	 */

	public boolean atEof() throws JCException;

	/**
	 * Determines if the iterator is at the first object.
	 *
	 * @return true if the iterator is at the first object, false otherwise.
	 * @throws JCException if the operation fails.
	 */
	
	public boolean atFirst() throws JCException;

	/**
	 * Determines if the iterator is at the last object.
	 *
	 * @return true if the iterator is at the last object, false otherwise.
	 * @throws JCException if the operation fails.
	 */
	
	public boolean atLast() throws JCException;

	/**
	 * Closes the iterator.
	 */
	
	public void close();

	/**
	 * Gets the number of entries in the iterator.
	 * 
	 * @param maxLimit The maximum number to be returned.
	 * @return long The count of the objects.
	 * @throws JCException if the operation fails.
	 */
	public long count (int maxLimit) throws JCException;

	/**
	 * Gets the number of entries in the iterator, starting at an offset.
	 * 
	 * @param offset The offset at which counting starts.
	 * @param maxLimit The maximum number to be returned.
	 * @return long The count of the objects. 
	 * @throws JCException if the operation fails.
	 */
	public long count (long offset, int maxLimit) throws JCException;

	/**
	 * Gets information for the object at the current position of the iterator.
	 *
	 * @see JCEntryData
	 * @return A {@link JCEntryData} object containing information about the current 
	 * object.
	 * @throws JCException if the operation fails.
	 */
	public JCEntryData current ()
		throws JCException;
	
	/**
	 * Returns a JCEntryData object containing information about the first
	 * entry of the iterator.
	 *
	 * @return A {@link JCEntryData} object containing information about the 
	 * first entry.
	 * @throws JCException if the operation fails.
	 */
	public JCEntryData first (int maxLimit)
		throws JCException;

	 /**
	  * Retrieves the relative position of the iterator.
	  * 
	  * @param maxLimit This is the maximum number to be returned.
	  * @return int A value representing the relative position of the cursor.
	  * @throws JCException if the operation fails.
	  */
	public int getPosition (int maxLimit)
		throws JCException;

	 /**
	  * Checks whether the iterator can be positioned.
	  * 
	  * @return True if the iterator can be positioned (set position, etc.).
	  */
	public boolean isPositionable();

	/**
	 * Checks whether the iterator is scalable.
	 * 
	 * @return True if the iterator is scalable.
	 */
	public boolean isScalable();

	 /**
	  * Returns a JCEntryData object containing information about the last
	  * entry of the iterator.
	  *
	  * @return A {@link JCEntryData} object containing information about the 
	  * last entry.
	  * @throws JCException if the operation fails.
	  */
	public JCEntryData last (int maxLimit)
		throws JCException;

	/**
	 * Moves the iterator to the next object and returns a JCEntryData object 
	 * containing information about that object.
	 *
	 * @return A {@link JCEntryData} object containing information about the next 
	 * object.
	 * @throws JCException if the operation fails.
	 */
	public JCEntryData next (int maxLimit)
		throws JCException;
	
	/**
	 * Reads up to numRead entries going forward, with maxLimit passed through as in the
	 * single-entry next. How a short or empty result is returned is up to the implementation.
	 */
	public JCEntryData[] next (int numRead, int maxLimit)
		throws JCException;

	/**
	 * Moves the iterator to the previous object and returns a JCEntryData 
	 * object containing information about that object.
	 *
	 * @return A {@link JCEntryData} object containing information about the 
	 * previous object.
	 * @throws JCException if the operation fails.
	 */
	public JCEntryData previous (int maxLimit)
		throws JCException;
	
	/**
	 * Reads up to numRead entries going backward, the counterpart of the array form of next.
	 */
	public JCEntryData[] previous (int numRead, int maxLimit)
		throws JCException;

	/**
	 * Moves the iterator to a different object in its list relative to its current position.
	 * 
	 * @param numSkipped - The number of entries the iterator should skip.
	 * @return The number of entries skipped.
	 * @throws JCException if the operation fails.
	 */
	public long skip (long numSkipped, int maxLimit)
		throws JCException;
		
	/**
	 * Sets the iterator position relative to a reference position.
	 *
	 * @param referenceObject The reference position, for example
	 * {@link #CURSOR_TO_BEGIN} or {@link #CURSOR_TO_END}.
	 * @param offset The offset relative to the reference position.
	 * @param type The lookup type, for example {@link #TYPEDOWN_RDN}.
	 * @throws JCException if the operation fails.
	 */
	public void setPosition (int referenceObject, int offset, int type)
		throws JCException;

	/**
	 * Sets the iterator position using a reference position and a filter.
	 *
	 * @param referenceObject The reference position, for example
	 * {@link #CURSOR_TO_BEGIN} or {@link #CURSOR_TO_END}.
	 * @param target The value used for the lookup.
	 * @param type The lookup type, for example {@link #TYPEDOWN_RDN} or
	 * {@link #TYPEDOWN_BASECLASS}.
	 * @throws JCException if the operation fails.
	 */
	public void setPosition (int referenceObject, String target, int type)
		throws JCException;
	
	/**
	 * Sets the iterator position using a filter.
	 *
	 * @param attributeName The attribute used as the basis of the lookup operation.
	 * @param target The value used for the lookup.
	 * @param type The lookup type, for example {@link #TYPEDOWN_RDN} or
	 * {@link #TYPEDOWN_BASECLASS}.
	 * @throws JCException if the operation fails.
	 */
	public void setPosition (String attributeName, String target, int type)
		throws JCException;
	
	/**
	 * Moves the iterator to the specified offset relative to the position of
	 * another iterator.
	 *
	 * @param object The iterator whose position is used as reference.
	 * @param offset The offset relative to the reference position.
	 * @throws JCException if the operation fails.
	 */
	public void setPosition (JCEntryIterator object, int offset)
		throws JCException;

	 /**
	  * Changes the sort key for an iterator.
	  * 
	  * @param key The {@link JCEntryIteratorSortKey JCEntryIteratorSortKey}
	  * object for the iterator.
	  * @throws JCException if the operation fails.
	  */
	public void setSortKey (JCEntryIteratorSortKey key)
		throws JCException;
	}
