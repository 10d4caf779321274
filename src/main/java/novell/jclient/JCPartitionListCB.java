package novell.jclient;

/**
 * Callback interface receiving, one at a time, the partitions listed by
 * {@link JClient#listPartitions(JCContext, long, JCPartitionListCB)}.
 * The caller implements it.
 */
public interface JCPartitionListCB
{
	/**
	 * Called once for each item.
	 *
	 * @param info The information about one partition
	 */
	public void partition(JCPartitionInfo info);
}
