package novell.jclient;

/**
 * Value holder for ints
 *
 */
public class JCInt
{
	/**
		The held value
	*/
	public int value;

    /**
     * Constructs a JCInt object with an initial value of 0.
     *
     */
	public JCInt()
	{
		// A new holder starts at 0.
		value = 0;
	}

    /**
     * Constructs a JCInt object with the given int value.
     *
     * @param value An int initialization value
     *
     */
	public JCInt(int value)
	{
		this.value = value;
	}

    /**
     * Constructs a JCInt object with the given JCInt value.
     *
     * @param value A JCInt initialization value
     *
     */
	public JCInt(JCInt value)
	{
		// Copies the int, so later changes to the source holder do not affect this one. A null
		// source throws NullPointerException.
		this.value = value.value;
	}


    /**
     * Sets the value of the JCInt object to the given int value.
     *
     * @param value The int value
     *
     */
	public void Set(int value)
	{
		// value is also a public field and can be assigned directly; this method adds no checks.
		this.value = value;
	}

    /**
     * Returns the value of the JCInt object as an int value
     *
     * @return The int value
     *
     */
	public int intValue()
	{
		return value;
	}

    /**
     * Returns a String representation of the value of the JCInt object.
     *
     * @return A String representation of the value
     *
     */
	public String toString()
	{
		return Integer.toString(value);
	}
}
