package novell.jclient;

import java.util.Date;

/**
 * Value holder for timestamps: a time, the ID of the replica that made the
 * change and the modification series (event) number.
 *
 */
public class JCTimestamp
{
	/**
		The time of the timestamp
	*/
	public Date time;

	/**
		The replica ID
	*/
	public int id;

	/**
		The modification series number
	*/
	public int event;

    /**
     * Constructs a JCTimestamp object with a time of 0 (January 1, 1970) and
     * a replica ID and event number of 0.
     *
     */
	public JCTimestamp()
	{
		// This is time 0 ms, not the current time, so a default timestamp is earlier than any real
		// one.
		time = new Date(0);
		id = 0;
		event = 0;
	}

    /**
     * Constructs a JCTimestamp object with the given time, replica ID and event number.
     *
     * @param time The time of the timestamp
     * @param id A replica ID
     * @param event A modification series number
     *
     */
	public JCTimestamp(Date time, int id, int event)
	{
		// The Date is stored by reference, so changing it later changes this timestamp.
		// EntriesTest makes a minimum value time from a creation stamp with event plus one.
		this.time = time;
		this.id = id;
		this.event = event;
	}

    /**
     * Returns a String representation of the JCTimestamp object.
     *
     * @return A String representation of the timestamp
     *
     */
	public String toString()
	{
		// Date.toString prints in the default time zone, so the text differs between hosts.
		return "time=" + time + ", id=" + id + ", event=" + event;
	}
}
