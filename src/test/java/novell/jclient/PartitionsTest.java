/*
 * Tests directory partitions through JClient: splitting, listing, joining, orphan partitions,
 * replicas on servers, synchronisation timestamps and refused changes. setUp points the context at
 * O=Acme. create adds children under whatever entry is current, and split moves the context to the
 * new OU. After split, partition calls and rootDN act on that OU, so the order of resolve, create
 * and split sets which entry each call touches.
 */
package novell.jclient;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class PartitionsTest extends ContextTestCase
{
	/**
	 * DN of the server that holds the tree root's master replica.
	 */
	private static final String SRV1 = "CN=SRV1.O=Acme";

	@Before
	public void setUp() throws JCException
	{
		context.resolve(0, "Acme");
	}

	/** Adds an entry of a class under the context's entry. */
	private void create(String rdn, String className) throws JCException
	{
		// The only attribute given is the object class.
		JClient.createEntry(context, rdn, new JCValue[] {new JCClassnameValue("Object Class", 0, 0, null, className)});
	}

	/** Makes OU=name under O=Acme, sets the context to it and splits it off the tree root's partition; gives its ID. */
	private long split(String name) throws Exception
	{
		create("OU=" + name, "Organizational Unit");
		context.resolve(0, "OU=" + name);
		// Both bits are requested so that both getters below have values.
		JCEntryInfo info = JClient.getEntryInfo(context, JClient.ENTRY_INFO_ENTRY_ID | JClient.ENTRY_INFO_PARTITION_ROOT_ID);
		// The root ID is read before the split, so it names the partition the new OU is split out
		// of. After the split, the OU's entry ID is also its partition ID.
		JClient.splitPartition(context, info.getPartitionRootID());
		return info.getEntryID();
	}

	private String rootDN() throws Exception
	{
		// Reads the root DN of the partition that holds the context's current entry.
		return JClient.getEntryInfo(context, JClient.ENTRY_INFO_PARTITION_ROOT_DN).getPartitionRootDN().toString();
	}

	@Test
	public void readsPartitions() throws Exception
	{
		long id = split("Read");
		JCPartitionInfo[] held = JClient.listPartitions(context, JClient.PARTITION_FLAG_ENSURE_SERVERS_UP, SRV1);
		assertEquals("T=ACME_TREE", held[0].getPartitionDN());
		assertEquals(JClient.REPLICA_TYPE_MASTER, held[0].getReplicaType());
		List<JCPartitionInfo> called = new ArrayList<JCPartitionInfo>();
		// The callback form delivers the same partitions as the array form.
		JClient.listPartitions(context, 0, called::add);
		assertEquals(held.length, called.size());
		JCPartitionInfo info = JClient.getPartitionInfo(context, "OU=Read");
		assertEquals(id, info.getPartitionID());
		// The new partition is the last one listed, so its local ID matches.
		assertEquals(held[held.length - 1].getLocalPartitionID(), info.getLocalPartitionID());
		assertEquals("OU=Read.O=Acme", info.getPartitionDN());
		assertEquals(JClient.REPLICA_STATE_SS_0, info.getReplicaState());
		// A freshly split partition is still busy, in state SS_0.
		assertTrue(info.getPartitionBusy());
		info.getModificationTimestamp().event = -1;
		// Changing the returned timestamp does not change what a new query reports.
		assertNotEquals(-1, JClient.getPartitionInfo(context, "OU=Read").getModificationTimestamp().event);
		create("OU=Below", "Organizational Unit");
		// The count covers OU=Read itself and the new OU=Below.
		assertEquals(2, JClient.getPartitionEntryCount(context));
	}

	@Test
	public void changesPartitions() throws Exception
	{
		long id = split("Split");
		JCEntryInfo entry = JClient.getEntryInfo(context, JClient.ENTRY_INFO_PARTITION_ROOT_ID | JClient.ENTRY_INFO_ENTRY_FLAGS);
		assertEquals(id, entry.getPartitionRootID());
		assertTrue((entry.getEntryFlags() & JClient.ENTRY_FLAG_PARTITION_ROOT) != 0);
		assertEquals("OU=Split.O=Acme", rootDN());
		// Aborting the pending split clears the busy flag.
		JClient.abortPartitionOperation(context, JClient.getPartitionInfo(context, "OU=Split").getLocalPartitionID());
		assertFalse(JClient.getPartitionInfo(context, "OU=Split").getPartitionBusy());
		JClient.joinPartitions(context, id);
		// After the join, the OU is back in the tree root's partition.
		assertEquals("T=ACME_TREE", rootDN());
		context.resolve(0, "Acme");
		create("OU=Orphan", "Organizational Unit");
		// An existing OU becomes the root of an orphan partition, and removing it returns the OU
		// to the tree root's partition.
		JClient.createOrphanPartition(context, "OU=Orphan");
		assertEquals("OU=Orphan.O=Acme", rootDN());
		JClient.removeOrphanPartition(context);
		assertEquals("T=ACME_TREE", rootDN());
	}

	@Test
	public void placesReplicasOnServers() throws Exception
	{
		create("CN=SRV2", "NCP Server");
		long id = split("Replicas");
		String srv2 = "CN=SRV2.O=Acme";
		JClient.addReplica(context, id, srv2, JClient.REPLICA_TYPE_READONLY);
		JCPartitionInfo[] held = JClient.listPartitions(context, 0, srv2);
		assertEquals(1, held.length);
		assertEquals(JClient.REPLICA_TYPE_READONLY, held[0].getReplicaType());
		// A new replica starts in state NEW_REPLICA.
		assertEquals(JClient.REPLICA_STATE_NEW_REPLICA, held[0].getReplicaState());
		JClient.changeReplicaType(context, id, srv2, JClient.REPLICA_TYPE_SECONDARY);
		assertEquals(JClient.REPLICA_TYPE_SECONDARY, JClient.listPartitions(context, 0, srv2)[0].getReplicaType());
		// A read-only replica may become secondary, but not master. Unknown types such as 42 are
		// refused.
		refused(Server.ERR_ILLEGAL_REPLICA_TYPE, () -> JClient.changeReplicaType(context, id, srv2, JClient.REPLICA_TYPE_MASTER));
		refused(Server.ERR_ILLEGAL_REPLICA_TYPE, () -> JClient.changeReplicaType(context, id, srv2, 42));
		JClient.removeReplica(context, id, srv2);
		assertEquals(0, JClient.listPartitions(context, 0, srv2).length);
		refused(Server.ERR_ILLEGAL_REPLICA_TYPE, () -> JClient.addReplica(context, id, srv2, 42));
	}

	@Test
	public void synchronisationIsRecorded() throws Exception
	{
		long id = split("Sync");
		JCTimestamp split = JClient.getPartitionInfo(context, "OU=Sync").getModificationTimestamp();
		// Each sync step below is checked by a rising event count in the partition's modification
		// timestamp.
		JClient.requestPartitionSync(context, id);
		JCPartitionInfo info = JClient.getPartitionInfo(context, "OU=Sync");
		assertFalse(info.getPartitionBusy());
		assertTrue(info.getModificationTimestamp().event > split.event);
		assertEquals(JClient.REPLICA_STATE_ON, JClient.getEntryInfo(context, JClient.ENTRY_INFO_REPLICA_STATE).getReplicaState());
		JClient.receiveAllUpdates(context, SRV1);
		JCPartitionInfo received = JClient.getPartitionInfo(context, "OU=Sync");
		assertTrue(received.getModificationTimestamp().event > info.getModificationTimestamp().event);
		JClient.sendAllUpdates(context);
		assertTrue(JClient.getPartitionInfo(context, "OU=Sync").getModificationTimestamp().event > received.getModificationTimestamp().event);
		JClient.repairTimeStamps(context, 0);
		JCTimestamp purged = JClient.getPartitionInfo(context, "OU=Sync").getPurgeTimestamp();
		// Repairing timestamps raises the purge timestamp, and the entry's purge time matches its
		// time.
		assertTrue(purged.event > received.getPurgeTimestamp().event);
		assertEquals(purged.time, JClient.getEntryInfo(context, JClient.ENTRY_INFO_PURGE_TIME).getPurgeTime());
		int modified = JClient.getEntryInfo(context, JClient.ENTRY_INFO_MODIFICATION_TIMESTAMP).getModificationTimestamp().event;
		// Resending the entry raises its own modification event.
		JClient.resendEntry(context);
		assertTrue(JClient.getEntryInfo(context, JClient.ENTRY_INFO_MODIFICATION_TIMESTAMP).getModificationTimestamp().event > modified);
	}

	@Test
	public void refusesWhatWouldBreakThePartitions() throws Exception
	{
		long root = JClient.getEntryInfo(context, JClient.ENTRY_INFO_PARTITION_ROOT_ID).getPartitionRootID();
		// The tree root has no parent partition to join.
		refused(Server.ERR_INVALID_REQUEST, () -> JClient.joinPartitions(context, root));
		// The master replica on SRV1 can't be removed.
		refused(Server.ERR_CRUCIAL_REPLICA, () -> JClient.removeReplica(context, root, SRV1));
		refused(Server.ERR_NO_SUCH_ENTRY, () -> JClient.addReplica(context, root, "CN=Nobody.O=Acme", JClient.REPLICA_TYPE_SECONDARY));
		refused(Server.ERR_NO_SUCH_ENTRY, () -> JClient.listPartitions(context, 0, "CN=Nobody.O=Acme"));
		context.resolve(0, "CN=Admin");
		// Admin is a leaf entry and can't be split off.
		refused(Server.ERR_INVALID_REQUEST, () -> JClient.splitPartition(context, root));
		context.resolve(0, "Acme");
		split("Leaf");
		// OU=Leaf is now a partition root, so removing it is refused.
		refused(Server.ERR_INVALID_REQUEST, () -> JClient.removeEntry(context));
	}
}
