/*
 * Server stand-in (see ServerStandIn): the paths of seller: goods and auction sessions. A seller's goods
 * are rows of offers (AucId 0 until put in a session), the sessions rows of zc, both kept under the
 * seller's shop (CompanyID), so the browse screens show what is saved here.
 */
package zhuoke.stub;

import static zhuoke.stub.ServerStandIn.flag;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

class GoodsRoutes {
	static final String[] KINDS = { "普通", "秒拍", "拍卖", "拍卖", "秒拍" }; // by F1
	static final String[] TYPES = { "拍卖", "秒拍" }; // zc Type
	static final String[] STATES = { "预展", "进行中", "已结束" }; // ServerStandIn.state

	static void register(ServerStandIn s) {
		// categories as FenleiBean {pcid, name} (the goods form, the shop forms)
		// the session filters and form choices: categories (fllist), states (ztlist), types (auclist)
		s.on("/Shop/ShuxingJs", r -> {
			JsonObject out = new JsonObject();
			JsonArray fl = new JsonArray(), zt = new JsonArray(), auc = new JsonArray();
			for (JsonObject c : s.table("categories")) {
				fl.add(pair("pcid", c.get("ID").getAsInt(), c.get("Name").getAsString()));
			}
			for (int i = 0; i < STATES.length; i++) {
				zt.add(pair("pcid", i, STATES[i]));
			}
			for (int i = 0; i < TYPES.length; i++) {
				auc.add(pair("pcid", i, TYPES[i]));
			}
			out.add("fllist", fl);
			out.add("ztlist", zt);
			out.add("auclist", auc);
			return out;
		});

		// the goods library: the shop's goods by kind (offerType, -1 all), category (pcid, -1 all), name (q)
		s.on("/Market/GoodsListJs", r -> {
			JsonObject shop = ShopRoutes.shopOf(s, r);
			List<JsonObject> rows = new ArrayList<>();
			for (JsonObject o : shop == null ? new ArrayList<JsonObject>() : s.all("offers", "CompanyID", shop.get("ID").getAsInt())) {
				if ((r.i("offerType", -1) < 0 || o.get("F1").getAsInt() == r.i("offerType", -1))
						&& (r.i("pcid", -1) < 0 || o.get("PCID").getAsInt() == r.i("pcid", -1))
						&& o.get("Name").getAsString().contains(r.s("q"))) {
					rows.add(o);
				}
			}
			return goodsPage(s, rows, r, "");
		});
		// goods the seller can put in a session: the shop's goods in no session
		s.on("/MarketManage/SelectOffersJs", r -> {
			JsonObject shop = ShopRoutes.shopOf(s, r);
			List<JsonObject> rows = new ArrayList<>();
			for (JsonObject o : shop == null ? new ArrayList<JsonObject>() : s.all("offers", "CompanyID", shop.get("ID").getAsInt())) {
				if (o.get("AucId").getAsInt() == 0) {
					rows.add(o);
				}
			}
			StringBuilder in = new StringBuilder();
			for (JsonObject lot : s.all("offers", "AucId", r.i("aucid", 0))) {
				in.append(in.length() > 0 ? "," : "").append(lot.get("ID").getAsInt());
			}
			return goodsPage(s, rows, r, in.toString());
		});
		s.on("/MarketManage/DeleteOffersJs", r -> {
			JsonObject shop = ShopRoutes.shopOf(s, r);
			List<String> ids = Arrays.asList(r.s("ids").split(","));
			boolean done = shop != null && s.table("offers").removeIf(o -> o.get("CompanyID").getAsInt() == shop.get("ID").getAsInt()
					&& ids.contains(o.get("ID").getAsString()));
			return flag(done);
		});
		// puts the chosen goods in the session: they become its lots, of the session's kind
		s.on("/MarketManage/AddAuctionOffersJs", r -> {
			JsonObject shop = ShopRoutes.shopOf(s, r);
			JsonObject zc = s.find("zc", "ID", r.i("aucid", 0));
			int added = 0;
			if (shop != null && zc != null && zc.get("CompanyID").getAsInt() == shop.get("ID").getAsInt()) {
				for (String id : r.s("ids").split(",")) {
					JsonObject o = s.find("offers", "ID", id.trim());
					if (o != null && o.get("CompanyID").getAsInt() == shop.get("ID").getAsInt()) {
						toLot(o, zc);
						added++;
					}
				}
			}
			return flag(added > 0);
		});
		s.on("/MarketManage/AuctionOfferCountJs", r -> {
			JsonObject out = new JsonObject();
			out.addProperty("count", s.all("offers", "AucId", r.i("aucid", 0)).size());
			return out;
		});

		// the goods form: the item (id > 0) with its image ids and addresses, the send templates and those it uses
		s.on("/Market/AddGoodsJs", r -> {
			JsonObject out = new JsonObject();
			JsonObject shop = ShopRoutes.shopOf(s, r);
			JsonObject o = r.i("id", 0) > 0 ? s.find("offers", "ID", r.i("id", 0)) : null;
			if (o != null && (shop == null || o.get("CompanyID").getAsInt() != shop.get("ID").getAsInt())) {
				o = null;
			}
			out.addProperty("title", o == null ? "新增商品" : "修改商品");
			JsonObject item = null;
			if (o != null) {
				item = o.deepCopy();
				String ids = imageIds(o);
				item.addProperty("Images", ids);
				StringBuilder urls = new StringBuilder();
				for (String p : paths(s, ids)) {
					urls.append(urls.length() > 0 ? "," : "").append(s.abs(p));
				}
				item.addProperty("SmallImagesUrl", urls.toString());
			}
			out.add("list", item);
			JsonArray send = new JsonArray();
			for (JsonObject t : s.table("sendtypes")) {
				JsonObject b = new JsonObject();
				b.addProperty("offerid", o == null ? 0 : o.get("ID").getAsInt());
				b.addProperty("price", t.get("Price").getAsString());
				b.addProperty("sendid", t.get("ID").getAsInt());
				b.addProperty("sendname", t.get("Name").getAsString());
				b.addProperty("isdaofu", 0);
				send.add(b);
			}
			out.add("sendlist", send);
			out.addProperty("postagesetting", o != null && o.has("SendTypeIDs") ? o.get("SendTypeIDs").getAsString() : "");
			return out;
		});
		s.on("/Market/SaveGoodsJs", r -> {
			JsonObject shop = ShopRoutes.shopOf(s, r);
			JsonObject out = new JsonObject();
			JsonObject o = r.i("id", 0) > 0 ? s.find("offers", "ID", r.i("id", 0)) : new JsonObject();
			if (shop == null || o == null || (o.has("ID") && o.get("CompanyID").getAsInt() != shop.get("ID").getAsInt())) {
				out.addProperty("flag", "false");
				out.addProperty("error", 1);
				return out;
			}
			boolean fresh = !o.has("ID");
			o.addProperty("CompanyID", shop.get("ID").getAsInt());
			o.addProperty("Name", r.s("Name"));
			o.addProperty("F1", r.i("F1", 0));
			o.addProperty("PCID", r.i("PCID", 0));
			o.addProperty("Author", r.s("Author"));
			o.addProperty("SpecificationsStr", r.s("SpecificationsStr"));
			o.addProperty("Material", r.s("Material"));
			o.addProperty("Intro", r.s("Intro"));
			o.addProperty("InventoryCount", r.i("InventoryCount", 0));
			o.addProperty("Price", r.d("MarketPrice"));
			o.addProperty("MinPrice", r.d("MinPrice"));
			if (fresh || s.all("bids", "OfferID", o.get("ID").getAsInt()).isEmpty()) {
				o.addProperty("NewPrice", r.d("MarketPrice"));
			}
			o.addProperty("SendPriceType", r.i("SendPriceType", 1));
			o.addProperty("SendTypeIDs", r.s("postStr"));
			o.addProperty("Images", r.s("Images"));
			List<String> paths = paths(s, r.s("Images"));
			o.addProperty("SmallImagesUrl", paths.isEmpty() ? "" : paths.get(0));
			o.addProperty("BigImagesUrl", String.join(",", paths));
			if (fresh) {
				o.addProperty("AucId", 0);
				o.addProperty("JTPrice", 100.0);
				o.addProperty("ClickCount", 0);
				s.insert("offers", o);
			}
			JsonObject zc = s.find("zc", "ID", r.i("atId", 0));
			if (fresh && zc != null && zc.get("CompanyID").getAsInt() == shop.get("ID").getAsInt()) {
				toLot(o, zc);
			}
			out.addProperty("flag", "true");
			out.addProperty("error", 0);
			return out;
		});

		// the shop's sessions by type, category (aucType, -1 all) and state (aucState, -2 all); the list shows
		// XiTongTime as the type (属性) and Chupin as the state (状态)
		s.on("/MarketManage/AuctionListJs", r -> {
			JsonObject shop = ShopRoutes.shopOf(s, r);
			List<JsonObject> rows = new ArrayList<>();
			for (JsonObject zc : shop == null ? new ArrayList<JsonObject>() : s.all("zc", "CompanyID", shop.get("ID").getAsInt())) {
				if (zc.get("Type").getAsInt() == r.i("type", 0)
						&& (r.i("aucType", -1) < 0 || zc.get("PCID").getAsInt() == r.i("aucType", -1))
						&& (r.i("aucState", -2) < 0 || ServerStandIn.state(zc) == r.i("aucState", -2))) {
					JsonObject a = s.auction(zc);
					a.addProperty("XiTongTime", TYPES[zc.get("Type").getAsInt()]);
					a.addProperty("Chupin", STATES[ServerStandIn.state(zc)]);
					rows.add(a);
				}
			}
			rows.sort(Comparator.comparingInt((JsonObject a) -> a.get("ID").getAsInt()).reversed());
			int page = r.i("page", 1), size = r.i("pagesize", 10);
			JsonObject out = new JsonObject();
			out.add("list", ServerStandIn.page(rows, page, size));
			out.addProperty("IsNex", rows.size() > page * size);
			return out;
		});
		// deletes the session; its lots go back to the goods library
		s.on("/MarketManage/DeleteAuctionJs", r -> {
			JsonObject zc = own(s, r, r.i("aucid", 0));
			if (zc != null) {
				s.table("zc").remove(zc);
				for (JsonObject lot : s.all("offers", "AucId", zc.get("ID").getAsInt())) {
					lot.addProperty("AucId", 0);
				}
			}
			return flag(zc != null);
		});
		// the session form's data (edit mode)
		s.on("/MarketManage/InsertOrModifyAuctionJs", r -> {
			JsonObject zc = own(s, r, r.i("id", 0));
			JsonObject a = null;
			if (zc != null) {
				a = zc.deepCopy();
				a.addProperty("Theme", zc.get("PCID").getAsInt());
				a.addProperty("type", zc.get("Type").getAsInt());
				a.addProperty("Images", has(zc, "Images") ? zc.get("Images").getAsString() : zc.get("BigImagesUrl").getAsString());
				a.addProperty("XqImages", has(zc, "XqImages") ? zc.get("XqImages").getAsString() : "");
				a.addProperty("BaImages", has(zc, "BaImages") ? zc.get("BaImages").getAsString() : "");
				for (String k : new String[] { "Images", "XqImages", "BaImages" }) {
					StringBuilder urls = new StringBuilder();
					for (String p : paths(s, a.get(k).getAsString())) {
						urls.append(urls.length() > 0 ? "," : "").append(s.abs(p));
					}
					a.addProperty(k + "Url", urls.toString());
				}
			}
			JsonObject out = new JsonObject();
			out.add("list", a);
			return out;
		});
		// saves a new (id 0) or changed session: Tite, Theme (category), State (type), images, times, 阶梯, 保证金, 周期
		s.on("/MarketManage/SaveAuctionJs", r -> {
			JsonObject shop = ShopRoutes.shopOf(s, r);
			JsonObject zc = r.i("id", 0) > 0 ? own(s, r, r.i("id", 0)) : new JsonObject();
			long start = millis(r.s("StartTime")), end = millis(r.s("EndTime"));
			JsonObject out = new JsonObject();
			if (shop == null || zc == null || start == 0 || end <= start) {
				out.addProperty("flag", "false");
				return out;
			}
			zc.addProperty("CompanyID", shop.get("ID").getAsInt());
			zc.addProperty("Title", r.s("Tite"));
			zc.addProperty("Type", r.i("State", 0));
			zc.addProperty("PCID", r.i("Theme", 0));
			zc.addProperty("StartTime", ServerStandIn.time(start));
			zc.addProperty("EndTime", ServerStandIn.time(end));
			zc.addProperty("Images", r.s("Images"));
			zc.addProperty("XqImages", r.s("XqImages"));
			zc.addProperty("BaImages", r.s("BaImages"));
			List<String> cover = paths(s, r.s("Images"));
			zc.addProperty("BigImagesUrl", cover.isEmpty() ? "" : cover.get(0));
			zc.addProperty("JjJt", r.s("JjJt"));
			zc.addProperty("Bzj", r.s("Bzj"));
			zc.addProperty("YsZq", r.i("YsZq", 0));
			if (!zc.has("ID")) {
				zc.addProperty("ClickCount", 0);
				s.insert("zc", zc);
			}
			for (JsonObject lot : s.all("offers", "AucId", zc.get("ID").getAsInt())) {
				toLot(lot, zc);
			}
			out.addProperty("flag", "true");
			out.addProperty("aucid", zc.get("ID").getAsInt());
			return out;
		});
		// my session and its lots, by ID (f=0) or by price (f=6); the screen shows Images as the category
		// and XqImages as the type
		s.on("/MarketManage/MyAuctionDetailJs", r -> {
			JsonObject zc = own(s, r, r.i("id", 0));
			JsonObject out = new JsonObject();
			if (zc == null) {
				return out;
			}
			JsonObject a = s.auction(zc);
			JsonObject c = s.find("categories", "ID", zc.get("PCID").getAsInt());
			a.addProperty("Images", c == null ? "" : c.get("Name").getAsString());
			a.addProperty("XqImages", TYPES[zc.get("Type").getAsInt()]);
			List<String> xq = paths(s, has(zc, "XqImages") ? zc.get("XqImages").getAsString() : "");
			a.addProperty("XqImagesUrl", s.abs(xq.isEmpty() ? zc.get("BigImagesUrl").getAsString() : xq.get(0)));
			a.addProperty("JjJt", has(zc, "JjJt") ? zc.get("JjJt").getAsString() : "");
			a.addProperty("Bzj", has(zc, "Bzj") ? zc.get("Bzj").getAsString() : "");
			List<JsonObject> lots = s.all("offers", "AucId", zc.get("ID").getAsInt());
			lots.sort(r.i("f", 0) == 6 ? Comparator.comparingDouble((JsonObject o) -> o.get("Price").getAsDouble())
					: Comparator.comparingInt((JsonObject o) -> o.get("ID").getAsInt()));
			JsonArray list = new JsonArray();
			for (JsonObject o : lots) {
				list.add(goodsRow(s, o));
			}
			out.add("Auction", a);
			out.add("list", list);
			return out;
		});
	}


	/** The session of that ID when it is the user's shop's, else null. */
	static JsonObject own(ServerStandIn s, ServerStandIn.Req r, int id) {
		JsonObject shop = ShopRoutes.shopOf(s, r), zc = s.find("zc", "ID", id);
		return shop != null && zc != null && zc.get("CompanyID").getAsInt() == shop.get("ID").getAsInt() ? zc : null;
	}

	/** Goods become lots of the session: its ID, its kind (auction 2, flash sale 1), its bid step where given. */
	static void toLot(JsonObject o, JsonObject zc) {
		o.addProperty("AucId", zc.get("ID").getAsInt());
		o.addProperty("F1", zc.get("Type").getAsInt() == 0 ? 2 : 1);
		try {
			o.addProperty("JTPrice", Double.parseDouble(zc.get("JjJt").getAsString()));
		} catch (Exception e) {
			// no step given: the goods keep theirs
		}
	}

	/** A page of goods as ShOfferKuJson, newest first. */
	static JsonObject goodsPage(ServerStandIn s, List<JsonObject> rows, ServerStandIn.Req r, String ids) {
		rows.sort(Comparator.comparingInt((JsonObject o) -> o.get("ID").getAsInt()).reversed());
		int page = r.i("page", 1), size = r.i("pagesize", 20);
		JsonArray list = new JsonArray();
		for (com.google.gson.JsonElement o : ServerStandIn.page(rows, page, size)) {
			list.add(goodsRow(s, o.getAsJsonObject()));
		}
		JsonObject out = new JsonObject();
		out.add("list", list);
		out.addProperty("IsNex", rows.size() > page * size);
		out.addProperty("ids", ids);
		return out;
	}

	/** One item as ShOfferKuJsBean. */
	static JsonObject goodsRow(ServerStandIn s, JsonObject o) {
		JsonObject row = new JsonObject();
		JsonObject c = s.find("categories", "ID", o.get("PCID").getAsInt());
		row.addProperty("ID", o.get("ID").getAsInt());
		row.addProperty("Name", o.get("Name").getAsString());
		row.addProperty("smallimage", s.abs(o.get("SmallImagesUrl").getAsString()));
		row.addProperty("PcidName", c == null ? "" : c.get("Name").getAsString());
		row.addProperty("PriceCode", KINDS[o.get("F1").getAsInt()]);
		row.addProperty("Price", String.valueOf(o.get("Price").getAsDouble()));
		return row;
	}

	/** The item's image ids; seed goods, which have none, name their picture paths instead. */
	static String imageIds(JsonObject o) {
		return has(o, "Images") ? o.get("Images").getAsString() : o.get("BigImagesUrl").getAsString();
	}

	/** Image ids (uploads) or stored paths as the paths they stand for. */
	static List<String> paths(ServerStandIn s, String ids) {
		List<String> out = new ArrayList<>();
		for (String id : ids.split(",")) {
			JsonObject up = s.find("uploads", "ID", id.trim());
			if (up != null) {
				out.add(up.get("Path").getAsString());
			} else if (id.trim().startsWith("/")) {
				out.add(id.trim());
			}
		}
		return out;
	}

	static boolean has(JsonObject o, String k) {
		return o.has(k) && !o.get(k).isJsonNull() && !o.get(k).getAsString().isEmpty();
	}

	static JsonObject pair(String key, int value, String name) {
		JsonObject p = new JsonObject();
		p.addProperty(key, value);
		p.addProperty("name", name);
		return p;
	}


	/** A time the session form sends: as the picker writes it, or as the server gave it. */
	static long millis(String text) {
		long m = ServerStandIn.millis(text);
		if (m == 0) {
			try {
				m = new SimpleDateFormat("yyyy年MM月dd日 HH:mm").parse(text).getTime();
			} catch (Exception e) {
				m = 0;
			}
		}
		return m;
	}
}
