/*
 * Records a volume name and one long flag per name space (DOS, Macintosh, NTFS, FTAM, OS/2).
 * getNameSpaces turns the flags into display names, while toString dumps the raw values.
 */
package novell.jclient;

import java.util.Vector;

public class NWFileVolumeNameSpaces {

	
	/**
	 * Being private, it leaves the six-argument constructor as the only way other classes can
	 * build an instance.
	 */
	private NWFileVolumeNameSpaces(){};
	

	public NWFileVolumeNameSpaces(String name, long dos, long mac, long ntfs, long ftam, long os2) {
			this.name = name;
			this.dos = dos;
			this.mac = mac;
			this.ntfs = ntfs;
			this.ftam = ftam;
			this.os2 = os2;	
	}
	
	/**
	name space volume name
	*/
	
	public String name;

	/**
	DOS
	*/
	
	public long dos = 0;
	public final static String dosName = new String("DOS");

	/**
	Macintosh
	*/
	
	public long mac = 0;
	public final static String macName = new String("MACINTOSH");

		/**
		NTFS
		*/
		
		public long ntfs = 0;
		public final static String ntfsName = new String("NTFS");

		
	/**
	FTAM
	*/
		
	public long ftam = 0;
	public final static String ftamName = new String("FTAM");

	/**
	OS/2
	*/
		
	public long os2 = 0;
	public final static String os2Name = new String("OS/2");

		
	/**
	 * Only a flag exactly equal to 1 adds its name, in the fixed order DOS, Macintosh, NTFS, FTAM,
	 * OS/2. For example, dos=1, mac=0, ntfs=1 gives {"DOS", "NTFS"}, and no flags set gives an
	 * empty array.
	 */
	public String[] getNameSpaces() {
			
		Vector v = new Vector(); // copied into an array below via copyInto
		if (dos == 1)
			v.addElement(dosName);
		if (mac == 1)
			v.addElement(macName);
		if (ntfs == 1)
			v.addElement(ntfsName);
		if (ftam == 1)
			v.addElement(ftamName);
		if (os2 == 1)
			v.addElement(os2Name);

		// The array is sized to the count collected, so copyInto fills it with no empty slots.
		String tmpNames[] = new String[v.size()];
		v.copyInto(tmpNames);
		
		return tmpNames;
	}
	
	public String toString() { 
		
		StringBuffer ret = new StringBuffer();
		
		ret.append("name           = " + name + "\n");
		ret.append("dos            = " + dos + "\n");
		ret.append("mac            = " + mac + "\n");
		ret.append("ntfs           = " + ntfs + "\n");
		ret.append("ftam           = " + ftam + "\n");
		ret.append("os2            = " + os2 + "\n");
		
		return ret.toString();
	
	}

}
