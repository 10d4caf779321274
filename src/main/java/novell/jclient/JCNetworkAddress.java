package novell.jclient;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * This class supports all network addresses.
 *
 */
public class JCNetworkAddress
{
    /**
     * Type codes follow the names in toString(): 0 IPX, 8 UDP, 9 TCP, and so on. The layout of the
     * bytes depends on the type.
     */
    private int type;
    private byte[] address;

    /**
     * Constructs an empty network address.
     *
     */
    public JCNetworkAddress()
    {
        type = 0; /* IPX */
        // The default is an empty array, not null, so getLength() returns 0.
        address = new byte[0];
    }

	/**
	* Construct a network address
	*
	* This is only appropriate for TCP/IP or UDP/IP networks.  More
	* intelligent array formats should be used on non-IP networks.
	*/
	public JCNetworkAddress(int type, int octet0, int octet1,
		int octet2, int octet3, long port)
	{
		setInetAddress(octet0, octet1, octet2, octet3, port, type);
	}

	/**
	* Construct a network address
	*
	* This is only appropriate for TCP/IP or UDP/IP networks.  More
	* intelligent array formats should be used on non-IP networks.
	*/
	public JCNetworkAddress(int type, String hostName, long port)
	{
		setInetAddress(hostName, port, type);
	}

	/**
	* Construct a network address
	*
	* This is only appropriate for TCP/IP or UDP/IP networks.  More
	* intelligent array formats should be used on non-IP networks.
	*/
	public JCNetworkAddress(int type, InetAddress ipAddress, long port)
	{
		setInetAddress(ipAddress, port, type);
	}

    /**
     * Constructs a network address from its type and bytes.
     *
     */
    public JCNetworkAddress(int type, byte[] byteNetAddress)
    {
        // The byte array is stored by reference, not copied.
        setAddress(type, byteNetAddress);
    }

    /**
     * Constructs an IPX address from the address parts accordingly.
     *
     */
    public JCNetworkAddress(long network, long node, long socket)
    {
        setIPXAddress(network, node, socket);
    }

    /**
     * Returns the address.
     *
     * @return The network address.
     *
     */
    public byte[] getAddress()
    {
        return address;
    }

    /**
     * Returns the length of the address (in bytes).
     *
     * @return The length of the address.
     *
     */
    public int getLength()
    {
        return address.length;
    }

    /**
     * Returns the network address type as an int.
     *
     * @return The type of address for the address.
     *
     * @see #setType
     *
     */
    public int getType()
    {
        return type;
    }

    /**
     * Sets the address by setting the bytes and the type.
     *
     * @param type The type of network address.
     * @param address The bytes that represent the address.
     *
     */
    public void setAddress( int type, byte[] address )
    {
        this.type = type;
        this.address = address;
    }

    /**
     * Sets the address by setting the bytes.
     *
     * @param address The bytes that represent the address.
     *
     */
    public void setAddress( byte[] address )
    {
        // Only the bytes change; the current type is kept even if the new bytes follow another
        // layout.
        this.address = address;
    }

    /**
     * Sets an IPX address from its parts.
     *
     * @param network The address of the network.
     * @param node The address of the node within the network.
     * @param socket The address of the socket.
     *
     */
    public void setIPXAddress( long network, long node, long socket )
    {
        type = 0; /* IPX */
        // The IPX layout is 12 bytes, all big-endian: 4 for network, 6 for node, 2 for socket.
        // Higher bits beyond each width are dropped. For example, network 0x01020304 gives 01 02
        // 03 04, and socket 0x0451 gives 04 51.
        address = new byte[12];
        // Even when the remainder is negative, the byte cast keeps the low 8 bits of the shifted
        // value.
        address[ 0] = (byte)((network >>> 24) % 0x100);
        address[ 1] = (byte)((network >>> 16) % 0x100);
        address[ 2] = (byte)((network >>>  8) % 0x100);
        address[ 3] = (byte)((network >>>  0) % 0x100);
        address[ 4] = (byte)((node >>> 40) % 0x100);
        address[ 5] = (byte)((node >>> 32) % 0x100);
        address[ 6] = (byte)((node >>> 24) % 0x100);
        address[ 7] = (byte)((node >>> 16) % 0x100);
        address[ 8] = (byte)((node >>>  8) % 0x100);
        address[ 9] = (byte)((node >>>  0) % 0x100);
        address[10] = (byte)((socket >>> 8) % 0x100);
        address[11] = (byte)((socket >>> 0) % 0x100);
    }

	/**
	* Stores a port and four IPv4 octets as a byte packed address.
	*/
	private void setInetAddress(int octet0, int octet1,
		int octet2, int octet3, long port, int type)
	{
		this.type = type;
		address = new byte[6];

		address[0] = (byte)((port >>> 8) % 0x100);
		address[1] = (byte)((port >>> 0) % 0x100);

		// Only the low 8 bits of each octet are kept. For example, 256 becomes 0, and -1 becomes
		// 0xff.
		address[2] = (byte)(octet0 % 0x100);
		address[3] = (byte)(octet1 % 0x100);
		address[4] = (byte)(octet2 % 0x100);
		address[5] = (byte)(octet3 % 0x100);
	}

    /**
     * Resolves a host address and constructs a network address
     * object from that host byte packed address.
     */
    private void setInetAddress( String host, long port, int type )
    {
    	this.type = type;
		// Port and type are set before resolution is tried. A host that has no IPv4 address throws
		// IllegalArgumentException.
		address = new byte[6];

		address[0] = (byte)((port >>> 8) % 0x100);
		address[1] = (byte)((port >>> 0) % 0x100);

		try
		{
			// getByName may block on a name lookup.
			InetAddress ipAddr = InetAddress.getByName(host);
			byte[] ipByteArray = ipAddr.getAddress();
			if (ipByteArray.length != 4)
				throw new UnknownHostException("no IPv4 address: " + ipAddr);

			for (int i=0; i < ipByteArray.length; i++)
				address[i + 2] = ipByteArray[i];
		}
		catch (UnknownHostException e)
		{
			throw new IllegalArgumentException(host, e);
		}
    }

    /**
     * Converts and assigns a host address and constructs a network address
     * object from that host byte packed address.
     */
    private void setInetAddress( InetAddress ipAddr, long port, int type )
    {
    	if (ipAddr.getAddress().length != 4)
    		throw new IllegalArgumentException("no IPv4 address: " + ipAddr);
    	this.type = type;
		address = new byte[6];

		address[0] = (byte)((port >>> 8) % 0x100);
		address[1] = (byte)((port >>> 0) % 0x100);

		// Unlike the host-name variant, nothing is caught here, so a null InetAddress throws
		// NullPointerException.
		byte[] ipByteArray = ipAddr.getAddress();

		for (int i=0; i < ipByteArray.length; i++)
			address[i + 2] = ipByteArray[i];
    }

    /**
     * Sets a TCP address from the address parts accordingly.
     *  The four octets can range from 0 - 255.
     *
     * @param octet0 octet0
     * @param octet1 octet1
     * @param octet2 octet2
     * @param octet3 octet3
     * @param port port
     */
    public void setTCPAddress( int octet0, int octet1, int octet2,
                               int octet3, long port)
    {
    	setInetAddress(octet0, octet1, octet2, octet3, port, 9 /* TCP */);
    }

    /**
     * Sets a TCP address from a 32-bit long IP address (network byte order)
     *     i.e. "10.0.0.1" == ((10L<<24)|(0L<<16)|(0L<<8)|(1L<<0));
     */
    public void setTCPAddress( long ipv4Addr, long port )
    {
    	// Splits a 32-bit value high byte first. For example, 0x0A000001 gives the octets 10, 0,
    	// 0, 1.
    	setInetAddress( (int)((ipv4Addr >>> 24) % 0x100),
    	                (int)((ipv4Addr >>> 16) % 0x100),
    	                (int)((ipv4Addr >>>  8) % 0x100),
    	                (int)((ipv4Addr >>>  0) % 0x100),
    	                port, 9 /* TCP */);
    }

    /**
     * Stores the TCP/IP address in a byte packed address
     *
     *  @param host host name
     */
    public void setTCPAddress( String host, long port )
    {
    	setInetAddress(host, port, 9 /* TCP */);
    }

    /**
     * Stores the TCP/IP address in a byte packed address
     *
     *  @param host InetAddress host
     */
    public void setTCPAddress( InetAddress host, long port )
    {
    	setInetAddress(host, port, 9 /* TCP */);
    }

    /**
     * Sets the type of the address.
     *
     * @param type The type of network address.
     *
     * @see #getType
     *
     */
    public void setType(int type)
    {
        this.type = type;
    }

    /**
     * Sets a UDP address from the address parts accordingly.
     *  The four octets can range from 0 - 255.
     *
     * @param octet0 octet0
     * @param octet1 octet1
     * @param octet2 octet2
     * @param octet3 octet3
     * @param port port
     */
    public void setUDPAddress( int octet0, int octet1, int octet2,
                               int octet3, long port)
    {
    	setInetAddress(octet0, octet1, octet2, octet3, port, 8 /* UDP */);
    }

    /**
     * Sets a UDP address from a 32-bit long IP address (network byte order)
     *     i.e. "10.0.0.1" == ((10L<<24)|(0L<<16)|(0L<<8)|(1L<<0));
     */
    public void setUDPAddress( long ipv4Addr, long port )
    {
    	setInetAddress( (int)((ipv4Addr >>> 24) % 0x100),
    	                (int)((ipv4Addr >>> 16) % 0x100),
    	                (int)((ipv4Addr >>>  8) % 0x100),
    	                (int)((ipv4Addr >>>  0) % 0x100),
    	                port, 8 /* UDP */);
    }

    /**
     * Stores the UDP/IP address in a byte packed address
     *
     *  @param host host name
     */
    public void setUDPAddress( String host, long port )
    {
    	setInetAddress(host, port, 8 /* UDP */);
    }
    
    /**
     * Stores the UDP/IP address in a byte packed address
     *
     *  @param host InetAddress host
     */
    public void setUDPAddress( InetAddress host, long port )
    {
    	setInetAddress(host, port, 8 /* UDP */);
    }

    /**
     * Converts the value to numeric data.
     *
     * @return The address type.
     *
     */
    public int toNumber()
    {
        // Returns the address type, not a value taken from the bytes.
        return type;
    }

    /**
     * Returns a string representation of the value.
     *
     * @return A string representation of the network address.
     *
     */
    public String toString()
    {
        StringBuffer details;
        String typeDetails;
        switch (type)
        {
            case 0:
                typeDetails = "IPX";
                break;
            case 1:
                typeDetails = "IP";
                break;
            case 2:
                typeDetails = "SDLC";
                break;
            case 3:
                typeDetails = "TOKENRING";
                break;
            case 4:
                typeDetails = "OSI";
                break;
            case 5:
                typeDetails = "APPLETALK";
                break;
            case 6:
                typeDetails = "NETBEUI";
                break;
            case 7:
                typeDetails = "SOCKADDR";
                break;
            case 8:
                typeDetails = "UDP";
                break;
            case 9:
                typeDetails = "TCP";
                break;
            case 10:
                typeDetails = "UDP6";
                break;
            case 11:
                typeDetails = "TCP6";
                break;
            case 12:
                typeDetails = "INTERNAL";
                break;
            case 13:
                typeDetails = "URL";
                break;
            default:
                typeDetails = "Unknown";
        }


        // The address can be null after setAddress(null). It then prints as "null".
        if (address != null)
        {
            details = new StringBuffer();
            for (int i = 0; i < address.length; i++)
            {
            	// IPX: separate network, node and socket
            	if ((type == 0) && ((i == 4) || (i == 10)))
            		details.append(":");
            	// TCP/UDP: separate port and each octet
            	if (((type == 9) || (type == 8)) &&
            		((i == 2) || (i == 3) || (i == 4) || (i == 5)))
            		details.append(":");

            	int nextByte = address[i];
                // Java bytes are signed, so -1 is lifted to 255 and prints "ff".
                if (nextByte < 0)
                    nextByte += 0x100;
                // Pads single hex digits. For example, 5 prints "05", not "5".
                if (nextByte < 16)
                    details.append('0');
                details.append(Integer.toHexString(nextByte));
            }
        }
        else
            details = new StringBuffer("null");

        return "Network Address Type=" + type +
            " (" + typeDetails +
            "), Address=" + details;
    }

}
