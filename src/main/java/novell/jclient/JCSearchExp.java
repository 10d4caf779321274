package novell.jclient;

/**
 *  This class represents a value item expression in the filter.
 *  A value item expression in a filter specifies whether each value
 *  of the attribute indicated by the expression item satisfies a
 *  particular assertion.
 * @see JCSearchFilter
 */
public class JCSearchExp
{
    /**
     * Item type: 0 = value item, 1 = OR, 2 = AND, 3 = NOT.
     */
    int tag;

    /**
     * Set only when tag is 0; for tags 1 to 3 searchSubExp is used instead.
     */
    JCValue value;

    JCSearchSubExp searchSubExp;

    /**
     * Private, so every expression is built with a tag and a payload.
     */
    private JCSearchExp()
    {
    }

    /**  Constructs a search expression
	 *  containing a search sub expression.
	 *
	 *  @param tag Indicates type of search sub expression.
     *              It can take the values 1 (OR), 2 (AND) or 3 (NOT).
	 *  @param searchSubExp The search sub expression held by
     *              this search expression.
	*/	
    public JCSearchExp(int tag, JCSearchSubExp searchSubExp)
    {
        // The tag is not checked; toString prints an empty type name for values outside 1 to 3.
        this.tag = tag;
        this.searchSubExp = searchSubExp;
    }

    /**  Constructs a search expression
     *  containing a value.  Such a search expression contains
     *  the attribute name and syntax of the attribute begin searched,
     *  and an assertion value that each attribute value is
     *  tested for, in order for the object to be selected.  
	 *  @param value Pointer to the value that is the criterion for
	 *  selecting objects during a search.
    */	
    public JCSearchExp(JCValue value)
    {
        // A value item, which toString reads from value rather than searchSubExp.
        this.tag = JClient.SEARCH_EXP_ITEM;
        this.value = value;
    }

    // Methods from the Object class.

    public String toString() {
      String itemTypeName;
      String itemName;
      String itemValue;

      if (this.tag == JClient.SEARCH_EXP_ITEM) {
        itemTypeName = new String("JClient.SEARCH_EXP_ITEM");
        itemName = new String("value");
        // Throws NullPointerException when the value item was built with a null value.
        itemValue = this.value.toString();
      }
      else {
        switch (this.tag) {
          case JClient.SEARCH_EXP_OR:
            itemTypeName = new String("JClient.SEARCH_EXP_OR");
            break;
          case JClient.SEARCH_EXP_AND:
            itemTypeName = new String("JClient.SEARCH_EXP_AND");
            break;
          case JClient.SEARCH_EXP_NOT:
            itemTypeName = new String("JClient.SEARCH_EXP_NOT");
            break;
          default:
            // An unknown tag still prints searchSubExp, which must not be null.
            itemTypeName = new String();
            break;
        }

        itemName = new String("searchSubExp");

        // Throws NullPointerException if a sub-expression tag was given a null searchSubExp.
        itemValue = this.searchSubExp.toString();
      }

      StringBuffer sb = new StringBuffer();
      sb.append("tag=");
      sb.append(itemTypeName);
      sb.append(" ");
      sb.append(itemName);
      sb.append("=");
      sb.append(itemValue);

      return new String(sb);
    }

}
