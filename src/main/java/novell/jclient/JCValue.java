package novell.jclient;

/**
 ***********************************************************************************
 * 
 * This is the base class from which attribute values can be derived
 **************************************************************************************************
 */
public abstract class JCValue {

	/**
	 * The add-attribute operation
	 * 
	 */
	public static final int OPERATION_ADD_ATTRIBUTE = 0;

	/**
	 * The remove-attribute operation
	 * 
	 */
	public static final int OPERATION_REMOVE_ATTRIBUTE = 1;

	/**
	 * The add-value operation
	 * 
	 */
	public static final int OPERATION_ADD_VALUE = 2;

	/**
	 * The remove-value operation
	 * 
	 */
	public static final int OPERATION_REMOVE_VALUE = 3;

	/**
	 * The additional-value operation
	 * 
	 */
	public static final int OPERATION_ADDITIONAL_VALUE = 4;

	/**
	 * The overwrite-value operation
	 * 
	 */
	public static final int OPERATION_OVERWRITE_VALUE = 5;

	/**
	 * The clear-attribute operation
	 * 
	 */
	public static final int OPERATION_CLEAR_ATTRIBUTE = 6;

	/**
	 * The clear-value operation
	 * 
	 */
	public static final int OPERATION_CLEAR_VALUE = 7;

	/**
	 * Unknown syntax value
	 * 
	 */
	public static final int SYNTAX_UNKNOWN = 0;

	/**
	 * Distinguished name syntax value
	 * 
	 */
	public static final int SYNTAX_DIST_NAME = 1;

	/**
	 * Case exact string syntax value
	 * 
	 */
	public static final int SYNTAX_CE_STRING = 2;

	/**
	 * Case ignore string syntax value
	 * 
	 */
	public static final int SYNTAX_CI_STRING = 3;

	/**
	 * Printable string syntax value
	 * 
	 */
	public static final int SYNTAX_PR_STRING = 4;

	/**
	 * Numeric string syntax value
	 * 
	 */
	public static final int SYNTAX_NU_STRING = 5;

	/**
	 * Case ignore list syntax value
	 * 
	 */
	public static final int SYNTAX_CI_LIST = 6;

	/**
	 * Boolean value syntax value
	 * 
	 */
	public static final int SYNTAX_BOOLEAN = 7;

	/**
	 * Integer value syntax value
	 * 
	 */
	public static final int SYNTAX_INTEGER = 8;

	/**
	 * Octet string syntax value
	 * 
	 */
	public static final int SYNTAX_OCTET_STRING = 9;

	/**
	 * Telephone number syntax value
	 * 
	 */
	public static final int SYNTAX_TEL_NUMBER = 10;

	/**
	 * Facsimile number syntax value
	 * 
	 */
	public static final int SYNTAX_FAX_NUMBER = 11;

	/**
	 * Network address syntax value
	 * 
	 */
	public static final int SYNTAX_NET_ADDRESS = 12;

	/**
	 * Octet list syntax value
	 * 
	 */
	public static final int SYNTAX_OCTET_LIST = 13;

	/**
	 * E-mail address syntax value
	 * 
	 */
	public static final int SYNTAX_EMAIL_ADDRESS = 14;

	/**
	 * Path value syntax
	 * 
	 */
	public static final int SYNTAX_PATH = 15;

	/**
	 * Replica pointer syntax value
	 * 
	 */
	public static final int SYNTAX_REPLICA_POINTER = 16;

	/**
	 * Object ACL syntax value
	 * 
	 */
	public static final int SYNTAX_OBJECT_ACL = 17;

	/**
	 * Post office address syntax value
	 * 
	 */
	public static final int SYNTAX_PO_ADDRESS = 18;

	/**
	 * Timestamp syntax value
	 * 
	 */
	public static final int SYNTAX_TIMESTAMP = 19;

	/**
	 * Class name syntax value
	 * 
	 */
	public static final int SYNTAX_CLASS_NAME = 20;

	/**
	 * Stream syntax value
	 * 
	 */
	public static final int SYNTAX_STREAM = 21;

	/**
	 * Counter syntax value
	 * 
	 */
	public static final int SYNTAX_COUNTER = 22;

	/**
	 * Back link syntax value
	 * 
	 */
	public static final int SYNTAX_BACK_LINK = 23;

	/**
	 * Time syntax value
	 * 
	 */
	public static final int SYNTAX_TIME = 24;

	/**
	 * Typed name syntax value
	 * 
	 */
	public static final int SYNTAX_TYPED_NAME = 25;

	/**
	 * Hold syntax value
	 * 
	 */
	public static final int SYNTAX_HOLD = 26;

	/**
	 * Interval syntax value
	 * 
	 */
	public static final int SYNTAX_INTERVAL = 27;

	/**
	 * Count syntax value
	 * 
	 */
	public static final int SYNTAX_COUNT = 37;

	/**
	 * Search operator indicating equal test for attribute
	 * 
	 */
	public static final int SEARCH_OP_EQUAL = 7;

	/**
	 * Search operator indicating greater or equal test for attribute
	 * 
	 */
	public static final int SEARCH_OP_GREATER_OR_EQUAL = 8;

	/**
	 * Search operator indicating less or equal test for attribute
	 * 
	 */
	public static final int SEARCH_OP_LESS_OR_EQUAL = 9;

	/**
	 * Search operator indicating approximate test
	 * 
	 */
	public static final int SEARCH_OP_APPROX = 10;

	/**
	 * Search operator indicating attribute present check
	 * 
	 */
	public static final int SEARCH_OP_PRESENT = 15;

	/**
	 * Search operator indicating attribute relative distinguished name test
	 * 
	 */
	public static final int SEARCH_OP_RDN = 16;

	/**
	 * Search operator indicating base class test
	 * 
	 */
	public static final int SEARCH_OP_BASE_CLASS = 17;

	/**
	 * Search operator indicating modification time test for attribute
	 * 
	 */
	public static final int SEARCH_OP_MODIFICATION_GREATER_OR_EQUAL = 18;

	/**
	 * Search operator indicating value time test for attribute
	 * 
	 */
	public static final int SEARCH_OP_VALUE_TIME_GREATER_OR_EQUAL = 19;

	/**
	 * Search operator indicating references test
	 * 
	 */
	public static final int SEARCH_OP_REFERENCES = 20;

	/**
	 * Search operator indicating DN is contained within a value
	 * 
	 */
	public static final int SEARCH_OP_DN_IN_VALUE = 21;

	/**
	 * Search operator indicating Schema is contained within a value
	 * 
	 */
	public static final int SEARCH_OP_SCHEMA_IN_VALUE = 22;

	/**
	 * Flag bit combined with search operators
	 * 
	 */
	private static final int SEARCH_OPS = 0x10000000;

	/**
	 * Search operator indicating modification time test, combined with the search flag bit
	 * 
	 */
	public static final int SEARCH_OP_MOD_GREATER_OR_EQUAL_WITH_ATTR = (SEARCH_OP_MODIFICATION_GREATER_OR_EQUAL | SEARCH_OPS);

	/**
	 * Search operator indicating value time test, combined with the search flag bit
	 * 
	 */
	public static final int SEARCH_OP_VALUE_GREATER_OR_EQUAL_WITH_ATTR = (SEARCH_OP_VALUE_TIME_GREATER_OR_EQUAL | SEARCH_OPS);

	/**
	 * Flag indicating the attribute is naming
	 * 
	 */
	public static final int NAMING = 0x01;

	/**
	 * Flag indicating the attribute is base class
	 * 
	 */
	public static final int BASECLASS = 0x02;

	/**
	 * Flag indicating the attribute is present
	 * 
	 */
	public static final int PRESENT = 0x04;

	/**
	 * Flag indicating the value is damaged
	 * 
	 */
	public static final int VALUE_DAMAGED = 0x08;

	/**
	 * Flag indicating the attribute is also superclass
	 * 
	 */
	public static final int SUPERCLASS = 0x10;

	/**
	 * Flag indicating the attribute is also auxiliary class
	 * 
	 */
	public static final int AUXILIARYCLASS = 0x20;

	// Load the native library
	static {
		// Runs once when JCValue is first initialized, so the native library is in place before
		// any subclass or caller reaches native code through a value object; if loading fails,
		// class initialization fails and JCValue cannot be used at all.
		JClient.loadLibrary();
	}

	/**
	 * The name of the attribute
	 * 
	 */
	public String attributeName;

	/**
	 * The syntax type of the value
	 * 
	 */
	public int syntax;

	/**
	 * The operation on the attribute or value to describe the modification
	 * 
	 */
	public int operation;

	/**
	 * The special flag bits on the attribute
	 * 
	 */
	public long flags;

	/**
	 * The timestamp for the value
	 * 
	 */
	public JCTimestamp timestamp;

	

	/**
	 * Creates an empty instance of JCValue
	 * 
	 */
	public JCValue() {
		// An empty instance starts with an empty name rather than null, SYNTAX_UNKNOWN (0),
		// OPERATION_ADD_ATTRIBUTE (0) and no flag bits, so every field holds a defined value
		// before a subclass or caller fills it in.
		attributeName = "";
		syntax = SYNTAX_UNKNOWN;
		operation = OPERATION_ADD_ATTRIBUTE;
		flags = 0;
		// Each instance gets its own JCTimestamp, so changing one value's timestamp never changes
		// another's.
		timestamp = new JCTimestamp();
	}

	/**
	 * Creates an instance of JCValue with the given attribute name, syntax, operation, flags and timestamp
	 * 
	 * @param attributeName
	 *            the name of the attribute
	 * @param syntax
	 *            the syntax type of the value
	 * @param operation
	 *            the operation on the attribute or value to describe the modification
	 * @param flags
	 *            the special flag bits on the attribute
	 * @param timestamp
	 *            the timestamp for the value; a new one is created if null
	 */
	public JCValue(String attributeName, int syntax, int operation, long flags, JCTimestamp timestamp) {
		// Syntax, operation and flags are stored without range checks, so values outside the
		// constants declared above are kept unchanged.
		this.attributeName = attributeName;
		// Syntax numbers run 0 to 27 and then jump to 37 for SYNTAX_COUNT, so code that indexes a
		// table by syntax must allow for the gap; the search operator numbers overlap the syntax
		// numbers (SEARCH_OP_EQUAL and SYNTAX_BOOLEAN are both 7), so the two must not be mixed
		// up.
		this.syntax = syntax;
		// The WITH_ATTR search operators set bit 28 on top of the plain operator, for example 18 |
		// 0x10000000 = 0x10000012, so a test against the plain value 18 does not match them unless
		// that bit is masked off.
		this.operation = operation;
		// Flags is a long although the declared flag bits fit in the low byte; NAMING, BASECLASS,
		// PRESENT, VALUE_DAMAGED, SUPERCLASS and AUXILIARYCLASS are single bits (0x01 to 0x20) and
		// combine by OR, for example NAMING | PRESENT = 0x05.
		this.flags = flags;
		this.timestamp = timestamp;
		// A null timestamp is replaced rather than stored, so both constructors leave timestamp
		// non-null and readers need no null check on it; attributeName is stored as given and may
		// still be null.
		if (this.timestamp == null)
			this.timestamp = new JCTimestamp();
	}



	/**
	 * Gets the string representation of the attribute value
	 * 
	 * @return The string representation of the attribute value
	 */
	abstract public String toString();

	/**
	 * Gets the number representation of the attribute value
	 * 
	 * @return The number representation of the attribute value
	 */
	abstract public int toNumber();

	
}
