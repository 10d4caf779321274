package novell.jclient;

/**
 * Stand-in (stubs/dclient): connections, network addresses, referrals, ping and raw requests.
 */
final class DsNet
{
}
