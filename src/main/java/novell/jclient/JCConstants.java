package novell.jclient;

/**
 * Constants shared by the JClient classes.
 *
 * @see JClient
 */
public interface JCConstants
{
}
