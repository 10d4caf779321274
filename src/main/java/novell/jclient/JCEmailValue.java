/*
 * Holds one email-address attribute value, made of the address text plus an int type code, tagged
 * SYNTAX_EMAIL_ADDRESS by both constructors. Setters change either part alone or both at once, and
 * toNumber exposes the type code rather than anything taken from the address.
 */
package novell.jclient;

public class JCEmailValue extends JCValue {

    /**
     * Codes for the type field; the default constructor leaves type at 0, which matches none of
     * these.
     */
    public static final int EMAIL_ADDRESS_TYPE_SMF70 = 1;
    public static final int EMAIL_ADDRESS_TYPE_SMF71 = 2;
    public static final int EMAIL_ADDRESS_TYPE_SMTP = 3;
    public static final int EMAIL_ADDRESS_TYPE_X400 = 4;
    public static final int EMAIL_ADDRESS_TYPE_SNADS = 5;
    public static final int EMAIL_ADDRESS_TYPE_PROFS = 6;

    private String address;
    private int type;

    public JCEmailValue()
    {
        syntax = SYNTAX_EMAIL_ADDRESS;
        address = "";
        type = 0;
    }

    public JCEmailValue(
        String attribName,
        int operation,
        long flags,
        JCTimestamp timestamp,
        String address,
        int type)
    {
        super(attribName, SYNTAX_EMAIL_ADDRESS, operation, flags, timestamp);
        this.address = address;
        this.type = type;
    }

    public String getAddress()
    {
        return address;
    }

    public int getType()
    {
        return type;
    }

    public void setAddress(String address)
    {
        this.address = address;
    }

    /**
     * Changes address and type in one call, so the two parts are never set by separate steps.
     */
    public void setAddress(String address, int type)
    {
        this.address = address;
        this.type = type;
    }

    public void setType(int type)
    {
        this.type = type;
    }

	/**
	 * Returns the stored type code; a value set with EMAIL_ADDRESS_TYPE_SMTP gives 3.
	 */
	public int toNumber()
	{
		return type;
	}

    public String toString()
    {
        return "Syntax=SYNTAX_EMAIL_ADDRESS, address=" + address + ", type=" + type;
    }

}
