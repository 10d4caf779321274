package novell.jclient;

/**
 * Thrown by a get method of {@link JCEntryInfo} when its field is empty.
 *
 */
public class JCEntryInfoEmptyFieldException extends Exception
{
    /**
     * Constructs a JCEntryInfoEmptyFieldException with the given message.
     *
     * @param message The name of the get method whose field is empty
     *
     */
	public JCEntryInfoEmptyFieldException(String message)
	{
		// The message is the get method's name, so the message alone tells which field was empty.
		super(message);
	}
}
