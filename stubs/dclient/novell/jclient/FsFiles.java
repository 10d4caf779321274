package novell.jclient;

/**
 * Stand-in (stubs/dclient): the file server's volumes, directories and files: open, read, write, names, directory entries and search.
 */
final class FsFiles
{
}
