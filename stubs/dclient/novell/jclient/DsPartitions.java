package novell.jclient;

/**
 * Stand-in (stubs/dclient): partitions, replicas and synchronisation.
 */
final class DsPartitions
{
}
