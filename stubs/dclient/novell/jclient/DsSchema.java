package novell.jclient;

/**
 * Stand-in (stubs/dclient): the schema: attribute and class definitions, containment and the schema epoch.
 */
final class DsSchema
{
}
