package novell.jclient;

/**
 * Base class of the name specifications (ESpec) passed to
 * {@link JCContext#resolve(JCResolveNameConstraint, JCESpec)} and
 * {@link JCContext#getAddressesOfEntry(JCResolveNameConstraint, JCESpec, JCInt)}.
 *
 * @see JCStringESpec
 * @see JCTunedESpec
 */
public class JCESpec
{
	/**
		The ESpec type: 1 for the string form ({@link JCStringESpec}),
		4 for the tuned form ({@link JCTunedESpec}).
	*/
	int type;

    /**
     * Constructs a JCESpec object of the given type.
     *
     * @param type The ESpec type
     *
     */
	public JCESpec(int type)
	{
		// Any int is stored unchecked; only 1 and 4 are the documented forms.
		this.type = type;
	}

    /**
     * Returns a String representation of the JCESpec object.
     *
     * @return A String representation of the type
     *
     */
	public String toString()
	{
		return "type = " + type;
	}
}
