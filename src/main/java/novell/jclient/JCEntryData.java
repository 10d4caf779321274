package novell.jclient;

/**
 * Holds the data of one entry: its information and the values read with it.
 *
 * @see JCEntryIterator
 */
public class JCEntryData
{
	/**
		The information about the entry
	*/
	public JCEntryInfo entryInfo;

	/**
		The values read with the entry
	*/
	public JCValue[] values;

    /**
     * Constructs a JCEntryData object from the given entry information and values.
     *
     * @param entryInfo The information about the entry
     * @param values The values read with the entry
     *
     */
	public JCEntryData(JCEntryInfo entryInfo, JCValue[] values)
	{
		// Both are stored as given, not copied. values is an empty array when no attributes were
		// asked for.
		this.entryInfo = entryInfo;
		this.values = values;
	}
}
