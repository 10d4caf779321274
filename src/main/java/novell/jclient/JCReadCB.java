package novell.jclient;

/**
 * Callback interface receiving, one at a time, the values read by
 * {@link JClient#readEntry(JCContext, long, JCReadFilter, JCReadCB)},
 * {@link JClient#searchFromPartition} or {@link JClient#searchToCB}.
 * The caller implements it.
 */
public interface JCReadCB
{
	/**
	 * Called once for each item.
	 *
	 * @param value One value read
	 */
	public void value(JCValue value);
}
