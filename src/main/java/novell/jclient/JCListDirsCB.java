package novell.jclient;

/**
 * Callback interface receiving, one at a time, the names of the containers listed by
 * {@link JClient#listDirectories(JCContext, String, JCListDirsCB)}.
 * The caller implements it.
 */
public interface JCListDirsCB
{
	/**
	 * Called once for each item.
	 *
	 * @param name The name of one container
	 */
	public void directoryName(String name);
}
