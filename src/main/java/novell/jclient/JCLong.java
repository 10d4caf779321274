package novell.jclient;

/**
 * Value holder for longs
 *
 */
public class JCLong
{
	/**
		The held value
	*/
	public long value;

    /**
     * Constructs a JCLong object with an initial value of 0.
     *
     */
	public JCLong()
	{
		value = 0;
	}

    /**
     * Constructs a JCLong object with the given long value.
     *
     * @param value A long initialization value
     *
     */
	public JCLong(long value)
	{
		this.value = value;
	}

    /**
     * Constructs a JCLong object with the given JCLong value.
     *
     * @param value A JCLong initialization value
     *
     */
	public JCLong(JCLong value)
	{
		this.value = value.value;
	}


    /**
     * Sets the value of the JCLong object to the given long value.
     *
     * @param value The long value
     *
     */
	public void Set(long value)
	{
		this.value = value;
	}

    /**
     * Returns the value of the JCLong object as a long value
     *
     * @return The long value
     *
     */
	public long longValue()
	{
		return value;
	}

    /**
     * Returns a String representation of the value of the JCLong object.
     *
     * @return A String representation of the value
     *
     */
	public String toString()
	{
		return Long.toString(value);
	}
}
