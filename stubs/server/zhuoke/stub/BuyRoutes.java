/*
 * Server stand-in (see ServerStandIn): the paths of buying: cart, checkout, payment, orders, reviews, my auctions, addresses.
 * Orders are kept per shop (orders, orderitems), with State 1 to pay, 2 to ship, 3 to receive, 4 done, 5 cancelled.
 */
package zhuoke.stub;

import static zhuoke.stub.ServerStandIn.money;
import static zhuoke.stub.ServerStandIn.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class BuyRoutes {

	static int num(JsonObject row, String field) {
		return row.has(field) && !row.get(field).isJsonNull() ? row.get(field).getAsInt() : 0;
	}

	static double dbl(JsonObject row, String field) {
		return row.has(field) && !row.get(field).isJsonNull() ? row.get(field).getAsDouble() : 0;
	}


	static int uid(ServerStandIn s, ServerStandIn.Req r) {
		JsonObject u = s.user(r);
		return u == null ? 0 : u.get("ID").getAsInt();
	}

	static JsonObject flag(boolean ok) {
		JsonObject out = ServerStandIn.flag(ok);
		out.addProperty("func", "result");
		return out;
	}

	/** The top bid on a lot, or 0. */
	static double topBid(ServerStandIn s, int offerId) {
		double top = 0;
		for (JsonObject b : s.all("bids", "OfferID", offerId)) {
			top = Math.max(top, dbl(b, "Price"));
		}
		return top;
	}

	/** What one piece costs now: an auction lot its top bid (else its current price), goods their current price. */
	static double unitPrice(ServerStandIn s, JsonObject offer) {
		int f1 = num(offer, "F1");
		double now = offer.has("NewPrice") ? dbl(offer, "NewPrice") : dbl(offer, "Price");
		if (f1 == 2 || f1 == 3) {
			now = Math.max(now, topBid(s, offer.get("ID").getAsInt()));
		}
		return now;
	}

	/** 0 normal goods, 1 auction lot, 2 flash-sale lot (F1 4 counts as 1, 3 as 2). */
	static int kind(JsonObject offer) {
		int f1 = num(offer, "F1");
		return f1 == 2 || f1 == 3 ? 1 : f1 == 1 || f1 == 4 ? 2 : 0;
	}

	static String image(ServerStandIn s, JsonObject offer) {
		return s.abs(str(offer, "SmallImagesUrl").split(",")[0]);
	}

	static String shopName(ServerStandIn s, int companyId) {
		JsonObject shop = s.find("shops", "ID", companyId);
		return shop == null ? "" : str(shop, "Name");
	}

	/** An area's names from the top down, e.g. 北京市东城区 (a city named as its province once). */
	static String areaText(ServerStandIn s, String code) {
		List<String> names = new ArrayList<>();
		for (JsonObject a = s.find("areas", "Area_ID", code); a != null; a = s.find("areas", "Area_ID", str(a, "Area_FatherID"))) {
			if (names.isEmpty() || !names.get(0).equals(str(a, "Area_Name"))) {
				names.add(0, str(a, "Area_Name"));
			}
		}
		return String.join("", names);
	}

	/** The user's cart rows among the comma list of cart ids (the app sends "0,3,7"). */
	static List<JsonObject> cartRows(ServerStandIn s, int uid, String cid) {
		List<JsonObject> out = new ArrayList<>();
		for (String id : cid.split(",")) {
			JsonObject c = s.find("carts", "ID", id.trim());
			if (c != null && num(c, "UserID") == uid && s.find("offers", "ID", num(c, "OfferID")) != null) {
				out.add(c);
			}
		}
		return out;
	}

	/** The pieces a cart line still takes from stock: a flash-sale buy's line (Kind 2) took one at RobBuyJs. */
	static int toTake(JsonObject cart) {
		return num(cart, "Num") - (num(cart, "Kind") == 2 ? 1 : 0);
	}

	static JsonObject defaultAddress(ServerStandIn s, int uid) {
		JsonObject first = null;
		for (JsonObject a : s.all("addresses", "UserID", uid)) {
			if (a.get("IsDefault").getAsBoolean()) {
				return a;
			}
			first = first == null ? a : first;
		}
		return first;
	}

	static void setDefault(ServerStandIn s, JsonObject address) {
		for (JsonObject a : s.all("addresses", "UserID", num(address, "UserID"))) {
			a.addProperty("IsDefault", a == address);
		}
	}

	/** An order as the buyer's screens read it (OrderBean with its ProductInfo lines). */
	static JsonObject orderBean(ServerStandIn s, JsonObject o) {
		int id = o.get("ID").getAsInt();
		JsonObject b = new JsonObject();
		JsonArray lines = new JsonArray();
		int pieces = 0;
		for (JsonObject it : s.all("orderitems", "OrderID", id)) {
			JsonObject p = new JsonObject();
			JsonObject offer = s.find("offers", "ID", num(it, "OfferID"));
			p.addProperty("OfferID", num(it, "OfferID"));
			p.addProperty("OfferName", str(it, "Name"));
			p.addProperty("OfferPrice", money(dbl(it, "Price")));
			p.addProperty("BuyCount", num(it, "Num"));
			p.addProperty("SmallImagesUrl", s.abs(str(it, "Image")));
			p.addProperty("BigImagesUrl", s.abs(str(it, "Image")));
			p.addProperty("IsComment", reviewed(s, id, num(it, "OfferID")) ? 1 : 0);
			p.addProperty("AuctionID", offer == null ? 0 : num(offer, "AucId"));
			lines.add(p);
			pieces += num(it, "Num");
		}
		int state = num(o, "State");
		b.addProperty("OrderID", id);
		b.addProperty("OrderNo", str(o, "OrderCode"));
		b.addProperty("ProductAmount", money(dbl(o, "Money")));
		b.addProperty("SendAmount", money(dbl(o, "SendPrice")));
		b.addProperty("TotalAmount", money(dbl(o, "Money") + dbl(o, "SendPrice")));
		b.addProperty("OfferNum", String.valueOf(pieces));
		b.addProperty("OrderStatus", new String[] { "", "待付款", "待发货", "待收货", "交易成功", "已取消" }[state]);
		b.add("ProductInfo", lines);
		b.addProperty("CompanyName", shopName(s, num(o, "CompanyID")));
		b.addProperty("Name", str(o, "ContactName"));
		b.addProperty("Mobile", str(o, "ContactMobile"));
		b.addProperty("Address", str(o, "Address"));
		b.addProperty("WuLiuNo", str(o, "ExpressNo"));
		JsonObject send = s.find("sendtypes", "ID", num(o, "SendTypeID"));
		b.addProperty("WuLiuName", send == null ? "" : str(send, "Name"));
		b.addProperty("WuLiuCode", str(o, "ExpressNo"));
		b.addProperty("OrderTime", str(o, "InsertTime"));
		return b;
	}

	static boolean reviewed(ServerStandIn s, int orderId, int offerId) {
		for (JsonObject c : s.all("comments", "OrderID", orderId)) {
			if (num(c, "OfferID") == offerId) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The buyer's orders of one kind for a tab: 1 to pay, 2 to ship, 3 to receive; for normal orders 4 received and
	 * not yet reviewed, 5 received and reviewed; for auction and flash-sale orders 5 received.
	 */
	static JsonObject orderList(ServerStandIn s, ServerStandIn.Req r, int kind) {
		int uid = uid(s, r), tab = r.i("state", 1);
		JsonArray list = new JsonArray();
		for (int i = s.table("orders").size() - 1; i >= 0; i--) {
			JsonObject o = s.table("orders").get(i);
			int state = num(o, "State");
			boolean done = o.has("Reviewed") && o.get("Reviewed").getAsBoolean();
			boolean in = tab <= 3 ? state == tab : kind == 0 ? state == 4 && done == (tab == 5) : state == 4;
			if (num(o, "UserID") == uid && num(o, "Kind") == kind && in) {
				list.add(orderBean(s, o));
			}
		}
		JsonObject out = new JsonObject();
		out.addProperty("func", "orderlist");
		out.addProperty("uid", uid);
		out.addProperty("IsNex", "false");
		out.add("list", list);
		out.addProperty("count", list.size());
		return out;
	}

	/** The user's unpaid orders among a comma list of order ids or numbers. */
	static List<JsonObject> unpaid(ServerStandIn s, int uid, String ids) {
		List<JsonObject> out = new ArrayList<>();
		for (String id : ids.split(",")) {
			JsonObject o = s.find("orders", "ID", id.trim());
			o = o == null ? s.find("orders", "OrderCode", id.trim()) : o;
			if (o != null && num(o, "UserID") == uid && num(o, "State") == 1 && !out.contains(o)) {
				out.add(o);
			}
		}
		return out;
	}

	static double total(List<JsonObject> orders) {
		double t = 0;
		for (JsonObject o : orders) {
			t += dbl(o, "Money") + dbl(o, "SendPrice");
		}
		return Math.round(t * 100) / 100.0;
	}

	static String codes(List<JsonObject> orders) {
		List<String> c = new ArrayList<>();
		orders.forEach(o -> c.add(str(o, "OrderCode")));
		return String.join(",", c);
	}

	static JsonObject area(JsonObject a) {
		JsonObject b = a.deepCopy();
		b.remove("ID");
		return b;
	}

	static JsonObject areaList(ServerStandIn s, String father) {
		JsonArray list = new JsonArray();
		for (JsonObject a : s.all("areas", "Area_FatherID", father)) {
			list.add(area(a));
		}
		JsonObject out = new JsonObject();
		out.addProperty("func", "area");
		out.add("list", list);
		return out;
	}


	/** The fields of an address form (Name, Mobile, Zip, Address, Area, C_PriorityID "0" = default) into the row. */
	static void contactFields(ServerStandIn s, ServerStandIn.Req r, JsonObject a) {
		a.addProperty("Name", r.s("Name"));
		a.addProperty("Mobile", r.s("Mobile"));
		a.addProperty("Zip", r.s("Zip"));
		a.addProperty("Address", r.s("Address"));
		a.addProperty("Area", r.s("Area"));
		if (r.s("C_PriorityID").equals("0")) {
			setDefault(s, a);
		}
	}

	static void register(ServerStandIn s) {
		// the cart by shop; Price is the line's total (unit price now x Num); count = the number of lines
		s.on("/Cart/CartListJs", r -> {
			int uid = uid(s, r), lines = 0;
			Map<Integer, JsonObject> shops = new LinkedHashMap<>();
			for (JsonObject c : s.all("carts", "UserID", uid)) {
				JsonObject offer = s.find("offers", "ID", num(c, "OfferID"));
				if (offer == null) {
					continue;
				}
				int company = num(offer, "CompanyID");
				JsonObject shop = shops.computeIfAbsent(company, k -> {
					JsonObject g = new JsonObject();
					g.addProperty("CompanyID", k);
					g.addProperty("CompanyName", shopName(s, k));
					g.add("list", new JsonArray());
					return g;
				});
				JsonObject line = new JsonObject();
				line.addProperty("CartID", c.get("ID").getAsInt());
				line.addProperty("OfferID", offer.get("ID").getAsInt());
				line.addProperty("OfferName", str(offer, "Name"));
				line.addProperty("Count", num(c, "Num"));
				line.addProperty("Price", money(unitPrice(s, offer) * num(c, "Num")));
				line.addProperty("imageurl", image(s, offer));
				line.addProperty("smalimageurl", image(s, offer));
				shop.getAsJsonArray("list").add(line);
				lines++;
			}
			JsonObject out = new JsonObject();
			out.addProperty("func", "cart");
			out.addProperty("count", String.valueOf(lines));
			JsonArray list = new JsonArray();
			shops.values().forEach(list::add);
			out.add("list", list);
			return out;
		});
		s.on("/Cart/DeleteCartJs", r -> {
			JsonObject c = s.find("carts", "ID", r.s("cartid"));
			return flag(c != null && s.table("carts").remove(c));
		});
		// a new quantity, refused ("false") above the goods' stock
		s.on("/Cart/ModifyCartJs", r -> {
			JsonObject c = s.find("carts", "ID", r.s("cartid"));
			JsonObject offer = c == null ? null : s.find("offers", "ID", num(c, "OfferID"));
			int count = r.i("count", 0);
			boolean ok = offer != null && count > 0 && count <= num(offer, "InventoryCount");
			if (ok) {
				c.addProperty("Num", count);
			}
			return flag(ok);
		});
		// a lot won in an ended session goes into the cart (once), for checkout
		s.on("/Cart/AddCartJs", r -> {
			int uid = uid(s, r);
			JsonObject offer = s.find("offers", "ID", r.s("oid"));
			JsonObject zc = offer == null ? null : s.find("zc", "ID", num(offer, "AucId"));
			double mine = 0;
			for (JsonObject b : s.all("bids", "OfferID", r.s("oid"))) {
				mine = num(b, "UserID") == uid ? Math.max(mine, dbl(b, "Price")) : mine;
			}
			boolean won = zc != null && ServerStandIn.state(zc) == 2 && mine > 0 && mine >= topBid(s, num(offer, "ID"));
			JsonObject out = new JsonObject();
			out.addProperty("func", "addcart");
			out.addProperty("uid", String.valueOf(uid));
			out.addProperty("aucid", r.s("aucid"));
			out.addProperty("flag", String.valueOf(won));
			if (won) {
				JsonObject c = null;
				for (JsonObject row : s.all("carts", "UserID", uid)) {
					c = num(row, "OfferID") == num(offer, "ID") ? row : c;
				}
				if (c == null) {
					c = new JsonObject();
					c.addProperty("UserID", uid);
					c.addProperty("OfferID", num(offer, "ID"));
					c.addProperty("Num", 1);
					s.insert("carts", c);
				}
				out.addProperty("cartid", c.get("ID").getAsString());
			}
			return out;
		});
		// checkout: the chosen cart lines by shop, each with the send types, and the default address
		s.on("/order/OrderInfoJs", r -> {
			int uid = uid(s, r);
			Map<Integer, JsonObject> shops = new LinkedHashMap<>();
			double all = 0;
			for (JsonObject c : cartRows(s, uid, r.s("cid"))) {
				JsonObject offer = s.find("offers", "ID", num(c, "OfferID"));
				int company = num(offer, "CompanyID");
				JsonObject shop = shops.computeIfAbsent(company, k -> {
					JsonObject g = new JsonObject();
					g.addProperty("CompanyID", k);
					g.addProperty("CompanyName", shopName(s, k));
					g.addProperty("jiesuan", 0.0);
					g.add("OfferList", new JsonArray());
					return g;
				});
				double unit = unitPrice(s, offer);
				JsonObject line = new JsonObject();
				line.addProperty("OfferID", num(offer, "ID"));
				line.addProperty("OfferName", str(offer, "Name"));
				line.addProperty("MarketPrice", money(unit));
				line.addProperty("Num", num(c, "Num"));
				line.addProperty("Image", image(s, offer));
				JsonArray sends = new JsonArray();
				for (JsonObject t : s.table("sendtypes")) {
					JsonObject st = new JsonObject();
					st.addProperty("id", t.get("ID").getAsInt());
					st.addProperty("name", str(t, "Name"));
					st.addProperty("price", money(dbl(t, "Price")));
					sends.add(st);
				}
				line.add("SendList", sends);
				shop.getAsJsonArray("OfferList").add(line);
				shop.addProperty("jiesuan", money(Double.parseDouble(shop.get("jiesuan").getAsString()) + unit * num(c, "Num")));
				all += unit * num(c, "Num");
			}
			JsonObject out = new JsonObject();
			out.addProperty("func", "orderinfo");
			out.addProperty("uid", String.valueOf(uid));
			JsonObject u = s.find("users", "ID", uid);
			out.addProperty("Integral", u == null ? "0" : str(u, "Points"));
			JsonObject a = defaultAddress(s, uid);
			if (a != null) {
				JsonObject ad = new JsonObject();
				ad.addProperty("ContactID", a.get("ID").getAsString());
				ad.addProperty("Name", str(a, "Name"));
				ad.addProperty("Mobile", str(a, "Mobile"));
				ad.addProperty("Address", areaText(s, str(a, "Area")) + str(a, "Address"));
				out.add("address", ad);
				out.addProperty("ContactID", a.get("ID").getAsString());
			}
			JsonArray list = new JsonArray();
			shops.values().forEach(list::add);
			out.add("list", list);
			out.addProperty("allprice", money(all));
			return out;
		});
		// submit: one order per shop and kind from the cart lines, with the shop's send type (SendData
		// "companyId,sendId%..."); the lines leave the cart and the stock; answers the new order ids
		s.on("/order/SubmitOrderJs", r -> {
			int uid = uid(s, r);
			JsonObject a = s.find("addresses", "ID", r.s("ContactID"));
			Map<String, JsonObject> sendOf = new LinkedHashMap<>();
			for (String pair : r.s("SendData").split("%")) {
				String[] p = pair.split(",");
				if (p.length == 2 && s.find("sendtypes", "ID", p[1].trim()) != null) {
					sendOf.put(p[0].trim(), s.find("sendtypes", "ID", p[1].trim()));
				}
			}
			List<JsonObject> lines = cartRows(s, uid, r.s("cid"));
			boolean ok = a != null && num(a, "UserID") == uid && !lines.isEmpty();
			for (JsonObject c : lines) {
				JsonObject offer = s.find("offers", "ID", num(c, "OfferID"));
				ok &= sendOf.containsKey(str(offer, "CompanyID")) && toTake(c) <= num(offer, "InventoryCount");
			}
			JsonObject out = new JsonObject();
			out.addProperty("flag", String.valueOf(ok));
			if (!ok) {
				out.addProperty("ids", "");
				return out;
			}
			Map<String, JsonObject> orders = new LinkedHashMap<>();
			for (JsonObject c : lines) {
				JsonObject offer = s.find("offers", "ID", num(c, "OfferID"));
				String company = str(offer, "CompanyID");
				JsonObject o = orders.computeIfAbsent(company + "/" + kind(offer), k -> {
					JsonObject n = new JsonObject();
					JsonObject send = sendOf.get(company);
					n.addProperty("UserID", uid);
					n.addProperty("CompanyID", Integer.parseInt(company));
					n.addProperty("Kind", kind(offer));
					n.addProperty("State", 1);
					n.addProperty("Money", 0.0);
					n.addProperty("SendTypeID", send.get("ID").getAsInt());
					n.addProperty("SendPrice", dbl(send, "Price"));
					n.addProperty("ContactName", str(a, "Name"));
					n.addProperty("ContactMobile", str(a, "Mobile"));
					n.addProperty("Address", areaText(s, str(a, "Area")) + str(a, "Address"));
					n.addProperty("ExpressNo", "");
					n.addProperty("InsertTime", ServerStandIn.time(System.currentTimeMillis()));
					n.addProperty("Reviewed", false);
					n.addProperty("Intro", r.s("Intro"));
					int id = s.insert("orders", n);
					n.addProperty("OrderCode", ServerStandIn.time(System.currentTimeMillis()).replaceAll("\\D", "") + id);
					return n;
				});
				double unit = unitPrice(s, offer);
				JsonObject it = new JsonObject();
				it.addProperty("OrderID", o.get("ID").getAsInt());
				it.addProperty("OfferID", num(offer, "ID"));
				it.addProperty("Name", str(offer, "Name"));
				it.addProperty("Price", unit);
				it.addProperty("Num", num(c, "Num"));
				it.addProperty("Image", str(offer, "SmallImagesUrl").split(",")[0]);
				s.insert("orderitems", it);
				o.addProperty("Money", Math.round((dbl(o, "Money") + unit * num(c, "Num")) * 100) / 100.0);
				offer.addProperty("InventoryCount", num(offer, "InventoryCount") - toTake(c));
				s.table("carts").remove(c);
			}
			List<String> ids = new ArrayList<>();
			orders.values().forEach(o -> ids.add(o.get("ID").getAsString()));
			out.addProperty("ids", String.join(",", ids));
			return out;
		});
		// what the payment screen shows (SelectPayJsonBean): the orders' numbers, their total and the balance
		s.on("/order/PayInfoJs", r -> {
			int uid = uid(s, r);
			List<JsonObject> orders = unpaid(s, uid, r.s("ids"));
			JsonObject u = s.find("users", "ID", uid);
			JsonObject out = new JsonObject();
			out.addProperty("func", "payinfo");
			out.addProperty("uid", uid);
			out.addProperty("OrderNo", codes(orders));
			out.addProperty("Deposits", u == null ? 0 : dbl(u, "Balance"));
			out.addProperty("AllPrice", total(orders));
			return out;
		});
		// pay from the balance (SelectPayJsonBean's fields, OrderNo = the order ids): error 1 no pay password set,
		// 2 wrong pay password, 3 balance too small, 4 nothing to pay; else the orders are paid (State 2)
		s.on("/order/PayOrderJs", r -> {
			int uid = uid(s, r);
			JsonObject u = s.find("users", "ID", uid);
			List<JsonObject> orders = unpaid(s, uid, r.s("OrderNo"));
			double all = total(orders);
			int error = u == null || str(u, "PayPwd").isEmpty() ? 1 : !str(u, "PayPwd").equals(r.s("BondPwd")) ? 2
					: orders.isEmpty() ? 4 : dbl(u, "Balance") < all ? 3 : 0;
			if (error == 0) {
				u.addProperty("Balance", Math.round((dbl(u, "Balance") - all) * 100) / 100.0);
				orders.forEach(o -> o.addProperty("State", 2));
				WalletRoutes.log(s, uid, -all, "订单支付", codes(orders), "pay", "余额支付", "已完成");
			}
			return ServerStandIn.flag(error == 0, error);
		});
		s.on("/order/OrderListJs", r -> orderList(s, r, 0));
		s.on("/order/PmOrderListJs", r -> orderList(s, r, 1));
		s.on("/order/MpOrderListJs", r -> orderList(s, r, 2));
		s.on("/order/OrderDetailJs", r -> {
			JsonObject o = s.find("orders", "ID", r.s("id"));
			JsonObject out = new JsonObject();
			out.addProperty("func", "orderdetail");
			out.add("detail", o == null ? null : orderBean(s, o));
			return out;
		});
		// confirm receipt of the user's orders waiting for it (ids: a comma list)
		s.on("/order/ConfirmOrderJs", r -> {
			int uid = uid(s, r);
			boolean ok = false;
			for (String id : r.s("ids").split(",")) {
				JsonObject o = s.find("orders", "ID", id.trim());
				if (o != null && num(o, "UserID") == uid && num(o, "State") == 3) {
					o.addProperty("State", 4);
					ok = true;
				}
			}
			return flag(ok);
		});
		// cancel an unpaid order: its goods go back to stock
		s.on("/order/CancelOrderJs", r -> {
			JsonObject o = s.find("orders", "ID", r.s("OrderID"));
			JsonObject u = s.user(r);
			boolean ok = o != null && num(o, "State") == 1 && (u == null || num(o, "UserID") == u.get("ID").getAsInt());
			if (ok) {
				o.addProperty("State", 5);
				for (JsonObject it : s.all("orderitems", "OrderID", o.get("ID").getAsInt())) {
					JsonObject offer = s.find("offers", "ID", num(it, "OfferID"));
					if (offer != null) {
						offer.addProperty("InventoryCount", num(offer, "InventoryCount") + num(it, "Num"));
					}
				}
			}
			return flag(ok);
		});
		// the line of a received order to review
		s.on("/order/PingJiaJs", r -> {
			JsonObject o = s.find("orders", "ID", r.s("orderid"));
			JsonObject out = new JsonObject();
			if (o != null && num(o, "UserID") == uid(s, r)) {
				for (JsonObject it : s.all("orderitems", "OrderID", o.get("ID").getAsInt())) {
					if (num(it, "OfferID") == r.i("offerid", 0)) {
						JsonObject p = new JsonObject();
						p.addProperty("OfferID", num(it, "OfferID"));
						p.addProperty("OfferName", str(it, "Name"));
						p.addProperty("OfferPrice", money(dbl(it, "Price")));
						p.addProperty("BuyCount", num(it, "Num"));
						p.addProperty("SmallImagesUrl", s.abs(str(it, "Image")));
						out.add("list", p);
					}
				}
			}
			return out;
		});
		// a review of one line of the user's received order (once); the order counts as reviewed when all its lines are
		s.on("/order/InsertPingJiaJs", r -> {
			int uid = r.i("UserID", 0), orderId = r.i("OrderID", 0), offerId = r.i("OfferID", 0);
			JsonObject o = s.find("orders", "ID", orderId);
			boolean ok = o != null && num(o, "UserID") == uid && num(o, "State") == 4 && !reviewed(s, orderId, offerId)
					&& s.all("orderitems", "OrderID", orderId).stream().anyMatch(it -> num(it, "OfferID") == offerId);
			if (ok) {
				JsonObject c = new JsonObject();
				c.addProperty("OrderID", orderId);
				c.addProperty("OfferID", offerId);
				c.addProperty("UserID", uid);
				c.addProperty("CompanyID", num(o, "CompanyID"));
				c.addProperty("Stars", r.i("MiaoshuLevel", 0));
				c.addProperty("ServiceLevel", r.i("ServiceLevel", 0));
				c.addProperty("WuliuLevel", r.i("WuliuLevel", 0));
				c.addProperty("Anonymous", r.s("ck").equals("1"));
				c.addProperty("Content", r.s("Content"));
				c.addProperty("Images", r.s("Images"));
				c.addProperty("Reply", "");
				c.addProperty("InsertTime", ServerStandIn.time(System.currentTimeMillis()));
				s.insert("comments", c);
				o.addProperty("Reviewed", s.all("orderitems", "OrderID", orderId).stream().allMatch(it -> reviewed(s, orderId, num(it, "OfferID"))));
			}
			return ServerStandIn.flag(ok);
		});
		// the lots the user bid on, by session: type 0 sessions not ended, 1 ended; pages of sessions
		s.on("/UserManage/MyAuctionJs", r -> {
			int uid = uid(s, r), page = r.i("page", 1), size = r.i("pagesize", 20);
			boolean ended = r.s("type").equals("1");
			Map<Integer, JsonObject> sessions = new LinkedHashMap<>();
			for (JsonObject offer : s.table("offers")) {
				int id = offer.get("ID").getAsInt();
				double mine = 0;
				for (JsonObject b : s.all("bids", "OfferID", id)) {
					mine = num(b, "UserID") == uid ? Math.max(mine, dbl(b, "Price")) : mine;
				}
				JsonObject zc = s.find("zc", "ID", num(offer, "AucId"));
				if (mine == 0 || zc == null || (ServerStandIn.state(zc) == 2) != ended) {
					continue;
				}
				JsonObject g = sessions.computeIfAbsent(zc.get("ID").getAsInt(), k -> {
					JsonObject n = new JsonObject();
					n.addProperty("AuctionName", str(zc, "Title"));
					n.addProperty("AuctionID", k);
					n.add("offerlist", new JsonArray());
					return n;
				});
				JsonObject l = new JsonObject();
				l.addProperty("AuctionName", str(zc, "Title"));
				l.addProperty("AuctionID", zc.get("ID").getAsInt());
				l.addProperty("smalimageurl", image(s, offer));
				l.addProperty("OfferName", str(offer, "Name"));
				l.addProperty("OfferID", id);
				l.addProperty("HighPrice", money(topBid(s, id)));
				l.addProperty("myPrice", money(mine));
				l.addProperty("InOrderNo", (int) s.all("orderitems", "OfferID", id).stream()
						.filter(it -> num(s.find("orders", "ID", num(it, "OrderID")), "UserID") == uid).count());
				g.getAsJsonArray("offerlist").add(l);
			}
			List<JsonObject> groups = new ArrayList<>(sessions.values());
			JsonObject out = new JsonObject();
			out.addProperty("func", "myauction");
			out.add("list", ServerStandIn.page(groups, page, size));
			out.addProperty("IsNex", String.valueOf(page * size < groups.size()));
			return out;
		});
		// addresses: ContactInfoBean rows (C_PriorityID 0 = the default), the region as text
		s.on("/UserManage/ContactListJs", r -> {
			JsonArray list = new JsonArray();
			for (JsonObject a : s.all("addresses", "UserID", uid(s, r))) {
				JsonObject c = new JsonObject();
				c.addProperty("ID", a.get("ID").getAsInt());
				c.addProperty("Name", str(a, "Name"));
				c.addProperty("Mobile", str(a, "Mobile"));
				c.addProperty("Area", areaText(s, str(a, "Area")));
				c.addProperty("Address", str(a, "Address"));
				c.addProperty("C_PriorityID", a.get("IsDefault").getAsBoolean() ? 0 : 1);
				list.add(c);
			}
			JsonObject out = new JsonObject();
			out.addProperty("func", "contact");
			out.addProperty("IsNex", "false");
			out.add("list", list);
			return out;
		});
		s.on("/UserManage/ContactDetailJs", r -> {
			JsonObject a = s.find("addresses", "ID", r.s("ContactID"));
			JsonObject out = new JsonObject();
			if (a != null && num(a, "UserID") == uid(s, r)) {
				JsonObject c = new JsonObject();
				c.addProperty("Name", str(a, "Name"));
				c.addProperty("Mobile", str(a, "Mobile"));
				c.addProperty("Zip", str(a, "Zip"));
				c.addProperty("Area", str(a, "Area"));
				c.addProperty("Address", str(a, "Address"));
				c.addProperty("C_PriorityID", a.get("IsDefault").getAsBoolean() ? "0" : "1");
				out.addProperty("address", areaText(s, str(a, "Area")));
				out.add("list", c);
			}
			return out;
		});
		s.on("/UserManage/SetDefaultContactJs", r -> {
			JsonObject a = s.find("addresses", "ID", r.s("ContactID"));
			boolean ok = a != null && num(a, "UserID") == uid(s, r);
			if (ok) {
				setDefault(s, a);
			}
			return ServerStandIn.flag(ok, ok ? 0 : 1);
		});
		// deleting the default address makes the first one left the default
		s.on("/UserManage/DeleteContactJs", r -> {
			int uid = uid(s, r);
			JsonObject a = s.find("addresses", "ID", r.s("ContactID"));
			boolean ok = a != null && num(a, "UserID") == uid && s.table("addresses").remove(a);
			JsonObject first = ok ? defaultAddress(s, uid) : null;
			if (first != null) {
				setDefault(s, first);
			}
			return ServerStandIn.flag(ok, ok ? 0 : 1);
		});
		// a new address (at most 20 a user); the first one is the default
		s.on("/UserManage/InsertContactJs", r -> {
			int uid = uid(s, r);
			boolean ok = uid > 0 && s.all("addresses", "UserID", uid).size() < 20;
			if (ok) {
				JsonObject a = new JsonObject();
				a.addProperty("UserID", uid);
				a.addProperty("IsDefault", s.all("addresses", "UserID", uid).isEmpty());
				s.insert("addresses", a);
				contactFields(s, r, a);
			}
			return ServerStandIn.flag(ok, ok ? 0 : 1);
		});
		s.on("/UserManage/ModifyContactJs", r -> {
			JsonObject a = s.find("addresses", "ID", r.s("ContactID"));
			boolean ok = a != null && num(a, "UserID") == uid(s, r);
			if (ok) {
				contactFields(s, r, a);
			}
			return ServerStandIn.flag(ok, ok ? 0 : 1);
		});
		// regions (the areas table: the codes of res/raw/area): provinces, then the children of Area_FatherID
		s.on("/UserManage/AreaJs", r -> areaList(s, "0"));
		s.on("/UserManage/AreaTwoJs", r -> areaList(s, r.s("Area_FatherID")));
		s.on("/UserManage/AreaThreeJs", r -> areaList(s, r.s("Area_FatherID")));
		s.on("/UserManage/GetAddressLvJs", r -> {
			JsonObject out = new JsonObject();
			out.addProperty("func", "areaname");
			out.addProperty("address", areaText(s, r.s("Area_ID")));
			return out;
		});
	}

}
