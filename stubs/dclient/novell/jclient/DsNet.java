package novell.jclient;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in (stubs/dclient): connections, network addresses, referrals, ping and raw requests.
 * No address is contacted: the server's own addresses (seed.txt) are data, and what callers
 * give is kept and handed back.
 *
 * Raw requests served, each answered from the server's state; any other throws
 * NWFile.ERR_UNKNOWN_REQUEST:
 *   NDS request verb 1 (ping): the tree name's bytes, as JCContext.ping's treeName.
 *   NCP request verb 1 (server name): the server's name (its SAP name) as bytes.
 *   NCP extension "VOLUMES" (number 1, from getNCPExtension): the volume names, comma-separated.
 *
 * A referral's bytes: a count, then for each address its type, its length and its bytes (the
 * count, types and lengths as 4-byte big-endian ints).
 */
final class DsNet
{
	static final int NDS_VERB_PING = 1;
	static final int NCP_VERB_SERVER_NAME = 1;
	static final String[] EXTENSIONS = {"VOLUMES"};
	static final String VENDOR = "DClient stand-in";
	static final long PING_ALL = JCContext.PING_DEPTH | JCContext.PING_BUILD_NUMBER | JCContext.PING_FLAGS
		| JCContext.PING_VERIFICATION_FLAGS | JCContext.PING_LETTER_VERSION | JCContext.PING_LICENSE_FLAGS
		| JCContext.PING_DS_TIME | JCContext.PING_OS_VERSION | JCContext.PING_SAP_NAME | JCContext.PING_TREE_NAME
		| JCContext.PING_OS_NAME | JCContext.PING_HARDWARE_NAME | JCContext.PING_VENDOR_NAME;

	/** A context's connections by number, in the order made; the last is the one it uses. */
	private static final Map<Ctx, TreeMap<Integer, JCNetworkAddress>> connections = Server.get().clientMap();
	/** A context's bad address cache: addresses that connect skips unless told to ignore it. */
	private static final Map<Ctx, List<JCNetworkAddress>> badAddresses = Server.get().clientMap();
	private static JCNetworkAddress defaultAddress;

	// ----------------------------------------------------------------- addresses and referrals

	static byte[] wireComposeReferral(JCNetworkAddress[] addresses)
	{
		int size = 4;
		for (JCNetworkAddress a : addresses)
			size += 8 + a.getLength();
		ByteBuffer b = ByteBuffer.allocate(size).putInt(addresses.length);
		for (JCNetworkAddress a : addresses)
			b.putInt(a.getType()).putInt(a.getLength()).put(a.getAddress());
		return b.array();
	}

	static JCNetworkAddress[] wireDecomposeReferral(byte[] referral)
	{
		ByteBuffer b = ByteBuffer.wrap(referral);
		JCNetworkAddress[] addresses = new JCNetworkAddress[b.getInt()];
		for (int i = 0; i < addresses.length; i++) {
			int type = b.getInt();
			byte[] bytes = new byte[b.getInt()];
			b.get(bytes);
			addresses[i] = new JCNetworkAddress(type, bytes);
		}
		return addresses;
	}

	static int wireGetReferralCount(byte[] referral)
	{
		return ByteBuffer.wrap(referral).getInt();
	}

	/** The one set last, else the server's first address. */
	static JCNetworkAddress getDefaultAddress()
	{
		return defaultAddress != null ? defaultAddress : Server.get().addresses.get(0);
	}

	static void setDefaultAddress(JCNetworkAddress address)
	{
		defaultAddress = address;
	}

	/** The types of the server's addresses. */
	static int[] getTransportTypes()
	{
		List<Integer> types = new ArrayList<Integer>();
		for (JCNetworkAddress a : Server.get().addresses)
			if (!types.contains(Integer.valueOf(a.getType())))
				types.add(Integer.valueOf(a.getType()));
		int[] result = new int[types.size()];
		for (int i = 0; i < result.length; i++)
			result[i] = types.get(i).intValue();
		return result;
	}

	private static boolean same(JCNetworkAddress a, JCNetworkAddress b)
	{
		return a.getType() == b.getType() && Arrays.equals(a.getAddress(), b.getAddress());
	}

	private static boolean has(List<JCNetworkAddress> list, JCNetworkAddress a)
	{
		for (JCNetworkAddress x : list)
			if (same(x, a))
				return true;
		return false;
	}

	// ----------------------------------------------------------------- connections

	/** By the server's name (as names are written) or by the dotted text of one of its IP addresses. */
	static void connect(JCContext self, StringBuffer address) throws JCException
	{
		Server s = Server.get();
		Ctx c = s.context(self);
		String text = address.toString();
		List<JCNetworkAddress> candidates = new ArrayList<JCNetworkAddress>();
		for (JCNetworkAddress a : s.addresses) {
			byte[] b = a.getAddress();
			if (b.length == 6 && text.equals((b[2] & 0xff) + "." + (b[3] & 0xff) + "." + (b[4] & 0xff) + "." + (b[5] & 0xff)))
				candidates.add(a);
		}
		try {
			if (candidates.isEmpty() && (text.equalsIgnoreCase(s.serverEntry.rdnValue) || s.lookup(c, text) == s.serverEntry))
				candidates.addAll(s.addresses);
		}
		catch (JCException noSuchName) {}
		connect(c, 0, candidates);
	}

	/** The long is the connection flags (JClient.CONNECTION_FLAG_*). */
	static void connect(JCContext self, long flags, JCNetworkAddress address) throws JCException
	{
		connect(Server.get().context(self), flags, Arrays.asList(address));
	}

	static void connect(JCContext self, long flags, JCReferral referral) throws JCException
	{
		connect(Server.get().context(self), flags, Arrays.asList(wireDecomposeReferral(referral.getRawReferral())));
	}

	/** Connects to the first candidate that the server serves and, unless ignored, is not in the bad address cache. */
	private static void connect(Ctx c, long flags, List<JCNetworkAddress> candidates) throws JCException
	{
		List<JCNetworkAddress> bad = badAddresses(c);
		for (JCNetworkAddress a : candidates) {
			if (has(Server.get().addresses, a) && ((flags & JClient.CONNECTION_FLAG_IGNORE_ADDR_CACHE) != 0 || !has(bad, a))) {
				TreeMap<Integer, JCNetworkAddress> conns = connections(c);
				conns.put(Integer.valueOf(conns.isEmpty() ? 1 : conns.lastKey().intValue() + 1), a);
				return;
			}
		}
		throw Server.error(Server.ERR_UNREACHABLE_SERVER, "no served address among " + candidates);
	}

	private static TreeMap<Integer, JCNetworkAddress> connections(Ctx c)
	{
		TreeMap<Integer, JCNetworkAddress> conns = connections.get(c);
		if (conns == null)
			connections.put(c, conns = new TreeMap<Integer, JCNetworkAddress>());
		return conns;
	}

	/** The address of the context's last connection; none throws. */
	private static JCNetworkAddress connected(Ctx c) throws JCException
	{
		TreeMap<Integer, JCNetworkAddress> conns = connections(c);
		if (conns.isEmpty())
			throw Server.error(Server.ERR_INVALID_HANDLE, "no connection");
		return conns.lastEntry().getValue();
	}

	static JCNetworkAddress getConnectedAddress(JCContext self) throws JCException
	{
		return connected(Server.get().context(self));
	}

	static String getServerName(JCContext self) throws JCException
	{
		Server s = Server.get();
		Ctx c = s.context(self);
		connected(c);
		return c.name(s.serverEntry);
	}

	/** All the server's addresses. */
	static JCReferral getServerReferral(JCContext self) throws JCException
	{
		Server s = Server.get();
		connected(s.context(self));
		return new JCReferral(wireComposeReferral(s.addresses.toArray(new JCNetworkAddress[0])));
	}

	/** The name of the server that the context's connection of that number reaches. */
	static String getConnectionDN(JCContext self, int connection) throws JCException
	{
		Server s = Server.get();
		Ctx c = s.context(self);
		if (!connections(c).containsKey(Integer.valueOf(connection)))
			throw Server.error(Server.ERR_INVALID_HANDLE, "no connection " + connection);
		return c.name(s.serverEntry);
	}

	static void clearAddressConns(JCContext self, JCNetworkAddress address) throws JCException
	{
		clearConns(Server.get().context(self), Arrays.asList(address));
	}

	static void clearReferralConns(JCContext self, JCReferral referral) throws JCException
	{
		clearConns(Server.get().context(self), Arrays.asList(wireDecomposeReferral(referral.getRawReferral())));
	}

	private static void clearConns(Ctx c, List<JCNetworkAddress> addresses)
	{
		connections(c).values().removeIf(a -> has(addresses, a));
	}

	private static List<JCNetworkAddress> badAddresses(Ctx c)
	{
		List<JCNetworkAddress> bad = badAddresses.get(c);
		if (bad == null)
			badAddresses.put(c, bad = new ArrayList<JCNetworkAddress>());
		return bad;
	}

	static void addAddressToBAC(JCContext self, JCNetworkAddress address) throws JCException
	{
		addToBAC(Server.get().context(self), new JCNetworkAddress[] {address});
	}

	static void addReferralToBAC(JCContext self, JCReferral referral) throws JCException
	{
		addToBAC(Server.get().context(self), wireDecomposeReferral(referral.getRawReferral()));
	}

	private static void addToBAC(Ctx c, JCNetworkAddress[] addresses)
	{
		List<JCNetworkAddress> bad = badAddresses(c);
		for (JCNetworkAddress a : addresses)
			if (!has(bad, a))
				bad.add(a);
	}

	static void removeAddressFromBAC(JCContext self, JCNetworkAddress address) throws JCException
	{
		removeFromBAC(Server.get().context(self), Arrays.asList(address));
	}

	static void removeReferralFromBAC(JCContext self, JCReferral referral) throws JCException
	{
		removeFromBAC(Server.get().context(self), Arrays.asList(wireDecomposeReferral(referral.getRawReferral())));
	}

	private static void removeFromBAC(Ctx c, List<JCNetworkAddress> addresses)
	{
		badAddresses(c).removeIf(a -> has(addresses, a));
	}

	// ----------------------------------------------------------------- ping

	static JCPingInfo ping(JCContext self) throws JCException
	{
		return ping(self, PING_ALL);
	}

	/**
	 * The fields that the bits ask for. Depth is that of the root of the server's partition; build
	 * and versions are the stand-in's; the OS and hardware are the JVM's host. The flags, the
	 * verification flags and the licence flags stay 0: no licence.
	 */
	static JCPingInfo ping(JCContext self, long pingRequest) throws JCException
	{
		Server s = Server.get();
		s.context(self);
		JCPingInfo p = new JCPingInfo();
		p.pingRequest = pingRequest;
		if ((pingRequest & JCContext.PING_DEPTH) != 0)
			for (DsEntry e = s.serverEntry.partitionRoot(); e.parent != null; e = e.parent)
				p.depth++;
		if ((pingRequest & JCContext.PING_BUILD_NUMBER) != 0)
			p.buildNumber = (Server.VERSION_MAJOR << 16) | (Server.VERSION_MINOR << 8) | Server.VERSION_REVISION;
		if ((pingRequest & JCContext.PING_LETTER_VERSION) != 0)
			p.letterVersion = Server.VERSION_REVISION;
		if ((pingRequest & JCContext.PING_DS_TIME) != 0)
			p.dsTime = System.currentTimeMillis() / 1000;
		if ((pingRequest & JCContext.PING_OS_VERSION) != 0)
			p.osVersion = Integer.parseInt("0" + System.getProperty("os.version").replaceAll("[^0-9].*", ""));
		if ((pingRequest & JCContext.PING_SAP_NAME) != 0)
			p.sapName = s.serverEntry.rdnValue;
		if ((pingRequest & JCContext.PING_TREE_NAME) != 0)
			p.treeName = s.treeName;
		if ((pingRequest & JCContext.PING_OS_NAME) != 0)
			p.osName = System.getProperty("os.name");
		if ((pingRequest & JCContext.PING_HARDWARE_NAME) != 0)
			p.hardwareName = System.getProperty("os.arch");
		if ((pingRequest & JCContext.PING_VENDOR_NAME) != 0)
			p.vendorName = VENDOR;
		return p;
	}

	// ----------------------------------------------------------------- raw requests

	static int request(JCContext context, int requestType, int subVerb, int instance, byte[] request, int requestLength, byte[] reply) throws JCException
	{
		Server s = Server.get();
		s.context(context);
		if (requestType == JClient.NDS_REQUEST && subVerb == NDS_VERB_PING)
			return reply(s.treeName, reply);
		if (requestType == JClient.NCP_REQUEST && subVerb == NCP_VERB_SERVER_NAME)
			return reply(s.serverEntry.rdnValue, reply);
		throw Server.error(NWFile.ERR_UNKNOWN_REQUEST, "unknown request " + requestType + "/" + subVerb);
	}

	static int sendNCPExtension(JCContext context, int NCPVerb, int subFunction, byte[] request, byte[] reply) throws JCException
	{
		Server s = Server.get();
		s.context(context);
		if (NCPVerb == getNCPExtension(context, "VOLUMES"))
			return reply(String.join(",", s.volumes.keySet()), reply);
		throw Server.error(NWFile.ERR_UNKNOWN_REQUEST, "unknown NCP extension " + NCPVerb);
	}

	static int getNCPExtension(JCContext context, String ipxName) throws JCException
	{
		Server.get().context(context);
		for (int i = 0; i < EXTENSIONS.length; i++)
			if (EXTENSIONS[i].equalsIgnoreCase(ipxName))
				return i + 1;
		throw Server.error(NWFile.ERR_NO_SUCH_EXTENSION, "no NCP extension " + ipxName);
	}

	/** Copies what fits of the reply and returns its whole length. */
	private static int reply(String text, byte[] reply)
	{
		byte[] b = text.getBytes(StandardCharsets.UTF_8);
		System.arraycopy(b, 0, reply, 0, Math.min(b.length, reply.length));
		return b.length;
	}
}
