package novell.jclient;

/**
 * Holds the information returned by {@link JCContext#ping()}. Only the fields
 * named by the bits in pingRequest (JCContext.PING_*) are filled in.
 *
 */
public class JCPingInfo
{
	/**
		The bits (JCContext.PING_*) of the information requested
	*/
	public long pingRequest;

	/**
		The depth (PING_DEPTH)
	*/
	public int depth;

	/**
		The build number (PING_BUILD_NUMBER)
	*/
	public int buildNumber;

	/**
		The flags (PING_FLAGS)
	*/
	public long flags;

	/**
		The verification flags (PING_VERIFICATION_FLAGS)
	*/
	public long verificationFlags;

	/**
		The letter version (PING_LETTER_VERSION)
	*/
	public int letterVersion;

	/**
		The license flags (PING_LICENSE_FLAGS)
	*/
	public long licenseFlags;

	/**
		The DS time in seconds since January 1, 1970 (PING_DS_TIME)
	*/
	public long dsTime;

	/**
		The OS version (PING_OS_VERSION)
	*/
	public int osVersion;

	/**
		The SAP name (PING_SAP_NAME)
	*/
	public String sapName;

	/**
		The tree name (PING_TREE_NAME)
	*/
	public String treeName;

	/**
		The OS name (PING_OS_NAME)
	*/
	public String osName;

	/**
		The hardware name (PING_HARDWARE_NAME)
	*/
	public String hardwareName;

	/**
		The vendor name (PING_VENDOR_NAME)
	*/
	public String vendorName;
}
