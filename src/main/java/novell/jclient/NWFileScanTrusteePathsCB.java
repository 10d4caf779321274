package novell.jclient;

/**
 * Callback interface receiving, one path at a time, the trustee assignments found by
 * {@link NWFile#scanTrusteePathsCB}.
 * The caller implements it.
 */
public interface NWFileScanTrusteePathsCB
{
	/**
	 * Called once for each item.
	 *
	 * @param path A path in Novell slash format
	 * @param rights The rights assigned to the object for that path
	 */
	public void trusteePath(String path, short rights);
}
