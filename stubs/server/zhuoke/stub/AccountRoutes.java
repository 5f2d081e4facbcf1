/*
 * Server stand-in (see ServerStandIn): the paths of account: register, log-in, passwords, mobile, real-name, member centre.
 */
package zhuoke.stub;

class AccountRoutes {
	static void register(ServerStandIn s) {
	}
}
