package novell.jclient;

/**
 * Callback interface receiving, one at a time, the information about the entries found by
 * {@link JClient#listToCB} or {@link JClient#searchFromPartition} or {@link JClient#searchToCB}.
 * The caller implements it.
 */
public interface JCEntryInfoCB
{
	/**
	 * Called once for each item.
	 *
	 * @param info The information about one entry
	 */
	public void entryInfo(JCEntryInfo info);
}
