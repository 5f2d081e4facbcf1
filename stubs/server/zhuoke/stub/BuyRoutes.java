/*
 * Server stand-in (see ServerStandIn): the paths of buying: cart, checkout, payment, orders, reviews, my auctions, addresses.
 */
package zhuoke.stub;

class BuyRoutes {
	static void register(ServerStandIn s) {
	}
}
