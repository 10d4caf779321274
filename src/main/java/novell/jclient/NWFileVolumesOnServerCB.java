package novell.jclient;

/**
 * Callback interface receiving, one at a time, the names of the volumes on a server read by
 * {@link NWFile#getVolumesOnServerToCB}.
 * The caller implements it.
 */
public interface NWFileVolumesOnServerCB
{
	/**
	 * Called once for each item.
	 *
	 * @param name The name of one volume
	 */
	public void volumeName(String name);
}
