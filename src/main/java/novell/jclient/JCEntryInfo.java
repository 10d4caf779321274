package novell.jclient;

import java.util.Date;

/**
 * This class holds the information returned within the {@link JCEntryData} 
 * object and provides a layer of protection for its fields.
 * <p>Fields are initially empty. Each set method fills its field and sets the
 * field's flag, which can be retrieved using getFieldFlags(). A get method
 * throws {@link JCEntryInfoEmptyFieldException} while its field is empty.
 * The contents of non-empty fields are available through toString().
 * <p>Fields and flags:
 * <pre>
 * Field                            Flag
 * -----                            ----
 * OutputFields                     0x000001
 * EntryID                          0x000002
 * EntryFlags                       0x000004
 * SubordinateCount                 0x000008
 * ModificationTime                 0x000010
 * ModificationTimestamp            0x000020
 * CreationTimestamp                0x000040
 * PartitionRootID                  0x000080
 * ParentID                         0x000100
 * RevisionCount                    0x000200
 * ReplicaType                      0x000400
 * BaseClass                        0x000800
 * EntryRDN                         0x001000
 * EntryDN                          0x002000
 * PartitionRootDN                  0x004000
 * ParentDN                         0x008000
 * PurgeTime                        0x010000
 * DereferencedBaseClass            0x020000
 * ReplicaNumber                    0x040000
 * ReplicaState                     0x080000
 * FederationBoundary               0x100000
 * SchemaBoundary                   0x200000
 * </pre>
 */
public class JCEntryInfo
{
	/**
	 * Bit mask of the fields that have been set. Each getter checks its own bit before returning
	 * the field, and only a setter or initInstance changes it.
	 */
	private int				fieldFlags;
	private int				outputFields;
	private int				entryID;
	private int				entryFlags;
	private int				subordinateCount;
	/**
	 * The Date and JCTimestamp fields are stored as handed in, so a caller who changes the object
	 * afterwards also changes what a getter returns.
	 */
	private Date			modificationTime;
	private JCTimestamp		modificationTimestamp;
	private JCTimestamp		creationTimestamp;
	private int				partitionRootID;
	private int				parentID;
	private int				revisionCount;
	private int				replicaType;
	private String			baseClass;
	/**
	 * The StringBuffer setters keep the caller's buffer and the getters hand it back, so an edit
	 * through either reference shows up here too. The String overloads wrap their argument in a
	 * new buffer instead.
	 */
	private StringBuffer	entryRDN;
	private StringBuffer	entryDN;
	private StringBuffer	partitionRootDN;
	private StringBuffer	parentDN;
	/**
	 * initInstance does not reset federationBoundary or schemaBoundary. After a reset they keep
	 * their last value and only their flag bits are cleared, which still makes their getters
	 * throw.
	 */
	private StringBuffer	federationBoundary;
	private StringBuffer	schemaBoundary;
	private Date			purgeTime;
	private String			dereferencedBaseClass;
	private int				replicaNumber;
	private int				replicaState;

	/**
	 * Creates a new JCEntryInfo object initialized to empty fields.
	 */
	public JCEntryInfo()
	{
		// All fields start with bit clear in fieldFlags, so every getter throws until the matching
		// setter is called.
		this.initInstance();
	}

	/**
	 * Gets the base class of the object.
	 * 
	 * @return A String containing the base class of the object.
	 * @throws JCEntryInfoEmptyFieldException if the BaseClass is empty.
	 */
	public String getBaseClass() throws JCEntryInfoEmptyFieldException
	{
		// Testing the bit rather than the value keeps a field that was set to null, zero or an
		// empty string apart from one that was never set.
		if (0 != (fieldFlags & JClient.ENTRY_INFO_BASE_CLASS)) {
			return baseClass;
		} else {
			throw new JCEntryInfoEmptyFieldException("getBaseClass");
		}
	}

	/**
	 * Gets the creation timestamp attribute of the object.
	 * 
	 * @return A {@link JCTimestamp} containing the creation timestamp attribute.
	 * @throws JCEntryInfoEmptyFieldException if the CreationTimestamp is empty.
	 */
	public JCTimestamp getCreationTimestamp() throws JCEntryInfoEmptyFieldException
	{
		if (0 != (fieldFlags & JClient.ENTRY_INFO_CREATION_TIMESTAMP)) {
			return creationTimestamp;
		} else {
			throw new JCEntryInfoEmptyFieldException("getCreationTimestamp");
		}
	}

	/**
	 * Gets the dereferenced base class of the object.
	 *  
	 * @return A String containing the dereferenced base class of the object.
	 * @throws JCEntryInfoEmptyFieldException if the DereferencedBaseClass is empty.
	 */
	public String getDereferencedBaseClass() throws JCEntryInfoEmptyFieldException
	{
		if (0 != (fieldFlags & JClient.ENTRY_INFO_DEREFERENCED_BASE_CLASS)) {
			return dereferencedBaseClass;
		} else {
			throw new JCEntryInfoEmptyFieldException("getDereferencedBaseClass");
		}
	}

	/**
	 * Gets the object’s <i>distinguished name</i> (DN).
	 * 
	 * @return A StringBuffer containing the object’s distinguished name (DN).
	 * @throws JCEntryInfoEmptyFieldException if the EntryDN is empty.
	 */
	public StringBuffer getEntryDN() throws JCEntryInfoEmptyFieldException
	{
		if (0 != (fieldFlags & JClient.ENTRY_INFO_ENTRY_DN)) {
			return entryDN;
		} else {
			throw new JCEntryInfoEmptyFieldException("getEntryDN");
		}
	}

	/**
	 * Gets the status flags of the object.
	 * 
	 * @return int Bitwise flags describing the object.
	 * @throws JCEntryInfoEmptyFieldException if the EntryFlags is empty.
	 */
	public int getEntryFlags() throws JCEntryInfoEmptyFieldException
	{
		if (0 != (fieldFlags & JClient.ENTRY_INFO_ENTRY_FLAGS)) {
			return entryFlags;
		} else {
			throw new JCEntryInfoEmptyFieldException("getEntryFlags");
		}
	}

	/**
	 * Gets the entry ID of the object.
	 * 
	 * @return int The object entry ID.
	 * @throws JCEntryInfoEmptyFieldException if the EntryID is empty.
	 */
	public int getEntryID() throws JCEntryInfoEmptyFieldException
	{
		if (0 != (fieldFlags & JClient.ENTRY_INFO_ENTRY_ID)) {
			return entryID;
		} else {
			throw new JCEntryInfoEmptyFieldException("getEntryID");
		}
	}

	/**
	 * Gets the object's <i>relative distinguished name</i> (RDN).
	 * 
	 * @return A StringBuffer with the object's RDN.
	 * @throws JCEntryInfoEmptyFieldException if the EntryRDN is empty.
	 */
	public StringBuffer getEntryRDN() throws JCEntryInfoEmptyFieldException
	{
		if (0 != (fieldFlags & JClient.ENTRY_INFO_ENTRY_RDN)) {
			return entryRDN;
		} else {
			throw new JCEntryInfoEmptyFieldException("getEntryRDN");
		}
	}

	/**
	 * Gets the federation boundary of the object.
	 * 
	 * @return A StringBuffer containing the federation boundary value of the object.
	 * @throws JCEntryInfoEmptyFieldException if the FederationBoundary is empty.
	 */
	public StringBuffer getFederationBoundary() throws JCEntryInfoEmptyFieldException
	{
		if (0 != (fieldFlags & JClient.ENTRY_INFO_FEDERATION_BOUNDARY)) {
			return federationBoundary;
		} else {
			throw new JCEntryInfoEmptyFieldException("getFederationBoundary");
		}
	}

	/**
	 * Returns a value whose bits indicate which fields are accessible. This method
	 * can be called to determine which fields are accessible at any point during
	 * setting a JCEntryInfo object’s fields. It does not have to be called to use
	 * accessor methods.
	 * 
	 * @return int A bit-mask of the field flags listed in the class description.
	 */
	public int getFieldFlags()
	{
		// Any bit not listed in the class table is never set by this class, so a caller can safely
		// mask the result against the table values.
		return fieldFlags;
	}

	/**
	 * Gets the time of last modification.
	 * @return A java.util.Date containing the time of last modification.
	 * @throws JCEntryInfoEmptyFieldException if the ModificationTime is empty.
	 */
	public Date getModificationTime() throws JCEntryInfoEmptyFieldException
	{
		if (0 != (fieldFlags & JClient.ENTRY_INFO_MODIFICATION_TIME)) {
			return modificationTime;
		} else {
			throw new JCEntryInfoEmptyFieldException("getModificationTime");
		}
	}

	/**
	 * Gets the modification timestamp attribute of the object.
	 * 
	 * @return A JCTimestamp containing the modification timestamp attribute.
	 * @throws JCEntryInfoEmptyFieldException if the ModificationTimestamp is empty.
	 */
	public JCTimestamp getModificationTimestamp() throws JCEntryInfoEmptyFieldException
	{
		if (0 != (fieldFlags & JClient.ENTRY_INFO_MODIFICATION_TIMESTAMP)) {
			return modificationTimestamp;
		} else {
			throw new JCEntryInfoEmptyFieldException("getModificationTimestamp");
		}
	}

	/**
	 * Returns the output fields value of the object.
	 * @return int A bit-mask of output fields.
	 * @throws JCEntryInfoEmptyFieldException if OutputFields is empty.
	 */
	public int getOutputFields() throws JCEntryInfoEmptyFieldException
	{
		if (0 != (fieldFlags & JClient.ENTRY_INFO_OUTPUT_FIELDS)) {
			return outputFields;
		} else {
			throw new JCEntryInfoEmptyFieldException("getOutputFields");
		}
	}

	/**
	 * Gets the DN of the object's parent.
	 * 
	 * @return A StringBuffer with a DN of the object's parent.
	 * @throws JCEntryInfoEmptyFieldException if the ParentDN is empty.
	 */
	public StringBuffer getParentDN() throws JCEntryInfoEmptyFieldException
	{
		if (0 != (fieldFlags & JClient.ENTRY_INFO_PARENT_DN)) {
			return parentDN;
		} else {
			throw new JCEntryInfoEmptyFieldException("getParentDN");
		}
	}

	/**
	 * Gets the entry ID of the object's parent.
	 *
	 * @return int The object's parent entry ID.
	 * @throws JCEntryInfoEmptyFieldException if Parent ID is empty.
	 */
	public int getParentID() throws JCEntryInfoEmptyFieldException
	{
		if (0 != (fieldFlags & JClient.ENTRY_INFO_PARENT_ID)) {
			return parentID;
		} else {
			throw new JCEntryInfoEmptyFieldException("getParentID");
		}
	}

	/**
	 * Gets the distinguished name (DN) of the partition root.
	 * 
	 * @return A StringBuffer containing the DN of the partition root.
	 * @throws JCEntryInfoEmptyFieldException if the PartitionRootDN is empty.
	 */
	public StringBuffer getPartitionRootDN() throws JCEntryInfoEmptyFieldException
	{
		if (0 != (fieldFlags & JClient.ENTRY_INFO_PARTITION_ROOT_DN)) {
			return partitionRootDN;
		} else {
			throw new JCEntryInfoEmptyFieldException("getPartitionRootDN");
		}
	}

	/**
	 * Gets the ID of the partition-root entry of the object.
	 * 
	 * @return int A partition-root entry ID.
	 * @throws JCEntryInfoEmptyFieldException if the PartitionRootID is empty.
	 */
	public int getPartitionRootID() throws JCEntryInfoEmptyFieldException
	{
		if (0 != (fieldFlags & JClient.ENTRY_INFO_PARTITION_ROOT_ID)) {
			return partitionRootID;
		} else {
			throw new JCEntryInfoEmptyFieldException("getPartitionRootID");
		}
	}

	/**
	 * Gets the purge time of the object.
	 * 
	 * @return A java.util.Date containing the purge time.
	 * @throws JCEntryInfoEmptyFieldException if the PurgeTime is empty.
	 */
	public Date getPurgeTime() throws JCEntryInfoEmptyFieldException
	{
		if (0 != (fieldFlags & JClient.ENTRY_INFO_PURGE_TIME)) {
			return purgeTime;
		} else {
			throw new JCEntryInfoEmptyFieldException("getPurgeTime");
		}
	}

	/**
	 * Gets the replica number.
	 * 
	 * @return int A number identifying the replica number.
	 * @throws JCEntryInfoEmptyFieldException if the ReplicaNumber is empty.
	 */
	public int getReplicaNumber() throws JCEntryInfoEmptyFieldException
	{
		if (0 != (fieldFlags & JClient.ENTRY_INFO_REPLICA_NUMBER)) {
			return replicaNumber;
		} else {
			throw new JCEntryInfoEmptyFieldException("getReplicaNumber");
		}
	}

	/**
	 * Gets the replica state of the object.
	 *
	 * <pre>
	 * Value   Name shown by toString()
	 * -----------------------------------------------------------
	 *  0      ON
	 *  1      NEW_REPLICA
	 *  2      DYING_REPLICA
	 *  3      LOCKED
	 *  4      CRT_0
	 *  5      CRT_1
	 *  6      TRANSITION_ON
	 *  7      DEAD_REPLICA
	 *  8      BEGIN_ADD
	 *  9      RO_START
	 * 10      RO_DONE
	 * 11      MASTER_START
	 * 12      MASTER_DONE
	 * 13      FEDERATED
	 * 48      SS_0
	 * 49      SS_1
	 * 64      JS_0
	 * 65      JS_1
	 * 66      JS_2
	 * 80      MS_0
	 * 81      MS_1
	 * 82      STATE_COUNT
	 * </pre>
	 * @return int The current state of the object.
	 * @throws JCEntryInfoEmptyFieldException if the ReplicaState is empty.
	 */
	public int getReplicaState() throws JCEntryInfoEmptyFieldException
	{
		if (0 != (fieldFlags & JClient.ENTRY_INFO_REPLICA_STATE)) {
			return replicaState;
		} else {
			throw new JCEntryInfoEmptyFieldException("getReplicaState");
		}
	}

	/**
	 * Gets the replica type.
	 * 
	 * @return int One of:
	 * <pre>
	 * Master (0)
	 * Secondary (1)
	 * ReadOnly (2)
	 * SubRef (3)
	 * </pre>
	 * @throws JCEntryInfoEmptyFieldException if the ReplicaType is empty.
	 */
	public int getReplicaType() throws JCEntryInfoEmptyFieldException
	{
		if (0 != (fieldFlags & JClient.ENTRY_INFO_REPLICA_TYPE)) {
			return replicaType;
		} else {
			throw new JCEntryInfoEmptyFieldException("getReplicaType");
		}
	}

	/**
	 * Gets the revision count attribute of the object.
	 * 
	 * @return int The current value of the object's revision count attribute.
	 * @throws JCEntryInfoEmptyFieldException if the RevisionCount is empty.
	 */
	public int getRevisionCount() throws JCEntryInfoEmptyFieldException
	{
		if (0 != (fieldFlags & JClient.ENTRY_INFO_REVISION_COUNT)) {
			return revisionCount;
		} else {
			throw new JCEntryInfoEmptyFieldException("getRevisionCount");
		}
	}

	/**
	 * Gets the schema boundary of the object.
	 * 
	 * @return A StringBuffer containing the schema boundary of the object.
	 * @throws JCEntryInfoEmptyFieldException if the SchemaBoundary is empty.
	 */
	public StringBuffer getSchemaBoundary() throws JCEntryInfoEmptyFieldException
	{
		if (0 != (fieldFlags & JClient.ENTRY_INFO_SCHEMA_BOUNDARY)) {
			return schemaBoundary;
		} else {
			throw new JCEntryInfoEmptyFieldException("getSchemaBoundary");
		}
	}

	/**
	 * Gets the number of subordinate entries.
	 * 
	 * @return int The number of subordinates.
	 * @throws JCEntryInfoEmptyFieldException if the SubordinateCount is empty.
	 */
	public int getSubordinateCount() throws JCEntryInfoEmptyFieldException
	{
		if (0 != (fieldFlags & JClient.ENTRY_INFO_SUBORDINATE_COUNT)) {
			return subordinateCount;
		} else {
			throw new JCEntryInfoEmptyFieldException("getSubordinateCount");
		}
	}

	/**
	 * Clears all fields of the JCEntryInfo object, so that all fields are empty.
	 */
	public void initInstance()
	{
		this.replicaState = 0;
		this.replicaNumber = 0;
		this.replicaType = 0;
		this.revisionCount = 0;
		this.parentID = 0;
		this.partitionRootID = 0;
		this.subordinateCount = 0;
		this.entryFlags = 0;
		this.entryID = 0;
		this.outputFields = 0;
		// Clearing fieldFlags is what makes every field empty. The value resets below only give
		// the unset fields defaults.
		this.fieldFlags = 0;
        
        // default values shared by the fields of the same type
		this.modificationTime = this.purgeTime = new Date(0);
		this.modificationTimestamp = this.creationTimestamp = new JCTimestamp();
		// Both String fields point at the same new String instance.
		this.baseClass = this.dereferencedBaseClass = new String();
		// All four DN/RDN fields share this single buffer until they are set. Appending to the
		// buffer returned by one of them would change all four defaults at once.
		StringBuffer empty = new StringBuffer();
		this.parentDN = this.partitionRootDN = this.entryDN = this.entryRDN = empty;
	}

	// Setter Methods -- for each, we set data and flag the field as permissible for retrieval
	/**
	 * Sets the base class of an object.
	 * 
	 * @param newBaseClass The new base class for the object.
	 */
	public void setBaseClass(String newBaseClass)
	{
		this.baseClass = newBaseClass;
		// A setter can be called more than once; the value is replaced and the bit stays set.
		// Setting a field to null still marks it as present.
		this.fieldFlags |= JClient.ENTRY_INFO_BASE_CLASS;
	}

	/**
	 * Sets the creation timestamp attribute of the object.
	 * 
	 * @param seconds A value representing the number of 
	 * seconds since January 1, 1970.  See {@link Date#Date(long)}, noting that
	 * java.util.Date needs <i>milliseconds</i>, not <i>seconds,</i> as the time units.
	 * @param id A Replica ID.
	 * @param event A Modification series number.
	 */
	public void setCreationTimestamp(long seconds, int id, int event)
	{
		// Seconds are scaled to milliseconds for Date. For example, 86400 seconds becomes 86400000
		// ms, one day past the epoch. The product is a long, so it wraps only when seconds exceeds
		// Long.MAX_VALUE / 1000.
		this.creationTimestamp = new JCTimestamp(new Date(1000 * seconds), id, event);
		this.fieldFlags |= JClient.ENTRY_INFO_CREATION_TIMESTAMP;
	}

	/**
	 * Sets the creation timestamp attribute of the object.
	 * @param timestamp The new timestamp.
	 */
	public void setCreationTimestamp(JCTimestamp timestamp)
	{
		this.creationTimestamp = timestamp;
		this.fieldFlags |= JClient.ENTRY_INFO_CREATION_TIMESTAMP;
	}

	/**
	 * Sets the dereferenced base class of an object.
     * 
	 * @param base The new dereferenced base class.
	 */
	public void setDereferencedBaseClass(String base)
	{
		this.dereferencedBaseClass = base;
		this.fieldFlags |= JClient.ENTRY_INFO_DEREFERENCED_BASE_CLASS;
	}

	/**
	 * Sets the distinguished name (DN) of the object.
	 * 
	 * @param dn String containing a distinguished name.
	 */
	public void setEntryDN(String dn)
	{
		// The String overload copies the text into a new buffer, so later changes to the caller's
		// data are not seen. This also means a null dn throws from the StringBuffer constructor
		// before the flag is set.
		this.entryDN = new StringBuffer(dn);
		this.fieldFlags |= JClient.ENTRY_INFO_ENTRY_DN;
	}

	/**
	 * Sets the distinguished name (DN) of the object.
	 * 
	 * @param dn StringBuffer containing a distinguished name.
	 */
	public void setEntryDN(StringBuffer dn)
	{
		this.entryDN = dn;
		this.fieldFlags |= JClient.ENTRY_INFO_ENTRY_DN;
	}

	/**
	 * Sets the object's status flags.
	 * 
	 * @param flags Bit-mask describing the object.
	 */
	public void setEntryFlags(int flags)
	{
		this.entryFlags = flags;
		this.fieldFlags |= JClient.ENTRY_INFO_ENTRY_FLAGS;
	}

	/**
	 * Sets the object's entry ID.
	 * 
	 * @param entryID The new entry ID for the entry.
	 */
	public void setEntryID(int entryID)
	{
		this.entryID = entryID;
		this.fieldFlags |= JClient.ENTRY_INFO_ENTRY_ID;
	}

	/**
	 * Sets the RDN of the object.
	 * 
	 * @param rdn String containing a relative distinguished name.
	 */
	public void setEntryRDN(String rdn)
	{
		this.entryRDN = new StringBuffer(rdn);
		this.fieldFlags |= JClient.ENTRY_INFO_ENTRY_RDN;
	}

	/**
	 * Sets the RDN of the object.
	 * 
	 * @param rdn StringBuffer containing a relative distinguished name.
	 */
	public void setEntryRDN(StringBuffer rdn)
	{
		this.entryRDN = rdn;
		this.fieldFlags |= JClient.ENTRY_INFO_ENTRY_RDN;
	}

	/**
	 * Sets the federation boundary for an object.
	 * 
	 * @param federationBoundary String containing the federation boundary
	 * to be used by the object.
	 */
	public void setFederationBoundary(String federationBoundary)
	{
		this.federationBoundary = new StringBuffer(federationBoundary);
		this.fieldFlags |= JClient.ENTRY_INFO_FEDERATION_BOUNDARY;
	}

	/**
	 * Sets the federation boundary for an object.
	 * 
	 * @param federationBoundary StringBuffer containing the federation boundary
	 * to be used by the object.
	 */
	public void setFederationBoundary(StringBuffer federationBoundary)
	{
		this.federationBoundary = federationBoundary;
		this.fieldFlags |= JClient.ENTRY_INFO_FEDERATION_BOUNDARY;
	}

	/**
	 * Sets the object's modification time field.
	 * 
	 * @param seconds A value representing the number of 
	 * seconds since January 1, 1970.  See {@link java.util.Date#Date(long)},
	 * noting that java.util.Date needs <i>milliseconds</i>, not <i>seconds,</i> as
	 * the time units.
	 */
	public void setModificationTime(long seconds)
	{
		// Same seconds-to-milliseconds scaling as setCreationTimestamp. For example, 1 becomes
		// Date(1000).
		this.modificationTime = new Date(1000 * seconds);
		this.fieldFlags |= JClient.ENTRY_INFO_MODIFICATION_TIME;
	}

	/**
	 * Sets the object's modification time field.
	 * 
	 * @param time A value representing the desired modification time.
	 */
	public void setModificationTime(Date time)
	{
		this.modificationTime = time;
		this.fieldFlags |= JClient.ENTRY_INFO_MODIFICATION_TIME;
	}

	/**
	 * Sets the timestamp for an object.
	 * 
	 * @param seconds A value representing the number of 
	 * seconds since January 1, 1970.  See {@link java.util.Date#Date(long)},
	 * noting that java.util.Date needs <i>milliseconds</i>, not <i>seconds</i>, as
	 * the time units.
	 * @param id Replica ID.
	 * @param event Modification series number.
	 */
	public void setModificationTimestamp(long seconds, int id, int event)
	{
		this.modificationTimestamp = new JCTimestamp(new Date(1000 * seconds), id, event);
		this.fieldFlags |= JClient.ENTRY_INFO_MODIFICATION_TIMESTAMP;
	}

	/**
	 * Sets the timestamp for an object.
	 * @param newts A new JCTimestamp for the object.
	 */
	public void setModificationTimestamp(JCTimestamp newts)
	{
		this.modificationTimestamp = newts;
		this.fieldFlags |= JClient.ENTRY_INFO_MODIFICATION_TIMESTAMP;
	}

	/**
	 * Sets the output fields value of the object.
	 *
	 * @param outputFlags Bit-mask of output fields.
	 */
	public void setOutputFields(int outputFlags)
	{
		this.outputFields = outputFlags;
		this.fieldFlags |= JClient.ENTRY_INFO_OUTPUT_FIELDS;
	}

	/**
	 * Sets the parent DN for the object. The parent DN is the DN of the parent 
	 * of this object.
	 * 
	 * @param parentDN String containing a parent DN.
	 */
	public void setParentDN(String parentDN)
	{
		this.parentDN = new StringBuffer(parentDN);
		this.fieldFlags |= JClient.ENTRY_INFO_PARENT_DN;
	}

	/**
	 * Sets the parent DN for the object. The parent DN is the DN of the parent 
	 * of this object.
	 * 
	 * @param parentDN StringBuffer containing a parent DN.
	 */
	public void setParentDN(StringBuffer parentDN)
	{
		this.parentDN = parentDN;
		this.fieldFlags |= JClient.ENTRY_INFO_PARENT_DN;
	}

	/**
	 * Sets the parent ID for the object. The parent ID is the ID of the parent 
	 * of this object.
	 * 
	 * @param parentID The new parent ID for the object.
	 */
	public void setParentID(int parentID)
	{
		this.parentID = parentID;
		this.fieldFlags |= JClient.ENTRY_INFO_PARENT_ID;
	}

	/**
	 * Sets the distinguished name (DN) of the partition root.
	 * 
	 * @param prtnRootDN String containing a partition root DN.
	 */
	public void setPartitionRootDN(String prtnRootDN)
	{
		this.partitionRootDN = new StringBuffer(prtnRootDN);
		this.fieldFlags |= JClient.ENTRY_INFO_PARTITION_ROOT_DN;
	}

	/**
	 * Sets the distinguished name (DN) of the partition root.
	 * 
	 * @param prtnRootDN StringBuffer containing a partition root DN.
	 */
	public void setPartitionRootDN(StringBuffer prtnRootDN)
	{
		this.partitionRootDN = prtnRootDN;
		this.fieldFlags |= JClient.ENTRY_INFO_PARTITION_ROOT_DN;
	}

	/**
	 * Sets the partition-root ID of the object.
	 * 
	 * @param prtnRootID int containing a partition-root ID.
	 */
	public void setPartitionRootID(int prtnRootID)
	{
		this.partitionRootID = prtnRootID;
		this.fieldFlags |= JClient.ENTRY_INFO_PARTITION_ROOT_ID;
	}

	/**
	 * Sets the purge time for the object.
	 * 
	 * @param seconds A value representing the number of 
	 * seconds since January 1, 1970.  See {@link java.util.Date#Date(long)},
	 * noting that java.util.Date needs <i>milliseconds</i>, not <i>seconds</i>, as
	 * the time units.
	 */
	public void setPurgeTime(long seconds)
	{
		// Same seconds-to-milliseconds scaling as setModificationTime.
		this.purgeTime = new Date(1000 * seconds);
		this.fieldFlags |= JClient.ENTRY_INFO_PURGE_TIME;
	}

	/**
	 * Sets the purge time for the object.
	 * 
	 * @param time The desired time for purge.
	 * @see Date
	 */
	public void setPurgeTime(Date time)
	{
		this.purgeTime = time;
		this.fieldFlags |= JClient.ENTRY_INFO_PURGE_TIME;
	}

	/**
	 * Sets the replica number of the object.
	 * 
	 * @param replicaNumber The new replica number.
	 */
	public void setReplicaNumber(int replicaNumber)
	{
		this.replicaNumber = replicaNumber;
		this.fieldFlags |= JClient.ENTRY_INFO_REPLICA_NUMBER;
	}

	/**
	 * Sets the replica state of the object.
	 * @param replicaState The new replica state of the object.
	 */
	public void setReplicaState(int replicaState)
	{
		this.replicaState = replicaState;
		this.fieldFlags |= JClient.ENTRY_INFO_REPLICA_STATE;
	}

	/**
	 * Sets the replica type of the object.
	 * @param replicaType The new replica type of the object.
	 */
	public void setReplicaType(int replicaType)
	{
		this.replicaType = replicaType;
		this.fieldFlags |= JClient.ENTRY_INFO_REPLICA_TYPE;
	}

	/**
	 * Sets the revision count of the object.
	 * @param revisionCount The new revision count of the object.
	 */
	public void setRevisionCount(int revisionCount)
	{
		this.revisionCount = revisionCount;
		this.fieldFlags |= JClient.ENTRY_INFO_REVISION_COUNT;
	}

	/**
	 * Sets the schema boundary for an object.
	 * 
	 * @param schemaBoundary String containing the schema boundary to be used 
	 * by the object.
	 */
	public void setSchemaBoundary(String schemaBoundary)
	{
		this.schemaBoundary = new StringBuffer(schemaBoundary);
		this.fieldFlags |= JClient.ENTRY_INFO_SCHEMA_BOUNDARY;
	}

	/**
	 * Sets the schema boundary for an object.
	 * 
	 * @param schemaBoundary StringBuffer containing the schema boundary to be used 
	 * by the object.
	 */
	public void setSchemaBoundary(StringBuffer schemaBoundary)
	{
		this.schemaBoundary = schemaBoundary;
		this.fieldFlags |= JClient.ENTRY_INFO_SCHEMA_BOUNDARY;
	}

	/**
	 * Sets the subordinate count.
	 * @param subordinateCount The new subordinateCount
	 */
	public void setSubordinateCount(int subordinateCount)
	{
		this.subordinateCount = subordinateCount;
		this.fieldFlags |= JClient.ENTRY_INFO_SUBORDINATE_COUNT;
	}

	/**
	 * Returns a string representation of the JCEntryInfo object. The string 
	 * contains one line for each non-empty field from OutputFields up to
	 * ReplicaState, in the format "<i>Field Name : value\n</i>".
	 * 
	 * @return The JCEntryInfo string representation.
	 */
	public String toString()
	{
		// Each field is printed only if its bit is set. A getter that throws for an empty field is
		// caught below and that field is skipped.
		StringBuffer result = new StringBuffer();

		// walks the field flags from OutputFields to ReplicaState
		for (int x = JClient.ENTRY_INFO_OUTPUT_FIELDS; x <= JClient.ENTRY_INFO_REPLICA_STATE; x <<= 1) {
			try {
				switch (x) {
					case JClient.ENTRY_INFO_OUTPUT_FIELDS:
						result.append("Output Fields           : 0x" +
									  Integer.toHexString(getOutputFields()) + "\n");
						break;

					case JClient.ENTRY_INFO_ENTRY_ID:
						result.append("Entry ID                : 0x" +
									  Integer.toHexString(getEntryID()) + "\n");
						break;

					case JClient.ENTRY_INFO_ENTRY_FLAGS:
						result.append("Entry Flags             : 0x" +
									  Integer.toHexString(getEntryFlags()) + "\n");
						break;

					case JClient.ENTRY_INFO_SUBORDINATE_COUNT:
						result.append("Subordinate Count       : " + getSubordinateCount() + "\n");
						break;

					case JClient.ENTRY_INFO_MODIFICATION_TIME:
						result.append("Modification Time       : " + getModificationTime() + "\n");
						break;

					case JClient.ENTRY_INFO_MODIFICATION_TIMESTAMP:
						result.append("Modification Timestamp  : " + getModificationTimestamp() + "\n");
						break;

					case JClient.ENTRY_INFO_CREATION_TIMESTAMP:
						result.append("Creation Timestamp      : " + getCreationTimestamp() + "\n");
						break;

					case JClient.ENTRY_INFO_PARTITION_ROOT_ID:
						result.append("Partition Root ID       : 0x" +
									  Integer.toHexString(getPartitionRootID()) + "\n");
						break;

					case JClient.ENTRY_INFO_PARENT_ID:
						result.append("Parent ID               : 0x" +
									  Integer.toHexString(getParentID()) + "\n");
						break;

					case JClient.ENTRY_INFO_REVISION_COUNT:
						result.append("Revision Count          : " + getRevisionCount() + "\n");
						break;

					case JClient.ENTRY_INFO_REPLICA_TYPE:

						// The call to getReplicaType comes before the label is appended. If the
						// field is empty, the exception skips the whole line, so no half-written
						// label is left.
						int type = getReplicaType();
						result.append("Replica Type            : ");

						switch (type) {
								/* replica types */
							case JClient.REPLICA_TYPE_MASTER:
								result.append("Master\n");
								break;

							case JClient.REPLICA_TYPE_SECONDARY:
								result.append("Secondary\n");
								break;

							case JClient.REPLICA_TYPE_READONLY:
								result.append("ReadOnly\n");
								break;

							case JClient.REPLICA_TYPE_SUBREF:
								result.append("SubRef\n");
								break;

							// Any value outside 0..3 prints "Unknown" and throws nothing.
							default:
								result.append("Unknown\n");
								break;
						}

						break;

					case JClient.ENTRY_INFO_BASE_CLASS:
						result.append("Base Class              : " + getBaseClass() + "\n");
						break;

					case JClient.ENTRY_INFO_ENTRY_RDN:
						result.append("Entry RDN               : " + getEntryRDN() + "\n");
						break;

					case JClient.ENTRY_INFO_ENTRY_DN:
						result.append("Entry DN                : " + getEntryDN() + "\n");
						break;

					case JClient.ENTRY_INFO_PARTITION_ROOT_DN:
						result.append("Partition Root DN       : " + getPartitionRootDN() + "\n");
						break;

					case JClient.ENTRY_INFO_PARENT_DN:
						result.append("Parent DN               : " + getParentDN() + "\n");
						break;

					case JClient.ENTRY_INFO_PURGE_TIME:
						result.append("Purge Time              : " + getPurgeTime() + "\n");
						break;

					case JClient.ENTRY_INFO_DEREFERENCED_BASE_CLASS:
						result.append("Dereferenced Base Class : " + getDereferencedBaseClass() + "\n");
						break;

					case JClient.ENTRY_INFO_REPLICA_NUMBER:
						result.append("Replica Number          : " + getReplicaNumber() + "\n");
						break;

					case JClient.ENTRY_INFO_REPLICA_STATE:

						// As with ReplicaType, fetching the value first means an empty field
						// writes nothing.
						int state = getReplicaState();
						result.append("Replica State           : ");

						switch (state) {
								/* replica states */
							case JClient.REPLICA_STATE_ON:
								result.append("ON\n");
								break;

							case JClient.REPLICA_STATE_NEW_REPLICA:
								result.append("NEW_REPLICA\n");
								break;

							case JClient.REPLICA_STATE_DYING_REPLICA:
								result.append("DYING_REPLICA\n");
								break;

							case JClient.REPLICA_STATE_LOCKED:
								result.append("LOCKED\n");
								break;

							case JClient.REPLICA_STATE_CRT_0:
								result.append("CRT_0\n");
								break;

							case JClient.REPLICA_STATE_CRT_1:
								result.append("CRT_1\n");
								break;

							case JClient.REPLICA_STATE_TRANSITION_ON:
								result.append("TRANSITION_ON\n");
								break;

							case JClient.REPLICA_STATE_DEAD_REPLICA:
								result.append("DEAD_REPLICA\n");
								break;

							case JClient.REPLICA_STATE_BEGIN_ADD:
								result.append("BEGIN_ADD\n");
								break;

							case JClient.REPLICA_STATE_RO_START:
								result.append("RO_START\n");
								break;

							case JClient.REPLICA_STATE_RO_DONE:
								result.append("RO_DONE\n");
								break;

							case JClient.REPLICA_STATE_MASTER_START:
								result.append("MASTER_START\n");
								break;

							case JClient.REPLICA_STATE_MASTER_DONE:
								result.append("MASTER_DONE\n");
								break;

							case JClient.REPLICA_STATE_FEDERATED:
								result.append("FEDERATED\n");
								break;

							/* parent-role states */
							case JClient.REPLICA_STATE_SS_0:
								result.append("SS_0\n");
								break;

							case JClient.REPLICA_STATE_SS_1:
								result.append("SS_1\n");
								break;

							/* joiner-role states */
							case JClient.REPLICA_STATE_JS_0:
								result.append("JS_0\n");
								break;

							case JClient.REPLICA_STATE_JS_1:
								result.append("JS_1\n");
								break;

							case JClient.REPLICA_STATE_JS_2:
								result.append("JS_2\n");
								break;

							/* move-role states */
							case JClient.REPLICA_STATE_MS_0:
								result.append("MS_0\n");
								break;

							case JClient.REPLICA_STATE_MS_1:
								result.append("MS_1\n");
								break;

							case JClient.REPLICA_STATE_COUNT:
								result.append("STATE_COUNT\n");
								break;

							// Values between the named ranges, such as 14 to 47, also fall into
							// this branch.
							default:
								result.append("Unknown\n");
								break;
						}

						break;

					default:
						// This branch is never reached, because every single-bit value from 0x1 to
						// 0x80000 has its own case.
						result.append("Unknown                 :\n");
						break;
				}
			} catch (JCEntryInfoEmptyFieldException e) {
				// An empty field leaves no line at all, so an object with nothing set prints an
				// empty string.
				continue;
			}
		}

		return (result.toString());
	}

}
