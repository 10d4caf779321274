package novell.jclient;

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
		context = new JCContext(JCContext.CONTEXT_TYPED_NAMES, "O=Acme", null);
	}

	@After
	public void stop()
	{
		context.free();
		JClient.cleanup();
	}
}
