/*
 * Server stand-in (see ServerStandIn): the paths of seller: orders, shipping, after-sales, comments.
 */
package zhuoke.stub;

class SellerOrderRoutes {
	static void register(ServerStandIn s) {
	}
}
