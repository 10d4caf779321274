package novell.jclient;

/**
 * Stand-in (stubs/dclient): listing, searching and iterating (JCEntryVList).
 */
final class DsSearch
{
}
