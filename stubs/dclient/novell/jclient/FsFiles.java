package novell.jclient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

/**
 * Stand-in (stubs/dclient): the file server's volumes, directories and files: open, read, write, names, directory entries and search.
 */
final class FsFiles
{
	/** A file open by handle, with its volume and the access rights (NWFile.ACCESS_RIGHT_FILE_*) it was opened with. */
	private static final class Open
	{
		final FsNode node;
		final FsVolume volume;
		final short rights;

		Open(FsNode node, FsVolume volume, short rights)
		{
			this.node = node;
			this.volume = volume;
			this.rights = rights;
		}
	}

	private static final Map<Integer, Open> handles = Server.get().clientMap();
	private static int nextHandle = 1;

	// ----------------------------------------------------------------- files by handle

	/**
	 * Opens (OPEN_MODE_OPEN), empties (OPEN_MODE_TRUNCATE) or makes (OPEN_MODE_CREATE, with the
	 * create mask's attributes) an entry. A read-only file opened for writing or emptied, an entry
	 * opened for reading or writing by one without the read or write right on it, and an open that
	 * the deny rights of another open handle exclude (or that excludes one), are refused.
	 */
	static int open(JCContext jcc, String path, byte openCreateMode, short searchAttributes, int createMask, short fileAccessRights) throws JCException
	{
		Ctx ctx = Server.get().context(jcc);
		if ((openCreateMode & (NWFile.OPEN_MODE_OPEN | NWFile.OPEN_MODE_TRUNCATE | NWFile.OPEN_MODE_CREATE)) == 0)
			throw Server.error(NWFile.ERR_INVALID_OPENCREATE_MODE, "no open mode: " + openCreateMode);
		FsVolume.Path p = FsVolume.lookup(path);
		FsNode node = p.node;
		boolean truncate = (openCreateMode & NWFile.OPEN_MODE_TRUNCATE) != 0;
		if (node == null) {
			if ((openCreateMode & NWFile.OPEN_MODE_CREATE) == 0)
				throw notFound(path);
			node = p.dir.add(p.name, createMask, Server.get().identityOf(ctx));
		}
		else if ((openCreateMode & (NWFile.OPEN_MODE_OPEN | NWFile.OPEN_MODE_TRUNCATE)) == 0)
			throw Server.error(NWFile.ERR_FILE_EXISTS, "exists: " + path);
		else if (!node.matches(searchAttributes) || p.dir == null)
			throw notFound(path);
		else {
			boolean write = (fileAccessRights & NWFile.ACCESS_RIGHT_FILE_WRITE) != 0 || truncate;
			if (write && (node.attributes & NWFile.CREATE_ATTR_READ_ONLY) != 0)
				throw Server.error(Server.ERR_OPEN_DENIED, "read-only: " + path);
			int needed = (fileAccessRights & NWFile.ACCESS_RIGHT_FILE_READ) != 0 ? NWFile.TRUSTEE_RIGHT_READ : 0;
			if (write)
				needed |= NWFile.TRUSTEE_RIGHT_WRITE;
			if ((FsRights.rights(node, Server.get().identityOf(ctx)) & needed) != needed)
				throw Server.error(Server.ERR_OPEN_DENIED, "no rights to open: " + path);
			for (Open o : handles.values())
				if (o.node == node && (excludes(o.rights, fileAccessRights) || excludes(fileAccessRights, o.rights)))
					throw Server.error(Server.ERR_OPEN_DENIED, "denied by another open: " + path);
			if (truncate && node.children == null) {
				node.data = new byte[0];
				node.modified = FsNode.now();
			}
		}
		handles.put(Integer.valueOf(nextHandle), new Open(node, p.volume, fileAccessRights));
		return nextHandle++;
	}

	/** Whether the deny rights of one open exclude the access of another. */
	private static boolean excludes(short denier, short other)
	{
		return (denier & NWFile.ACCESS_RIGHT_FILE_DENY_READ) != 0 && (other & NWFile.ACCESS_RIGHT_FILE_READ) != 0
			|| (denier & NWFile.ACCESS_RIGHT_FILE_DENY_WRITE) != 0 && (other & NWFile.ACCESS_RIGHT_FILE_WRITE) != 0;
	}

	/** Reads from an offset; NWFile.EOF at or past the end. */
	static int read(JCContext jcc, int fileHandle, long fileOffset, byte[] readBuffer, int bufferSize) throws JCException
	{
		FsNode node = handle(jcc, fileHandle, NWFile.ACCESS_RIGHT_FILE_READ).node;
		if (fileOffset >= node.data.length)
			return NWFile.EOF;
		int count = (int) Math.min(Math.min(bufferSize, readBuffer.length), node.data.length - fileOffset);
		System.arraycopy(node.data, (int) fileOffset, readBuffer, 0, count);
		return count;
	}

	/**
	 * Writes at an offset; past the end the file grows, the gap filled with zeros, unless the
	 * space restrictions refuse it.
	 */
	static int write(JCContext jcc, int fileHandle, long fileOffset, byte[] writeBuffer, int bufferSize) throws JCException
	{
		Open o = handle(jcc, fileHandle, NWFile.ACCESS_RIGHT_FILE_WRITE);
		FsNode node = o.node;
		if (node.children != null)
			throw Server.error(NWFile.ERR_ACCESS_DENIED, "a directory has no data: " + node.name);
		if (fileOffset + bufferSize > node.data.length) {
			FsRights.checkSpace(o.volume, node, fileOffset + bufferSize);
			node.data = Arrays.copyOf(node.data, (int) fileOffset + bufferSize);
		}
		System.arraycopy(writeBuffer, 0, node.data, (int) fileOffset, bufferSize);
		node.modified = FsNode.now();
		return bufferSize;
	}

	static int getSize(JCContext jcc, int fileHandle) throws JCException
	{
		return handle(jcc, fileHandle, 0).node.data.length;
	}

	/** The server holds every write already, so there is nothing to write out. */
	static void flush(JCContext jcc, int fileHandle) throws JCException
	{
		handle(jcc, fileHandle, 0);
	}

	static void close(JCContext jcc, int fileHandle) throws JCException
	{
		handle(jcc, fileHandle, 0);
		handles.remove(Integer.valueOf(fileHandle));
	}

	/** An open handle, which must have been opened with the right asked for. */
	private static Open handle(JCContext jcc, int fileHandle, int right) throws JCException
	{
		Server.get().context(jcc);
		Open o = handles.get(Integer.valueOf(fileHandle));
		if (o == null)
			throw Server.error(NWFile.ERR_INVALID_FILE_HANDLE, "bad file handle: " + fileHandle);
		if ((o.rights & right) != right)
			throw Server.error(right == NWFile.ACCESS_RIGHT_FILE_READ ? NWFile.ERR_NO_READ_PRIVILEGE : NWFile.ERR_NO_WRITE_PRIVILEGE,
				"handle " + fileHandle + " was not opened for that");
		return o;
	}

	// ----------------------------------------------------------------- names

	/** Removes a file, or with SEARCH_ATTR_DIR an empty directory. */
	static void delete(JCContext jcc, String deletePath, short searchAttribute) throws JCException
	{
		FsNode node = entry(jcc, deletePath, searchAttribute, true);
		if (node.children != null && !node.children.isEmpty())
			throw Server.error(NWFile.ERR_DIRECTORY_NOT_EMPTY, "not empty: " + deletePath);
		node.remove();
	}

	/** Renames an entry or moves it to another directory of its volume. */
	static void rename(JCContext jcc, String oldName, String newName, short searchAttributes) throws JCException
	{
		FsNode node = entry(jcc, oldName, searchAttributes, true);
		FsVolume.Path to = FsVolume.lookup(newName);
		if (to.volume != FsVolume.lookup(oldName).volume)
			throw Server.error(NWFile.ERR_RENAME_ACROSS_VOLUME, "another volume: " + newName);
		moveTo(node, to, newName);
	}

	private static void moveTo(FsNode node, FsVolume.Path to, String path) throws JCException
	{
		if (to.dir == null)
			throw Server.error(NWFile.ERR_INVALID_PATH, "no name in " + path);
		if (to.node != null && to.node != node)
			throw Server.error(NWFile.ERR_FILE_EXISTS, "exists: " + path);
		for (FsNode d = to.dir; d != null; d = d.parent)
			if (d == node)
				throw Server.error(NWFile.ERR_RENAME_DIR_INVALID, "a directory cannot move below itself: " + path);
		node.moveTo(to.dir, to.name);
	}

	/** The entry a path names, if the search attributes find it; a volume's root only where asked. */
	static FsNode entry(JCContext jcc, String path, int searchAttributes, boolean named) throws JCException
	{
		Server.get().context(jcc);
		FsVolume.Path p = FsVolume.lookup(path);
		if (p.node == null || !p.node.matches(searchAttributes))
			throw notFound(path);
		if (named && p.dir == null)
			throw Server.error(NWFile.ERR_INVALID_PATH, "no name in " + path);
		return p.node;
	}

	private static JCException notFound(String path)
	{
		return Server.error(NWFile.ERR_NO_FILES_FOUND, "no such file: " + path);
	}

	// ----------------------------------------------------------------- directory entries

	static NWFileDirectoryEntryInfo getDirectoryEntry(JCContext jcc, String path) throws JCException
	{
		FsNode n = entry(jcc, path, NWFile.SEARCH_ATTR_ALL, false);
		return new NWFileDirectoryEntryInfo(n.id, n.name, n.attributes, n.data.length, owner(jcc, n),
			n.created, n.modified, n.archived, n.inheritedRightsMask);
	}

	/**
	 * Sets the name (an empty one leaves it), attributes, owner (an empty one for none), dates
	 * and inherited rights mask of an entry as the info gives them.
	 */
	static void setDirectoryEntry(JCContext jcc, String resourcePath, NWFileDirectoryEntryInfo info) throws JCException
	{
		FsNode n = entry(jcc, resourcePath, NWFile.SEARCH_ATTR_ALL, false);
		DsEntry owner = object(jcc, info.owner);
		if (info.name.length() > 0 && !info.name.equals(n.name)) {
			FsVolume.Path to = FsVolume.lookup(resourcePath);
			to.name = info.name;
			to.node = to.dir == null ? null : to.dir.children.get(info.name);
			moveTo(n, to, info.name);
		}
		n.setAttributes(info.attributes);
		n.owner = owner;
		n.created = info.creationDateAndTime;
		n.modified = info.modifiedDateAndTime;
		n.archived = info.archivedDateAndTime;
		n.inheritedRightsMask = info.inheritedRightsMask;
	}

	/** Changes the fields of an entry that the structure's modifyDOSInfoMask selects. */
	static void modifyDOSEntryInformation(JCContext jcc, String path, NWFileDOSEntryInfo s) throws JCException
	{
		FsNode n = entry(jcc, path, NWFile.SEARCH_ATTR_ALL, false);
		int mask = s.modifyDOSInfoMask;
		DsEntry creator = (mask & NWFileDOSEntryInfo.CREATOR_ID_BIT) != 0 ? object(jcc, s.creator) : n.owner;
		if ((mask & NWFileDOSEntryInfo.FILE_ATTRIBUTES_BIT) != 0)
			n.setAttributes(n.attributes & 0xFFFF0000 | s.fileAttributes & 0xFFFF);
		n.created = dateTime(n.created, mask, NWFileDOSEntryInfo.CREATE_DATE_BIT, s.creationDate, NWFileDOSEntryInfo.CREATE_TIME_BIT, s.creationTime);
		n.modified = dateTime(n.modified, mask, NWFileDOSEntryInfo.MODIFY_DATE_BIT, s.modifiedDate, NWFileDOSEntryInfo.MODIFY_TIME_BIT, s.modifiedTime);
		n.archived = dateTime(n.archived, mask, NWFileDOSEntryInfo.ARCHIVE_DATE_BIT, s.archivedDate, NWFileDOSEntryInfo.ARCHIVE_TIME_BIT, s.archivedTime);
		if ((mask & NWFileDOSEntryInfo.INHERITANCE_BIT) != 0)
			n.inheritedRightsMask = (short) ((n.inheritedRightsMask | s.inheritanceGrantMask) & ~s.inheritanceRevokeMask);
		if ((mask & NWFileDOSEntryInfo.MAXIMUM_SPACE_BIT) != 0)
			n.maximumSpace = s.maximumSpace;
		n.owner = creator;
	}

	/** A packed date and time with the date (high half) and time (low half) replaced where the mask says. */
	private static int dateTime(int old, int mask, int dateBit, short date, int timeBit, short time)
	{
		int d = (mask & dateBit) != 0 ? date & 0xFFFF : old >>> 16;
		int t = (mask & timeBit) != 0 ? time & 0xFFFF : old & 0xFFFF;
		return d << 16 | t;
	}

	/**
	 * Copies the extended attributes of one entry, its attribute bits above the DOS byte
	 * (transaction, auditing, inhibits, compression, ...), to another.
	 */
	static void duplicateExtendedAttribute(JCContext jcc, String srcFileID, String destFileID) throws JCException
	{
		FsNode src = entry(jcc, srcFileID, NWFile.SEARCH_ATTR_ALL, false);
		FsNode dest = entry(jcc, destFileID, NWFile.SEARCH_ATTR_ALL, false);
		dest.setAttributes(dest.attributes & 0xFF | src.attributes & ~0xFF);
	}

	/** The tree entry a name names, or null for an empty name. */
	private static DsEntry object(JCContext jcc, String name) throws JCException
	{
		Server s = Server.get();
		return name == null || name.length() == 0 ? null : s.lookup(s.context(jcc), name);
	}

	private static String owner(JCContext jcc, FsNode n) throws JCException
	{
		return n.owner == null ? "" : Server.get().context(jcc).name(n.owner);
	}

	// ----------------------------------------------------------------- search

	/**
	 * Hands each entry of a directory that the search attributes find and that matches the
	 * path's last name (wildcards * and ?) to the callback; a path naming a directory hands
	 * all its entries.
	 */
	static void searchToCB(JCContext jcc, String resourcePath, short attribute, NWFileSearchCB searchCallBack) throws JCException
	{
		Server.get().context(jcc);
		FsVolume.Path p = FsVolume.lookup(resourcePath);
		FsNode dir = p.dir;
		String pattern = p.name;
		if (p.node != null && p.node.children != null && !wildcard(pattern)) {
			dir = p.node;
			pattern = "*";
		}
		if (p.node == null && !wildcard(pattern))
			throw notFound(resourcePath);
		for (FsNode n : new ArrayList<FsNode>(dir.children.values()))
			if (n.matches(attribute) && Server.like(n.name, pattern))
				searchCallBack.searchEntry(info(jcc, n));
	}

	/** The first entry of a directory after the sequence number whose name matches the pattern. */
	static NWFileEntryInfo searchForEntry(JCContext jcc, String path, String searchPattern, int searchSequenceNumber) throws JCException
	{
		FsNode dir = entry(jcc, path, NWFile.SEARCH_ATTR_ALL, false);
		if (dir.children == null)
			throw Server.error(NWFile.ERR_INVALID_PATH, "not a directory: " + path);
		FsNode next = null;
		for (FsNode n : dir.children.values())
			if (n.id > searchSequenceNumber && Server.like(n.name, searchPattern) && (next == null || n.id < next.id))
				next = n;
		if (next == null)
			throw Server.error(NWFile.ERR_NO_FILES_FOUND, "no more entries in " + path);
		return info(jcc, next);
	}

	/** An entry as a search hands it over; its ID is its sequence number. */
	private static NWFileEntryInfo info(JCContext jcc, FsNode n) throws JCException
	{
		return new NWFileEntryInfo(n.id, n.id, n.name, n.attributes, n.data.length, owner(jcc, n),
			n.created, n.modified, n.archived, n.inheritedRightsMask);
	}

	private static boolean wildcard(String name)
	{
		return name.indexOf('*') >= 0 || name.indexOf('?') >= 0;
	}
}
