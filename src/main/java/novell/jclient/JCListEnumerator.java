package novell.jclient;

/**
 * Receives, one at a time, the information about the entries listed by
 * JClient.listToJCListEnumerator.
 * The caller implements it.
 */
public interface JCListEnumerator
{
	/**
	 * Called once for each item.
	 *
	 * @param info The information about one entry
	 */
	public void entryInfo(JCEntryInfo info);
}
