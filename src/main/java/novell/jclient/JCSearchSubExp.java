package novell.jclient;

/**
 * This class represents a search sub expression: the expressions that an
 * OR, AND or NOT search expression applies to.
 *
 * @see JCSearchExp
 */
public class JCSearchSubExp
{
	/**
		The expressions joined by this sub expression
	*/
	JCSearchExp[] searchExps;

    /**
     * Constructs a search sub expression from the given expressions.
     *
     * @param searchExps The expressions joined by this sub expression
     *
     */
	public JCSearchSubExp(JCSearchExp[] searchExps)
	{
		this.searchExps = searchExps;
	}

    /**
     * Returns a String representation of the search sub expression.
     *
     * @return The expressions, each in braces
     *
     */
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		// Each expression gets its own braces with no separator, so two expressions print as
		// {a}{b}. An empty array prints as nothing; a null array throws NullPointerException.
		for (int i = 0; i < searchExps.length; i++)
			sb.append("{").append(searchExps[i]).append("}");
		return sb.toString();
	}
}
