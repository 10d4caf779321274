package novell.jclient;

/**
 * Callback interface receiving, one at a time, the expanded context names of the
 * entries found by {@link JClient#searchToCB}.
 * The caller implements it.
 */
public interface JCSearchContextCB
{
	/**
	 * Called once for each item.
	 *
	 * @param name The expanded context name of one found entry
	 */
	public void contextName(String name);
}
