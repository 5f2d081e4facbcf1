/*
 * Server stand-in (see ServerStandIn): the paths of wallet and member services: balance, withdrawal, top-up, points,
 * favourites, loans, appraisal, consignment, and the payment service's notice (/Pay/NotifyJs).
 * Tables: users.Balance is the balance, balancelog its records (Kind "withdraw" for a withdrawal); points (UserID,
 * Points, Source, Type, InsertTime, SmallImagesUrl); favourites (written by the lot and shop pages); loans, appraisals,
 * consignments (what the member posts, with its UserID and upload ids); payments (the payment notices).
 */
package zhuoke.stub;

import static zhuoke.stub.ServerStandIn.flag;
import static zhuoke.stub.ServerStandIn.str;
import static zhuoke.stub.ServerStandIn.money;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class WalletRoutes {
	static void register(ServerStandIn s) {
		// 余额明细: spending (Amount < 0) and income (Amount > 0), newest first
		s.on("/Account/ExpenseJs", r -> yueMingxi(s, r, false));
		s.on("/Account/IncomeJs", r -> yueMingxi(s, r, true));
		// 余额管理: type 0 the withdrawals, type 1 the order money received
		s.on("/Account/YueListJs", r -> {
			JsonObject u = s.user(r);
			List<JsonObject> rows = new ArrayList<>();
			for (JsonObject b : newest(s.all("balancelog", "UserID", u.get("UserID").getAsInt()))) {
				boolean withdraw = "withdraw".equals(str(b, "Kind"));
				boolean received = b.get("Amount").getAsDouble() > 0 && !str(b, "OrderNo").isEmpty();
				if (r.i("type", 0) == 0 ? withdraw : received) {
					JsonObject o = yueRow(b);
					o.addProperty("ReceiveTime", str(b, "InsertTime"));
					JsonObject order = s.find("orders", "OrderCode", str(b, "OrderNo"));
					o.addProperty("OrderID", order == null ? 0 : order.get("ID").getAsInt());
					rows.add(o);
				}
			}
			JsonObject out = paged("yuelist", rows, r.i("page", 1), r.i("pagesize", 20));
			out.addProperty("yue", money(u.get("Balance").getAsDouble()));
			return out;
		});
		// 提现: the amount leaves the balance at once and is recorded as a withdrawal under review
		s.on("/Account/TiXianJs", r -> {
			JsonObject u = s.user(r), out = new JsonObject();
			double money = r.d("Money"), balance = u.get("Balance").getAsDouble();
			boolean ok = money > 0 && money <= balance;
			if (ok) {
				u.addProperty("Balance", balance - money);
				String card = str(u, "BankCard");
				log(s, u.get("UserID").getAsInt(), -money, "提现至银行卡" + (card.length() > 4 ? " 尾号" + card.substring(card.length() - 4) : ""),
						"", "withdraw", "银行卡", "审核中");
			}
			out.addProperty("result", String.valueOf(ok));
			return out;
		});
		// the outside payment service's notice that an order was paid: ext2 4 top-up (id = the member), 1 shop service
		// fee (id = the member), 5 appraisal fee (id = the appraisal), 2 goods orders (orderStr = their IDs)
		s.on("/Pay/NotifyJs", r -> {
			String ext2 = r.s("ext2");
			double money = r.d("money");
			int uid = r.i("id", 0), ref = 0;
			if (ext2.equals("4")) {
				JsonObject u = s.find("users", "UserID", uid);
				u.addProperty("Balance", u.get("Balance").getAsDouble() + money);
				log(s, uid, money, "余额充值", r.s("orderStr"), "topup", "在线支付", "已到账");
			} else if (ext2.equals("1")) {
				JsonObject shop = s.find("shops", "UserID", uid);
				shop.addProperty("FeePaid", true);
				ref = shop.get("ID").getAsInt();
			} else if (ext2.equals("5")) {
				JsonObject a = s.find("appraisals", "ID", uid);
				a.addProperty("FeePaid", true);
				a.addProperty("StateName", "鉴定中");
				ref = uid;
				uid = a.get("UserID").getAsInt();
			} else if (ext2.equals("2")) {
				for (String id : r.s("orderStr").split(",")) {
					JsonObject o = s.find("orders", "ID", id.trim());
					if (o != null) {
						o.addProperty("State", 2);
						uid = o.get("UserID").getAsInt();
					}
				}
			}
			JsonObject p = new JsonObject();
			p.addProperty("UserID", uid);
			p.addProperty("Ext2", ext2);
			p.addProperty("Money", money);
			p.addProperty("RefID", ref);
			p.addProperty("OrderStr", r.s("orderStr"));
			s.insert("payments", p);
			return "success";
		});
		// 我的积分: the total and its records, 10 a page
		s.on("/UserManage/JifenJs", r -> {
			JsonObject u = s.user(r);
			List<JsonObject> rows = new ArrayList<>();
			for (JsonObject p : newest(s.all("points", "UserID", u.get("UserID").getAsInt()))) {
				JsonObject o = p.deepCopy();
				o.addProperty("SmallImagesUrl", s.abs(str(p, "SmallImagesUrl")));
				o.addProperty("BigImagesUrl", s.abs(str(p, "SmallImagesUrl")));
				rows.add(o);
			}
			JsonObject out = paged("jifen", rows, r.i("page", 1), 10);
			out.addProperty("uid", u.get("UserID").getAsString());
			out.addProperty("Integral", u.get("Points").getAsString());
			return out;
		});
		// 收藏: the goods and the shops the member marked on their pages
		s.on("/UserManage/ShouCangJs", r -> {
			List<JsonObject> rows = new ArrayList<>();
			for (JsonObject f : favourites(s, r, "offer")) {
				JsonObject of = s.find("offers", "ID", f.get("TargetID").getAsInt());
				if (of != null) {
					JsonObject o = new JsonObject();
					for (String k : new String[] { "ID", "Name", "F1", "AucId" }) {
						o.add(k, of.get(k));
					}
					o.addProperty("Price", str(of, of.has("NewPrice") ? "NewPrice" : "Price"));
					o.addProperty("SmallImagesUrl", s.abs(first(str(of, "SmallImagesUrl"))));
					rows.add(o);
				}
			}
			return paged("shoucang", rows, r.i("page", 1), 10);
		});
		s.on("/UserManage/DianPuShouCangJs", r -> {
			List<JsonObject> rows = new ArrayList<>();
			for (JsonObject f : favourites(s, r, "shop")) {
				JsonObject shop = s.find("shops", "ID", f.get("TargetID").getAsInt());
				if (shop != null) {
					rows.add(s.company(shop));
				}
			}
			// the stand-alone shop screen asks without a page: all of them
			return paged("dianpushoucang", rows, r.i("page", 1), r.s("page").isEmpty() ? Integer.MAX_VALUE : 10);
		});
		// 艺术贷
		s.on("/DaiKuan/InsertDaiKuanJs", r -> {
			JsonObject l = form(s, r, "Name", "Author", "Age", "Size", "Money", "daikuanTime", "Images", "Material", "Memo");
			l.addProperty("State", 0);
			l.addProperty("StateName", "审核中");
			s.insert("loans", l);
			return flag(true);
		});
		s.on("/DaiKuan/DaiKuanListJs", r -> {
			List<JsonObject> rows = new ArrayList<>();
			for (JsonObject l : mine(s, r, "loans")) {
				JsonObject o = new JsonObject();
				for (String k : new String[] { "ID", "Name", "InsertTime", "Money", "State", "StateName" }) {
					o.add(k, l.get(k));
				}
				o.addProperty("Image", first(s.images(str(l, "Images"))));
				rows.add(o);
			}
			JsonObject out = paged("daikuan", rows, r.i("page", 1), r.i("pagesize", 10));
			out.addProperty("uid", r.i("uid", 0));
			return out;
		});
		s.on("/DaiKuan/DaiKuanDetailJs", r -> {
			JsonObject l = s.find("loans", "ID", r.i("id", 0)), d = l.deepCopy();
			d.addProperty("Images", first(s.images(str(l, "Images"))));
			d.addProperty("daikuanTime", parseInt(str(l, "daikuanTime")));
			d.addProperty("Memo", str(l, "Memo"));
			JsonObject out = new JsonObject();
			out.addProperty("func", "daikuandetail");
			out.addProperty("uid", l.get("UserID").getAsInt());
			out.add("list", d);
			return out;
		});
		// 鉴宝: a request waits for its fee (State 0 待付费), then for the appraiser (鉴定中); State 1 has the result
		s.on("/JianBao/InsertJianBaoJs", r -> {
			JsonObject a = form(s, r, "PCID", "images", "F2", "Author", "Year", "Caizhi", "Memo");
			a.addProperty("State", 0);
			a.addProperty("StateName", "待付费");
			a.addProperty("FeePaid", false);
			JsonObject out = flag(true);
			out.addProperty("id", s.insert("appraisals", a));
			return out;
		});
		s.on("/JianBao/JianBaoListJs", r -> {
			List<JsonObject> rows = new ArrayList<>();
			for (JsonObject a : mine(s, r, "appraisals")) {
				JsonObject o = new JsonObject();
				for (String k : new String[] { "ID", "InsertTime", "State", "StateName" }) {
					o.add(k, a.get(k));
				}
				o.addProperty("smallimage", first(s.images(str(a, "images"))));
				rows.add(o);
			}
			JsonObject out = paged("jianbao", rows, r.i("page", 1), r.i("pagesize", 10));
			out.addProperty("uid", r.i("uid", 0));
			JsonObject u = s.user(r);
			out.addProperty("SmRz", u == null ? "false" : str(u, "SmRz"));
			return out;
		});
		s.on("/JianBao/JianBaoDetailJs", r -> {
			JsonObject a = s.find("appraisals", "ID", r.i("id", 0)), d = new JsonObject();
			for (String k : new String[] { "InsertTime", "Memo", "Zhenwei", "Author", "Year", "Caizhi", "Price" }) {
				if (a.has(k)) {
					d.add(k, a.get(k));
				}
			}
			d.addProperty("NoID", a.get("ID").getAsString());
			d.addProperty("middleImage", first(s.images(str(a, "images"))));
			JsonObject cat = s.find("categories", "ID", str(a, "PCID"));
			if (cat != null) {
				d.add("ShuXing", cat.get("Name"));
			}
			JsonObject out = new JsonObject();
			out.addProperty("func", "jianbaodetail");
			out.addProperty("uid", a.get("UserID").getAsInt());
			out.add("list", d);
			return out;
		});
		// 送拍: Type 3 拍卖, 4 秒拍; hidID 0 adds, another ID saves that lot
		s.on("/SongPai/InsertSongPaiJs", r -> {
			JsonObject c = form(s, r, "Type", "PCID", "Name", "Author", "SpecificationsStr", "Material", "Intro", "MarketPrice", "MinPrice", "Images");
			JsonObject old = s.find("consignments", "ID", r.i("hidID", 0));
			if (old == null) {
				s.insert("consignments", c);
			} else if (old.get("UserID").getAsInt() == c.get("UserID").getAsInt()) {
				c.entrySet().forEach(e -> old.add(e.getKey(), e.getValue()));
			} else {
				return flag(false);
			}
			return flag(true);
		});
		s.on("/SongPai/SongPaiListJs", r -> {
			List<JsonObject> rows = new ArrayList<>();
			for (JsonObject c : mine(s, r, "consignments")) {
				JsonObject o = new JsonObject();
				o.add("OfferID", c.get("ID"));
				o.add("OfferName", c.get("Name"));
				o.add("InsertTime", c.get("InsertTime"));
				o.addProperty("Type", "4".equals(str(c, "Type")) ? "秒拍" : "拍卖");
				o.add("Price", c.get("MarketPrice"));
				o.addProperty("smallimage", first(s.images(str(c, "Images"))));
				rows.add(o);
			}
			JsonObject out = paged("songpai", rows, r.i("page", 1), r.i("pagesize", 10));
			out.addProperty("uid", r.i("uid", 0));
			return out;
		});
		s.on("/SongPai/SongPaiDetailJs", r -> {
			JsonObject c = s.find("consignments", "ID", r.i("oid", 0)), o = new JsonObject();
			for (String k : new String[] { "ID", "Name", "Author", "SpecificationsStr", "Material", "Intro", "Images" }) {
				o.add(k, c.get(k));
			}
			o.addProperty("F1", parseInt(str(c, "Type")));
			o.addProperty("PCID", parseInt(str(c, "PCID")));
			o.add("Price", c.get("MarketPrice"));
			o.addProperty("SmallImagesUrl", s.images(str(c, "Images")));
			JsonObject out = new JsonObject();
			out.add("list", o);
			return out;
		});
		s.on("/SongPai/DeleteSongPaiJs", r -> {
			JsonObject c = s.find("consignments", "ID", r.i("offerid", 0));
			boolean ok = c != null && c.get("UserID").getAsInt() == r.i("uid", 0);
			if (ok) {
				s.table("consignments").remove(c);
			}
			return flag(ok);
		});
	}

	private static JsonObject yueMingxi(ServerStandIn s, ServerStandIn.Req r, boolean income) {
		JsonObject u = s.user(r);
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject b : newest(s.all("balancelog", "UserID", u.get("UserID").getAsInt()))) {
			if (b.get("Amount").getAsDouble() > 0 == income) {
				rows.add(yueRow(b));
			}
		}
		JsonObject out = paged("yue", rows, r.i("page", 1), r.i("pagesize", 10));
		out.addProperty("Balance", money(u.get("Balance").getAsDouble()));
		return out;
	}

	/** A balance record as the lists show it (YueInfoBean: every field text). */
	private static JsonObject yueRow(JsonObject b) {
		JsonObject o = new JsonObject();
		double amount = b.get("Amount").getAsDouble();
		o.addProperty("Memo", str(b, "Memo"));
		o.addProperty("TradeStyle", b.has("TradeStyle") ? str(b, "TradeStyle") : amount < 0 ? "余额支付" : "在线支付");
		o.addProperty("Status", b.has("Status") ? str(b, "Status") : "已完成");
		o.addProperty("Amount", (amount > 0 ? "+" : "") + money(amount));
		o.addProperty("OrderNo", str(b, "OrderNo"));
		return o;
	}

	static void log(ServerStandIn s, int uid, double amount, String memo, String orderNo, String kind, String style, String status) {
		JsonObject b = new JsonObject();
		b.addProperty("UserID", uid);
		b.addProperty("Amount", amount);
		b.addProperty("Memo", memo);
		b.addProperty("InsertTime", ServerStandIn.time(System.currentTimeMillis()));
		b.addProperty("OrderNo", orderNo);
		b.addProperty("Kind", kind);
		b.addProperty("TradeStyle", style);
		b.addProperty("Status", status);
		s.insert("balancelog", b);
	}

	/** The posted fields of a member's new record, with its UserID and time. */
	private static JsonObject form(ServerStandIn s, ServerStandIn.Req r, String... fields) {
		JsonObject o = new JsonObject();
		o.addProperty("UserID", s.user(r).get("UserID").getAsInt());
		for (String f : fields) {
			if (r.p.containsKey(f)) {
				o.addProperty(f, r.s(f));
			}
		}
		o.addProperty("InsertTime", ServerStandIn.time(System.currentTimeMillis()));
		return o;
	}

	private static List<JsonObject> mine(ServerStandIn s, ServerStandIn.Req r, String table) {
		return newest(s.all(table, "UserID", s.user(r).get("UserID").getAsInt()));
	}

	private static List<JsonObject> favourites(ServerStandIn s, ServerStandIn.Req r, String kind) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject f : mine(s, r, "favourites")) {
			if (kind.equals(str(f, "Kind"))) {
				out.add(f);
			}
		}
		return out;
	}

	/** Newest first: the rows in the reverse of the order they were added. */
	private static List<JsonObject> newest(List<JsonObject> rows) {
		List<JsonObject> out = new ArrayList<>(rows);
		Collections.reverse(out);
		return out;
	}

	private static JsonObject paged(String func, List<JsonObject> rows, int page, int size) {
		JsonObject out = new JsonObject();
		out.addProperty("func", func);
		out.add("list", ServerStandIn.page(rows, page, size));
		out.addProperty("IsNex", String.valueOf((long) page * size < rows.size()));
		return out;
	}



	private static String first(String commaList) {
		return commaList.split(",")[0];
	}

	private static int parseInt(String v) {
		try {
			return Integer.parseInt(v.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

}
