package novell.jclient;

/**
 * Stand-in (stubs/dclient): entries and their values: create, read, modify, rename, move, remove, references and stream attributes.
 */
final class DsEntries
{
}
