package novell.jclient;

/**

Provides the revision information for the <typ>JClient</typ> and
NDK components.
*/

class Revisions {

    /**

	Provides a integer version of the major revision level.
    	--
		*/

    static public final int majorVersion = 1;
    /**

	Provides a integer version of the minor revision level.
    	--
		*/

    static public final int minorVersion = 3;
    /**

	Provides a integer version of the revision level.
    	--
		*/

    static public final int revisionLevel = 1182;
}
