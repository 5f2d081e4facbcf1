/*
 * Server stand-in (see ServerStandIn): the paths of seller: orders, shipping, after-sales, comments.
 * The seller's orders are the buyers' orders (orders, orderitems) of the shop the user owns; the
 * reviews are the comments table and the after-sales claims the aftersales table.
 */
package zhuoke.stub;

import static zhuoke.stub.ServerStandIn.flag;
import static zhuoke.stub.ServerStandIn.money;
import static zhuoke.stub.ServerStandIn.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class SellerOrderRoutes {
	static final String[] STATES = { "", "待付款", "待发货", "待收货", "交易成功", "已取消" };

	static void register(ServerStandIn s) {
		// the seller's order tabs: 1 to pay, 2 to ship, 3 to receive, 4 to be reviewed, 5 done (orders.State 4)
		s.on("/MarketManage/OrderListJs", r -> {
			int state = r.i("state", 1);
			List<JsonObject> rows = new ArrayList<>();
			for (JsonObject o : newestFirst(s.all("orders", "CompanyID", shopOf(s, r)))) {
				int st = o.get("State").getAsInt();
				if (state <= 3 ? st == state : st == 4 && (state == 5 || !bool(o, "Reviewed"))) {
					JsonObject b = order(s, o);
					b.addProperty("ProductAmount", String.valueOf(state)); // the list's rows carry their tab's state here
					rows.add(b);
				}
			}
			return list(rows, r);
		});
		s.on("/MarketManage/OrderDetailJs", r -> {
			JsonObject o = s.find("orders", "ID", r.i("id", 0));
			JsonObject out = new JsonObject();
			out.add("list", o == null ? null : order(s, o));
			return out;
		});
		s.on("/Order/SendTypeListJs", r -> {
			JsonArray list = new JsonArray();
			for (JsonObject t : s.table("sendtypes")) {
				JsonObject b = new JsonObject();
				b.addProperty("id", t.get("ID").getAsInt());
				b.addProperty("name", t.get("Name").getAsString());
				list.add(b);
			}
			JsonObject out = new JsonObject();
			out.add("list", list);
			return out;
		});
		// shipping: a paid order (State 2) gets its waybill and carrier and goes to the buyer's 待收货
		s.on("/MarketManage/SendOrderJs", r -> {
			JsonObject o = s.find("orders", "ID", r.i("OrderID", 0));
			boolean ok = o != null && o.get("State").getAsInt() == 2 && !r.s("ExpressNo").trim().isEmpty()
					&& s.find("sendtypes", "ID", r.i("SendType", 0)) != null;
			if (ok) {
				o.addProperty("State", 3);
				o.addProperty("ExpressNo", r.s("ExpressNo").trim());
				o.addProperty("SendTypeID", r.i("SendType", 0));
				o.addProperty("SendTime", ServerStandIn.time(System.currentTimeMillis()));
			}
			return flag(ok);
		});

		// after-sales: flag 1 the claims still to answer (State 1), flag 4 the answered ones
		s.on("/MarketManage/ShouHouListJs", r -> {
			boolean open = r.i("flag", 1) == 1;
			List<JsonObject> rows = new ArrayList<>();
			for (JsonObject a : newestFirst(s.all("aftersales", "CompanyID", shopOf(s, r)))) {
				if ((a.get("State").getAsInt() == 1) == open) {
					JsonObject b = new JsonObject();
					b.addProperty("ID", a.get("ID").getAsInt());
					b.addProperty("Name", item(s, a).get("Name").getAsString());
					b.addProperty("Money", money(a.get("Money").getAsDouble()));
					b.addProperty("InsertTime", a.get("InsertTime").getAsString());
					b.addProperty("State", a.get("State").getAsInt());
					rows.add(b);
				}
			}
			return list(rows, r);
		});
		s.on("/MarketManage/ShouHouDetailJs", r -> {
			JsonObject a = claim(s, r);
			JsonObject out = new JsonObject();
			if (a == null) {
				out.add("list", null);
				return out;
			}
			JsonObject o = s.find("orders", "ID", a.get("OrderID").getAsInt());
			JsonObject it = item(s, a);
			JsonObject b = new JsonObject();
			b.addProperty("Name", it.get("Name").getAsString());
			b.addProperty("Money", money(a.get("Money").getAsDouble()));
			b.addProperty("InsertTime", a.get("InsertTime").getAsString());
			b.addProperty("OrderCode", o.get("OrderCode").getAsString());
			b.addProperty("OrderID", o.get("ID").getAsInt());
			b.addProperty("OfferName", it.get("Name").getAsString());
			b.addProperty("Price", money(it.get("Price").getAsDouble()));
			b.addProperty("Count", it.get("Num").getAsInt());
			b.addProperty("Content", a.get("Content").getAsString());
			String images = a.has("Images") ? s.images(a.get("Images").getAsString()) : "";
			b.addProperty("ImageUrl", images.isEmpty() ? s.abs(it.get("Image").getAsString()) : images.split(",")[0]);
			out.addProperty("func", "shouhoudetail");
			out.add("list", b);
			return out;
		});
		// the seller's answer: tk 1 agrees (the money goes back to the buyer's balance), tk -1 refuses
		s.on("/MarketManage/ShouHouSubmitJs", r -> {
			JsonObject a = claim(s, r);
			int tk = r.i("tk", 0);
			boolean ok = a != null && a.get("State").getAsInt() == 1 && (tk == 1 || tk == -1);
			if (ok) {
				a.addProperty("State", tk == 1 ? 2 : 4);
				a.addProperty("AnswerTime", ServerStandIn.time(System.currentTimeMillis()));
				if (tk == 1) {
					JsonObject buyer = s.find("users", "UserID", a.get("UserID").getAsInt());
					double money = a.get("Money").getAsDouble();
					buyer.addProperty("Balance", buyer.get("Balance").getAsDouble() + money);
					JsonObject o = s.find("orders", "ID", a.get("OrderID").getAsInt());
					WalletRoutes.log(s, buyer.get("UserID").getAsInt(), money, "售后退款", o.get("OrderCode").getAsString(), "refund", "退回余额", "已完成");
				}
			}
			return flag(ok);
		});

		// reviews of the shop's goods: type 0 not yet answered, type 1 answered
		s.on("/MarketManage/CommentListJs", r -> {
			boolean answered = r.i("type", 0) == 1;
			List<JsonObject> rows = new ArrayList<>();
			for (JsonObject c : newestFirst(s.all("comments", "CompanyID", shopOf(s, r)))) {
				if (!str(c, "Reply").isEmpty() == answered) {
					rows.add(comment(s, c));
				}
			}
			return list(rows, r);
		});
		s.on("/MarketManage/CommentDetailJs", r -> {
			JsonObject c = s.find("comments", "ID", r.i("cid", 0));
			JsonObject out = new JsonObject();
			out.add("list", c == null || c.get("CompanyID").getAsInt() != shopOf(s, r) ? null : comment(s, c));
			return out;
		});
		s.on("/MarketManage/ReplyCommentJs", r -> {
			int n = 0;
			for (String id : r.s("ids").split(",")) {
				JsonObject c = s.find("comments", "ID", id.trim());
				if (c != null && !r.s("intro").isEmpty()) {
					c.addProperty("Reply", r.s("intro"));
					c.addProperty("ReplyTime", ServerStandIn.time(System.currentTimeMillis()));
					n++;
				}
			}
			return flag(n > 0);
		});
		s.on("/MarketManage/DeleteCommentJs", r -> {
			int n = 0;
			for (String id : r.s("ids").split(",")) {
				JsonObject c = s.find("comments", "ID", id.trim());
				if (c != null) {
					s.table("comments").remove(c);
					n++;
				}
			}
			return flag(n > 0);
		});
	}

	/** The ID of the shop the request's user owns (uid, or the log-in id in keyid); 0 when none. */
	static int shopOf(ServerStandIn s, ServerStandIn.Req r) {
		JsonObject shop = ShopRoutes.shopOf(s, r);
		return shop == null ? 0 : shop.get("ID").getAsInt();
	}

	/** The claim named by sid, when it belongs to the shop of the user uid. */
	static JsonObject claim(ServerStandIn s, ServerStandIn.Req r) {
		JsonObject a = s.find("aftersales", "ID", r.i("sid", 0));
		return a != null && a.get("CompanyID").getAsInt() == shopOf(s, r) ? a : null;
	}

	/** The order line a claim is about: its OfferID's line, else the order's first. */
	static JsonObject item(ServerStandIn s, JsonObject claim) {
		List<JsonObject> items = s.all("orderitems", "OrderID", claim.get("OrderID").getAsInt());
		for (JsonObject it : items) {
			if (claim.has("OfferID") && it.get("OfferID").getAsInt() == claim.get("OfferID").getAsInt()) {
				return it;
			}
		}
		return items.get(0);
	}

	/** An order as the seller's screens read it (OrderBean). */
	static JsonObject order(ServerStandIn s, JsonObject o) {
		JsonObject b = new JsonObject();
		double goods = o.get("Money").getAsDouble(), send = o.has("SendPrice") ? o.get("SendPrice").getAsDouble() : 0;
		JsonObject type = o.has("SendTypeID") ? s.find("sendtypes", "ID", o.get("SendTypeID").getAsInt()) : null;
		b.addProperty("OrderID", o.get("ID").getAsInt());
		b.addProperty("OrderNo", o.get("OrderCode").getAsString());
		b.addProperty("ProductAmount", money(goods));
		b.addProperty("SendAmount", money(send));
		b.addProperty("TotalAmount", money(goods + send));
		b.addProperty("OrderStatus", STATES[o.get("State").getAsInt()]);
		b.addProperty("Name", str(o, "ContactName"));
		b.addProperty("Mobile", str(o, "ContactMobile"));
		b.addProperty("Address", str(o, "Address"));
		b.addProperty("OrderTime", str(o, "InsertTime"));
		b.addProperty("WuLiuNo", str(o, "ExpressNo").isEmpty() ? null : str(o, "ExpressNo"));
		b.addProperty("WuLiuName", type == null ? "" : type.get("Name").getAsString());
		JsonObject shop = s.find("shops", "ID", o.get("CompanyID").getAsInt());
		b.addProperty("CompanyName", shop == null ? "" : shop.get("Name").getAsString());
		JsonArray items = new JsonArray();
		int count = 0;
		for (JsonObject it : s.all("orderitems", "OrderID", o.get("ID").getAsInt())) {
			JsonObject p = new JsonObject();
			p.addProperty("OfferID", it.get("OfferID").getAsInt());
			p.addProperty("OfferName", it.get("Name").getAsString());
			p.addProperty("OfferPrice", money(it.get("Price").getAsDouble()));
			p.addProperty("BuyCount", it.get("Num").getAsInt());
			p.addProperty("SmallImagesUrl", s.abs(str(it, "Image")));
			items.add(p);
			count += it.get("Num").getAsInt();
		}
		b.addProperty("OfferNum", String.valueOf(count));
		b.add("ProductInfo", items);
		return b;
	}

	/** A review as the seller's screens read it (CommentInfoBean); the reply time goes in BigImagesUrl. */
	static JsonObject comment(ServerStandIn s, JsonObject c) {
		JsonObject b = new JsonObject();
		JsonObject offer = s.find("offers", "ID", c.get("OfferID").getAsInt());
		JsonObject buyer = s.find("users", "UserID", c.get("UserID").getAsInt());
		JsonObject line = null;
		for (JsonObject it : s.all("orderitems", "OrderID", c.get("OrderID").getAsInt())) {
			if (it.get("OfferID").getAsInt() == c.get("OfferID").getAsInt()) {
				line = it;
			}
		}
		b.addProperty("ID", c.get("ID").getAsInt());
		b.addProperty("Content", str(c, "Content"));
		b.addProperty("Avg", c.get("Stars").getAsInt());
		b.addProperty("OrderID", c.get("OrderID").getAsInt());
		b.addProperty("UserID", c.get("UserID").getAsInt());
		b.addProperty("UserName", buyer == null ? "" : str(buyer, "NickName").isEmpty() ? str(buyer, "Name") : str(buyer, "NickName"));
		b.addProperty("OfferID", c.get("OfferID").getAsInt());
		b.addProperty("OfferName", line != null ? str(line, "Name") : offer == null ? "" : str(offer, "Name"));
		b.addProperty("OfferPrice", money(line != null ? line.get("Price").getAsDouble() : offer == null ? 0 : offer.get("Price").getAsDouble()));
		b.addProperty("Intro", str(c, "Reply"));
		b.addProperty("InsertTime", str(c, "InsertTime"));
		b.addProperty("BigImagesUrl", str(c, "ReplyTime"));
		b.addProperty("SmallImagesUrl", s.abs(line != null ? str(line, "Image") : offer == null ? "" : str(offer, "SmallImagesUrl")));
		return b;
	}

	/** One page of rows (page, pagesize) with IsNex "false" on the last page. */
	static JsonObject list(List<JsonObject> rows, ServerStandIn.Req r) {
		int page = r.i("page", 1), size = r.i("pagesize", 10);
		JsonObject out = new JsonObject();
		out.add("list", ServerStandIn.page(rows, page, size));
		out.addProperty("IsNex", page * size < rows.size() ? "true" : "false");
		return out;
	}

	static List<JsonObject> newestFirst(List<JsonObject> rows) {
		rows.sort((a, b) -> b.get("ID").getAsInt() - a.get("ID").getAsInt());
		return rows;
	}




	static boolean bool(JsonObject o, String k) {
		JsonElement e = o.get(k);
		return e != null && !e.isJsonNull() && e.getAsBoolean();
	}
}
