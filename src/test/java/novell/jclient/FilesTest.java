/*
 * Tests the NWFile API against the SYS volume of SRV1, logged in as Admin before each test. Files
 * are reached in two ways: through handles from open, read, write, close and getSize, or through
 * NWFileInputStream and NWFileOutputStream built from a path or a handle. The helpers open and
 * make put SYS in front of every relative path. Directory entries are then read and changed
 * through getDirectoryEntry, setDirectoryEntry and modifyDOSEntryInformation, and listed through
 * searchToCB and searchForEntry.
 */
package novell.jclient;

import static org.junit.Assert.*;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class FilesTest extends ContextTestCase
{
	/**
	 * Relative paths are appended directly after the colon, so "handle.txt" becomes
	 * "ACME_TREE/SRV1/SYS:handle.txt".
	 */
	private static final String SYS = "ACME_TREE/SRV1/SYS:";
	/**
	 * Rights for tests that write and then read back through the same handle.
	 */
	private static final short READ_WRITE = NWFile.ACCESS_RIGHT_FILE_READ | NWFile.ACCESS_RIGHT_FILE_WRITE;

	/**
	 * Logging in here makes Admin the owner of created files, as the owner assertion in
	 * directoryEntriesChangeAsAsked expects.
	 */
	@Before
	public void setUp() throws JCException
	{
		context.resolve(JCContext.NAMEFORM_STANDARD_DN, "CN=Admin");
		context.login("secret");
	}

	/**
	 * Mode is narrowed to byte and rights to short, so larger values would wrap. The search
	 * attributes are always SEARCH_ATTR_ALL, so hidden entries and directories match too. The
	 * caller must close the returned handle.
	 */
	private int open(String path, int mode, int createMask, int rights) throws JCException
	{
		return NWFile.open(context, SYS + path, (byte) mode, NWFile.SEARCH_ATTR_ALL, createMask, (short) rights);
	}

	/**
	 * Creates with no access rights and closes at once. OPEN_MODE_CREATE fails on an existing name
	 * (see eachOpenMode), so each name can be made only once.
	 */
	private void make(String path, int createMask) throws JCException
	{
		NWFile.close(context, open(path, NWFile.OPEN_MODE_CREATE, createMask, 0));
	}

	@Test
	public void fileByHandleWritesAndReadsBack() throws JCException
	{
		int h = open("handle.txt", NWFile.OPEN_MODE_CREATE, NWFile.CREATE_ATTR_NONE, READ_WRITE);
		assertEquals(5, NWFile.write(context, h, 0, "hello".getBytes(), 5));
		// Writing at offset 4 overwrites the last byte of "hello", so the file becomes "hello!!",
		// 7 bytes long.
		assertEquals(3, NWFile.write(context, h, 4, "o!!".getBytes(), 3));
		NWFile.flush(context, h);
		assertEquals(7, NWFile.getSize(context, h));
		byte[] buffer = new byte[10];
		// A 10-byte read from offset 3 returns only the 4 bytes left (offsets 3 to 6), not the
		// buffer length.
		assertEquals(4, NWFile.read(context, h, 3, buffer, 10));
		assertEquals("lo!!", new String(buffer, 0, 4));
		// Reading at an offset equal to the size returns the EOF constant, not 0.
		assertEquals(NWFile.EOF, NWFile.read(context, h, 7, buffer, 10));
		NWFile.close(context, h);
		// After close the handle is stale, so any use of it is expected to fail.
		refused(NWFile.ERR_INVALID_FILE_HANDLE, () -> NWFile.getSize(context, h));
	}

	@Test
	public void eachOpenMode() throws JCException
	{
		// OPEN needs the file to exist, CREATE needs it to be absent, and TRUNCATE opens an
		// existing file with its size reset to 0.
		refused(NWFile.ERR_NO_FILES_FOUND, () -> open("modes.txt", NWFile.OPEN_MODE_OPEN, 0, READ_WRITE));
		int h = open("modes.txt", NWFile.OPEN_MODE_CREATE, 0, READ_WRITE);
		NWFile.write(context, h, 0, "abc".getBytes(), 3);
		NWFile.close(context, h);
		refused(NWFile.ERR_FILE_EXISTS, () -> open("modes.txt", NWFile.OPEN_MODE_CREATE, 0, READ_WRITE));
		h = open("modes.txt", NWFile.OPEN_MODE_OPEN, 0, READ_WRITE);
		assertEquals(3, NWFile.getSize(context, h));
		NWFile.close(context, h);
		h = open("modes.txt", NWFile.OPEN_MODE_TRUNCATE, 0, READ_WRITE);
		assertEquals(0, NWFile.getSize(context, h));
		NWFile.close(context, h);
		make("modesDir", NWFile.CREATE_ATTR_DIR);
		make("modesDir/inner.txt", 0);
		// Making a file inside modesDir succeeds, and its attributes are exactly the directory
		// bit.
		assertEquals(NWFile.CREATE_ATTR_DIR, NWFile.getDirectoryEntry(context, SYS + "modesDir").attributes);
	}

	@Test
	public void opensThatAttributesOrAccessRightsForbidAreDenied() throws Exception
	{
		make("readonly.txt", NWFile.CREATE_ATTR_READ_ONLY);
		// The read-only attribute blocks any open that asks for write rights, whatever the
		// caller's privileges.
		refused(Server.ERR_OPEN_DENIED, () -> open("readonly.txt", NWFile.OPEN_MODE_OPEN, 0, NWFile.ACCESS_RIGHT_FILE_WRITE));
		try {
			// The stream constructor reports the same denial as SecurityException, not
			// JCException.
			new NWFileOutputStream(context, SYS + "readonly.txt");
			fail();
		}
		catch (SecurityException expected) {}
		// DENY_READ on this handle blocks other readers while it stays open. Its read-only rights
		// also make the write below fail with ERR_NO_WRITE_PRIVILEGE.
		int h = open("readonly.txt", NWFile.OPEN_MODE_OPEN, 0, NWFile.ACCESS_RIGHT_FILE_READ | NWFile.ACCESS_RIGHT_FILE_DENY_READ);
		refused(NWFile.ERR_NO_WRITE_PRIVILEGE, () -> NWFile.write(context, h, 0, new byte[1], 1));
		try {
			new NWFileInputStream(context, SYS + "readonly.txt");
			fail();
		}
		catch (SecurityException expected) {}
		NWFile.close(context, h);
		// Once the denying handle is closed, a reader opens normally.
		new NWFileInputStream(context, SYS + "readonly.txt").close();
		// The server identity is expected to be denied read access to Admin's file.
		context.loginAsServer();
		try {
			new NWFileInputStream(context, SYS + "readonly.txt");
			fail();
		}
		catch (SecurityException expected) {}
	}

	@Test
	public void deleteAndRenameMatchDirectoriesOnlyWithTheDirectoryBit() throws JCException
	{
		make("names", NWFile.CREATE_ATTR_DIR);
		make("names/sub", NWFile.CREATE_ATTR_DIR);
		make("names/a.txt", 0);
		// Rename can move an entry into another directory and rename it in one call. The entry's
		// name field holds only the last path component.
		NWFile.rename(context, SYS + "names/a.txt", SYS + "names/sub/b.txt", NWFile.SEARCH_ATTR_NORMAL);
		assertEquals("b.txt", NWFile.getDirectoryEntry(context, SYS + "names/sub/b.txt").name);
		refused(NWFile.ERR_NO_FILES_FOUND, () -> NWFile.getDirectoryEntry(context, SYS + "names/a.txt"));
		// Directories are matched only when the search attributes include SEARCH_ATTR_DIR, so this
		// rename finds nothing.
		refused(NWFile.ERR_NO_FILES_FOUND, () -> NWFile.rename(context, SYS + "names/sub", SYS + "names/sub2", NWFile.SEARCH_ATTR_NORMAL));
		NWFile.rename(context, SYS + "names/sub", SYS + "names/sub2", NWFile.SEARCH_ATTR_DIR);
		// Source and target are on different volumes (SYS and DATA).
		refused(NWFile.ERR_RENAME_ACROSS_VOLUME, () -> NWFile.rename(context, SYS + "names/sub2/b.txt", "ACME_TREE/SRV1/DATA:b.txt", NWFile.SEARCH_ATTR_NORMAL));
		// A directory can be deleted only after its contents, so b.txt goes first.
		refused(NWFile.ERR_DIRECTORY_NOT_EMPTY, () -> NWFile.delete(context, SYS + "names/sub2", NWFile.SEARCH_ATTR_DIR));
		NWFile.delete(context, SYS + "names/sub2/b.txt", NWFile.SEARCH_ATTR_NORMAL);
		NWFile.delete(context, SYS + "names/sub2", NWFile.SEARCH_ATTR_DIR);
		refused(NWFile.ERR_NO_FILES_FOUND, () -> NWFile.getDirectoryEntry(context, SYS + "names/sub2"));
	}

	@Test
	public void directoryEntriesChangeAsAsked() throws JCException
	{
		make("entry.txt", NWFile.CREATE_ATTR_RENAME_INHIBIT);
		make("other.txt", NWFile.CREATE_ATTR_ATTR_ARCHIVE | NWFile.CREATE_ATTR_HIDDEN);
		NWFileDirectoryEntryInfo info = NWFile.getDirectoryEntry(context, SYS + "entry.txt");
		assertEquals("CN=Admin.O=Acme", info.owner);
		// Changing the name in the info and writing it back renames the entry, so later lookups
		// use renamed.txt.
		info.name = "renamed.txt";
		info.owner = "";
		info.archivedDateAndTime = 0x2A6F5000;
		NWFile.setDirectoryEntry(context, SYS + "entry.txt", info);
		info = NWFile.getDirectoryEntry(context, SYS + "renamed.txt");
		assertEquals("", info.owner);
		assertEquals(0x2A6F5000, info.archivedDateAndTime);
		int modified = info.modifiedDateAndTime;
		NWFileDOSEntryInfo dos = new NWFileDOSEntryInfo(NWFileDOSEntryInfo.FILE_ATTRIBUTES_BIT | NWFileDOSEntryInfo.MODIFY_DATE_BIT
			| NWFileDOSEntryInfo.INHERITANCE_BIT);
		dos.fileAttributes = NWFile.CREATE_ATTR_READ_ONLY;
		dos.modifiedDate = 0x2A6F;
		dos.inheritanceRevokeMask = NWFile.ACCESS_RIGHT_DIR_WRITE;
		NWFile.modifyDOSEntryInformation(context, SYS + "renamed.txt", dos);
		info = NWFile.getDirectoryEntry(context, SYS + "renamed.txt");
		assertEquals(NWFile.CREATE_ATTR_READ_ONLY | NWFile.CREATE_ATTR_RENAME_INHIBIT, info.attributes);
		// & binds tighter than |, so the expected value is the new date 0x2A6F in the high half
		// and the old time, modified & 0xFFFF, in the low half. Only MODIFY_DATE_BIT was set, so
		// the time is unchanged.
		assertEquals(0x2A6F0000 | modified & 0xFFFF, info.modifiedDateAndTime);
		// With the write right revoked through the inheritance mask, the entry's inherited rights
		// mask is expected to read 0x1FD.
		assertEquals(0x1FD, info.inheritedRightsMask);
		dos = new NWFileDOSEntryInfo(NWFileDOSEntryInfo.MODIFY_DATE_BIT | NWFileDOSEntryInfo.MODIFY_TIME_BIT);
		dos.setModifiedDateAndTime(new GregorianCalendar(2001, Calendar.MARCH, 15, 22, 30, 44));
		// Fields not selected by the bits, such as the creation date, print as null.
		assertTrue(dos.toString().contains("creationDateAndTime   = null\n"));
		NWFile.modifyDOSEntryInformation(context, SYS + "renamed.txt", dos);
		// The time half packs hours << 11, minutes << 5 and seconds / 2, so 22:30:44 gives 22 <<
		// 11 | 30 << 5 | 22. The date half stays 0x2A6F0000.
		assertEquals(0x2A6F0000 | 22 << 11 | 30 << 5 | 22, NWFile.getDirectoryEntry(context, SYS + "renamed.txt").modifiedDateAndTime);
		// other.txt is expected to end with RENAME_INHIBIT, which renamed.txt has, plus its own
		// HIDDEN. Neither renamed.txt's READ_ONLY nor other.txt's own ATTR_ARCHIVE remains.
		NWFile.duplicateExtendedAttribute(context, SYS + "renamed.txt", SYS + "other.txt");
		assertEquals(NWFile.CREATE_ATTR_RENAME_INHIBIT | NWFile.CREATE_ATTR_HIDDEN,
			NWFile.getDirectoryEntry(context, SYS + "other.txt").attributes);
	}

	@Test
	public void searchFindsHiddenAndDirectoryEntriesOnlyWithTheirBits() throws JCException
	{
		make("search", NWFile.CREATE_ATTR_DIR);
		make("search/a.txt", 0);
		make("search/b.txt", NWFile.CREATE_ATTR_HIDDEN);
		make("search/c.dat", 0);
		make("search/d.txt", NWFile.CREATE_ATTR_DIR);
		// b.txt is hidden and d.txt is a directory, so plain *.txt matches only a.txt.
		assertEquals("[a.txt]", found(SYS + "search/*.txt", NWFile.SEARCH_ATTR_NORMAL).toString());
		// The hidden bit admits b.txt, but d.txt is still left out because the directory bit is
		// not set.
		assertEquals("[a.txt, b.txt]", found(SYS + "search/?.txt", NWFile.SEARCH_ATTR_HIDDEN).toString());
		// A path without a pattern lists the directory's entries. The directory bit admits d.txt,
		// while hidden b.txt is left out.
		assertEquals("[a.txt, c.dat, d.txt]", found(SYS + "search", NWFile.SEARCH_ATTR_DIR).toString());
		// Starting from sequence number -1 gives the first match. Each result's sequenceNumber
		// then continues from there, and here hidden b.txt and directory d.txt are returned as
		// well.
		NWFileEntryInfo first = NWFile.searchForEntry(context, SYS + "search", "*.txt", -1);
		assertEquals("a.txt", first.name);
		NWFileEntryInfo next = NWFile.searchForEntry(context, SYS + "search", "*.txt", first.sequenceNumber);
		assertEquals("b.txt", next.name);
		NWFileEntryInfo last = NWFile.searchForEntry(context, SYS + "search", "*.txt", next.sequenceNumber);
		assertEquals("d.txt", last.name);
		refused(NWFile.ERR_NO_FILES_FOUND, () -> NWFile.searchForEntry(context, SYS + "search", "*.txt", last.sequenceNumber));
	}

	private List<String> found(String path, short attributes) throws JCException
	{
		// Names are kept in the order the callback receives them, which the string comparisons
		// above depend on.
		final List<String> names = new ArrayList<String>();
		NWFile.searchToCB(context, path, attributes, new NWFileSearchCB() {
			public void searchEntry(NWFileEntryInfo entry)
			{
				names.add(entry.name);
			}
		});
		return names;
	}

	@Test
	public void streamsWriteAFileAndReadItBack() throws Exception
	{
		String path = SYS + "stream.txt";
		NWFileOutputStream out = new NWFileOutputStream(context, path);
		// After these three writes the file holds "abcdef": 'a', then "bcd", then bytes 1 and 2 of
		// "xefx".
		out.write('a');
		out.write("bcd".getBytes());
		out.write("xefx".getBytes(), 1, 2);
		out.flush();
		assertEquals(6, out.available());
		out.close();
		// The read-back below shows that a new stream on an existing path writes from the end of
		// the file: 'g' lands at offset 6.
		out = new NWFileOutputStream(context, path);
		out.write('g');
		// Moving to 9, past the end at 7, leaves offsets 7 and 8 as zero bytes, then 'j' is
		// written at 9.
		out.setPosition(9);
		out.write('j');
		out.close();
		int h = open("stream.txt", NWFile.OPEN_MODE_OPEN, 0, NWFile.ACCESS_RIGHT_FILE_WRITE);
		// A stream over a handle also writes at the end here: 'k' goes to offset 10, which gives
		// 11 bytes in all.
		out = new NWFileOutputStream(context, h);
		out.write('k');
		out.close();

		NWFileInputStream in = new NWFileInputStream(context, path);
		// available reports the bytes left from the current position, 11 before the first read and
		// 10 after it.
		assertEquals(11, in.available());
		assertEquals('a', in.read());
		assertEquals(10, in.available());
		byte[] buffer = new byte[6];
		assertEquals(3, in.read(buffer, 1, 3));
		assertEquals("bcd", new String(buffer, 1, 3));
		// Skipping 2 passes "ef" and leaves the position at 6, where 'g' and the two zero bytes
		// follow.
		assertEquals(2, in.skip(2));
		buffer = new byte[3];
		assertEquals(3, in.read(buffer));
		assertArrayEquals(new byte[] {'g', 0, 0}, buffer);
		// read(5) returns an array only as long as the 2 bytes that remain.
		assertEquals("jk", new String(in.read(5)));
		assertEquals(0, in.available());
		// Past the end, single reads give -1 and array reads give an empty array.
		in.setPosition(20);
		assertEquals(-1, in.read());
		assertEquals(0, in.read(4).length);
		in.close();
		h = open("stream.txt", NWFile.OPEN_MODE_OPEN, 0, NWFile.ACCESS_RIGHT_FILE_READ);
		in = new NWFileInputStream(context, h);
		assertEquals('a', in.read());
		in.close();
		try {
			// A missing path gives FileNotFoundException rather than SecurityException.
			new NWFileInputStream(context, SYS + "missing.txt");
			fail();
		}
		catch (FileNotFoundException expected) {}
	}
}
