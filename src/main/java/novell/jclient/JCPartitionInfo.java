package novell.jclient;

/**
 * JCPartitionInfo class.
 */
public class JCPartitionInfo
{
    /**
     * ***********************************************************************
     * Fields
     * ***********************************************************************
     */
    public long partitionID;       
    /**
     * Only read back through getLocalPartitionID and toString; nothing shown derives it from
     * partitionID.
     */
    public long localPartitionID;  
    public boolean partitionBusy;  
    public int replicaState;      
    public int replicaType;       
    /**
     * toString calls modTime.toString(), so a null modTime makes toString throw
     * NullPointerException.
     */
    public JCTimestamp modTime;    
    /**
     * Like modTime, a null purgeTime makes toString throw, since purgeTime.toString() is called
     * without a check.
     */
    public JCTimestamp purgeTime;   
    public String partitionDN;     
    
    /**
     * ***********************************************************************
     * Constructors
     * ***********************************************************************
     */
    public JCPartitionInfo(long partitionID, long localPartitionID,
                    int replicaState, int replicaType, boolean partitionBusy,
                    JCTimestamp modTime, JCTimestamp purgeTime, String partitionDN)
    {
        // Fields are stored as given, with no range check on the replica state or type and no copy
        // of the timestamps.
        this.partitionID = partitionID;
        this.localPartitionID = localPartitionID;
        this.replicaState = replicaState;
        this.replicaType = replicaType;
        this.partitionBusy = partitionBusy;
        this.modTime = modTime;
        this.purgeTime = purgeTime;
        this.partitionDN = partitionDN;
    }


/**
 *  Gets the local ID of the partition.
*/  
public long getLocalPartitionID()
{
    return localPartitionID;
}

/**
 *  Gets the timestamp of the most recent modification to the partition.
*/  
public JCTimestamp getModificationTimestamp()
{
    return modTime;
}

/**
 *  Checks whether the partition is busy.
*/  
public boolean getPartitionBusy()
{
    return partitionBusy;
}

/**
 *  Gets the DN of the partition.
*/  
public String getPartitionDN()
{
    return partitionDN;
}

/**
 *  Gets the ID of the partition.
*/  
public long getPartitionID()
{
    return partitionID;
}

/**
 *  Gets the purge timestamp of the partition.
*/  
public JCTimestamp getPurgeTimestamp()
{
    return purgeTime;
}

/**
 *  Gets the state of the partition's replica.
*/  
public int getReplicaState()
{
    return replicaState;
}

/**
 *  Gets the type of the partition's replica.
*/  
public int getReplicaType()
{
    return replicaType;
}

    /** @hidden */
    public int toNumber()
    {
        // Always 0; a partition info has no numeric form.
        return (0);
    }

    /**
     * ***********************************************************************
     * Methods to override object.
     * ***********************************************************************
     */

    /** @hidden */
    public String toString()
    {
        // The DN comes first and unlabelled, directly after "PartitionInfo=", followed by a space
        // before the labelled fields.
        StringBuffer strBuff = new StringBuffer("PartitionInfo=");

        strBuff.append(partitionDN).append(" ");
        strBuff.append("partitionID=").append(partitionID).append(", localPartitionID=").append(localPartitionID);
        strBuff.append(", replicaState=").append(replicaState).append(", replicaType=").append(replicaType);
        strBuff.append(", partitionBusy=").append(partitionBusy).append(", modTime=").append(modTime.toString());
        strBuff.append(", purgeTime=").append(purgeTime.toString());

        return strBuff.toString();
    }  
}
