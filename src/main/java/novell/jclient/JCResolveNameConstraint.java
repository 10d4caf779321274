package novell.jclient;

/**
 * Value holder for the constraints of a name resolution.
 *
 * @see JCContext#resolve(JCResolveNameConstraint, JCESpec)
 * @see JCContext#getAddressesOfEntry(JCResolveNameConstraint, JCESpec, JCInt)
 */
public class JCResolveNameConstraint
{
	/**
		The name form, one of the JCContext.NAMEFORM_* values
	*/
	public int nameForm;

	/**
		The resolve flags, a combination of the JCContext.RESOLVE_* values
	*/
	public int resolveFlags;

	/**
		The transport types to use, as JClient.NETADDRESS_TYPE_* values, or null for any
	*/
	public int[] transportTypes;

	/**
		The referral naming the servers to use, or null for any
	*/
	public JCReferral referral;

    /**
     * Constructs a JCResolveNameConstraint object from the given values.
     *
     * @param nameForm The name form
     * @param resolveFlags The resolve flags
     * @param transportTypes The transport types to use, or null
     * @param referral The referral naming the servers to use, or null
     *
     */
	public JCResolveNameConstraint(int nameForm, int resolveFlags, int[] transportTypes, JCReferral referral)
	{
		this.nameForm = nameForm;
		this.resolveFlags = resolveFlags;
		// Both the transportTypes array and the referral are kept as given, not copied. A null in
		// either means no restriction on transport or server.
		this.transportTypes = transportTypes;
		this.referral = referral;
	}
}
