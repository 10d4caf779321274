package novell.jclient;

import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Before;

/**
 * Each test starts the library and gets a context with typed names and base DN O=Acme.
 */
public abstract class ContextTestCase
{
	protected JCContext context;

	@Before
	public void start()
	{
		JClient.initialize();
		// Base DN O=Acme with a null second part. Tests that need the second part set it
		// themselves.
		context = new JCContext(JCContext.CONTEXT_TYPED_NAMES, "O=Acme", null);
	}

	@After
	public void stop()
	{
		// Free the context before cleanup, while the library is still started.
		context.free();
		JClient.cleanup();
	}

	protected interface Call
	{
		void run() throws JCException;
	}

	/** The call is refused with a JCException of that code. */
	protected static void refused(int code, Call call)
	{
		try {
			call.run();
			fail();
		}
		catch (JCException expected) {
			// The exception's message is used as the assertion message, so a wrong code shows the
			// reason it was refused.
			assertEquals(expected.getMessage(), code, expected.getErrorCode());
		}
	}
}
