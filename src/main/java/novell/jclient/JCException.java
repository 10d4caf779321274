package novell.jclient;

/**
 * Thrown when a JClient or NWFile operation fails. The native side builds it from the
 * nonzero return code of the failed call and a message.
 *
 */
public class JCException extends Exception
{
	/**
		The error code returned by the failed call
	*/
	private int errorCode;

    /**
     * Constructs a JCException with the given error code and message.
     *
     * @param errorCode The error code returned by the failed call
     * @param message A description of the failure
     *
     */
	public JCException(int errorCode, String message)
	{
		super(message);
		// The code is kept apart from the message so callers can branch on it, as the tests do
		// against Server.ERR_* values.
		this.errorCode = errorCode;
	}

    /**
     * Returns the error code of the failed call.
     *
     * @return The error code
     *
     */
	public int getErrorCode()
	{
		return errorCode;
	}
}
