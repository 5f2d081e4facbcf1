/*
 * Server stand-in (see ServerStandIn): the paths of browsing: tabs, search, categories, shops, sessions, lots, bids.
 * Sessions (zc) are listed by their state on the clock; a lot's countdowns are signed seconds (a running
 * lot's start countdown is negative, as the detail screens test); bids, favourites and carts are kept.
 */
package zhuoke.stub;

import static zhuoke.stub.ServerStandIn.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class BrowseRoutes {
	static void register(ServerStandIn s) {
		// 拍卖 / 秒拍 tabs: type 0|1, check 0 upcoming, 1 running, 2 ended
		s.on("/AuctionShow/DefaultJS", r -> {
			List<JsonObject> rows = new ArrayList<>();
			for (JsonObject zc : s.table("zc")) {
				if (zc.get("Type").getAsInt() == r.i("type", 0) && ServerStandIn.state(zc) == r.i("check", 1)) {
					rows.add(session(s, zc));
				}
			}
			String by = r.i("check", 1) == 0 ? "StartTime" : "EndTime";
			rows.sort(Comparator.comparing((JsonObject a) -> a.get(by).getAsString()));
			if (r.i("check", 1) == 2) {
				java.util.Collections.reverse(rows);
			}
			return list(rows, "auclist", r.i("page", 1), r.i("pagesize", 20));
		});
		// 商家 tab: the open shops of one kind (IsOrgan); 店铺推荐: all open shops, the most active first
		s.on("/Shop/ShopListJs", r -> list(shops(s, r.i("type", 0)), "shlist", r.i("page", 1), r.i("pagesize", 20)));
		s.on("/Shop/TuiJianJs", r -> {
			List<JsonObject> rows = shops(s, -1);
			rows.sort(Comparator.comparingInt((JsonObject c) -> -c.get("Active").getAsInt()));
			return list(rows, "shlist", r.i("page", 1), r.i("pagesize", 10));
		});
		// search: q in the name or author, pcid the category or one under it, f 0 goods, 14 flash-sale lots, 23 auction lots
		s.on("/Search/defaultjs", r -> {
			String q = r.s("q").trim(), f = r.s("f").trim();
			List<JsonObject> rows = new ArrayList<>();
			for (JsonObject of : s.table("offers")) {
				int kind = of.get("F1").getAsInt();
				boolean kindOk = f.isEmpty() || f.equals("0") && kind == 0 || f.equals("14") && (kind == 1 || kind == 4)
						|| f.equals("23") && (kind == 2 || kind == 3);
				boolean words = q.isEmpty() || of.get("Name").getAsString().contains(q) || str(of, "Author").contains(q);
				if (kindOk && words && inCategory(s, of.get("PCID").getAsInt(), r.i("pcid", 0))) {
					rows.add(lot(s, of, null));
				}
			}
			return list(rows, "srList", r.i("page", 1), r.i("pagesize", 20));
		});
		// a shop's page: 网铺/免费 flag 0 its goods, flag 1 its open sessions; 机构/微拍 flag 0 open sessions, 1 ended ones
		s.on("/ShopDetail/DefaultJS", r -> {
			JsonObject shop = s.find("shops", "ID", r.i("id", 0));
			JsonObject out = new JsonObject();
			if (shop == null) {
				return out;
			}
			JsonObject user = s.user(r);
			out.add("sh", shopInfo(s, shop, user));
			List<JsonObject> rows = new ArrayList<>();
			int kind = shop.get("IsOrgan").getAsInt();
			if ((kind == 0 || kind == 2) && r.i("flag", 0) == 0) {
				for (JsonObject of : s.all("offers", "CompanyID", shop.get("ID").getAsInt())) {
					rows.add(lot(s, of, user));
				}
			} else {
				boolean ended = (kind == 3 || kind == 4) && r.i("flag", 0) == 1;
				for (JsonObject zc : s.all("zc", "CompanyID", shop.get("ID").getAsInt())) {
					if ((ServerStandIn.state(zc) == 2) == ended) {
						rows.add(session(s, zc));
					}
				}
			}
			out.add("list", ServerStandIn.page(rows, r.i("page", 1), r.i("pagesize", 20)));
			out.addProperty("IsNex", rows.size() > r.i("page", 1) * r.i("pagesize", 20));
			return out;
		});
		s.on("/ShopDetail/ShouCangJs", r -> favourite(s, r, "shop", s.find("shops", "ID", r.i("id", 0))));
		s.on("/ShopDetail/IntroJs", r -> {
			JsonObject shop = s.find("shops", "ID", r.i("id", 0));
			JsonObject out = new JsonObject();
			if (shop != null) {
				out.add("comp", shopInfo(s, shop, null));
			}
			return out;
		});
		// a session and its lots: sort 0 as listed, 6 by price, 9 by bids, 7 by views (the highest first)
		s.on("/PmNow/defaultjs/*", r -> {
			JsonObject zc = s.find("zc", "ID", r.path.substring(r.path.lastIndexOf('/') + 1));
			JsonObject out = new JsonObject();
			if (zc == null) {
				return out;
			}
			zc.addProperty("ClickCount", zc.get("ClickCount").getAsInt() + (r.i("sort", 0) == 0 ? 1 : 0));
			out.add("zc", session(s, zc));
			List<JsonObject> rows = new ArrayList<>();
			for (JsonObject of : s.all("offers", "AucId", zc.get("ID").getAsInt())) {
				rows.add(lot(s, of, null));
			}
			int sort = r.i("sort", 0);
			String key = sort == 6 ? "Price" : sort == 9 ? "PriceCount" : sort == 7 ? "ClickCount" : null;
			if (key != null) {
				String k = key.equals("Price") ? "NewPrice" : key;
				rows.sort(Comparator.comparingDouble((JsonObject o) -> -o.get(k).getAsDouble()));
			}
			out.add("offerList", ServerStandIn.page(rows, r.i("page", 1), r.i("pagesize", 20)));
			return out;
		});
		// a lot (auction or flash sale) and plain goods with its shop; each view counts
		s.on("/OfferDetail/AuDetailJS", r -> {
			JsonObject of = s.find("offers", "ID", r.i("id", 0));
			JsonObject out = new JsonObject();
			if (of != null) {
				of.addProperty("ClickCount", of.get("ClickCount").getAsInt() + 1);
				out.add("of", lot(s, of, s.user(r)));
			}
			return out;
		});
		s.on("/OfferDetail/DefaultJS", r -> {
			JsonObject of = s.find("offers", "ID", r.i("id", 0));
			JsonObject out = new JsonObject();
			if (of != null) {
				of.addProperty("ClickCount", of.get("ClickCount").getAsInt() + 1);
				JsonObject user = s.user(r);
				out.add("of", lot(s, of, user));
				out.add("comp", shopInfo(s, s.find("shops", "ID", of.get("CompanyID").getAsInt()), user));
			}
			return out;
		});
		s.on("/OfferDetail/ShouCangJs", r -> favourite(s, r, "offer", s.find("offers", "ID", r.i("id", 0))));
		// a bid at the next price: reson 0 taken, 2 no real-name verification, 3 the price has moved on, 1 refused
		s.on("/OfferDetail/BidJs", r -> {
			JsonObject user = s.user(r), of = s.find("offers", "ID", r.i("id", 0));
			JsonObject out = new JsonObject();
			out.addProperty("id", r.i("id", 0));
			out.addProperty("aucid", r.i("aucid", 0));
			int reson;
			JsonObject zc = of == null ? null : s.find("zc", "ID", of.get("AucId").getAsInt());
			if (user == null || zc == null || ServerStandIn.state(zc) != 1) {
				reson = 1;
			} else if (!"true".equals(str(user, "SmRz"))) {
				reson = 2;
			} else if (Math.abs(r.d("price") - nextPrice(s, of)) > 0.001) {
				reson = 3;
			} else {
				JsonObject bid = new JsonObject();
				bid.addProperty("OfferID", of.get("ID").getAsInt());
				bid.addProperty("UserID", user.get("UserID").getAsInt());
				bid.addProperty("Price", r.d("price"));
				bid.addProperty("InsertTime", ServerStandIn.time(System.currentTimeMillis()));
				s.insert("bids", bid);
				of.addProperty("NewPrice", r.d("price"));
				reson = 0;
			}
			out.addProperty("result", reson == 0);
			out.addProperty("reson", reson);
			return out;
		});
		s.on("/OfferDetail/FindChuJiaJs", r -> {
			JsonObject out = new JsonObject();
			out.addProperty("result", String.valueOf(!s.all("bids", "OfferID", r.i("id", 0)).isEmpty()));
			return out;
		});
		// the bids, the highest first: the first is NO.1, the others are out-bid
		s.on("/OfferDetail/OutPriceJS", r -> {
			List<JsonObject> bids = new ArrayList<>(s.all("bids", "OfferID", r.i("id", 0)));
			bids.sort(Comparator.comparingDouble((JsonObject b) -> -b.get("Price").getAsDouble()));
			JsonArray rows = new JsonArray();
			for (JsonObject b : bids) {
				JsonObject u = s.find("users", "UserID", b.get("UserID").getAsInt());
				JsonObject row = new JsonObject();
				row.addProperty("ID", b.get("ID").getAsInt());
				row.addProperty("UserName", u == null ? "" : str(u, "NickName"));
				row.addProperty("Price", money(b.get("Price").getAsDouble()));
				row.addProperty("Show", rows.size() == 0 ? "NO.1" : "出局");
				row.addProperty("InsertTime", b.get("InsertTime").getAsString());
				if (rows.size() < Math.max(1, r.i("pagesize", 20))) {
					rows.add(row);
				}
			}
			JsonObject out = new JsonObject();
			out.addProperty("id", r.i("id", 0));
			out.add("outList", rows);
			out.addProperty("IsNex", false);
			return out;
		});
		// buy now: a running flash-sale lot takes one from stock into a cart entry (Kind 2) the checkout opens
		// with as cid; plain goods go into the cart (as 加入购物车) while stock lasts
		s.on("/OfferDetail/RobBuyJs", r -> {
			JsonObject user = s.user(r), of = s.find("offers", "ID", r.i("id", 0));
			JsonObject out = new JsonObject();
			out.addProperty("result", false);
			if (user == null || of == null || of.get("InventoryCount").getAsInt() < 1) {
				return out;
			}
			int kind = of.get("F1").getAsInt();
			if (kind == 1 || kind == 4) {
				JsonObject zc = s.find("zc", "ID", of.get("AucId").getAsInt());
				if (zc == null || ServerStandIn.state(zc) != 1) {
					return out;
				}
				of.addProperty("InventoryCount", of.get("InventoryCount").getAsInt() - 1);
				JsonObject cart = new JsonObject();
				cart.addProperty("UserID", user.get("UserID").getAsInt());
				cart.addProperty("OfferID", of.get("ID").getAsInt());
				cart.addProperty("Num", 1);
				cart.addProperty("Kind", 2);
				out.addProperty("cid", s.insert("carts", cart));
			} else {
				out.addProperty("cid", toCart(s, user, of));
			}
			out.addProperty("result", true);
			return out;
		});
		s.on("/OfferDetail/AddCarOfferJs", r -> {
			JsonObject user = s.user(r), of = s.find("offers", "ID", r.i("id", 0));
			JsonObject out = new JsonObject();
			boolean ok = user != null && of != null && of.get("InventoryCount").getAsInt() > 0;
			if (ok) {
				out.addProperty("cid", toCart(s, user, of));
			}
			out.addProperty("result", ok);
			return out;
		});
		// the category lists service/ClassifyContentService reads: each top category with the ones under it
		s.on("/LouisWeb/classifyContent.json", r -> {
			JsonArray tops = new JsonArray();
			for (JsonObject c : s.all("categories", "Pcid", 0)) {
				JsonArray kids = new JsonArray();
				for (JsonObject k : s.all("categories", "Pcid", c.get("ID").getAsInt())) {
					JsonObject kid = new JsonObject();
					kid.addProperty("childclassifiyID", k.get("ID").getAsInt());
					kid.addProperty("childclassifiyName", k.get("Name").getAsString());
					kids.add(kid);
				}
				JsonObject top = new JsonObject(), holder = new JsonObject();
				top.addProperty("classifyID", c.get("ID").getAsInt());
				top.addProperty("classifyName", c.get("Name").getAsString());
				holder.add("childclassifiy", kids);
				top.add("childclassifies", holder);
				tops.add(top);
			}
			JsonObject list = new JsonObject(), out = new JsonObject();
			list.add("classify", tops);
			out.add("classifies", list);
			return out;
		});
		s.on("/LouisWeb/classifyContent.xml", r -> {
			StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<classifies>");
			for (JsonObject c : s.all("categories", "Pcid", 0)) {
				x.append("<classify><classifyID>").append(c.get("ID").getAsInt()).append("</classifyID><classifyName>")
						.append(xml(c.get("Name").getAsString())).append("</classifyName><childclassifies>");
				for (JsonObject k : s.all("categories", "Pcid", c.get("ID").getAsInt())) {
					x.append("<childclassifiy><childclassifiyID>").append(k.get("ID").getAsInt())
							.append("</childclassifiyID><childclassifiyName>").append(xml(k.get("Name").getAsString()))
							.append("</childclassifiyName></childclassifiy>");
				}
				x.append("</childclassifies></classify>");
			}
			return x.append("</classifies>").toString();
		});
	}

	/** A page of rows under the list name the screen reads, with IsNex (more pages follow). */
	private static JsonObject list(List<JsonObject> rows, String name, int page, int size) {
		JsonObject out = new JsonObject();
		out.add(name, ServerStandIn.page(rows, page, size));
		out.addProperty("IsNex", rows.size() > page * size);
		return out;
	}

	private static List<JsonObject> shops(ServerStandIn s, int kind) {
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject shop : s.table("shops")) {
			if (shop.get("Status").getAsInt() == 1 && (kind < 0 || shop.get("IsOrgan").getAsInt() == kind)) {
				rows.add(s.company(shop));
			}
		}
		return rows;
	}

	/** A session for the lists and pages: its type under the name the bean reads, 即日截拍 when it ends today. */
	private static JsonObject session(ServerStandIn s, JsonObject zc) {
		JsonObject a = s.auction(zc);
		a.addProperty("type", zc.get("Type").getAsInt());
		a.addProperty("Check", a.get("State").getAsInt());
		a.addProperty("IsJp", a.get("State").getAsInt() == 1
				&& zc.get("EndTime").getAsString().startsWith(ServerStandIn.time(System.currentTimeMillis()).substring(0, 10)));
		return a;
	}

	/** A shop's header: favourites (and the user's own), sessions, shipped orders, the intro as plain text. */
	private static JsonObject shopInfo(ServerStandIn s, JsonObject shop, JsonObject user) {
		JsonObject c = s.company(shop);
		int id = shop.get("ID").getAsInt();
		int fans = 0;
		boolean mine = false;
		for (JsonObject f : s.all("favourites", "Kind", "shop")) {
			if (f.get("TargetID").getAsInt() == id) {
				fans++;
				mine |= user != null && f.get("UserID").getAsInt() == user.get("UserID").getAsInt();
			}
		}
		int sent = 0;
		for (JsonObject o : s.all("orders", "CompanyID", id)) {
			sent += o.has("State") && o.get("State").getAsInt() >= 3 && o.get("State").getAsInt() <= 4 ? 1 : 0;
		}
		c.addProperty("NumOfSC", fans);
		c.addProperty("IsSC", mine);
		c.addProperty("AuctionsCount", s.all("zc", "CompanyID", id).size());
		c.addProperty("SendCount", sent);
		c.addProperty("IntoRegex", str(shop, "Into").replaceAll("<[^>]*>", ""));
		return c;
	}

	/** A lot or goods as the screens read it (OfferInfoBean), for the user if one is given. */
	static JsonObject lot(ServerStandIn s, JsonObject of, JsonObject user) {
		JsonObject o = of.deepCopy();
		int id = of.get("ID").getAsInt();
		o.addProperty("SmallImagesUrl", urls(s, str(of, "SmallImagesUrl")));
		o.addProperty("BigImagesUrl", urls(s, str(of, "BigImagesUrl")));
		o.addProperty("Price", money(of.get("Price").getAsDouble()));
		o.addProperty("NewPrice", money(of.get("NewPrice").getAsDouble()));
		o.addProperty("JTPrice", money(of.get("JTPrice").getAsDouble()));
		o.addProperty("OutNewPrice", money(nextPrice(s, of)));
		o.addProperty("PriceCount", s.all("bids", "OfferID", id).size());
		JsonObject cat = s.find("categories", "ID", of.get("PCID").getAsInt());
		o.addProperty("PCIDName", cat == null ? "" : cat.get("Name").getAsString());
		JsonObject shop = s.find("shops", "ID", of.get("CompanyID").getAsInt());
		o.addProperty("CompanyName", shop == null ? "" : shop.get("Name").getAsString());
		o.addProperty("IsOrgan", shop == null ? 0 : shop.get("IsOrgan").getAsInt());
		o.addProperty("AreaName", shop == null ? "" : str(shop, "Address"));
		boolean sc = false;
		for (JsonObject f : s.all("favourites", "Kind", "offer")) {
			sc |= user != null && f.get("TargetID").getAsInt() == id && f.get("UserID").getAsInt() == user.get("UserID").getAsInt();
		}
		o.addProperty("isSc", sc);
		long now = System.currentTimeMillis();
		o.addProperty("XiTongTime", ServerStandIn.time(now));
		JsonObject zc = s.find("zc", "ID", of.get("AucId").getAsInt());
		if (zc != null) {
			o.addProperty("StartTime", zc.get("StartTime").getAsString());
			o.addProperty("EndTime", zc.get("EndTime").getAsString());
			o.addProperty("JuStartSecond", (ServerStandIn.millis(zc.get("StartTime").getAsString()) - now) / 1000);
			o.addProperty("JuEndSecond", (ServerStandIn.millis(zc.get("EndTime").getAsString()) - now) / 1000);
			o.addProperty("State", ServerStandIn.state(zc));
			o.addProperty("AuIntro", str(s.table("aurules").get(0), "AuIntro")); // the auction rules the operator publishes
		}
		return o;
	}

	/** The price the next bid must offer: the start price before any bid, then the current price plus the step. */
	static double nextPrice(ServerStandIn s, JsonObject of) {
		return s.all("bids", "OfferID", of.get("ID").getAsInt()).isEmpty() ? of.get("Price").getAsDouble()
				: of.get("NewPrice").getAsDouble() + of.get("JTPrice").getAsDouble();
	}

	/** Adds the user's favourite of the kind, or removes it when there is one: IsSC 1 now kept, 0 removed. */
	private static JsonObject favourite(ServerStandIn s, ServerStandIn.Req r, String kind, JsonObject target) {
		JsonObject user = s.user(r), out = new JsonObject();
		out.addProperty("result", user != null && target != null);
		out.addProperty("IsSC", -1);
		if (user == null || target == null) {
			return out;
		}
		for (JsonObject f : s.all("favourites", "Kind", kind)) {
			if (f.get("TargetID").getAsInt() == target.get("ID").getAsInt() && f.get("UserID").getAsInt() == user.get("UserID").getAsInt()) {
				s.table("favourites").remove(f);
				out.addProperty("IsSC", 0);
				return out;
			}
		}
		JsonObject f = new JsonObject();
		f.addProperty("UserID", user.get("UserID").getAsInt());
		f.addProperty("Kind", kind);
		f.addProperty("TargetID", target.get("ID").getAsInt());
		s.insert("favourites", f);
		out.addProperty("IsSC", 1);
		return out;
	}

	/** One more of the goods in the user's cart (its row, or a new one); the cart row's ID. */
	private static int toCart(ServerStandIn s, JsonObject user, JsonObject of) {
		for (JsonObject c : s.all("carts", "UserID", user.get("UserID").getAsInt())) {
			if (c.get("OfferID").getAsInt() == of.get("ID").getAsInt() && (!c.has("Kind") || c.get("Kind").getAsInt() != 2)) {
				c.addProperty("Num", c.get("Num").getAsInt() + 1);
				return c.get("ID").getAsInt();
			}
		}
		JsonObject cart = new JsonObject();
		cart.addProperty("UserID", user.get("UserID").getAsInt());
		cart.addProperty("OfferID", of.get("ID").getAsInt());
		cart.addProperty("Num", 1);
		return s.insert("carts", cart);
	}

	/** Whether category id lies in the wanted category (itself or under it); 0 wants all. */
	private static boolean inCategory(ServerStandIn s, int id, int wanted) {
		for (int depth = 0; wanted > 0 && id > 0 && depth < 5; depth++) {
			if (id == wanted) {
				return true;
			}
			JsonObject c = s.find("categories", "ID", id);
			id = c == null ? 0 : c.get("Pcid").getAsInt();
		}
		return wanted <= 0;
	}

	private static String urls(ServerStandIn s, String paths) {
		StringBuilder out = new StringBuilder();
		for (String p : paths.split(",")) {
			if (!p.trim().isEmpty()) {
				out.append(out.length() > 0 ? "," : "").append(s.abs(p.trim()));
			}
		}
		return out.toString();
	}

	static String money(double v) {
		return v == Math.rint(v) ? String.valueOf((long) v) : String.format("%.2f", v);
	}


	private static String xml(String v) {
		return v.replace("&", "&amp;").replace("<", "&lt;");
	}
}
