package novell.jclient;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in (stubs/dclient): file rights, space restrictions, volume information and salvage.
 * Trustees are tree entries; effective rights are those of the nearest trustee assignment on the
 * way from the volume's root, else the rights inherited through each entry's inherited rights
 * mask. Sizes are in kbytes; deleted entries hold their space until purged.
 */
final class FsRights
{
	private static final int TRUSTEE_OPERATION_ADD = 1;
	private static final int RESTRICTION_OPERATION_ADD = 1;
	private static final int RESTRICTION_OPERATION_DELETE = 2;
	/** The size of each volume. */
	private static final long VOLUME_KBYTES = 1024 * 1024;

	/** The directories that a salvage scan handed out, by handle (their entry IDs). */
	private static final Map<Integer, FsNode> dirHandles = Server.get().clientMap();

	// ----------------------------------------------------------------- trustees

	/** Grants each trustee the rights (replacing what it held), or takes it off the entry. */
	static void changeTrustees(int operation, JCContext jcc, String path, short trusteeRights, NWFileTrustee[] modTrusteeList) throws JCException
	{
		Ctx c = Server.get().context(jcc);
		FsNode n = FsFiles.entry(jcc, path, NWFile.SEARCH_ATTR_ALL, false);
		for (NWFileTrustee t : modTrusteeList) {
			DsEntry e = object(c, t.DN, t.entryID);
			if (operation == TRUSTEE_OPERATION_ADD)
				n.trustees.put(e, Short.valueOf(trusteeRights));
			else if (n.trustees.remove(e) == null)
				throw Server.error(NWFile.ERR_TRUSTEE_NOT_FOUND, "no trustee " + e.dn() + " on " + path);
		}
	}

	/** Hands the trustees of an entry over, from the one at the sequence number on. */
	static void getTrusteesToCB(JCContext jcc, String path, short sequenceNumberPtr, NWFileTrusteeCB callBack) throws JCException
	{
		Ctx c = Server.get().context(jcc);
		FsNode n = FsFiles.entry(jcc, path, NWFile.SEARCH_ATTR_ALL, false);
		List<Map.Entry<DsEntry, Short>> list = new ArrayList<Map.Entry<DsEntry, Short>>(n.trustees.entrySet());
		for (Map.Entry<DsEntry, Short> t : list.subList(Math.min(Math.max(sequenceNumberPtr, 0), list.size()), list.size())) {
			NWFileTrustee trustee = new NWFileTrustee(c.name(t.getKey()), t.getValue().shortValue());
			trustee.entryID = (int) t.getKey().id;
			callBack.trustee(trustee);
		}
	}

	/** Hands over the path of each entry, from the starting one down, where the object is a trustee. */
	static void scanTrusteePathsCB(JCContext jcc, String starting_point, String objectID, NWFileScanTrusteePathsCB scanTrusteePathCallBack) throws JCException
	{
		Ctx c = Server.get().context(jcc);
		List<FsNode> live = new ArrayList<FsNode>();
		collect(FsFiles.entry(jcc, starting_point, NWFile.SEARCH_ATTR_ALL, false), false, live, new ArrayList<FsNode>());
		DsEntry e = object(c, null, id(objectID));
		for (FsNode n : live)
			if (n.trustees.containsKey(e))
				scanTrusteePathCallBack.trusteePath(path(n), n.trustees.get(e).shortValue());
	}

	static int getEffectiveDirectoryRights(JCContext jcc, String path) throws JCException
	{
		Server s = Server.get();
		return rights(FsFiles.entry(jcc, path, NWFile.SEARCH_ATTR_ALL, false), s.identityOf(s.context(jcc)));
	}

	/** The rights of the object that the name names, or without a name that the ID names. */
	static int getObjectEffectiveRights(JCContext jcc, String path, String objectID, String objectName) throws JCException
	{
		Ctx c = Server.get().context(jcc);
		FsNode n = FsFiles.entry(jcc, path, NWFile.SEARCH_ATTR_ALL, false);
		return rights(n, object(c, objectName, objectName == null || objectName.length() == 0 ? id(objectID) : -1));
	}

	/**
	 * The rights an object (null: none) holds on an entry: its trustee assignment there, else what
	 * it holds on the parent as the entry's inherited rights mask lets through. Supervisor passes
	 * every mask and holds every right.
	 */
	static int rights(FsNode n, DsEntry who)
	{
		int inherited = n.parent == null ? 0 : rights(n.parent, who);
		Short t = n.trustees.get(who);
		int r = t != null ? inherited & NWFile.TRUSTEE_RIGHT_SUPERVISOR | t.shortValue()
			: inherited & (n.inheritedRightsMask | NWFile.TRUSTEE_RIGHT_SUPERVISOR);
		return (r & NWFile.TRUSTEE_RIGHT_SUPERVISOR) != 0 ? FsNode.ALL_RIGHTS : r;
	}

	// ----------------------------------------------------------------- space restrictions

	/** Sets the most kbytes a directory may hold; zero removes the restriction. */
	static void changeDirSpaceRestriction(JCContext jcc, String path, int spaceLimit) throws JCException
	{
		FsFiles.entry(jcc, path, NWFile.SEARCH_ATTR_ALL, false).maximumSpace = spaceLimit;
	}

	/** A directory's limit (0 for none) and the kbytes the files in it and below now use. */
	static NWFileRestriction getDirSpaceRestriction(JCContext jcc, String path) throws JCException
	{
		FsNode n = FsFiles.entry(jcc, path, NWFile.SEARCH_ATTR_ALL, false);
		return new NWFileRestriction(n.name, n.maximumSpace, (int) used(n, null));
	}

	/** Sets (1) or removes (2) the kbytes each named object may own on a volume. */
	static void changeDiskSpaceRestrictions(int operation, JCContext jcc, String volumeName, NWFileRestriction[] diskRestrictions) throws JCException
	{
		Ctx c = Server.get().context(jcc);
		FsVolume v = FsVolume.get(volumeName);
		if (operation != RESTRICTION_OPERATION_ADD && operation != RESTRICTION_OPERATION_DELETE)
			throw Server.error(NWFile.ERR_BAD_PARAMETER, "no restriction operation " + operation);
		for (NWFileRestriction r : diskRestrictions) {
			DsEntry e = object(c, r.objectName, -1);
			if (operation == RESTRICTION_OPERATION_ADD)
				v.restrictions.put(e, Integer.valueOf(r.diskSpaceLimit));
			else
				v.restrictions.remove(e);
		}
	}

	static void getVolumeRestrictionsToCB(JCContext jcc, String volumeName, NWFileVolumeRestrictionCB callBack) throws JCException
	{
		Ctx c = Server.get().context(jcc);
		FsVolume v = FsVolume.get(volumeName);
		for (DsEntry e : new ArrayList<DsEntry>(v.restrictions.keySet()))
			callBack.restriction(restriction(c, v, e));
	}

	/** The restriction of the object that the ID names; 0 (no limit) where it has none. */
	static NWFileRestriction getObjectVolumeRestriction(JCContext jcc, String volumeName, String uuid) throws JCException
	{
		Ctx c = Server.get().context(jcc);
		return restriction(c, FsVolume.get(volumeName), object(c, null, id(uuid)));
	}

	/** An object's limit on a volume and the kbytes of the files it owns there. */
	private static NWFileRestriction restriction(Ctx c, FsVolume v, DsEntry e)
	{
		Integer limit = v.restrictions.get(e);
		return new NWFileRestriction(c.name(e), limit == null ? 0 : limit.intValue(), (int) used(v.root, e));
	}

	/**
	 * Refuses a file growing to a size (in bytes) whose added kbytes would pass the limit of a
	 * directory it is in, or the limit on the volume of its owner, whose space it uses.
	 */
	static void checkSpace(FsVolume v, FsNode file, long size) throws JCException
	{
		long more = (size + 1023) / 1024 - (file.data.length + 1023) / 1024;
		Integer limit = v.restrictions.get(file.owner);
		if (more > 0 && limit != null && used(v.root, file.owner) + more > limit.intValue())
			throw Server.error(NWFile.ERR_DIRECTORY_FULL, "past the volume restriction of " + file.owner.dn());
		for (FsNode d = file.parent; more > 0 && d != null; d = d.parent)
			if (d.maximumSpace > 0 && used(d, null) + more > d.maximumSpace)
				throw Server.error(NWFile.ERR_DIRECTORY_FULL, "past the space restriction of " + d.name);
	}

	// ----------------------------------------------------------------- volumes

	/** A volume's size, and the space its files, deleted ones too until purged, use and leave free. */
	static NWFileVolumeInfo getVolumeInfo(JCContext jcc, String path) throws JCException
	{
		Server.get().context(jcc);
		FsVolume v = FsVolume.lookup(path).volume;
		List<FsNode> all = new ArrayList<FsNode>();
		collect(v.root, false, all, all);
		long used = kbytes(all, null);
		return new NWFileVolumeInfo(v.name, VOLUME_KBYTES, VOLUME_KBYTES - used, used);
	}

	/** A volume's name spaces, as its seed line gives them. */
	static NWFileVolumeNameSpaces getVolumeNameSpaces(JCContext jcc, String volumeName) throws JCException
	{
		Server.get().context(jcc);
		String name = FsVolume.get(volumeName).name;
		int[] n = Server.get().volumes.get(name);
		return new NWFileVolumeNameSpaces(name, n[0], n[1], n[2], n[3], n[4]);
	}

	/** The space of the deleted entries of a volume, all of which can be purged at once. */
	static NWFileVolumePurgeInfo getVolumePurgeInfo(JCContext jcc, String path) throws JCException
	{
		Server.get().context(jcc);
		FsVolume v = FsVolume.lookup(path).volume;
		List<FsNode> salvageable = new ArrayList<FsNode>();
		collect(v.root, false, new ArrayList<FsNode>(), salvageable);
		return new NWFileVolumePurgeInfo(v.name, kbytes(salvageable, null), 0);
	}

	/** The server is named by its name or its entry's name. */
	static void getVolumesOnServerToCB(JCContext jcc, String fileServerName, NWFileVolumesOnServerCB callBack) throws JCException
	{
		Server s = Server.get();
		Ctx c = s.context(jcc);
		if (!fileServerName.equalsIgnoreCase(s.serverEntry.rdnValue) && s.lookup(c, fileServerName) != s.serverEntry)
			throw Server.error(NWFile.ERR_NO_SUCH_OBJECT, "not a file server: " + fileServerName);
		for (String v : s.volumes.keySet())
			callBack.volumeName(v);
	}

	// ----------------------------------------------------------------- salvage

	/** Hands over the deleted entries of a directory, with the directory's handle. */
	static void scanSalvageableFilesToCB(JCContext jcc, String resourcePath, NWFileDeletedFileCB scanCallBack) throws JCException
	{
		FsNode dir = FsFiles.entry(jcc, resourcePath, NWFile.SEARCH_ATTR_ALL, false);
		if (dir.children == null)
			throw Server.error(NWFile.ERR_TARGET_NOT_A_SUBDIRECTORY, "not a directory: " + resourcePath);
		dirHandles.put(Integer.valueOf(dir.id), dir);
		for (FsNode n : new ArrayList<FsNode>(dir.salvageable))
			scanCallBack.deletedFile(n.name, dir.id, n.id, n.deleted);
	}

	/** Brings a deleted entry back into its directory under a new name, with its contents. */
	static void recoverSalvageableFile(JCContext jcc, int dirHandle, int baseID, int deletedDateTime, String newFileName) throws JCException
	{
		FsNode dir = directory(jcc, dirHandle);
		FsNode n = salvageable(dir, baseID, deletedDateTime);
		if (dir.children.containsKey(newFileName))
			throw Server.error(NWFile.ERR_FILE_EXISTS, "exists: " + newFileName);
		dir.salvageable.remove(n);
		n.name = newFileName;
		n.parent = dir;
		dir.children.put(newFileName, n);
	}

	/** Removes a deleted entry for good, and the space it held. */
	static void purgeSalvageableFile(JCContext jcc, int dirHandle, int baseID, int deletedDateTime) throws JCException
	{
		FsNode dir = directory(jcc, dirHandle);
		dir.salvageable.remove(salvageable(dir, baseID, deletedDateTime));
	}

	private static FsNode directory(JCContext jcc, int dirHandle) throws JCException
	{
		Server.get().context(jcc);
		FsNode dir = dirHandles.get(Integer.valueOf(dirHandle));
		if (dir == null)
			throw Server.error(NWFile.ERR_BAD_DIR_HANDLE, "bad directory handle: " + dirHandle);
		return dir;
	}

	private static FsNode salvageable(FsNode dir, int baseID, int deletedDateTime) throws JCException
	{
		for (FsNode n : dir.salvageable)
			if (n.id == baseID && n.deleted == deletedDateTime)
				return n;
		throw Server.error(NWFile.ERR_NO_FILES_FOUND, "nothing salvageable with base ID " + baseID + " in " + dir.name);
	}

	// ----------------------------------------------------------------- helpers

	/** The tree entry that a name names, or without a name the entry of that ID. */
	private static DsEntry object(Ctx c, String name, long id) throws JCException
	{
		Server s = Server.get();
		if (name != null && name.length() > 0)
			return s.lookup(c, name);
		DsEntry e = s.entries.get(Long.valueOf(id));
		if (e == null)
			throw Server.error(NWFile.ERR_NO_SUCH_OBJECT, "no object has ID " + id);
		return e;
	}

	/** An object ID written in decimal or, with 0x, in hex. */
	private static long id(String objectID) throws JCException
	{
		try {
			return Long.decode(objectID.trim()).longValue();
		}
		catch (NumberFormatException e) {
			throw Server.error(NWFile.ERR_NO_SUCH_OBJECT, "not an object ID: " + objectID);
		}
	}

	/** The entries at and below a node, live ones and salvageable ones (deleted, or below a deleted one) apart. */
	private static void collect(FsNode n, boolean deleted, List<FsNode> live, List<FsNode> salvageable)
	{
		(deleted ? salvageable : live).add(n);
		if (n.children == null)
			return;
		for (FsNode c : n.children.values())
			collect(c, deleted, live, salvageable);
		for (FsNode c : n.salvageable)
			collect(c, true, live, salvageable);
	}

	/** The kbytes that the live files at and below a node (of an owner, null for any) hold. */
	private static long used(FsNode n, DsEntry owner)
	{
		List<FsNode> live = new ArrayList<FsNode>();
		collect(n, false, live, new ArrayList<FsNode>());
		return kbytes(live, owner);
	}

	/** The kbytes that the files (of an owner, null for any) hold, each in whole kbytes. */
	private static long kbytes(List<FsNode> nodes, DsEntry owner)
	{
		long kbytes = 0;
		for (FsNode n : nodes)
			if (owner == null || n.owner == owner)
				kbytes += (n.data.length + 1023) / 1024;
		return kbytes;
	}

	/** An entry's path in the slash format: TREE/SERVER/VOLUME:dir/file. */
	private static String path(FsNode n)
	{
		String p = "";
		for (; n.parent != null; n = n.parent)
			p = "/" + n.name + p;
		Server s = Server.get();
		return s.treeName + "/" + s.serverEntry.rdnValue + "/" + n.name + ":" + (p.length() == 0 ? "" : p.substring(1));
	}
}
