package novell.jclient;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**

Provides methods for reading bytes from an NDS file on a Novell NetWare
server.

@see   novell.jclient.NWFileOutputStream
*/

public class NWFileInputStream extends InputStream
{
	public static final int CLOSED_FILE_HANDLE = -1;
	public static final long CLOSED_FILE_POSITION = -1L;

	public static final int EOF = -1;

	private JCContext context;
	private int hFile;
	private long position;

	/**

	Construct an instance of <typ>NWFileInputStream</typ> using the
	specified file handle created using
	<dtl><typ>NWFile</typ>.<it>open</it></dtl>.
	<p>
	<b>FILE HANDLE</b> is the NetWare file handle of the file to be
	opened. The file handle is returned from calling
	<dtl><typ>NWFile</typ>.<it>open</it></dtl> or
	<dtl><typ>NWFile</typ>.<it>create</it></dtl>, or
	<dtl><typ>NWFileInputStream</typ>.<it>getFileHandle</it></dtl>
	with another <typ>NWFileInputStream</typ> object.
	<p>

	@param context The <typ>JCContext</typ> for this NDS session.
	@param hFile The file handle of the file to be processed.
	--
	*/

	public NWFileInputStream(JCContext context, int hFile)
	{
		// JClient.initialize is called before any field is set, so the native layer is ready even
		// though this constructor makes no NWFile call.
		JClient.initialize();
		this.context = context;
		this.hFile = hFile;
		// A stream built from a handle always starts reading at offset 0, whatever offset the
		// handle was last used at.
		this.position = 0;

	}

	/**

	Construct an instance of <typ>NWFileInputStream</typ> using the
	specified file object.
	
	@param context The <typ>JCContext</typ> for this NDS session.
	@param file A file object.
	@exception java.lang.NoSuchMethodError
	
	--
	*/

	public NWFileInputStream(JCContext context, File fileObject)
			throws NoSuchMethodError
	{
		JClient.initialize();
		this.context = context;
		// The fields are set to the closed values before the throw, so nothing is left
		// half-initialised.
		this.hFile = CLOSED_FILE_HANDLE;
		this.position = CLOSED_FILE_POSITION;

		throw new NoSuchMethodError(
			"NWFileInputStream.NWFileInputStream( JCContext context, "
			+ "java.io.File file ): Method not implemented");

	}

	/**

	Construct an instance of <typ>NWFileInputStream</typ> using the
	specified filespec. The file is opened for read-only access.
	<p>
	The filespec uses the format <it>volume:path</it>, where
	<it>volume:</it> is the optional name of the NetWare volume,
	and <it>path<it> is the NetWare specification of the file path.
	Thus (using the UNC format, as defined by novell.jclient.JCFormat):
	<br> <pre>NWFileInputStream in = new NWFileInputStream(context, "\\\\\\\\_ADMIN\\\\SYS:LOGIN\\\\LOGIN.EXE" );</pre>
	or, using the abbreviated NetWare volume name:
	<br> <pre>NWFileInputStream in = new NWFileInputStream(context, "SYS:LOGIN\\\\LOGIN.EXE" );</pre>
	@param context The <typ>JCContext</typ> for this NDS session.
	@param filespec A complete path specification for the file.
	@exception java.io.FileNotFoundException
	@exception java.lang.SecurityException
	--
	*/

	public NWFileInputStream(JCContext context, String filespec)
		throws FileNotFoundException, SecurityException
	{
		JClient.initialize();
		try {
			this.context = context;
			// The handle comes straight from NWFile.open; this stream owns it from here and
			// releases it in close or finalize.
			this.hFile = NWFile.open(
							context,
							filespec,
							NWFile.OPEN_MODE_OPEN,
							NWFile.SEARCH_ATTR_NORMAL,
							NWFile.CREATE_ATTR_NONE,
							NWFile.ACCESS_RIGHT_FILE_READ);

			this.position = 0;

		} catch (JCException e) {

			// Error code -144 becomes a SecurityException; every other open failure is reported as
			// FileNotFoundException.
			switch( e.getErrorCode()) {
				case -144:
					throw new SecurityException(
						"NWFileInputStream.NWFileInputStream"
						+ "( JCContext context, String filespec ): "
						+ e);

				default:
					throw new FileNotFoundException(
						"NWFileInputStream.NWFileInputStream"
						+ "( JCContext context, String filespec ): "
						+ e);
			}

		}

	}

	/**

	Get the number of bytes that can be read (or skipped over)
	from this input stream without blocking by the next caller
	of a method for this input stream.
	
	@return The number of bytes that can be read from this file input stream without blocking.
	@exception java.io.IOException
	--
	*/

	public int available() throws IOException
	{
		try {
			return (int) (NWFile.getSize(context, hFile) - position);

		} catch (JCException e) {
			throw new IOException("NWFileInputStream.available(): " + e);
		}

	}

	/**

	Close this file input stream and release any resources associated with
	the stream.
	
	@exception java.io.IOException
	--
	*/

	public void close() throws IOException
	{
		try {
			// If NWFile.close throws, the handle and position stay unchanged, so the stream is
			// still seen as open.
			NWFile.close(context, hFile);

		} catch (JCException e) {
			throw new IOException("NWFileInputStream.close(): " + e);
		}

		// Sets the handle to CLOSED_FILE_HANDLE, which setPosition checks before it accepts a new
		// position.
		hFile = CLOSED_FILE_HANDLE;
		position = CLOSED_FILE_POSITION;

	}

	/**

	Close this file input stream and release any resources associated with
	the stream.
	*/

	public void finalize()
	{
		try {
			// An IOException from close is dropped here so that JClient.cleanup still runs in the
			// finally block.
			close();
		} catch (IOException e) {
		} finally {
			JClient.cleanup();
		}

	}

	/**

	Return the file handle associated with the file input stream.
	
	@return The file handle used by the file input stream.
	--
	*/

	public int getFileHandle()
	{
		return hFile;
	}

	/**

	Return the current position within the file input stream.
	
	@return Current position in the file input stream.
	--
	*/

	public long getPosition()
	{
		return position;
	}

	/**

	Read the next byte of data from the input stream. The value byte is
	returned as an int in the range 0 to 255. If no byte is available
	because the end of the stream has been reached, the value -1 is
	returned. This method blocks until input data is available, the
	end of the stream is detected, or an exception is thrown.
	
	@return The next byte of data, or -1 if the end of the stream is reached.
	@exception java.io.IOException
	--
	*/

	public int read() throws IOException
	{
		byte[] buffer = new byte[1];

		try {
			// Every read passes the explicit offset held in position, so the stream keeps its own
			// file pointer rather than relying on a server-side one.
			if ( NWFile.read( context, hFile, position, buffer, buffer.length ) == 1 ) {
				position += 1;
				// The mask maps a signed byte into 0..255, e.g. (byte)0xF0 gives 240 instead of
				// -16, so it cannot be mistaken for EOF.
				return buffer[ 0 ] & 0xFF;
			}

		} catch ( JCException e ) {
			throw new IOException( "NWFileInputStream.read(): " + e );
		}

		// Any count other than 1, including 0, is reported as end of stream.
		return EOF;

	}

	/**

	<b>THIS METHOD IS NOT STANDARD.</b>

	<p>

	Read the specified number of bytes from the input stream. If the
	stream contains only the number of bytes available, a byte array
	is returned containing that number of bytes. If no byte is
	available because the end of the stream has been reached, a
	byte array is returned containing zero bytes.  This method blocks
	until the data is available, the end of the stream is detected,
	or an exception is thrown.

	@return The array of bytes.
	@exception java.io.IOException
	@exception java.lang.IllegalArgumentException
	*/

	public byte[] read(int length) throws IOException, IllegalArgumentException
	{
		int cBytesRead;
		byte[] trimmedBuffer;

		// Zero is allowed and gives a zero-length read; only negative lengths are rejected.
		if ( length < 0 ) {
			throw new IllegalArgumentException( "NWFileInputStream.read( int length )" );
		}

		byte[] buffer = new byte[length];

		try {
			cBytesRead = NWFile.read( context, hFile, position, buffer, buffer.length );
			if (cBytesRead != EOF) {
				// position moves only on a real count, so an EOF result leaves it where it was.
				position += cBytesRead;
			}
			// A full read returns the buffer itself; a short read is copied into an array of
			// exactly cBytesRead bytes, e.g. asking for 100 with 40 left gives a 40-byte array.
			if (cBytesRead == buffer.length) {
				return buffer;
			} else {
				if (cBytesRead != EOF) {
					trimmedBuffer = new byte[cBytesRead];
					System.arraycopy(buffer,0,trimmedBuffer,0,cBytesRead);
				} else {
					// At end of file the result is an empty array, never null.
					trimmedBuffer = new byte[0];
				}
				return trimmedBuffer;
			}

		} catch ( JCException e ) {
			throw new IOException( "NWFileInputStream.read( int length ): " + e );
		}

	}

	/**

	Read bytes from the input stream and read them into a byte array. The
	number of bytes actually read is returned as an integer.
	
	@return The number of bytes read from the input stream.
	@param buffer The byte array containing the data read.
	@exception java.io.IOException
	--
	*/

	public int read(byte[] buffer) throws IOException
	{
		int cBytesRead;

		try {
			// The -1 EOF value is passed straight back to the caller, as InputStream callers
			// expect.
			if ((cBytesRead = NWFile.read( context, hFile, position, buffer, buffer.length )) != EOF) {
				position += cBytesRead;
			}
			return cBytesRead;

		} catch ( JCException e ) {
			throw new IOException(
				"NWFileInputStream.read( byte[] buffer ): " + e );
		}

	}

	/**

	Read a maximum of <i>length<i> bytes from the input stream at the
	current position and store them into a byte array beginning at
	the given <i>offset</i>. The maximum number of bytes that will be
	read is the value of <i>length</i>, or less if fewer bytes are
	available. If the <i>length</i> is negative, an exception of type
	<typ>java.lang.IllegalArgumentException</typ> is thrown. This method
	blocks until input data is available, the end of the stream is
	detected, or an exception is thrown.

	@return The number of bytes read from the stream.
	@param buffer The buffer into which the data is read.
	@param offset The start offset of the data.
	@param length The number of bytes to read.
	@exception java.io.IOException
	@exception java.lang.IllegalArgumentException
	--
	*/

	public int read(byte[] buffer, int offset, int length)
		throws IOException, IllegalArgumentException
	{
		int cBytesRead;
		byte[] tempBuffer;

		if ( length < 0 ) {
			throw new IllegalArgumentException( "NWFileInputStream.read("
				+ " byte[] buffer, int offset, int length ): length < 0");
		}

		// The read goes into a scratch buffer and is then copied to offset, because NWFile.read
		// here always writes from index 0.
		tempBuffer = new byte[length];

		try {
			if ((cBytesRead = NWFile.read( context, hFile, position, tempBuffer, length )) != EOF) {
				// Copies only the bytes actually read, so a short read leaves the rest of buffer
				// untouched.
				System.arraycopy(tempBuffer,0,buffer,offset,cBytesRead);
				position += cBytesRead;
			}
			return cBytesRead;

		} catch ( JCException e ) {
			throw new IOException(
				"NWFileInputStream.read( byte[] buffer, int offset, "
				+ "int length ): "
				+ e);
		}

	}

	/**

	<b>THIS METHOD IS NOT STANDARD.</b>
	
	Set the <typ>NWFileInputStream</typ>'s position.
	
	@param position The position anywhere within the file, including in the nether world beyond end of file.
	@exception java.io.IOException
	--
	*/

	public void setPosition(long position) throws IOException
	{
		// Only the open state is checked; any value, including negative or past end of file, is
		// stored as given.
		if (hFile != CLOSED_FILE_HANDLE) {
			this.position = position;
		} else {
			throw new IOException("NWFileInputStream.setPosition( long pos ): "
				+ "FILE CLOSED");
		}

	}

	/**

	Skip over the specified number of bytes from the input stream.

<b>WARNING:</b> The number of bytes skipped may be fewer that
is anticipated! See the comment for setPosition().

	@return The number of bytes actually skipped.
	@param cBytesToSkip The number of bytes to be skipped.
	@exception java.io.IOException
	--
	*/

	public long skip(long cBytesToSkip) throws IOException
	{
		long fileSize;

		if (cBytesToSkip > 0) {

			try {

/*
			Get the size of the file.  If the rest of the file is
			larger than the bytes we want to skip, OK.  If not,
			we'll skip the rest of the file.
*/

			fileSize = NWFile.getSize(context,hFile);

			} catch (JCException e) {
			throw new IOException("NWFileInputStream.skip( long " +
				"cBytesToSkip ): " + e);
			}

			// Example: size 1000 and position 900 give remaining 100; skipping 250 returns 100 and
			// moves position to 1000.
			long remaining = fileSize - position;
			if (remaining > cBytesToSkip) {
				position += cBytesToSkip;
				return cBytesToSkip;
			} else {
				// A position already past end of file makes remaining negative, and position is
				// pulled back to the file size.
				position = fileSize;
				return remaining;
			}
		} else {
			// A zero or negative count moves backwards; it is clamped at 0, e.g. position 30 with
			// a skip of -50 returns -30.
			if (position >= -cBytesToSkip) {
				position += cBytesToSkip;
				return cBytesToSkip;
			} else {
				cBytesToSkip = -position;
				position = 0;
				return cBytesToSkip;
			}
		}

	}

}
