package novell.jclient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in (stubs/dclient): entries and their values: create, read, modify, rename, move, remove,
 * references and stream attributes.
 */
final class DsEntries
{
	/**
	 * Adds an entry under the context's entry. Its base class is the first Object Class value;
	 * a typeless RDN takes the class's naming attribute.
	 */
	static void createEntry(JCContext context, String rdn, JCValue[] entryData) throws JCException
	{
		Server s = Server.get();
		DsEntry parent = s.context(context).entry;
		String className = null;
		for (JCValue v : entryData)
			if (className == null && v instanceof JCClassnameValue && v.attributeName.equalsIgnoreCase("Object Class"))
				className = ((JCClassnameValue) v).getClassname();
		if (className == null)
			throw Server.error(Server.ERR_MISSING_MANDATORY, "no object class for " + rdn);
		String[] tv = rdn.split("=", 2);
		if (tv.length == 1)
			tv = new String[] {Server.names(s.classChain(className).get(0).getNamingAttributes()).get(0), rdn};
		if (rdn.indexOf('.') >= 0 || tv[1].length() == 0)
			throw Server.error(Server.ERR_ILLEGAL_DS_NAME, "illegal RDN: " + rdn);
		if (!s.contains(parent.className, className))
			throw Server.error(Server.ERR_ILLEGAL_CONTAINMENT, className + " cannot be under " + parent.className);
		if (parent.child(tv[0], tv[1]) != null)
			throw Server.error(Server.ERR_ENTRY_ALREADY_EXISTS, "entry exists: " + rdn);
		Set<String> allowed = s.attributesOf(className, true);
		Set<String> missing = s.attributesOf(className, false);
		missing.remove(tv[0]);
		for (JCValue v : entryData) {
			JCAttributeDef def = s.attributeDefs.get(v.attributeName);
			if (def == null)
				throw Server.error(Server.ERR_NO_SUCH_ATTRIBUTE, "no such attribute: " + v.attributeName);
			if (!allowed.contains(v.attributeName))
				throw Server.error(Server.ERR_ILLEGAL_ATTRIBUTE, v.attributeName + " is not allowed in " + className);
			if (def.getSyntax() != v.syntax)
				throw Server.error(Server.ERR_SYNTAX_VIOLATION, v.attributeName + " takes syntax " + def.getSyntax());
			missing.remove(v.attributeName);
		}
		if (!missing.isEmpty())
			throw Server.error(Server.ERR_MISSING_MANDATORY, "missing " + missing);
		s.add(parent, tv[0], tv[1], className, Arrays.asList(entryData));
		parent.touch();
	}

	static JCEntryInfo getEntryInfo(JCContext context, int infoFlags) throws JCException
	{
		Ctx c = Server.get().context(context);
		return info(c, c.entry, infoFlags);
	}

	/** An entry's information, holding exactly the fields that the ENTRY_INFO_* bits ask for. */
	static JCEntryInfo info(Ctx c, DsEntry e, int infoFlags)
	{
		JCEntryInfo info = new JCEntryInfo();
		DsEntry root = e.partitionRoot();
		if ((infoFlags & JClient.ENTRY_INFO_OUTPUT_FIELDS) != 0)
			info.setOutputFields(infoFlags);
		if ((infoFlags & JClient.ENTRY_INFO_ENTRY_ID) != 0)
			info.setEntryID((int) e.id);
		if ((infoFlags & JClient.ENTRY_INFO_ENTRY_FLAGS) != 0)
			info.setEntryFlags(e.flags);
		if ((infoFlags & JClient.ENTRY_INFO_SUBORDINATE_COUNT) != 0)
			info.setSubordinateCount(e.children.size());
		if ((infoFlags & JClient.ENTRY_INFO_MODIFICATION_TIME) != 0)
			info.setModificationTime(e.modified.time);
		if ((infoFlags & JClient.ENTRY_INFO_MODIFICATION_TIMESTAMP) != 0)
			info.setModificationTimestamp(e.modified);
		if ((infoFlags & JClient.ENTRY_INFO_CREATION_TIMESTAMP) != 0)
			info.setCreationTimestamp(e.created);
		if ((infoFlags & JClient.ENTRY_INFO_PARTITION_ROOT_ID) != 0)
			info.setPartitionRootID((int) root.id);
		if ((infoFlags & JClient.ENTRY_INFO_PARENT_ID) != 0)
			info.setParentID(e.parent == null ? -1 : (int) e.parent.id);
		if ((infoFlags & JClient.ENTRY_INFO_REVISION_COUNT) != 0)
			info.setRevisionCount(e.revision);
		if ((infoFlags & JClient.ENTRY_INFO_REPLICA_TYPE) != 0)
			info.setReplicaType(root.replicaType);
		if ((infoFlags & JClient.ENTRY_INFO_BASE_CLASS) != 0)
			info.setBaseClass(e.className);
		if ((infoFlags & JClient.ENTRY_INFO_ENTRY_RDN) != 0)
			info.setEntryRDN(c.name(e).split("\\.")[0]);
		if ((infoFlags & JClient.ENTRY_INFO_ENTRY_DN) != 0)
			info.setEntryDN(c.name(e));
		if ((infoFlags & JClient.ENTRY_INFO_PARTITION_ROOT_DN) != 0)
			info.setPartitionRootDN(c.name(root));
		if ((infoFlags & JClient.ENTRY_INFO_PARENT_DN) != 0)
			info.setParentDN(e.parent == null ? "" : c.name(e.parent));
		if ((infoFlags & JClient.ENTRY_INFO_PURGE_TIME) != 0)
			info.setPurgeTime(0);
		if ((infoFlags & JClient.ENTRY_INFO_DEREFERENCED_BASE_CLASS) != 0)
			info.setDereferencedBaseClass(e.className);
		if ((infoFlags & JClient.ENTRY_INFO_REPLICA_NUMBER) != 0)
			info.setReplicaNumber(root.replicaNumber);
		if ((infoFlags & JClient.ENTRY_INFO_REPLICA_STATE) != 0)
			info.setReplicaState(root.replicaState);
		if ((infoFlags & JClient.ENTRY_INFO_FEDERATION_BOUNDARY) != 0)
			info.setFederationBoundary("");
		if ((infoFlags & JClient.ENTRY_INFO_SCHEMA_BOUNDARY) != 0)
			info.setSchemaBoundary("");
		return info;
	}

	/**
	 * The values a read filter selects: those of the attributes it names (all when it names
	 * none), from its minimum value time on.
	 */
	static List<JCValue> read(DsEntry e, JCReadFilter filter)
	{
		List<JCValue> values = new ArrayList<JCValue>();
		String[] names = filter == null ? null : filter.attributeNames;
		Date since = filter == null || filter.minValueTime == null ? null : filter.minValueTime.time;
		for (Map.Entry<String, List<JCValue>> a : e.attributes.entrySet())
			if (names == null || Arrays.asList(names).stream().anyMatch(a.getKey()::equalsIgnoreCase))
				for (JCValue v : a.getValue())
					if (since == null || v.timestamp == null || !v.timestamp.time.before(since))
						values.add(v);
		return values;
	}
}
