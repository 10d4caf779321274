package novell.jclient;

/**
 * Callback interface receiving, one at a time, the entries found by
 * {@link NWFile#searchToCB}.
 * The caller implements it.
 */
public interface NWFileSearchCB
{
	/**
	 * Called once for each item.
	 *
	 * @param entry One entry found
	 */
	public void searchEntry(NWFileEntryInfo entry);
}
