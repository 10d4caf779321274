/*
 * Exercises file-system rights, space limits, volume queries and salvage through NWFile, using a
 * context logged in as CN=Admin. Each test first builds its own directories and files with make.
 * It then grants or limits something and reads it back through the matching query, usually a
 * callback scan that fills a local list. The state the tests share is the logged-in context from
 * ContextTestCase and the Admin entry ID in admin, which setUp refills before every test. Calls
 * wrapped in refused are expected to fail with the named error code.
 */
package novell.jclient;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class RightsTest extends ContextTestCase
{
	private static final String SYS = "ACME_TREE/SRV1/SYS:";
	private static final String DATA = "ACME_TREE/SRV1/DATA:";
	/**
	 * Read plus search, used both as rights to grant and as the value the effective-rights queries
	 * should return.
	 */
	private static final short READ_SEARCH = NWFile.TRUSTEE_RIGHT_READ | NWFile.TRUSTEE_RIGHT_SEARCH;
	/**
	 * A one-element trustee array for CN=Admin, passed to both addTrustees and deleteTrustees;
	 * queries report the same object in qualified form as CN=Admin.O=Acme.
	 */
	private static final NWFileTrustee[] ADMIN = {new NWFileTrustee("CN=Admin")};
	/**
	 * The Admin entry ID as a decimal string, the form that scanTrusteePathsCB,
	 * getObjectEffectiveRights and getObjectVolumeRestriction take for an object.
	 */
	private String admin;

	@Before
	public void setUp() throws JCException
	{
		// The context is set to the Admin entry before login, and getEntryID is read last, so
		// admin holds the ID of that same entry.
		context.resolve(JCContext.NAMEFORM_STANDARD_DN, "CN=Admin");
		context.login("secret");
		admin = String.valueOf(context.getEntryID());
	}

	/** Makes a directory, or a file holding the data. */
	private void make(String path, byte[] data) throws JCException
	{
		// A null data array selects CREATE_ATTR_DIR, so the path becomes a directory; any non-null
		// array, even an empty one, makes a plain file opened for writing.
		int h = NWFile.open(context, path, NWFile.OPEN_MODE_CREATE, NWFile.SEARCH_ATTR_ALL,
			data == null ? NWFile.CREATE_ATTR_DIR : 0, NWFile.ACCESS_RIGHT_FILE_WRITE);
		// A zero-length array writes nothing but still leaves an empty file behind.
		if (data != null)
			NWFile.write(context, h, 0, data, data.length);
		NWFile.close(context, h);
	}

	@Test
	public void trusteesAreAddedHandedOverAndDeleted() throws JCException
	{
		make(SYS + "t", null);
		make(SYS + "t/f", new byte[0]);
		// The directory and the file get different rights so that the path scan below can show
		// each path with its own rights.
		NWFile.addTrustees(context, SYS + "t", READ_SEARCH, ADMIN);
		NWFile.addTrustees(context, SYS + "t/f", NWFile.TRUSTEE_RIGHT_WRITE, ADMIN);
		final List<NWFileTrustee> trustees = new ArrayList<NWFileTrustee>();
		// Iteration 0 starts from the first trustee; every trustee found is handed to the
		// callback, which adds it to the list.
		NWFile.getTrusteesToCB(context, SYS + "t", (short) 0, new NWFileTrusteeCB() {
			public void trustee(NWFileTrustee t)
			{
				trustees.add(t);
			}
		});
		assertEquals(1, trustees.size());
		// Added as CN=Admin, the trustee comes back with its full name including O=Acme.
		assertEquals("CN=Admin.O=Acme", trustees.get(0).DN);
		assertEquals(admin, String.valueOf(trustees.get(0).entryID));
		assertEquals(READ_SEARCH, trustees.get(0).rights);
		final List<String> paths = new ArrayList<String>();
		// Scans from t for paths where the object with ID admin is a trustee; each hit is recorded
		// as the path, a space and the rights as a decimal number.
		NWFile.scanTrusteePathsCB(context, SYS + "t", admin, new NWFileScanTrusteePathsCB() {
			public void trusteePath(String path, short rights)
			{
				paths.add(path + " " + rights);
			}
		});
		// Expects t with read plus search first, then t/f with write only; string concatenation
		// prints both rights as decimal numbers.
		assertEquals(Arrays.asList(SYS + "t " + READ_SEARCH, SYS + "t/f " + NWFile.TRUSTEE_RIGHT_WRITE), paths);
		NWFile.deleteTrustees(context, SYS + "t", ADMIN);
		// After the first delete Admin is no longer a trustee of t, so deleting it again fails
		// with TRUSTEE_NOT_FOUND.
		refused(NWFile.ERR_TRUSTEE_NOT_FOUND, () -> NWFile.deleteTrustees(context, SYS + "t", ADMIN));
	}

	@Test
	public void effectiveRightsAreInheritedThroughTheMask() throws JCException
	{
		make(SYS + "r", null);
		make(SYS + "r/sub", null);
		make(SYS + "r/sub/f", new byte[0]);
		NWFile.addTrustees(context, SYS + "r", (short) (READ_SEARCH | NWFile.TRUSTEE_RIGHT_WRITE), ADMIN);
		NWFileDirectoryEntryInfo sub = NWFile.getDirectoryEntry(context, SYS + "r/sub");
		// The inherited rights mask of sub filters what flows down from r: read, search and write
		// ANDed with read and search leaves read and search.
		sub.inheritedRightsMask = READ_SEARCH;
		NWFile.setDirectoryEntry(context, SYS + "r/sub", sub);
		// r holds its trustee rights directly, so write is still present there.
		assertEquals(READ_SEARCH | NWFile.TRUSTEE_RIGHT_WRITE, NWFile.getEffectiveDirectoryRights(context, SYS + "r"));
		// f has no trustee of its own, so it gets only what passed sub's mask: read and search,
		// without write.
		assertEquals(READ_SEARCH, NWFile.getEffectiveDirectoryRights(context, SYS + "r/sub/f"));
		NWFile.addTrustees(context, SYS + "r/sub/f", NWFile.TRUSTEE_RIGHT_MODIFY, ADMIN);
		// An explicit trustee on f replaces the inherited rights, so the result is MODIFY alone
		// and not MODIFY with read and search. The object is named by ID string here, with the DN
		// left null.
		assertEquals(NWFile.TRUSTEE_RIGHT_MODIFY, NWFile.getObjectEffectiveRights(context, SYS + "r/sub/f", admin, null));
		NWFile.addTrustees(context, SYS + "r", NWFile.TRUSTEE_RIGHT_SUPERVISOR, ADMIN);
		// With supervisor granted on r, f reports 0x1FF even though sub's mask holds only read and
		// search. This time the object is named by DN instead of ID.
		assertEquals(0x1FF, NWFile.getObjectEffectiveRights(context, SYS + "r/sub/f", null, "CN=Admin"));
		// CN=SRV1 holds no trustee assignment on this path, so its effective rights are 0.
		assertEquals(0, NWFile.getObjectEffectiveRights(context, SYS + "r/sub/f", null, "CN=SRV1"));
	}

	@Test
	public void directorySpaceRestrictionHoldsTheLimitAndTheSpaceInUse() throws JCException
	{
		make(SYS + "q", null);
		make(SYS + "q/f", new byte[2000]);
		NWFile.addDirSpaceRestriction(context, SYS + "q", 100);
		NWFileRestriction r = NWFile.getDirSpaceRestriction(context, SYS + "q");
		assertEquals(100, r.diskSpaceLimit);
		// The expected figures match space counted in 1024-byte units rounded up: 2000 bytes gives
		// 2. The same rule gives 3 for 3000 bytes, 4 for 4096 bytes and 1 for the 10-byte file in
		// the salvage test.
		assertEquals(2, r.spaceInUse);
		NWFile.changeDirSpaceRestriction(context, SYS + "q", 50);
		// 60 * 1024 = 61440 bytes, which is 60 units, above the new limit of 50, so creating g
		// fails with DIRECTORY_FULL.
		refused(NWFile.ERR_DIRECTORY_FULL, () -> make(SYS + "q/g", new byte[60 * 1024]));
		// The refused write leaves the limit at 50.
		assertEquals(50, NWFile.getDirSpaceRestriction(context, SYS + "q").diskSpaceLimit);
		NWFile.deleteDirSpaceRestriction(context, SYS + "q");
		// Once the restriction is deleted, reading it still succeeds and reports a limit of 0.
		assertEquals(0, NWFile.getDirSpaceRestriction(context, SYS + "q").diskSpaceLimit);
	}

	@Test
	public void diskSpaceRestrictionsPerUser() throws JCException
	{
		// A 3000-byte file on DATA, created by the logged-in Admin, so its space counts against
		// Admin.
		make(DATA + "owned", new byte[3000]);
		NWFileRestriction[] restriction = {new NWFileRestriction("CN=Admin", 500)};
		// Volume restriction calls take the bare volume name, not a tree/server path.
		NWFile.addDiskSpaceRestrictions(context, "DATA", restriction);
		final List<NWFileRestriction> list = new ArrayList<NWFileRestriction>();
		// One callback serves both scans; the list is cleared between them.
		NWFileVolumeRestrictionCB collect = new NWFileVolumeRestrictionCB() {
			public void restriction(NWFileRestriction r)
			{
				list.add(r);
			}
		};
		NWFile.getVolumeRestrictionsToCB(context, "DATA", collect);
		assertEquals(1, list.size());
		assertEquals("CN=Admin.O=Acme", list.get(0).objectName);
		assertEquals(500, list.get(0).diskSpaceLimit);
		// 3000 bytes in 1024-byte units, rounded up, gives 3.
		assertEquals(3, list.get(0).spaceInUse);
		assertEquals(500, NWFile.getObjectVolumeRestriction(context, "DATA", admin).diskSpaceLimit);
		NWFile.deleteDiskSpaceRestrictions(context, "DATA", restriction);
		list.clear();
		NWFile.getVolumeRestrictionsToCB(context, "DATA", collect);
		assertTrue(list.isEmpty());
		// With the restriction gone, the query for Admin reports a limit of 0 and does not fail.
		assertEquals(0, NWFile.getObjectVolumeRestriction(context, "DATA", admin).diskSpaceLimit);
	}

	@Test
	public void volumesReportTheirSpaceNameSpacesAndNames() throws JCException
	{
		// Volume info is taken once from the volume root path and once from a file path inside it;
		// both name the same volume.
		NWFileVolumeInfo before = NWFile.getVolumeInfo(context, SYS);
		make(SYS + "big", new byte[4096]);
		NWFileVolumeInfo after = NWFile.getVolumeInfo(context, SYS + "big");
		assertEquals("SYS", after.name);
		// Writing 4096 bytes raises the used space by 4 units.
		assertEquals(before.usedSpace + 4, after.usedSpace);
		assertEquals(after.totalSpace, after.freeSpace + after.usedSpace);
		NWFileVolumeNameSpaces spaces = NWFile.getVolumeNameSpaces(context, "SYS");
		assertEquals("SYS", spaces.name);
		// getNameSpaces lists only the supported name spaces, in a fixed order.
		assertArrayEquals(new String[] {"DOS", "OS/2"}, spaces.getNameSpaces());
		assertArrayEquals(new String[] {"DOS", "MACINTOSH", "NTFS"}, NWFile.getVolumeNameSpaces(context, "DATA").getNameSpaces());
		// toString writes the name, then one padded line per name space with 1 or 0, always in the
		// order dos, mac, ntfs, ftam, os2.
		assertEquals("name           = SYS\ndos            = 1\nmac            = 0\nntfs           = 0\nftam           = 0\nos2            = 1\n",
			spaces.toString());
		final List<String> names = new ArrayList<String>();
		// The server is named by its bare name, and volumes are reported in the order SYS, DATA.
		NWFile.getVolumesOnServerToCB(context, "SRV1", new NWFileVolumesOnServerCB() {
			public void volumeName(String name)
			{
				names.add(name);
			}
		});
		assertEquals(Arrays.asList("SYS", "DATA"), names);
	}

	@Test
	public void deletedFileIsRecoveredWithItsBytesOrPurged() throws JCException
	{
		make(SYS + "s", null);
		make(SYS + "s/a.txt", "salvage me".getBytes());
		NWFile.delete(context, SYS + "s/a.txt", NWFile.SEARCH_ATTR_NORMAL);
		final List<String> names = new ArrayList<String>();
		final List<int[]> deleted = new ArrayList<int[]>();
		// Keeps each deleted file's name plus the three numbers (directory handle, base ID,
		// deletion time) in the order that recoverSalvageableFile and purgeSalvageableFile take
		// them.
		NWFileDeletedFileCB scan = new NWFileDeletedFileCB() {
			public void deletedFile(String name, int dirHandle, int baseID, int deletedDateTime)
			{
				names.add(name);
				deleted.add(new int[] {dirHandle, baseID, deletedDateTime});
			}
		};
		NWFile.scanSalvageableFilesToCB(context, SYS + "s", scan);
		assertEquals(Arrays.asList("a.txt"), names);
		int[] d = deleted.get(0);
		// The deleted 10-byte file counts as 1 purgeable unit.
		assertEquals(1, NWFile.getVolumePurgeInfo(context, SYS).purgeableSpace);
		// Recovers the deleted a.txt into the same directory under the new name b.txt.
		NWFile.recoverSalvageableFile(context, d[0], d[1], d[2], "b.txt");
		int h = NWFile.open(context, SYS + "s/b.txt", NWFile.OPEN_MODE_OPEN, NWFile.SEARCH_ATTR_ALL, 0, NWFile.ACCESS_RIGHT_FILE_READ);
		byte[] buffer = new byte[20];
		// read returns the number of bytes read, here 10, which sets the string length; the
		// 20-byte buffer is larger than the file.
		assertEquals("salvage me", new String(buffer, 0, NWFile.read(context, h, 0, buffer, 20)));
		NWFile.close(context, h);

		NWFile.delete(context, SYS + "s/b.txt", NWFile.SEARCH_ATTR_NORMAL);
		// Only deleted is cleared, not names; a.txt was recovered, so the single entry found now
		// is b.txt.
		deleted.clear();
		NWFile.scanSalvageableFilesToCB(context, SYS + "s", scan);
		int[] purged = deleted.get(0);
		// Used space is taken just before the purge so that the 1-unit drop can be checked.
		long used = NWFile.getVolumeInfo(context, SYS).usedSpace;
		NWFile.purgeSalvageableFile(context, purged[0], purged[1], purged[2]);
		assertEquals(0, NWFile.getVolumePurgeInfo(context, SYS).purgeableSpace);
		assertEquals(used - 1, NWFile.getVolumeInfo(context, SYS).usedSpace);
		// After the purge the same three numbers no longer find a file, so recovering under c.txt
		// fails with NO_FILES_FOUND.
		refused(NWFile.ERR_NO_FILES_FOUND, () -> NWFile.recoverSalvageableFile(context, purged[0], purged[1], purged[2], "c.txt"));
	}
}
