package novell.jclient;

/**
 * JCValueIterator is interface that enables iteration through JCValue items.
 */
public interface JCValueIterator extends Cloneable {
	/**
	 * Returns the current item.
	 * @return The current item.
	 * @throws JCException
	 */
	public JCValue current() throws JCException;
	
	/**
	 * Advance the iterator to the first item.
	 */
	public void goFirst();
	
	/**
	 * Advance the iterator to the last item.
	 */
	public void goLast();
	
	/**
	 * Advance the iterator to the next item.
	 */
	public void next();
	
	/**
	 * Advance the iterator to the previous item.
	 */	
	public void previous();

	/**
	 * Returns true when the iterator is positioned on an item.
	 * @return true when the iterator is positioned on an item
	 */
	public boolean isValid();
}
