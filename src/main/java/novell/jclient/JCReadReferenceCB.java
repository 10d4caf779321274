package novell.jclient;

/**
 * Callback interface receiving, one at a time, the entry data of the references read by
 * {@link JClient#readReference(JCContext, JCReferenceFilter, JCReadReferenceCB)}.
 * The caller implements it.
 */
public interface JCReadReferenceCB
{
	/**
	 * Called once for each item.
	 *
	 * @param data The entry data of one reference
	 */
	public void entryData(JCEntryData data);
}
