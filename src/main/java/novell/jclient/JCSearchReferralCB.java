package novell.jclient;

/**
 * Callback interface receiving, one at a time, the referrals returned by
 * {@link JClient#searchFromPartition}.
 * The caller implements it.
 */
public interface JCSearchReferralCB
{
	/**
	 * Called once for each item.
	 *
	 * @param referral One referral
	 */
	public void referral(JCReferral referral);
}
