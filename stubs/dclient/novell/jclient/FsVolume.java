package novell.jclient;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in (stubs/dclient): one volume of the stand-in's file server, with its root directory;
 * the volumes are those that seed.txt names. Paths are in the code's slash format,
 * TREE/SERVER/VOLUME:dir/file.
 */
final class FsVolume
{
	private static Map<String, FsVolume> volumes;

	final String name;
	final FsNode root;
	/** The most kbytes each tree entry may own on the volume. */
	final Map<DsEntry, Integer> restrictions = new LinkedHashMap<DsEntry, Integer>();

	private FsVolume(String name)
	{
		this.name = name;
		root = new FsNode(name, true, null);
		root.trustees.putAll(Server.get().rootTrustees);
	}

	/** The volume of that name (case ignored). */
	static synchronized FsVolume get(String name) throws JCException
	{
		if (volumes == null) {
			volumes = new TreeMap<String, FsVolume>(String.CASE_INSENSITIVE_ORDER);
			for (String v : Server.get().volumes.keySet())
				volumes.put(v, new FsVolume(v));
		}
		FsVolume v = volumes.get(name);
		if (v == null)
			throw Server.error(NWFile.ERR_INVALID_VOLUME, "no such volume: " + name);
		return v;
	}

	/** A path looked up: its volume, the directory holding its last name (null for the root), that name, and the entry it names (null for none). */
	static final class Path
	{
		FsVolume volume;
		FsNode dir;
		String name = "";
		FsNode node;
	}

	/** Looks a path up; every directory on the way must be there. */
	static Path lookup(String path) throws JCException
	{
		Server s = Server.get();
		int colon = path.indexOf(':');
		String[] prefix = path.substring(0, Math.max(colon, 0)).split("/");
		if (colon < 0 || prefix.length != 3 || !prefix[0].equalsIgnoreCase(s.treeName)
				|| !prefix[1].equalsIgnoreCase(s.serverEntry.rdnValue))
			throw Server.error(NWFile.ERR_INVALID_PATH, "not a path on this server: " + path);
		Path p = new Path();
		p.volume = get(prefix[2]);
		p.node = p.volume.root;
		for (String part : path.substring(colon + 1).split("/")) {
			if (part.length() == 0)
				continue;
			if (p.node == null || p.node.children == null)
				throw Server.error(NWFile.ERR_INVALID_PATH, "no such directory in " + path);
			p.dir = p.node;
			p.name = part;
			p.node = p.dir.children.get(part);
		}
		return p;
	}
}
