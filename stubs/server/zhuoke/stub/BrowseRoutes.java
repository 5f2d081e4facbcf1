/*
 * Server stand-in (see ServerStandIn): the paths of browsing: tabs, search, categories, shops, sessions, lots, bids.
 */
package zhuoke.stub;

class BrowseRoutes {
	static void register(ServerStandIn s) {
	}
}
