/*
 * Tests network addresses and connections. JCNetworkAddress values are built in several forms and
 * round-tripped through referral bytes. Connections are made by name, address or referral and then
 * cleared, and the bad-address cache redirects or blocks connections. Ping and raw NDS, NCP and
 * NCP-extension requests are also checked. The three fields are loopback TCP and UDP addresses and
 * one IPX address, used as expected results and as connect targets.
 */
package novell.jclient;

import static org.junit.Assert.*;

import java.net.InetAddress;

import org.junit.Test;

public class NetTest extends ContextTestCase
{
	private final JCNetworkAddress tcp = new JCNetworkAddress(JClient.NETADDRESS_TYPE_TCP, 127, 0, 0, 1, JClient.NETADDRESS_PORT_TCP);
	private final JCNetworkAddress udp = new JCNetworkAddress(JClient.NETADDRESS_TYPE_UDP, 127, 0, 0, 1, JClient.NETADDRESS_PORT_UDP);
	/**
	 * The IPX form is built from a network number, a node number and a port.
	 */
	private final JCNetworkAddress ipx = new JCNetworkAddress(0x01020304L, 0x0000001b2c3dL, JClient.NETADDRESS_PORT_IPX);

	@Test
	public void referralBytesRoundTripAddressesOfEveryForm() throws Exception
	{
		JCNetworkAddress[] given = {ipx, udp,
			new JCNetworkAddress(JClient.NETADDRESS_TYPE_TCP, "10.0.0.2", 524),
			new JCNetworkAddress(JClient.NETADDRESS_TYPE_UDP, InetAddress.getByAddress(new byte[] {10, 0, 0, 3}), 524),
			new JCNetworkAddress(JClient.NETADDRESS_TYPE_URL, "http://srv1/".getBytes("UTF-8"))};
		JCReferral referral = new JCReferral(given);
		// Rebuilding from the raw bytes must give back the same addresses in the same order,
		// compared through their toString output.
		JCReferral again = new JCReferral(referral.getRawReferral());
		assertEquals(5, again.getCount());
		assertTrue(again.toString().startsWith("Referral count=5,"));
		JCNetworkAddress[] back = again.getReferral();
		for (int i = 0; i < given.length; i++)
			assertEquals(given[i].toString(), back[i].toString());
	}

	@Test(expected = IllegalArgumentException.class)
	public void hostWithNoIPv4AddressIsRefused()
	{
		// "::1" is IPv6 only, so no IPv4 address can be taken from it.
		new JCNetworkAddress(JClient.NETADDRESS_TYPE_TCP, "::1", 524);
	}

	@Test
	public void defaultAddressAndTransportTypes() throws JCException
	{
		assertArrayEquals(new int[] {JClient.NETADDRESS_TYPE_TCP, JClient.NETADDRESS_TYPE_UDP}, JClient.getTransportTypes());
		assertEquals(tcp.toString(), JClient.getDefaultAddress().toString());
		// The default address is set on JClient, not on a context.
		JClient.setDefaultAddress(ipx);
		assertEquals(ipx.toString(), JClient.getDefaultAddress().toString());
	}

	@Test
	public void connectByNameAddressOrReferral() throws JCException
	{
		context.connect("SRV1");
		assertEquals(tcp.toString(), context.getConnectedAddress().toString());
		assertEquals("CN=SRV1.O=Acme", context.getServerName());
		// The server's referral carries two addresses.
		assertEquals(2, context.getServerReferral().getCount());
		assertEquals("CN=SRV1.O=Acme", context.getConnectionDN(1));
		context.connect(0, udp);
		assertEquals(udp.toString(), context.getConnectedAddress().toString());
		// The IPX address is unreachable (see the next test), so the referral connection falls
		// through to TCP.
		context.connect(0, new JCReferral(new JCNetworkAddress[] {ipx, tcp}));
		assertEquals(tcp.toString(), context.getConnectedAddress().toString());
		context.connect(new StringBuffer("127.0.0.1"));
		context.clearAddressConns(tcp);
		// Clearing the TCP connections leaves the UDP connection made earlier as the connected
		// one.
		assertEquals(udp.toString(), context.getConnectedAddress().toString());
		context.clearReferralConns(context.getServerReferral());
		// With all of the referral's connections cleared, no connection handle remains.
		refused(Server.ERR_INVALID_HANDLE, () -> context.getConnectedAddress());
	}

	@Test
	public void connectToAnUnservedNameOrAddressThrows()
	{
		refused(Server.ERR_UNREACHABLE_SERVER, () -> context.connect("NOSUCH"));
		refused(Server.ERR_UNREACHABLE_SERVER, () -> context.connect(0, ipx));
	}

	@Test
	public void badAddressCacheIsSkippedUntilRemovedOrIgnored() throws JCException
	{
		context.addAddressToBAC(tcp);
		context.connect("SRV1");
		// With TCP in the bad-address cache, connecting by name skips it and uses UDP.
		assertEquals(udp.toString(), context.getConnectedAddress().toString());
		// The flag connects to a cached bad address anyway.
		context.connect(JClient.CONNECTION_FLAG_IGNORE_ADDR_CACHE, tcp);
		context.removeAddressFromBAC(tcp);
		context.connect(0, tcp);
		JCReferral both = new JCReferral(new JCNetworkAddress[] {tcp, udp});
		context.addReferralToBAC(both);
		// With both of the server's addresses cached as bad, its name can't be reached.
		refused(Server.ERR_UNREACHABLE_SERVER, () -> context.connect("SRV1"));
		context.removeReferralFromBAC(both);
		context.connect(0, both);
	}

	@Test
	public void pingFillsTheFieldsItsBitsAskFor() throws JCException
	{
		// Only the fields whose bits are passed are filled, so osName stays null and dsTime stays
		// 0.
		JCPingInfo some = context.ping(JCContext.PING_TREE_NAME | JCContext.PING_SAP_NAME);
		assertEquals("ACME_TREE SRV1", some.treeName + " " + some.sapName);
		assertNull(some.osName);
		assertEquals(0, some.dsTime);
		JCPingInfo all = context.ping();
		assertEquals("ACME_TREE", all.treeName);
		assertEquals(0x10300, all.buildNumber);
		assertEquals(0, all.licenseFlags);
		// dsTime is in seconds, so it is compared with the local clock divided by 1000 and allowed
		// a 60-second gap.
		assertTrue(Math.abs(System.currentTimeMillis() / 1000 - all.dsTime) < 60);
		assertTrue(all.osName != null && all.hardwareName != null && all.vendorName != null);
	}

	@Test
	public void rawRequestsAreAnsweredFromTheServer() throws JCException
	{
		byte[] reply = new byte[64];
		// Each request returns the length of its reply, used here to cut the reply buffer into a
		// string.
		assertEquals("ACME_TREE", new String(reply, 0, JClient.ndsRequest(context, 1, 0, new byte[0], 0, reply)));
		assertEquals("SRV1", new String(reply, 0, JClient.ncpRequest(context, 1, 0, new byte[0], 0, reply)));
		// The extension is looked up by name, and the returned number is used to send to it.
		int volumes = JClient.getNCPExtension(context, "VOLUMES");
		assertEquals("SYS,DATA", new String(reply, 0, JClient.sendNCPExtension(context, volumes, 0, new byte[0], reply)));
	}

	@Test
	public void unknownVerbOrExtensionThrows()
	{
		refused(NWFile.ERR_UNKNOWN_REQUEST, () -> JClient.ndsRequest(context, 99, 0, new byte[0], 0, new byte[8]));
		refused(NWFile.ERR_UNKNOWN_REQUEST, () -> JClient.ncpRequest(context, 99, 0, new byte[0], 0, new byte[8]));
		refused(NWFile.ERR_UNKNOWN_REQUEST, () -> JClient.sendNCPExtension(context, 99, 0, new byte[0], new byte[8]));
		refused(NWFile.ERR_NO_SUCH_EXTENSION, () -> JClient.getNCPExtension(context, "NOSUCH"));
	}
}
