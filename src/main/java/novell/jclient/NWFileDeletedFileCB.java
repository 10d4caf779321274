package novell.jclient;

/**
 * Callback interface receiving, one at a time, the salvageable entries found by
 * {@link NWFile#scanSalvageableFilesToCB}. The values identify the entry to
 * {@link NWFile#purgeSalvageableFile} and {@link NWFile#recoverSalvageableFile}.
 * The caller implements it.
 */
public interface NWFileDeletedFileCB
{
	/**
	 * Called once for each item.
	 *
	 * @param name The name of the deleted entry
	 * @param dirHandle The directory handle
	 * @param baseID The base ID of the entry
	 * @param deletedDateTime The date and time the entry was deleted
	 */
	public void deletedFile(String name, int dirHandle, int baseID, int deletedDateTime);
}
