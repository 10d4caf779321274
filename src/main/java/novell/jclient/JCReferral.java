package novell.jclient;

/**
 * JCReferral class.
 * A referral is a DAP entity used for referring a DUA to a DSA that
 * has information. Referrals are returned by JCReplicapointerValue values.
 */
public class JCReferral
{
    /**
     * ***********************************************************************
     * Fields
     * ***********************************************************************
     */
    private byte[] referral;        

    /**
     * ***********************************************************************
     * Constructors
     * ***********************************************************************
     */

    /**
     *  Constructs a value.
     */
    public JCReferral()
    {
        // A default referral is four bytes of zeros; what getCount reports for it depends on
        // JClient.wireGetReferralCount.
        referral = new byte[4];
    }

    /**
     *  Constructs a value by specifying the address of the
     *  one and only element in this referral.
     *  @param netAddr One and only element of the referral array.
    */
    public JCReferral(JCNetworkAddress netAddr)
    {
        // The single address is wrapped in a one-element array and encoded like the array
        // constructor.
        setReferral(new JCNetworkAddress[] {netAddr});
    }

    /**
     *  Constructs a value.
     *  @param referral Raw binary representation of the referral.
    */
    public JCReferral(byte[] referral)
    {
        setReferral(referral);
    }

    /**
     *  Constructs a value.
     * @param netAddrs Addresses of the servers with information.
    */
    public JCReferral(JCNetworkAddress[] netAddrs)
    {
        setReferral(netAddrs);
    }


/**
 *  Gets the number of entries in the referral.
*/  
public int getCount()
{
    // The count is decoded from the raw bytes on every call rather than cached.
    return JClient.wireGetReferralCount(referral);
}


/**
 *  Gets the external representation of the data in the referral.
 *    
 *  @return the raw referral data.
 */
public byte[] getRawReferral()
{
    // Returns the internal array, so changes to it alter this referral.
    return referral;
}

/**
 *  Gets an array of structures containing addresses of servers
 *  that have information.
 *  @return an array of network address structures.
*/  
public JCNetworkAddress[] getReferral()
{
    return JClient.wireDecomposeReferral(referral);
}

/**
 *  Gets the size of the data in the referral.
 *  @return the byte size of the raw referral data.
*/  
public int getSize()
{
    // Throws NullPointerException if a null array was set.
    return referral.length;
}

/**
 *  Sets the external representation of the array of addresses that comprise
 *  the referral.  This can only be used if the external representation of
 *  the data is already known.
 *  @param referralBytes raw binary representation of the referral array.
*/  
public void setReferral(byte[] referralBytes)
{
    referral = referralBytes;
}

/**
 *  Sets the array of structures containing addresses that comprise
 *  the referral.
 *  @param netAddrs An array of structures containing address of servers
 *  that have information.
*/  
public void setReferral(JCNetworkAddress[] netAddrs)
{
    referral = JClient.wireComposeReferral(netAddrs);
}

    /** @hidden */
    public int toNumber()
    {
        // Same as getCount.
        return JClient.wireGetReferralCount(referral);
    }

    /**
     * ***********************************************************************
     * Methods to override object.
     * ***********************************************************************
     */

    /** @hidden */
    public String toString()
    {
        int tmpInt;
        StringBuffer strBuff = new StringBuffer();

        for (int i=0; i<referral.length; i++)
        {
            // Masks to 0..255 so negative bytes are not sign-extended; values up to 0x0F get a
            // leading zero so each byte is two hex digits, for example 0x0A prints as "0a".
            tmpInt = referral[i] & 0xFF;
            if (tmpInt <= 0x0F)
                strBuff.append('0');
            strBuff.append(Integer.toHexString(tmpInt));
        }

        return "Referral count="
                + JClient.wireGetReferralCount(referral)
                + ", referral data=" 
                + strBuff;
    }  
}
