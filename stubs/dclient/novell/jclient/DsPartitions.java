package novell.jclient;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in (stubs/dclient): partitions, replicas and synchronisation. A partition is named by
 * its root entry's ID and holds a ring of replicas on server entries of the tree; the tree
 * root's starts with the seed server as its one master. What would command other servers only
 * changes what this server records: a change leaves the replicas it touched in the state of
 * its operation (the partition busy) until a synchronisation, or abortPartitionOperation, ends
 * it; a synchronisation stamps the partition's modification time.
 */
final class DsPartitions
{
	/** One server's replica of a partition. */
	static final class Replica
	{
		final DsEntry server;
		int type;
		int state;
		final int number;

		Replica(DsEntry server, int type, int state, int number)
		{
			this.server = server;
			this.type = type;
			this.state = state;
			this.number = number;
		}
	}

	/** A partition: its root, its local ID (its number on this server), timestamps and ring. */
	static final class Partition
	{
		final DsEntry root;
		final long localID;
		JCTimestamp modTime;
		JCTimestamp purgeTime;
		final List<Replica> ring = new ArrayList<Replica>();

		Partition(DsEntry root, long localID)
		{
			this.root = root;
			this.localID = localID;
			modTime = purgeTime = Server.get().stamp();
		}
	}

	/** The partitions by root ID, in the order they were made. */
	private static final Map<Long, Partition> partitions = new LinkedHashMap<Long, Partition>();
	private static long nextLocalID = 1;

	// ----------------------------------------------------------------- reading

	static JCPartitionInfo[] listPartitions(JCContext context, long flags, String serverName) throws JCException
	{
		Ctx c = Server.get().context(context);
		return list(c, server(c, serverName)).toArray(new JCPartitionInfo[0]);
	}

	/** This form names no server: it lists this server's partitions. */
	static void listPartitions(JCContext context, long flags, JCPartitionListCB callback) throws JCException
	{
		Server s = Server.get();
		for (JCPartitionInfo info : list(s.context(context), s.serverEntry))
			callback.partition(info);
	}

	/** The partition that holds the named entry, as this server's replica of it shows. */
	static JCPartitionInfo getPartitionInfo(JCContext context, String partitionName) throws JCException
	{
		Server s = Server.get();
		Ctx c = s.context(context);
		Partition p = partitionOf(s.lookup(c, partitionName));
		return info(c, p, local(p));
	}

	static long getPartitionEntryCount(JCContext context) throws JCException
	{
		Server s = Server.get();
		DsEntry root = s.context(context).entry.partitionRoot();
		long count = 0;
		for (DsEntry e : s.entries.values())
			if (e.partitionRoot() == root)
				count++;
		return count;
	}

	// ----------------------------------------------------------------- changing partitions

	/** Makes the context's container, inside the partition partitionID, the root of a new partition on the same servers. */
	static void splitPartition(JCContext context, long partitionID) throws JCException
	{
		DsEntry e = Server.get().context(context).entry;
		Partition parent = partition(partitionID);
		if (e.partitionRoot() != parent.root)
			throw Server.error(Server.ERR_INVALID_REQUEST, e.dn() + " is not inside partition " + partitionID);
		Partition p = open(e);
		for (Replica r : parent.ring)
			p.ring.add(new Replica(r.server, r.type, JClient.REPLICA_STATE_SS_0, r.number));
		changed(p);
	}

	/** Joins the partition partitionID into the partition above it. */
	static void joinPartitions(JCContext context, long partitionID) throws JCException
	{
		Server.get().context(context);
		Partition parent = dissolve(partition(partitionID));
		for (Replica r : parent.ring)
			r.state = JClient.REPLICA_STATE_JS_0;
		changed(parent);
	}

	/** Makes the named container the root of a partition held by this server alone, and sets the context to it. */
	static void createOrphanPartition(JCContext newContext, String entryName) throws JCException
	{
		Server s = Server.get();
		Ctx c = s.context(newContext);
		Partition p = open(s.lookup(c, entryName));
		p.ring.add(new Replica(s.serverEntry, JClient.REPLICA_TYPE_MASTER, JClient.REPLICA_STATE_ON, 1));
		changed(p);
		c.entry = p.root;
	}

	/** Ends the partition of the context's entry and every partition below it. */
	static void removeOrphanPartition(JCContext c) throws JCException
	{
		Partition p = partitionOf(Server.get().context(c).entry);
		Partition above = dissolve(p);
		for (Partition sub : new ArrayList<Partition>(partitions.values()))
			for (DsEntry e = sub.root.parent; e != null; e = e.parent)
				if (e == p.root)
					dissolve(sub);
		changed(above);
	}

	/** Ends the operation in progress on the partition whose local ID is index. */
	static void abortPartitionOperation(JCContext context, long index) throws JCException
	{
		Server.get().context(context);
		for (Partition p : partitions().values())
			if (p.localID == index) {
				for (Replica r : p.ring)
					r.state = JClient.REPLICA_STATE_ON;
				mirror(p);
				return;
			}
		throw Server.error(Server.ERR_NO_SUCH_PARTITION, "no partition with local ID " + index);
	}

	// ----------------------------------------------------------------- replicas

	/** Adds a replica on a server entry; a partition has one master, so a master replica throws. */
	static void addReplica(JCContext context, long partitionID, String serverName, int replicaType) throws JCException
	{
		Ctx c = Server.get().context(context);
		Partition p = partition(partitionID);
		DsEntry server = server(c, serverName);
		if (replica(p, server) != null)
			throw Server.error(Server.ERR_REPLICA_ALREADY_EXISTS, serverName + " already holds partition " + partitionID);
		named(replicaType);
		if (replicaType == JClient.REPLICA_TYPE_MASTER)
			throw Server.error(Server.ERR_ILLEGAL_REPLICA_TYPE, "partition " + partitionID + " has a master");
		int number = 0;
		for (Replica r : p.ring)
			number = Math.max(number, r.number);
		p.ring.add(new Replica(server, replicaType, JClient.REPLICA_STATE_NEW_REPLICA, number + 1));
		changed(p);
	}

	static void removeReplica(JCContext context, long partitionID, String serverName) throws JCException
	{
		Ctx c = Server.get().context(context);
		Partition p = partition(partitionID);
		Replica r = held(p, server(c, serverName));
		if (r.type == JClient.REPLICA_TYPE_MASTER)
			throw Server.error(Server.ERR_CRUCIAL_REPLICA, "the master replica of partition " + partitionID + " cannot go");
		p.ring.remove(r);
		changed(p);
	}

	/** Changes a replica's type; neither a second master nor a partition without one may come of it. */
	static void changeReplicaType(JCContext context, long partitionID, String serverName, int replicaType) throws JCException
	{
		Ctx c = Server.get().context(context);
		Partition p = partition(partitionID);
		Replica r = held(p, server(c, serverName));
		named(replicaType);
		if (r.type == JClient.REPLICA_TYPE_MASTER && replicaType != JClient.REPLICA_TYPE_MASTER)
			throw Server.error(Server.ERR_CRUCIAL_REPLICA, "partition " + partitionID + " would have no master");
		if (r.type != JClient.REPLICA_TYPE_MASTER && replicaType == JClient.REPLICA_TYPE_MASTER)
			throw Server.error(Server.ERR_ILLEGAL_REPLICA_TYPE, "partition " + partitionID + " has a master");
		r.type = replicaType;
		r.state = JClient.REPLICA_STATE_CRT_0;
		changed(p);
	}

	/** A replica type is one that the REPLICA_TYPE_ constants name. */
	private static void named(int replicaType) throws JCException
	{
		if (replicaType < JClient.REPLICA_TYPE_MASTER || replicaType > JClient.REPLICA_TYPE_SUBREF)
			throw Server.error(Server.ERR_ILLEGAL_REPLICA_TYPE, "no replica type " + replicaType);
	}

	/** Nothing reads a replica pointer back, so only the context is checked. */
	static void setReplicaPointer(JCContext self, int replicaType, int replicaState, JCReferral referral, long replicaTime) throws JCException
	{
		Server.get().context(self);
	}

	/** Nothing reads the local count back, so only the context is checked. */
	static void setLocal(JCContext self, int count) throws JCException
	{
		Server.get().context(self);
	}

	// ----------------------------------------------------------------- synchronisation

	static void requestPartitionSync(JCContext context, long partitionID) throws JCException
	{
		Server.get().context(context);
		synced(partition(partitionID));
	}

	/** The context's partition receives all updates from the replica on serverName. */
	static void receiveAllUpdates(JCContext context, String serverName) throws JCException
	{
		Ctx c = Server.get().context(context);
		Partition p = partitionOf(c.entry);
		held(p, server(c, serverName));
		synced(p);
	}

	static void sendAllUpdates(JCContext context) throws JCException
	{
		synced(partitionOf(Server.get().context(context).entry));
	}

	/** The context's entry goes out again: its modification is stamped anew. */
	static void resendEntry(JCContext context) throws JCException
	{
		Server s = Server.get();
		s.context(context).entry.modified = s.stamp();
	}

	/** The partition of the context's entry takes a new purge time. */
	static void repairTimeStamps(JCContext context, long searchOptions) throws JCException
	{
		Server s = Server.get();
		partitionOf(s.context(context).entry).purgeTime = s.stamp();
	}

	// ----------------------------------------------------------------- helpers

	/** The partitions; the first use finds the tree root's, held by the seed server as master. */
	private static Map<Long, Partition> partitions()
	{
		if (partitions.isEmpty()) {
			Server s = Server.get();
			Partition p = new Partition(s.root, nextLocalID++);
			p.ring.add(new Replica(s.serverEntry, s.root.replicaType, s.root.replicaState, s.root.replicaNumber));
			partitions.put(Long.valueOf(s.root.id), p);
		}
		return partitions;
	}

	private static Partition partition(long partitionID) throws JCException
	{
		Partition p = partitions().get(Long.valueOf(partitionID));
		if (p == null)
			throw Server.error(Server.ERR_NO_SUCH_PARTITION, "no such partition: " + partitionID);
		return p;
	}

	static Partition partitionOf(DsEntry e)
	{
		return partitions().get(Long.valueOf(e.partitionRoot().id));
	}

	/** Makes a container the root of a new partition; any other entry, or a partition root, throws. */
	private static Partition open(DsEntry e) throws JCException
	{
		if ((e.flags & JClient.ENTRY_FLAG_CONTAINER_ENTRY) == 0 || (e.flags & JClient.ENTRY_FLAG_PARTITION_ROOT) != 0)
			throw Server.error(Server.ERR_INVALID_REQUEST, e.dn() + " is not a container outside a partition root");
		Partition p = new Partition(e, nextLocalID++);
		partitions().put(Long.valueOf(e.id), p);
		e.flags |= JClient.ENTRY_FLAG_PARTITION_ROOT;
		return p;
	}

	/** Ends a partition: its entries go back to the partition above it, which it returns; the tree root's throws. */
	private static Partition dissolve(Partition p) throws JCException
	{
		if (p.root.parent == null)
			throw Server.error(Server.ERR_INVALID_REQUEST, "the tree root's partition has none above it");
		partitions.remove(Long.valueOf(p.root.id));
		p.root.flags &= ~JClient.ENTRY_FLAG_PARTITION_ROOT;
		return partitionOf(p.root);
	}

	/** The server entry a name names; an entry that is missing or not a server throws. */
	private static DsEntry server(Ctx c, String name) throws JCException
	{
		Server s = Server.get();
		DsEntry e = s.lookup(c, name);
		for (JCClassDef def : s.classChain(e.className))
			if (def.getName().equalsIgnoreCase("Server"))
				return e;
		throw Server.error(Server.ERR_NO_SUCH_ENTRY, "not a server: " + name);
	}

	private static Replica replica(Partition p, DsEntry server)
	{
		for (Replica r : p.ring)
			if (r.server == server)
				return r;
		return null;
	}

	/** The server's replica of the partition; none throws. */
	private static Replica held(Partition p, DsEntry server) throws JCException
	{
		Replica r = replica(p, server);
		if (r == null)
			throw Server.error(Server.ERR_NO_SUCH_ENTRY, server.dn() + " holds no replica of " + p.root.dn());
		return r;
	}

	/** This server's replica of the partition, or the master's where it holds none. */
	private static Replica local(Partition p)
	{
		Replica r = replica(p, Server.get().serverEntry);
		if (r == null)
			for (Replica m : p.ring)
				if (m.type == JClient.REPLICA_TYPE_MASTER)
					r = m;
		return r;
	}

	private static JCPartitionInfo info(Ctx c, Partition p, Replica r)
	{
		boolean busy = false;
		for (Replica each : p.ring)
			busy |= each.state != JClient.REPLICA_STATE_ON;
		return new JCPartitionInfo(p.root.id, p.localID, r.state, r.type, busy, Server.copy(p.modTime), Server.copy(p.purgeTime),
			c.name(p.root));
	}

	private static List<JCPartitionInfo> list(Ctx c, DsEntry server)
	{
		List<JCPartitionInfo> infos = new ArrayList<JCPartitionInfo>();
		for (Partition p : partitions().values()) {
			Replica r = replica(p, server);
			if (r != null)
				infos.add(info(c, p, r));
		}
		return infos;
	}

	/** Puts the local replica on the root entry, where getEntryInfo reads it. */
	private static void mirror(Partition p)
	{
		Replica r = local(p);
		p.root.replicaType = r.type;
		p.root.replicaState = r.state;
		p.root.replicaNumber = r.number;
	}

	private static void changed(Partition p)
	{
		mirror(p);
		p.modTime = Server.get().stamp();
	}

	/** A synchronisation: every replica is on, which ends the operation in progress. */
	private static void synced(Partition p)
	{
		for (Replica r : p.ring)
			r.state = JClient.REPLICA_STATE_ON;
		changed(p);
	}
}
