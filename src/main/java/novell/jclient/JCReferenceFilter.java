package novell.jclient;

/**
 * Defines what {@link JClient#readReference(JCContext, JCReferenceFilter)}
 * returns for each reference of an entry.
 *
 */
public class JCReferenceFilter
{
	/**
		The bit flags (JClient.ENTRY_INFO_*) selecting which entry information to return
	*/
	public int infoFlags;

	/**
		The filter selecting which attribute values to return
	*/
	public JCReadFilter readFilter;

    /**
     * Constructs a reference filter from the given settings.
     *
     * @param infoFlags The bit flags selecting which entry information to return
     * @param readFilter The filter selecting which attribute values to return
     *
     */
	public JCReferenceFilter(int infoFlags, JCReadFilter readFilter)
	{
		// readFilter is kept by reference, so changing that filter later also changes this one.
		// infoFlags is an OR of ENTRY_INFO_* bits.
		this.infoFlags = infoFlags;
		this.readFilter = readFilter;
	}
}
