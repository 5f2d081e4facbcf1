/*
 * Server stand-in (see ServerStandIn): the paths of seller: shop application, seller centre, shop data, ads, notices.
 */
package zhuoke.stub;

class ShopRoutes {
	static void register(ServerStandIn s) {
	}
}
