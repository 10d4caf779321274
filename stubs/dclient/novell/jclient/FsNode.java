package novell.jclient;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in (stubs/dclient): one entry of the stand-in's file server, a directory (a volume's
 * root too) or a file with its bytes, attributes, dates and owner. Dates are DOS date and time
 * packed in one int, the date in the high half.
 */
final class FsNode
{
	/** The rights a new entry lets its subentries inherit: all of them. */
	static final short ALL_RIGHTS = 0x01FF;
	private static final int FOUND_BY_SEARCH = NWFile.CREATE_ATTR_HIDDEN | NWFile.CREATE_ATTR_SYSTEM | NWFile.CREATE_ATTR_DIR;
	private static int nextId = 1;

	final int id;
	String name;
	FsNode parent;
	/** A directory's entries by name (case ignored); null for a file. */
	final Map<String, FsNode> children;
	byte[] data = new byte[0];
	/** NWFile.CREATE_ATTR_* bits; CREATE_ATTR_DIR on a directory. */
	int attributes;
	int created;
	int modified;
	int archived;
	/** The owner (creator): an entry of the tree, or null for none. */
	DsEntry owner;
	short inheritedRightsMask = ALL_RIGHTS;
	/** The most kbytes a directory may hold, 0 for no limit. */
	int maximumSpace;
	/** The trustees of the entry: tree entries and the rights (NWFile.TRUSTEE_RIGHT_*) each is granted here. */
	final Map<DsEntry, Short> trustees = new LinkedHashMap<DsEntry, Short>();
	/** A directory's deleted entries, which can still be recovered or purged. */
	final List<FsNode> salvageable = new ArrayList<FsNode>();
	/** When the entry was deleted, packed like the other dates. */
	int deleted;

	FsNode(String name, boolean directory, DsEntry owner)
	{
		synchronized (FsNode.class) {
			id = nextId++;
		}
		this.name = name;
		this.owner = owner;
		children = directory ? new TreeMap<String, FsNode>(String.CASE_INSENSITIVE_ORDER) : null;
		attributes = directory ? NWFile.CREATE_ATTR_DIR : 0;
		created = modified = now();
	}

	/** Makes an entry in this directory, a directory if the attributes say so. */
	FsNode add(String name, int attributes, DsEntry owner)
	{
		FsNode n = new FsNode(name, (attributes & NWFile.CREATE_ATTR_DIR) != 0, owner);
		n.setAttributes(attributes);
		n.parent = this;
		children.put(name, n);
		return n;
	}

	/** Sets the attributes; the directory bit follows what the entry is. */
	void setAttributes(int attributes)
	{
		this.attributes = attributes & ~NWFile.CREATE_ATTR_DIR | (children != null ? NWFile.CREATE_ATTR_DIR : 0);
	}

	/** Whether SEARCH_ATTR_* bits let a search find this entry: hidden, system and directory entries need their bit. */
	boolean matches(int searchAttributes)
	{
		return (searchAttributes & NWFile.SEARCH_ATTR_ALL) != 0 || (attributes & FOUND_BY_SEARCH & ~searchAttributes) == 0;
	}

	void moveTo(FsNode dir, String newName)
	{
		parent.children.remove(name);
		name = newName;
		parent = dir;
		dir.children.put(name, this);
	}

	/** Deletes the entry; it stays salvageable in its directory. */
	void remove()
	{
		parent.children.remove(name);
		parent.salvageable.add(this);
		deleted = now();
		parent = null;
	}

	/** Now as DOS packs it: the year since 1980, month and day; the hour, minute and half the seconds. */
	static int now()
	{
		Calendar c = Calendar.getInstance();
		int date = (c.get(Calendar.YEAR) - 1980) << 9 | (c.get(Calendar.MONTH) + 1) << 5 | c.get(Calendar.DAY_OF_MONTH);
		int time = c.get(Calendar.HOUR_OF_DAY) << 11 | c.get(Calendar.MINUTE) << 5 | c.get(Calendar.SECOND) >> 1;
		return date << 16 | time;
	}
}
