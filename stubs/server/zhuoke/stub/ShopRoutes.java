/*
 * Server stand-in (see ServerStandIn): the paths of seller: shop application, seller centre, shop data, ads, notices.
 * A user's shop is the shops row with their UserID. An application adds it with FeePaid false (the wallet's
 * /Pay/NotifyJs ext2 1 sets it true) and Status 1, open, for the free shop (IsOrgan 2), or -1 while a paid kind
 * awaits its fee; Status 0 is under review (the operator approves, Status 1, outside the app).
 */
package zhuoke.stub;

import static zhuoke.stub.ServerStandIn.flag;
import static zhuoke.stub.ServerStandIn.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

class ShopRoutes {
	/** The shop kinds by IsOrgan, as the shop data screen names them. */
	static final String[] KINDS = { "个人网铺", "企业网铺", "免费店铺", "艺术机构", "机构" };
	/** The qualification images: the fields the app posts and reads back (plus "Url"). */
	static final String[] PAPERS = { "LicenseImages", "Organizational", "TaxRegistrationAccounts", "frontimageid", "backimageid" };

	static void register(ServerStandIn s) {
		// the category lists the shop forms pick from: {list:[{pcid, name}]}
		s.on("/Shop/FenLeiJs", r -> categories(s, "categories"));
		s.on("/Shop/ArtFenLeiJs", r -> categories(s, "artcategories"));

		// a shop application; one shop per user
		s.on("/Market/ApplyShopJs", r -> {
			JsonObject u = s.user(r);
			if (u == null || s.find("shops", "UserID", u.get("UserID").getAsInt()) != null || r.s("Name").trim().isEmpty()) {
				return flag(false);
			}
			JsonObject shop = new JsonObject();
			shop.addProperty("UserID", u.get("UserID").getAsInt());
			shop.addProperty("Name", r.s("Name"));
			shop.addProperty("IsOrgan", r.i("IsOrgan", 0));
			shop.addProperty("Status", r.i("IsOrgan", 0) == 2 ? 1 : -1);
			shop.addProperty("FeePaid", false);
			shop.addProperty("ShopType", r.i("ObjectCategory", 0));
			shop.addProperty("ArtificialPerson", r.s("ArtificialPerson"));
			for (String p : PAPERS) {
				shop.addProperty(p, r.s(p));
			}
			for (String f : new String[] { "Tel", "EMail", "SWeChat", "Into", "SmallImagesUrl", "Images", "QQ", "Zip", "Area", "Address", "MainProduct" }) {
				shop.addProperty(f, "");
			}
			shop.addProperty("Allturnover", "0");
			shop.addProperty("Sulvp", 0);
			shop.addProperty("TLevelsAvg", "0");
			shop.addProperty("Active", 0);
			shop.addProperty("InsertTime", ServerStandIn.time(System.currentTimeMillis()));
			s.insert("shops", shop);
			return flag(true);
		});

		// seller centre header: the shop and its order counts by state
		s.on("/Market/MarketDefaultJs", r -> {
			JsonObject shop = shopOf(s, r);
			JsonObject out = new JsonObject();
			out.addProperty("func", "market");
			out.addProperty("IsOrgan", shop == null ? 0 : shop.get("IsOrgan").getAsInt());
			if (shop != null) {
				JsonObject c = s.company(shop);
				String[] counts = { "dfk", "dfh", "dsh", "ycg" };
				for (int i = 0; i < counts.length; i++) {
					int n = 0;
					for (JsonObject o : s.all("orders", "CompanyID", shop.get("ID").getAsInt())) {
						n += o.get("State").getAsInt() == i + 1 ? 1 : 0;
					}
					c.addProperty(counts[i], n);
				}
				out.add("list", c);
			}
			return out;
		});

		// shop data: st=0 the basic data, st=1 the qualification images
		s.on("/Market/CompanyInfoJs", r -> {
			JsonObject shop = shopOf(s, r);
			JsonObject out = new JsonObject();
			if (shop == null) {
				return out;
			}
			JsonObject b = new JsonObject();
			b.addProperty("CompanyID", shop.get("ID").getAsInt());
			b.addProperty("IsOrgan", shop.get("IsOrgan").getAsInt());
			if (r.i("st", 0) == 1) {
				for (String p : PAPERS) {
					b.addProperty(p, str(shop, p));
					b.addProperty(p + "Url", s.images(str(shop, p)));
				}
			} else {
				int kind = shop.get("IsOrgan").getAsInt();
				b.addProperty("Images", str(shop, "Images"));
				b.addProperty("ImagesUrl", s.abs(str(shop, "SmallImagesUrl")));
				b.addProperty("Cname", str(shop, "Name"));
				b.addProperty("ArtificialPerson", str(shop, "ArtificialPerson"));
				b.addProperty("CompanyType", kind >= 0 && kind < KINDS.length ? KINDS[kind] : "");
				b.addProperty("ShopType", shop.has("ShopType") ? shop.get("ShopType").getAsInt() : 0);
				b.addProperty("MainProduct", str(shop, "MainProduct"));
				b.addProperty("Area", str(shop, "Area"));
				b.addProperty("AreaName", areaName(s, str(shop, "Area")));
				b.addProperty("Address", str(shop, "Address"));
				b.addProperty("Tel", str(shop, "Tel"));
				b.addProperty("QQ", str(shop, "QQ"));
				b.addProperty("sWeChat", str(shop, "SWeChat"));
				b.addProperty("Email", str(shop, "EMail"));
				b.addProperty("Zip", str(shop, "Zip"));
				b.addProperty("Intro", str(shop, "Into"));
			}
			out.addProperty("func", "companyinfo");
			out.add("list", b);
			return out;
		});
		s.on("/Market/SaveCompanyInfoJs", r -> {
			JsonObject shop = shopOf(s, r);
			if (shop == null) {
				return flag(false);
			}
			if (r.i("st", 0) == 1) {
				for (String p : PAPERS) {
					shop.addProperty(p, r.s(p));
				}
				return flag(true);
			}
			if (!r.s("Images").isEmpty() && s.find("uploads", "ID", r.s("Images")) != null) {
				shop.addProperty("Images", r.s("Images"));
				shop.addProperty("SmallImagesUrl", s.find("uploads", "ID", r.s("Images")).get("Path").getAsString());
			}
			shop.addProperty("Name", r.s("Cname"));
			shop.addProperty("ArtificialPerson", r.s("ArtificialPerson"));
			shop.addProperty("ShopType", r.i("ShopType", 0));
			shop.addProperty("MainProduct", r.s("MainProduct"));
			shop.addProperty("Area", r.s("Area"));
			shop.addProperty("Address", r.s("Address"));
			shop.addProperty("Tel", r.s("Tel"));
			shop.addProperty("QQ", r.s("QQ"));
			shop.addProperty("SWeChat", r.s("sWeChat"));
			shop.addProperty("EMail", r.s("Email"));
			shop.addProperty("Zip", r.s("Zip"));
			shop.addProperty("Into", r.s("Intro"));
			return flag(true);
		});

		// ads: the top image (Logo) with its link and up to two couplet images (Dlmages) with one link
		s.on("/Market/GuangGaoJs", r -> {
			JsonObject shop = s.find("shops", "ID", r.i("companyid", 0));
			JsonObject out = new JsonObject();
			out.addProperty("func", "guanggao");
			if (shop != null) {
				JsonObject g = new JsonObject();
				String logo = str(shop, "Logo"), dl = str(shop, "Dlmages");
				g.addProperty("Logoimage", logo.isEmpty() ? "0" : logo);
				g.addProperty("Logourl", s.images(logo));
				g.addProperty("Zdhttp", str(shop, "LogoHttp"));
				g.addProperty("Dlmages", dl.isEmpty() ? null : dl);
				g.addProperty("Dlmagesurl", s.images(dl));
				g.addProperty("Dlhttp", str(shop, "DlHttp"));
				out.add("list", g);
			}
			return out;
		});
		s.on("/Market/SaveGuangGaoJs", r -> {
			JsonObject shop = shopOf(s, r);
			if (shop == null) {
				return flag(false);
			}
			shop.addProperty("Logo", r.s("Logo"));
			shop.addProperty("LogoHttp", r.s("Logohttp"));
			shop.addProperty("Dlmages", r.s("Dlmages"));
			shop.addProperty("DlHttp", r.s("Dlhttp"));
			return flag(true);
		});

		// notices of the user's shop
		s.on("/Market/NoticeListJs", r -> {
			JsonObject shop = shopOf(s, r);
			JsonArray list = new JsonArray();
			if (shop != null) {
				for (JsonObject n : s.all("notices", "CompanyID", shop.get("ID").getAsInt())) {
					list.add(n);
				}
			}
			JsonObject out = new JsonObject();
			out.addProperty("func", "notice");
			out.add("list", list);
			out.addProperty("IsNex", "false");
			return out;
		});
		s.on("/Market/NoticeDetailJs", r -> {
			JsonObject out = new JsonObject();
			out.addProperty("func", "notice");
			out.add("list", notice(s, r));
			return out;
		});
		s.on("/Market/SaveNoticeJs", r -> {
			JsonObject shop = shopOf(s, r);
			JsonObject n = r.i("nid", 0) == 0 ? new JsonObject() : notice(s, r);
			if (shop == null || n == null) {
				return flag(false);
			}
			n.addProperty("Title", r.s("Title"));
			n.addProperty("Intro", r.s("Intro"));
			if (!n.has("ID")) {
				n.addProperty("CompanyID", shop.get("ID").getAsInt());
				n.addProperty("InsertTime", ServerStandIn.time(System.currentTimeMillis()));
				n.addProperty("Check", 1);
				s.insert("notices", n);
			}
			return flag(true);
		});
	}


	/** The shop of the user the request is for, or null. */
	static JsonObject shopOf(ServerStandIn s, ServerStandIn.Req r) {
		JsonObject u = s.user(r);
		return u == null ? null : s.find("shops", "UserID", u.get("UserID").getAsInt());
	}

	/** The notice nid when it belongs to the user's shop, or null. */
	static JsonObject notice(ServerStandIn s, ServerStandIn.Req r) {
		JsonObject shop = shopOf(s, r), n = s.find("notices", "ID", r.i("nid", 0));
		return shop == null || n == null || n.get("CompanyID").getAsInt() != shop.get("ID").getAsInt() ? null : n;
	}


	static JsonObject categories(ServerStandIn s, String table) {
		JsonArray list = new JsonArray();
		for (JsonObject c : s.table(table)) {
			JsonObject f = new JsonObject();
			f.addProperty("pcid", c.get("ID").getAsInt());
			f.addProperty("name", c.get("Name").getAsString());
			list.add(f);
		}
		JsonObject out = new JsonObject();
		out.addProperty("func", "fenlei");
		out.add("list", list);
		return out;
	}

	/** "省 市 区" for an area code, from the areas table (the same regions as the app's area database). */
	static String areaName(ServerStandIn s, String code) {
		String name = "";
		for (JsonObject a = s.find("areas", "Area_ID", code); a != null; a = s.find("areas", "Area_ID", a.get("Area_FatherID").getAsString())) {
			name = a.get("Area_Name").getAsString() + (name.isEmpty() ? "" : " " + name);
		}
		return name;
	}
}
