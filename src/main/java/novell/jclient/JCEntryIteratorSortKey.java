package novell.jclient;

/**
 * A helper class that allows a set of attribute names and tags to be grouped
 * together for use in specifying how entries of an iterator are sorted.
 *
 * @see JCEntryIterator#setSortKey(JCEntryIteratorSortKey)
 */
public class JCEntryIteratorSortKey
{
	/**
	 * Kept parallel to attributeTags: index x in both arrays describes the same key. add and
	 * clearKeys always replace the two arrays together so their lengths stay equal.
	 */
	String					attributeNames[]		= new String[0];
	JCInt					attributeTags[]			= new JCInt[0];

	/**
	 * Flag to sort a list by an RDN.
	 */
	public final static int	SORT_RDN				= 16;

	/**
	 * Flag to sort a list by a base class.
	 */
	public final static int	SORT_BASECLASS			= 17;

	/**
	 * Appends a sort key made of a name and a tag.
	 * 
	 * @param nm The attribute name, can be null.
	 * @param tag SORT_RDN, SORT_BASECLASS, or an attribute tag.
	 */
	private void add (String nm, int tag)
	{
		// Each add copies both arrays into new ones one element longer. Adding n keys therefore
		// costs O(n²) copying, which only matters for long key lists.
		String newNames[] = new String[attributeNames.length + 1];
		JCInt newTags[] = new JCInt[attributeNames.length + 1];
		System.arraycopy(attributeNames, 0, newNames, 0, attributeNames.length);
		// attributeNames.length is used as the copy count for both arrays, which relies on the two
		// arrays having the same length.
		System.arraycopy(attributeTags, 0, newTags, 0, attributeNames.length);
		newNames[newNames.length - 1] = nm;
		// A key added by id has a null name. A key added by name has tag 0, which sets it apart
		// from SORT_RDN (16) and SORT_BASECLASS (17).
		newTags[newTags.length - 1] = new JCInt(tag);
		attributeNames = newNames;
		attributeTags = newTags;
	}
	
	/**
	 * Adds a sort key by id. 
	 * 
	 * @param id SORT_RDN, SORT_BASECLASS or another tag value.
	 */
	public void addKey (int id)
	{
		this.add(null, id);
	}
	
	/**
	 * Adds a sort key by name.
	 * 
	 * @param name The name of the field to sort by.
	 */
	public void addKey (String name)
	{
		// Duplicate names are not checked, so adding the same name twice appends a second key.
		this.add(name, 0);
	}
	
	/**
	 * Removes all sort keys from the object.
	 */
	public void clearKeys()
	{
		attributeNames = new String[0];
		attributeTags = new JCInt[0];
	}
	
	/**
	 * Returns a string listing the index, attribute name and tag of each sort key.
	 * 
	 * @return The sort key string.
	 */
	public String toString()
	{
		StringBuffer result = new StringBuffer();

		for (int x = 0; x < attributeTags.length; x++) {
			// A key added by id prints its name as "null".
			result.append("[" + x + "] Attribute " + attributeNames[x] +
						  " Tag " + attributeTags[x] + "\n");
		}

		return ("Iterator sort keys=\n" + result);
	}
}
