package novell.jclient;

/**
 * Callback interface receiving, one at a time, the restrictions of a volume read by
 * {@link NWFile#getVolumeRestrictionsToCB}.
 * The caller implements it.
 */
public interface NWFileVolumeRestrictionCB
{
	/**
	 * Called once for each item.
	 *
	 * @param restriction One restriction
	 */
	public void restriction(NWFileRestriction restriction);
}
