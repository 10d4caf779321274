package novell.jclient;

import java.util.Calendar;
import java.util.GregorianCalendar;

// Extended DOS Entry information
public class NWFileDOSEntryInfo {
    /**
	Bitmask of the *_BIT constants that specifies which Extended DOS information
	to change.
    */
    public int modifyDOSInfoMask;
    /**
	New file attributes.
    */
    public short fileAttributes; 
    /**
	Indicates the Unix file protection bits.
    */
    public byte fileMode; 
    /**
	Extended file attributes.
    */
    public byte fileXAttributes; 
    /**
	ID of the file's creator.
    */
    public String creator; 
    /**
	Last modifier to file.
    */
    public String modifier; 
    /**
	Last archiver to file.
    */
    public String archiver; 
    /**
	Inherited rights grant mask.
    */
    public short inheritanceGrantMask; 
    /**
	Inherited rights revoke mask.
    */
    public short inheritanceRevokeMask;  
    /**
	Maximum space for the directory.
    */
    public int maximumSpace;  
    /**
     * These calendars are only set through the constructor or the set*DateAndTime methods; the set
     * methods also refresh the matching DOS date and time shorts, but the constructor does not.
     */
    protected GregorianCalendar creationDateAndTime;
    protected GregorianCalendar modifiedDateAndTime;
    protected GregorianCalendar archivedDateAndTime;
    protected GregorianCalendar lastAccessDateAndTime;

    /**
	DOS-format date the file was created.
     */
    public short creationDate;       
    /**
	DOS-format time the file was created.
     */
    public short creationTime;    
    /**
	DOS-format date the file was last modified.
     */
    public short modifiedDate;
    /**
	DOS-format time the file was last modified.
     */
    public short modifiedTime;
    /**
	DOS-format date the file was last archived.
     */
    public short archivedDate;
    /**
	DOS-format time the file was last archived.
     */
    public short archivedTime;
    /**
	DOS-format date the file was last accessed.
     */
    public short lastAccessDate;    
    // ==========================================================                        
    // Bit Mask Setting Constants for method callings where the modifyDOSInfo bit mask 
    // is used (NWFile.modifyDOSEntryInformation).
    // These bit mask constants refer the bit to change
    public static final int FILE_ATTRIBUTES_BIT = 0x00002;
    /**
     * Each *_BIT selects one field for modifyDOSEntryInformation(); combine them with |, for
     * example CREATE_DATE_BIT | CREATE_TIME_BIT = 0x0000C changes both creation fields.
     */
    public static final int CREATE_DATE_BIT = 0x00004;
    public static final int CREATE_TIME_BIT = 0x00008;
    public static final int CREATOR_ID_BIT = 0x00010;
    public static final int ARCHIVE_DATE_BIT = 0x00020;
    public static final int ARCHIVE_TIME_BIT = 0x00040;
    public static final int ARCHIVER_ID_BIT = 0x00080;
    public static final int MODIFY_DATE_BIT = 0x00100;
    public static final int MODIFY_TIME_BIT = 0x00200;
    public static final int MODIFIER_ID_BIT = 0x00400;
    public static final int LAST_ACCESS_DATE_BIT = 0x00800;
    public static final int INHERITANCE_BIT = 0x01000;
    public static final int MAXIMUM_SPACE_BIT = 0x02000;
    // ==========================================================
    private NWFileDOSEntryInfo() {}
    /**
     * Only the mask is set; every other field keeps its default of 0 or null until it is assigned.
     */
    public NWFileDOSEntryInfo(int modifyDOSInfoMask) {
	super();
	this.modifyDOSInfoMask = modifyDOSInfoMask;
    }
    /**
     * The calendars are stored as given, but the DOS date and time shorts are left at 0; use the
     * set*DateAndTime methods to fill those in.
     */
    public NWFileDOSEntryInfo(int modifyDOSInfoMask,
	short fileAttributes,
	byte fileMode,
	byte fileXAttributes,
	GregorianCalendar creationDateAndTime,
		String creator,
	GregorianCalendar modifiedDateAndTime,
	String modifier,
	GregorianCalendar archivedDateAndTime,
	String archiver,
	GregorianCalendar lastAccessDateAndTime,
		short inheritanceGrantMask,
		short inheritanceRevokeMask,
	int maximumSpace) {
	super();
	this.modifyDOSInfoMask = modifyDOSInfoMask;
	this.fileAttributes = fileAttributes;
	this.fileMode = fileMode;
	this.fileXAttributes = fileXAttributes;
	this.creationDateAndTime = creationDateAndTime;
	this.creator = creator;
	this.modifiedDateAndTime = modifiedDateAndTime;
	this.modifier = modifier;
	this.archivedDateAndTime = archivedDateAndTime;
	this.archiver = archiver;
	this.lastAccessDateAndTime = lastAccessDateAndTime;
	this.inheritanceGrantMask = inheritanceGrantMask;
	this.inheritanceRevokeMask = inheritanceRevokeMask;
	this.maximumSpace = maximumSpace;
    }

    /**
     * This packs the date as DOS does: the year since 1980 in bits 9-15, the month 1-12 in bits
     * 5-8 and the day in bits 0-4. For 15 March 2001, (21 << 9) + (3 << 5) + 15 = 10752 + 96 + 15
     * = 10863. From 2044 onward the year field sets bit 15, so the short reads as negative
     * although its bits are still in the DOS layout. The += on a short narrows each sum back to 16
     * bits without a cast.
     */
    private short getCalendarDate (GregorianCalendar gc) {
	short dateValue = 0;

	// DOS dates count years from 1980
	dateValue += (((gc.get (Calendar.YEAR) - 1980) << 9));

	// MONTHS of Calendar are zero-based but DOS are 1 based months
	dateValue += ((gc.get (Calendar.MONTH) + 1) << 5); // 1 to 12
	// Calendar.DATE is the day of the month, so it fits the five low bits.
	dateValue += gc.get (Calendar.DATE); // 1 to 31
	return dateValue;
    }

    /**
     * This packs the time as DOS does: the hour in bits 11-15, the minutes in bits 5-10 and half
     * the seconds in bits 0-4. For 10:30:45, (10 << 11) + (30 << 5) + (45 >> 1) = 20480 + 960 + 22
     * = 21462.
     */
    private short getCalendarTime (GregorianCalendar gc) {
	short timeValue = 0;

	// Hours go in the top five bits
	timeValue += (gc.get (Calendar.HOUR_OF_DAY) << 11);

	// Add the minutes
	timeValue += (gc.get (Calendar.MINUTE) << 5); // 0 to 59

	// Add the seconds divided by 2 (DOS time)
	timeValue += (gc.get (Calendar.SECOND) >> 1); //0-29

	// Odd seconds are lost: 45 and 44 both pack to 22.
	return timeValue;
    }


    /**
     * The calendar and both DOS shorts are set together so that they stay consistent; a null
     * calendar throws before any short is changed, but after the calendar field has already been
     * replaced.
     */
    public void setArchivedDateAndTime(GregorianCalendar archivedDateAndTime) {
	this.archivedDateAndTime = archivedDateAndTime; 
	this.archivedDate = getCalendarDate (archivedDateAndTime); 
	this.archivedTime = getCalendarTime (archivedDateAndTime); 
    }

    public void setCreationDateAndTime(GregorianCalendar creationDateAndTime) {
	this.creationDateAndTime = creationDateAndTime; 
	this.creationDate = getCalendarDate (creationDateAndTime); 
	this.creationTime = getCalendarTime (creationDateAndTime); 
    }

    /**
     * Only a last-access date exists in this class, so the time of day in the calendar is kept but
     * not packed.
     */
    public void setLastAccessDateAndTime(GregorianCalendar lastAccessDateAndTime) {
	this.lastAccessDateAndTime = lastAccessDateAndTime; 
	this.lastAccessDate = getCalendarDate (lastAccessDateAndTime); 
    }

    public void setModifiedDateAndTime(GregorianCalendar modifiedDateAndTime) {
	this.modifiedDateAndTime = modifiedDateAndTime; 
	this.modifiedDate = getCalendarDate (modifiedDateAndTime); 
	this.modifiedTime = getCalendarTime (modifiedDateAndTime); 
    }

    /**
     * A calendar that is not set prints as null. The hour is printed from Calendar.HOUR as 0-11 and
     * followed by AM or PM, and the month gets 1 added because Calendar months start at 0.
     */
    public String toString() {
	StringBuffer result = new StringBuffer();
	result.append("modifyDOSInfoMask     = " + modifyDOSInfoMask + "\n");
	result.append("fileAttributes        = " + fileAttributes + "\n");
	result.append("fileMode              = " + fileMode + "\n");
	result.append("fileXAttributes       = " + fileXAttributes + "\n");
	result.append("creationDateAndTime   = " + (creationDateAndTime == null ? null : (creationDateAndTime.get (
	    Calendar.MONTH) + 1)  + // 0 based
		"/" + creationDateAndTime.get (Calendar.DAY_OF_MONTH) + 
		"/" + creationDateAndTime.get (Calendar.YEAR) + 
		" " + creationDateAndTime.get (Calendar.HOUR) + 
		":" + creationDateAndTime.get (Calendar.MINUTE) + 
		":" + creationDateAndTime.get (Calendar.SECOND) +
		" " + ((creationDateAndTime.get (Calendar.AM_PM) == 0)?"AM":"PM")	
		) + "\n");
	result.append("creator               = " + creator + "\n");
	result.append("modifiedDateAndTime   = " + (modifiedDateAndTime == null ? null : (modifiedDateAndTime.get(
	    Calendar.MONTH) + 1)  + // 0 based
		"/" + modifiedDateAndTime.get (Calendar.DAY_OF_MONTH) + 
		"/" + modifiedDateAndTime.get (Calendar.YEAR) + 
		" " + modifiedDateAndTime.get (Calendar.HOUR) + 
		":" + modifiedDateAndTime.get (Calendar.MINUTE) + 
		":" + modifiedDateAndTime.get (Calendar.SECOND) +
		" " + ((modifiedDateAndTime.get (Calendar.AM_PM) == 0)?"AM":"PM")
		) + "\n");
	result.append("modifier              = " + modifier + "\n");
	result.append("archivedDateAndTime   = " + (archivedDateAndTime == null ? null : (archivedDateAndTime.get(
	    Calendar.MONTH) + 1)   + // 0 based
		"/" + archivedDateAndTime.get (Calendar.DAY_OF_MONTH) + 
		"/" + archivedDateAndTime.get (Calendar.YEAR) + 
		" " + archivedDateAndTime.get (Calendar.HOUR) + 
		":" + archivedDateAndTime.get (Calendar.MINUTE) + 
		":" + archivedDateAndTime.get (Calendar.SECOND) +
		" " + ((archivedDateAndTime.get (Calendar.AM_PM) == 0)?"AM":"PM")
		) + "\n");
	result.append("archiver              = " + archiver + "\n");
	result.append("lastAccessDateAndTime = " + (lastAccessDateAndTime == null ? null : (lastAccessDateAndTime.get(	 
	    Calendar.MONTH) + 1)  + // 0 based 
		"/" + lastAccessDateAndTime.get (Calendar.DAY_OF_MONTH) + 
		"/" + lastAccessDateAndTime.get (Calendar.YEAR) + 
		" " + lastAccessDateAndTime.get (Calendar.HOUR) + 
		":" + lastAccessDateAndTime.get (Calendar.MINUTE) + 
		":" + lastAccessDateAndTime.get (Calendar.SECOND) +
		" " + ((lastAccessDateAndTime.get (Calendar.AM_PM) == 0)?"AM":"PM")
		) + "\n");
	result.append("inheritanceGrantMask  = " + inheritanceGrantMask + "\n");
	result.append("inheritanceRevokeMask = " + inheritanceRevokeMask + "\n");
	result.append("maximumSpace          = " + maximumSpace + "\n");

	return result.toString();
    }
}
