package novell.jclient;

/**
 * Callback interface receiving, one at a time, the attribute definitions read by
 * {@link JClient#readAttributeDef(JCContext, long, String[], JCReadAttributeDefCB)}.
 * The caller implements it.
 */
public interface JCReadAttributeDefCB
{
	/**
	 * Called once for each item.
	 *
	 * @param attrDef One attribute definition
	 */
	public void attributeDef(JCAttributeDef attrDef);
}
