package novell.jclient;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in (stubs/dclient): one entry of the stand-in server's tree. Attribute values are kept
 * as JCValue objects of their syntax's class, by attribute name (case ignored).
 */
final class DsEntry
{
	final long id;
	String rdnType;
	String rdnValue;
	DsEntry parent;
	final List<DsEntry> children = new ArrayList<DsEntry>();
	String className;
	final Map<String, List<JCValue>> attributes = new TreeMap<String, List<JCValue>>(String.CASE_INSENSITIVE_ORDER);
	JCTimestamp created;
	JCTimestamp modified;
	int revision;
	int flags;
	String password;
	// Of a partition root: this server's replica of the partition.
	int replicaType;
	int replicaState;
	int replicaNumber = 1;

	DsEntry(long id, String rdnType, String rdnValue, String className)
	{
		this.id = id;
		this.rdnType = rdnType;
		this.rdnValue = rdnValue;
		this.className = className;
		created = modified = Server.get().stamp();
	}

	String rdn()
	{
		return rdnType + "=" + rdnValue;
	}

	/** Typed name up to (and without) the tree root: CN=Admin.O=Acme; the root's is T=TREE. */
	String dn()
	{
		if (parent == null)
			return rdn();
		return parent.parent == null ? rdn() : rdn() + "." + parent.dn();
	}

	/** Typeless name: Admin.Acme. */
	String typelessDn()
	{
		if (parent == null || parent.parent == null)
			return rdnValue;
		return rdnValue + "." + parent.typelessDn();
	}

	DsEntry child(String type, String value)
	{
		for (DsEntry c : children)
			if (c.rdnValue.equalsIgnoreCase(value) && (type == null || c.rdnType.equalsIgnoreCase(type)))
				return c;
		return null;
	}

	List<JCValue> values(String attribute)
	{
		List<JCValue> v = attributes.get(attribute);
		if (v == null)
			attributes.put(attribute, v = new ArrayList<JCValue>());
		return v;
	}

	/** The root of the partition that holds this entry. */
	DsEntry partitionRoot()
	{
		DsEntry e = this;
		while (e.parent != null && (e.flags & JClient.ENTRY_FLAG_PARTITION_ROOT) == 0)
			e = e.parent;
		return e;
	}

	void touch()
	{
		modified = Server.get().stamp();
		revision++;
	}
}
