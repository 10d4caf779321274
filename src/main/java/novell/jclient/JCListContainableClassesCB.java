package novell.jclient;

/**
 * Callback interface receiving, one at a time, the names of the containable classes
 * listed by {@link JClient#listContainableClasses(JCContext, JCListContainableClassesCB)}.
 * The caller implements it.
 */
public interface JCListContainableClassesCB
{
	/**
	 * Called once for each item.
	 *
	 * @param className The name of one containable class
	 */
	public void className(String className);
}
