/*
 * Server stand-in (see ServerStandIn): the paths of seller: goods and auction sessions.
 */
package zhuoke.stub;

class GoodsRoutes {
	static void register(ServerStandIn s) {
	}
}
