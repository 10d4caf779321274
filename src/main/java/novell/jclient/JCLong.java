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
     * Sets the value of the JCLong object to the given long value.
     *
     * @param value The long value
     *
     */
	public void Set(long value)
	{
		// The holder serves as an out parameter, for example for getCompatInfo; Set and the public
		// field write the same value.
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
}
