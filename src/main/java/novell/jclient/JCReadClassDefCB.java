package novell.jclient;

/**
 * Callback interface receiving, one at a time, the class definitions read by
 * {@link JClient#readClassDef(JCContext, long, String[], JCReadClassDefCB)}.
 * The caller implements it.
 */
public interface JCReadClassDefCB
{
	/**
	 * Called once for each item.
	 *
	 * @param classDef One class definition
	 */
	public void classDef(JCClassDef classDef);
}
