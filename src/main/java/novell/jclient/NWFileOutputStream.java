package novell.jclient;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

/**

Provides methods for writing bytes to an NDS file on a Novell NetWare
server.

@see   novell.jclient.NWFileInputStream
*/

public class NWFileOutputStream extends OutputStream
{
	public static final int FILE_HANDLE_INVALID = -1;
	public static final long FILE_POSITION_INVALID = -1L;
	public static final long FILE_POSITION_END = -2L;

	private JCContext context;
	private int hFile;
	private long position;

	/**

	Construct an instance of <typ>NWFileOutputStream</typ> using the
	specified file handle. The file position is set to the end of the file.
	<p>
	<b>FILE HANDLE</b> is the NetWare file handle of the file
	to be opened. The file handle is returned from calling
	<dtl><typ>NWFile</typ>.<it>open</it></dtl> or
	<dtl><typ>NWFile</typ>.<it>create</it></dtl> or
	<dtl><typ>NWFileOutputStream</typ>.<it>getFileHandle</it></dtl> with another
	<typ>NWFileOutputStream</typ> object.
	
	@param context The instance of <typ>JCContext</typ> for this NDS session.
	@param hFile The file's file handle.
	@exception java.io.IOException
	--
	*/

	public NWFileOutputStream(JCContext context, int hFile)
			throws IOException
	{
		// finalize() calls JClient.cleanup(), so each constructor calls initialize() first.
		JClient.initialize();
		this.context = context;
		this.hFile = hFile;

		try {
			// A stream built from a handle starts at the current file size, so writes append to
			// the end.
			this.position = NWFile.getSize(context, hFile);
		} catch (JCException e) {
			// position is given a value before the throw, but the object is never returned.
			this.position = 0;
			throw new IOException(
				"NWFileOutputStream.NWFileOutputStream( JCContext context, "
				+ "int hFile ): "
				+ e);
		}

	}

	/**

	Construct an instance of <typ>NWFileOutputStream</typ> using the
	specified file object.
	
	@param context The instance of <typ>JCContext</typ> for this NDS session.
	@param fileObject A file object.
	@exception java.lang.NoSuchMethodError
	
	--
	*/

	public NWFileOutputStream(JCContext context, File fileObject)
			throws NoSuchMethodError
	{
		JClient.initialize();
		this.context = context;
		this.hFile = FILE_HANDLE_INVALID;
		this.position = FILE_POSITION_INVALID;

		throw new NoSuchMethodError(
			"NWFileOutputStream.NWFileOutputStream( "
			+ "JCContext context, "
			+ "java.io.File file ): Method not implemented");

	}

	/**

	Construct an instance of <typ>NWFileOutputStream</typ> using the
	specified filespec. If the file exists, it is opened for
	read-write access with the file position set to the end of
	the file. If the file doesn't exist, it is created for
	read-write access and the file position set to 0.
	<p>
	The filespec uses the format <i>volume</i>:<i>path</i>, where
	<i>volume</i> is the optional name of the NetWare volume, and
	<i>path</i> is the NetWare specification of the file path.
	<p>
	For example,
	(using the UNC format, as defined by novell.jclient.JCFormat):
	<br> <pre>NWFileOutputStream out = new NWFileOutputStream(context, "\\\\\\\\_ADMIN\\\\SYS:LOGIN\\\\LOGIN.EXE" );</pre>
	or, using the abbreviated NetWare volume name:
	<br> <pre>NWFileOutputStream out = new NWFileOutputStream(context, "SYS:LOGIN\\\\LOGIN.EXE" );</pre>
	Or to create a new file with the NW format, provide it with the
	TCP/IP address for <b>_ADMIN</b>:
	<br> <pre>NWFileOutputStream out = new NWFileOutputStream(context, "203.0.113.10:SYS:MYDIR\\MyBigFile" );</pre>
	or, using the centralized default server:
	<br> <pre>NWFileOutputStream out = new NWFileOutputStream(context, "SYS:MYDIR\\MyBigFile" );</pre>
	or, using the DOS format, where everything before colons is used for attachment:
	<br> <pre>NWFileOutputStream out = new NWFileOutputStream(context, "SYS:\\\\MYDIR\\MyBigFile" );</pre>

	@param context The instance of <typ>JCContext</typ> for this NDS session.
	@param filespec A complete path specification for the file.
	@exception java.io.IOException
	@exception java.lang.SecurityException
	--
	*/

	public NWFileOutputStream(JCContext context, String filespec)
		throws IOException, SecurityException
	{
		JClient.initialize();
		// The first try opens an existing file; after a non-security failure the loop tries once
		// more with OPEN_MODE_CREATE, which starts at position 0.
		byte openCreateMode = NWFile.OPEN_MODE_OPEN;

		while (true) {
			try {
				this.hFile =
					NWFile.open( context, filespec, openCreateMode,
						NWFile.SEARCH_ATTR_NORMAL, NWFile.CREATE_ATTR_NONE,
						NWFile.ACCESS_RIGHT_FILE_WRITE);

				// context is assigned only after open succeeds, which is why getSize below gets
				// the context argument directly.
				this.context = context;

				// An opened existing file appends at its end; a created file starts at 0.
				if (openCreateMode == NWFile.OPEN_MODE_OPEN) {
					this.position = NWFile.getSize(context, hFile);
				} else {
					this.position = 0;
				}

				return;
			} catch (JCException e) {
				switch( e.getErrorCode() ) {
					// A security error is thrown at once, without the retry.
					case -144:
						throw new SecurityException(
							"NWFileOutputStream.NWFileOutputStream( "
							+ "JCContext context, "
							+ "String filespec ): "
							+ e);

					default:
						// if opening the existing file failed, retry once creating it
						if (openCreateMode == NWFile.OPEN_MODE_OPEN) {
							openCreateMode = NWFile.OPEN_MODE_CREATE;
							break;
						} else {
							throw new IOException(
								"NWFileOutputStream.NWFileOutputStream( "
								+ "JCContext context, "
								+ "String filespec ): "
								+ e);
						}
				}
			}
		}

	}

	/**

	Return the current size of the file.

	@return The current size of the file.
	@exception java.io.IOException
	--
	*/

	public int available() throws IOException
	{
		try {
			// This returns the total file size, not free space or bytes left to write.
			return NWFile.getSize(context, hFile);

		} catch (JCException e) {
			throw new IOException("NWFileOutputStream.available(): " +
				e);
		}

	}

	/**

	Close this file output stream and release any resources associated with
	the stream.
	
	@exception java.io.IOException
	--
	*/

	public void close() throws IOException
	{
		try {
			// If close fails, the handle stays set and the stream is still seen as open.
			NWFile.close(context, hFile);

		} catch (JCException e) {
			throw new IOException("NWFileOutputStream.close: " + e);
		}

		hFile = FILE_HANDLE_INVALID;
		position = FILE_POSITION_INVALID;

	}

	/**

	Close this file output stream and release any resources associated with
	the stream.
	*/

	public void finalize()
	{
		try {
			// An IOException from close is dropped so that JClient.cleanup always runs.
			close();
		} catch( IOException e ) {
		} finally {
			JClient.cleanup();
		}

	}

	/**

	Clear the internal buffer. This forces all buffered output bytes
	to be written out.
	
	@exception java.io.IOException
	--
	*/

	public void flush() throws IOException
	{
		try {
			NWFile.flush(context, hFile);

		} catch (JCException e) {
			throw new IOException("NWFileOutputStream.flush: " +
				e);
		}

	}

	/**

	Return the file handle associated with the output stream.
	
	@return The opened file handle.
	--
	*/

	public int getFileHandle()
	{
		return hFile;
	}

	/**

	Return the current position within the file output stream.
	
	@return Current position in the file output stream.
	--
	*/

	public long getPosition()
	{
		return position;
	}

	/**

	<b>THIS METHOD IS NOT STANDARD.</b>
	
	Set the <typ>NWFileOutputStream</typ>'s position.
	
	@param position The position anywhere within the file, including in the nether world beyond end of file The constant <b>FILE_POSITION_END</b> can be passed in to set the position at the end of the file.
	@exception java.io.IOException
	--
	*/

	public void setPosition(long position) throws IOException
	{
		if (hFile != FILE_HANDLE_INVALID) {
			// FILE_POSITION_END (-2) is a sentinel that asks for the current file size; every
			// other value, including -1, is stored as given.
			if (position == FILE_POSITION_END) {
				try {
					this.position = NWFile.getSize(context, hFile);
				} catch (JCException e) {
					throw new IOException(
							"NWFileOutputStream.setPosition( long pos ): "
							+ e);
				}
			} else {
				this.position = position;
			}
		} else {
			throw new IOException("NWFileOutputStream.setPosition( long pos ): "
				+ "FILE HANDLE INVALID");
		}

	}

	/**

	Writes the given byte to the file output stream.
	
	@param byteToWrite The byte value to be written.
	@exception java.io.IOException
	--
	*/

	public void write(int byteToWrite) throws IOException
	{
		byte[] buffer = new byte[1];
		buffer[ 0 ] = (byte)byteToWrite;

		try {
			// position is advanced only after the write returns; a JCException leaves it
			// unchanged.
			NWFile.write(context, hFile, position, buffer, 1);
			position += 1;
		} catch (JCException e) {
			throw new IOException(
				"NWFileOutputStream.write( int byteToWrite ): " + e);
		}

	}

	/**

	Writes bytes to a file output stream from a passed buffer.
	
	@param buffer The array of bytes to be written to the file.
	@exception java.io.IOException
	--
	*/

	public void write(byte[] buffer) throws IOException
	{
		try {
			NWFile.write(context, hFile, position, buffer, buffer.length );
			position += buffer.length;
		} catch (JCException e) {
			throw new IOException("NWFileOutputStream.write( byte[] buffer"
				+ " ): " + e);
		}

	}

	/**

	Writes bytes to a file output stream from a passed buffer, starting
	at the given offset, for the specified length.
	
	@param buffer The array of bytes to be written to the file.
	@param offset The start position within the buffer array.
	@param length The number of bytes to be written from the buffer.
	@exception java.io.IOException
	--
	*/

	public void write(byte[] buffer, int offset, int length)
		throws IOException
	{
		byte[] tempBuffer;

		try {
			// A non-zero offset needs a copy, because NWFile.write always takes data from index 0
			// of the array it gets.
			if (offset != 0) {
				tempBuffer = new byte[length];
				System.arraycopy(buffer,offset,tempBuffer,0,length);
				NWFile.write(context, hFile, position, tempBuffer, length );
			} else {
				NWFile.write(context, hFile, position, buffer, length );
			}

			// position grows by the requested length, not by a count reported by the write.
			position += length;

		} catch (JCException e) {
			throw new IOException("NWFileOutputStream.write( byte[] buffer, "
				+ "int offset, int length ): "
				+ e);
		}

	}
}
