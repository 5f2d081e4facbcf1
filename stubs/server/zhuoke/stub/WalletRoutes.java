/*
 * Server stand-in (see ServerStandIn): the paths of wallet and member services: balance, withdrawal, top-up, points, favourites, loans, appraisal, consignment.
 */
package zhuoke.stub;

class WalletRoutes {
	static void register(ServerStandIn s) {
	}
}
