package novell.jclient;

/**
 * Callback interface receiving, one at a time, the trustees of a path read by
 * {@link NWFile#getTrusteesToCB}.
 * The caller implements it.
 */
public interface NWFileTrusteeCB
{
	/**
	 * Called once for each item.
	 *
	 * @param trustee One trustee
	 */
	public void trustee(NWFileTrustee trustee);
}
