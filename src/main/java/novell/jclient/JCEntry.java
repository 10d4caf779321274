package novell.jclient;

/**
 * JCEntry objects are not created directly by the application, but returned as
 * part of an Iteration. This class provides methods for getting values from the 
 * entry or iterating through them.
 */
public class JCEntry {

	/**
	 * Filled only by setRawBufferAndCount, so it stays null until native code has set it.
	 */
	private transient volatile byte [] rawBuffer = null;
	/**
	 * Cursor positions 1 to valueCount are valid. Position 0 and valueCount + 1 are the invalid
	 * states.
	 */
	private int valueCount = 0;

	static
	{
		JClient.loadLibrary();
	}
	
	/**
	 * finalize() always calls JClient.cleanup(), so the constructor calls initialize() to keep
	 * the two counts paired.
	 */
	public JCEntry()
	{
		JClient.initialize();
	}

	public native void cleanup();

	public JCValueIterator createIterator()
	{
		return new JCValueIteratorImpl();
	}

	protected void finalize()
	{
		try
		{
			// The finally block makes sure JClient.cleanup() runs even when the native cleanup
			// throws.
			cleanup();
		}
		finally
		{
			JClient.cleanup();
		}
	}

	public JCValueIterator findValue(String name) throws JCException
	{
		int cursor = findValueCursor(name);
		// The native cursor is used as is. A value outside 1 to valueCount gives an iterator that
		// is already invalid.
		return new JCValueIteratorImpl(cursor);
	}

	/**
	  * Searches the entry for the given name. If it is found, the cursor
	  * pointing to the first occurrence of the value is returned.
	  */
	private native int findValueCursor(String name) throws JCException;

	/**
	 * Returns the raw bytes of the entry.
	 */
	private final byte[] getRawBuffer()
	{
		return rawBuffer;
	}

	/**
	 * Returns the JCValue object at the given cursor location.
	 */
	private native JCValue getValueAtCursor(int cursor) throws JCException;

	/**
	 * Returns the number of values found in an entry.
	 */
	private final int getValueCount()
	{
		return valueCount;
	}

	/**
	 * Stores a reference to the entry's raw bytes and count of values into
	 * the Java object. Called only from Native code.
	 */
	private final void setRawBufferAndCount(byte [] rawBuffer, int valueCount)
	{
		this.rawBuffer = rawBuffer;
		this.valueCount = valueCount;
	}


	public String toString()
	{
		return "rawBuffer " + rawBuffer;
	}
	
	/**
	 * The implementation of the JCValueIterator interface.
	 */
	protected class JCValueIteratorImpl implements JCValueIterator {
		
		protected int current;

		public JCValueIteratorImpl()
		{
			goFirst();
		}

		public JCValueIteratorImpl(int initial)
		{
			current = initial;
		}

		public Object clone()
		{
			return new JCValueIteratorImpl(current);
		}

		public JCValue current() throws JCException
		{
			// Outside the valid range this returns null without making a native call.
			return current > 0 && current <= valueCount ? getValueAtCursor(current) : null;
		}

		protected void finalize() {}

		/**
		 * Moves to the first value.
		 */
		public void goFirst()
		{
			current = 1;
		}

		/**
		 * Moves to the last value.
		 */
		public void goLast()
		{
			// With no values this sets current to 0, so the iterator is invalid at once.
			current = valueCount;
		}

		public boolean isValid()
		{
			return current > 0 && current <= valueCount;
		}

		public void next()
		{
			// current must be > 0 and <= size otherwise invalid; can move up once more to get invalid state.
			if (current > 0 && current <= valueCount)
				current++;
		}

		/**
		 * Moves to the previous position.
		 */
		public void previous()
		{
			// current must be > 0 and <= size to decrement, otherwise invalid; can move only down one
			if (current > 0 && current <= valueCount)
				current--;
		}
	}
}
