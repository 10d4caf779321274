package novell.jclient;

public class JCAddress extends JCNetworkAddress {
  
    /**
     * These initializers only stay in effect for the private no-argument constructor; the public
     * constructor overwrites both.
     */
    private long cost = Long.MAX_VALUE;
    private long constraintFlags = 0;
  
    /**
     * Private, so every JCAddress built outside this class comes from the public constructor with
     * a type and an address.
     */
    private JCAddress() {
    // This makes the class constructor private, thereby disabling the
    // default constructor for the class.
    }

    /**
   * Constructs an initialized JCAddress object from the set
   * of paramters.
   *
   * @param addrType       Address type
   *			   <P><B>Address type</B> can be one of the
   *			   following values:
   *			   <UL>
   *			   <LI>ADDR_TYPE_NONE
   *			   <LI>ADDR_TYPE_IP
   *			   <LI>ADDR_TYPE_IPX
   *			   <LI>ADDR_TYPE_SAP
   *			   <LI>ADDR_TYPE_TREE_STRING
   *			   </UL>
   * @param networkAddr    The network address
   * @param cost           The cost of the network address
   * @param constraintFlags    The flags for stating preference to this address
   */
    public JCAddress(int    addrType,
                   byte[] networkAddr,
                   long   cost,
		   long   constraintFlags) {
        super( addrType, networkAddr );
        this.cost = cost;
        this.constraintFlags = constraintFlags;
    }

    
    public long getConstraintFlags() {
        return constraintFlags;
    }
    
    public long getCost() {
        return cost;
    }

    public void setConstraintFlags( long flags ) {
        constraintFlags = flags;
    }

    public void setCost( long cost ) {
        this.cost = cost;
    }

    
    /**
    * Gets the string description of this JCAddress object.
    *
    * @return The string description of this JCAddress
    */
    public String toString() {
        // Appends cost and constraintFlags after the superclass description, e.g. ", cost=5,
        // constraintFlags=0".
        return new String((new StringBuffer(super.toString())).
            append((", cost=")).append(cost).append(", constraintFlags=").
            append(constraintFlags));
    }
    
}
