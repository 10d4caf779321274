package novell.jclient;

/**
 * Stand-in (stubs/dclient): file rights, space restrictions, volume information and salvage.
 */
final class FsRights
{
}
