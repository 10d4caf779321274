package novell.jclient;

/**
 * JCStreamValue class.
 * <p>A stream value contains an opaque piece of data provided by the DUA.
 */
public class JCStreamValue extends JCValue
{
    /**
     * ***********************************************************************
     * Constructors
     * ***********************************************************************
     */

    /**
     *  Constructs a value.
     */
    public JCStreamValue()
    {
        this.syntax = SYNTAX_STREAM;
    }

    /**
     *  Constructs a value.
     *
     *  @param attributeName The name of the attribute to which this value applies.
     *  @param fValue The value's flags.
     *  @param fAttr The flag attribute.
     *  @param ts The value's timestamps.
    */
    public JCStreamValue(String attributeName, int fValue, long fAttr,
                JCTimestamp ts)
    {
        super(attributeName, SYNTAX_STREAM, fValue, fAttr, ts);
    }

/**
 *  Retrieves the stream value as an array of bytes.
 *  @param ctx The context in which to read the stream.
 *  @return An array of bytes containing the stream data.
 *  @exception JCException If the stream cannot be read.
*/  
public byte[] getStream(JCContext ctx)
throws JCException
{
    // the returned value is the stream length
    int length = (int)JClient.openStream(ctx, attributeName, JClient.STREAM_MODE_READ);
    // The buffer takes the length reported on open; the long is cut to int, so a stream of 2 GiB
    // or more gives a wrong size.
    byte[] tBuffer = new byte[length];

    // The stream is read from offset 0 in one call into the whole buffer.
    try {
        JClient.readStream(ctx, 0, length, tBuffer);
    } finally {
        JClient.closeStream(ctx);
    }

    return tBuffer;
}

/**
 *  Gets the String representation of the value.
 *  @param ctx The context in which to read the stream.
 *  @return The string representation of the value
 *  @exception JCException If the stream cannot be read.
 */
public String getStringStream(JCContext ctx) throws JCException
{
    // Decoded with the platform default charset, as setStream(String) encodes.
    return new String(getStream(ctx));
}

/**
 *  Sets the value from the contents of a String object.
 *  @param ctx The context on which to set the stream.
 *  @param stream The string representation of the new value.
 *  @exception JCException If the stream cannot be written.
*/  
public void setStream(JCContext ctx, String stream)
throws JCException
{
    // Encoded with the platform default charset; a null string throws NullPointerException.
    setStream(ctx, stream.getBytes());
}

/**
 *  Sets the value from the contents of a byte array.
 *  @param ctx The context on which to set the stream.
 *  @param stream A byte array containing the data.
 *  @exception JCException If the stream cannot be written.
*/  
public void setStream(JCContext ctx, byte[] stream)
throws JCException
{
	JClient.openStream(ctx, attributeName, JClient.STREAM_MODE_WRITE);
    // The whole array is written from offset 0.
    try {
        JClient.writeStream(ctx, 0, stream.length, stream);
    } finally {
        JClient.closeStream(ctx);
    }
}

    /**
     * ***********************************************************************
     * JCGettable implementation.
     * ***********************************************************************
     */

    /** @hidden */
    public int toNumber()
    {
        return (0);
    }

    /**
     * ***********************************************************************
     * Methods to override object.
     * ***********************************************************************
     */

    /** @hidden */
    public String toString()
    {
        StringBuffer strBuff = new StringBuffer("Syntax=");

        strBuff.append("SYNTAX_STREAM").append(", attributeName=");
        strBuff.append(this.attributeName);

        return strBuff.toString();
    }  
}
