/*
 * Server stand-in (see ServerStandIn): the paths of account: register, log-in, passwords, mobile, real-name, member centre.
 * The SMS codes it "sends" are kept in the table smscodes (Mobile, Code, InsertTime): the app is handed the code
 * in its reply, as its screens expect, and a test reads it from there as a person would read the text message.
 */
package zhuoke.stub;

import static zhuoke.stub.ServerStandIn.flag;
import static zhuoke.stub.ServerStandIn.str;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

class AccountRoutes {
	static void register(ServerStandIn s) {
		// log-in: error 2 with the user, 4 for a wrong password, 3 for an unknown login id
		s.on("/userinfo/DefaultJs", r -> {
			JsonObject out = new JsonObject();
			String loginId = java.net.URLDecoder.decode(r.s("LoginID"), "UTF-8");
			JsonObject u = s.find("users", "LoginID", loginId);
			if (u == null) {
				out.addProperty("error", 3);
				out.addProperty("message", "用户名不存在");
			} else if (!u.get("Password").getAsString().equals(r.s("Password"))) {
				out.addProperty("error", 4);
				out.addProperty("message", "密码错误");
			} else {
				out.addProperty("error", 2);
				out.addProperty("message", "登录成功");
				out.add("userinfo", u);
			}
			return out;
		});

		// a new account (Type, LoginID, Password, Mobile): {"Register":{"message":...}}, "注册成功！" when made
		s.on("/UserInfo/RegisterJs", r -> {
			String message;
			if (r.s("LoginID").isEmpty() || r.s("Password").isEmpty()) {
				message = "用户名和密码不能为空！";
			} else if (s.find("users", "LoginID", r.s("LoginID")) != null) {
				message = "用户名已存在！";
			} else if (s.find("users", "Mobile", r.s("Mobile")) != null) {
				message = "该手机号已被注册！";
			} else {
				JsonObject u = new JsonObject();
				u.addProperty("LoginID", r.s("LoginID"));
				u.addProperty("Password", r.s("Password"));
				u.addProperty("Mobile", r.s("Mobile"));
				u.addProperty("Name", r.s("LoginID"));
				u.addProperty("NickName", "");
				u.addProperty("PayPwd", "");
				u.addProperty("SmRz", "false");
				u.addProperty("Balance", 0.0);
				u.addProperty("Points", 0);
				u.addProperty("UserID", s.insert("users", u));
				message = "注册成功！";
			}
			JsonObject msg = new JsonObject();
			msg.addProperty("message", message);
			JsonObject out = new JsonObject();
			out.add("Register", msg);
			return out.toString();
		});

		// SMS code for finding the password: only to a registered mobile (State 1)
		s.on("/UserInfo/FindPwdCodeJs", r -> {
			String mobile = r.s("Mobile");
			JsonObject out = new JsonObject();
			out.addProperty("Mobile", mobile);
			if (s.find("users", "Mobile", mobile) == null) {
				out.addProperty("State", 0);
				out.addProperty("flag", "false");
			} else {
				out.addProperty("State", 1);
				out.addProperty("flag", "true");
				out.addProperty("RdmNo", code(s, mobile));
			}
			return out;
		});
		// the new login password of the user with that mobile (mobile, pwd)
		s.on("/UserInfo/ModifyPwdJs", r -> {
			JsonObject u = s.find("users", "Mobile", r.s("mobile"));
			if (u != null && !r.s("pwd").isEmpty()) {
				u.addProperty("Password", r.s("pwd"));
			}
			return flag(u != null && !r.s("pwd").isEmpty(), 0);
		});

		// SMS code to any mobile (the current one, a new one, or for real-name verification with grrz=1)
		s.on("/UserManage/GetCodeJs", r -> {
			JsonObject out = new JsonObject();
			out.addProperty("flag", "true");
			out.addProperty("State", 1);
			out.addProperty("Mobile", r.s("Mobile"));
			out.addProperty("RdmNo", code(s, r.s("Mobile")));
			return out;
		});

		// the account and real-name data of the settings, password, mobile and real-name screens
		s.on("/UserManage/SmrzJs", r -> {
			JsonObject u = s.user(r);
			JsonObject out = new JsonObject();
			out.addProperty("func", "SmrzJs");
			out.addProperty("uid", u == null ? 0 : u.get("UserID").getAsInt());
			if (u != null) {
				boolean verified = "true".equals(str(u, "SmRz"));
				JsonObject i = new JsonObject();
				i.addProperty("UserID", u.get("UserID").getAsInt());
				i.addProperty("LoginID", str(u, "LoginID"));
				i.addProperty("Name", verified && u.has("RealName") ? str(u, "RealName") : str(u, "Name"));
				i.addProperty("NickName", str(u, "NickName"));
				i.addProperty("ImagesSmallurl", u.has("Imageurl") ? s.abs(str(u, "Imageurl")) : "");
				i.addProperty("ImagesBigurl", u.has("Imageurl") ? s.abs(str(u, "Imageurl")) : "");
				i.addProperty("Mobile", str(u, "Mobile"));
				i.addProperty("Integral", u.get("Points").getAsInt());
				i.addProperty("Deposits", ServerStandIn.money(u.get("Balance").getAsDouble()));
				i.addProperty("CardNo", str(u, "IdCard"));
				i.addProperty("BankNo", str(u, "BankCard"));
				i.addProperty("Bankdeposit", str(u, "BankName"));
				i.addProperty("SmState", verified ? 1 : 0);
				// no payment password set: null, as the settings screen tells set from reset
				i.addProperty("BondPassword", str(u, "PayPwd").isEmpty() ? null : str(u, "PayPwd"));
				// the year of the verification (the screen shows it with 年), null when never verified
				i.addProperty("AuthenticationTime", u.has("AuthTime") ? str(u, "AuthTime").substring(0, 4) : null);
				out.add("userinfo", i);
			}
			return out;
		});
		// real-name verification (Bankdeposit, Name, CardNo, BankNo, Mobile, Code, uid): the code must be the one sent to Mobile
		s.on("/UserManage/InsertSmrzJs", r -> {
			JsonObject u = s.user(r);
			JsonObject sent = s.find("smscodes", "Mobile", r.s("Mobile"));
			boolean ok = u != null && sent != null && sent.get("Code").getAsString().equals(r.s("Code"))
					&& !r.s("Name").isEmpty() && !r.s("CardNo").isEmpty() && !r.s("BankNo").isEmpty();
			if (ok) {
				u.addProperty("RealName", r.s("Name"));
				u.addProperty("IdCard", r.s("CardNo"));
				u.addProperty("BankCard", r.s("BankNo"));
				u.addProperty("BankName", r.s("Bankdeposit"));
				u.addProperty("SmRz", "true");
				u.addProperty("AuthTime", ServerStandIn.time(System.currentTimeMillis()));
				s.table("smscodes").remove(sent);
			}
			return flag(ok, 0);
		});

		// a new mobile (Mobile, uid): Error 0 when bound, 1 when another account (or this one) has it
		s.on("/UserManage/ModifyMobileJs", r -> {
			JsonObject u = s.user(r);
			if (s.find("users", "Mobile", r.s("Mobile")) != null) {
				return flag(false, 1);
			}
			if (u != null) {
				u.addProperty("Mobile", r.s("Mobile"));
			}
			return flag(u != null, 0);
		});
		// the login password (Oldpwd, Password, uid): Error 1 when the old one matches
		s.on("/UserManage/ResetLoginPwdJs", r -> {
			JsonObject u = s.user(r);
			if (u == null || !str(u, "Password").equals(r.s("Oldpwd"))) {
				return flag(false, 0);
			}
			u.addProperty("Password", r.s("Password"));
			return flag(true, 1);
		});
		// the payment password (Oldpwd, BondPassword, uid): Error 1 when the old one matches
		s.on("/UserManage/ResetBondPwdJs", r -> {
			JsonObject u = s.user(r);
			if (u == null || str(u, "PayPwd").isEmpty() || !str(u, "PayPwd").equals(r.s("Oldpwd"))) {
				return flag(false, 0);
			}
			u.addProperty("PayPwd", r.s("BondPassword"));
			return flag(true, 1);
		});
		// a payment password set after the SMS check (BondPassword, uid)
		s.on("/UserManage/SetBondPwdJs", r -> {
			JsonObject u = s.user(r);
			if (u != null && !r.s("BondPassword").isEmpty()) {
				u.addProperty("PayPwd", r.s("BondPassword"));
			}
			return flag(u != null && !r.s("BondPassword").isEmpty(), 1);
		});

		// the member centre: profile, counts from the user's data, real-name flag and the shop's status
		s.on("/UserManage/MemberJs", r -> {
			JsonObject u = s.user(r);
			JsonObject out = new JsonObject();
			out.addProperty("func", "MemberJs");
			if (u == null) {
				return out;
			}
			int uid = u.get("UserID").getAsInt();
			JsonObject m = new JsonObject();
			m.addProperty("Imagesrc", u.has("Imageurl") ? s.abs(str(u, "Imageurl")) : "");
			m.addProperty("Name", str(u, "Name"));
			m.addProperty("NickName", str(u, "NickName"));
			m.addProperty("ShoucangCount", s.all("favourites", "UserID", uid).size());
			m.addProperty("ShoppingCartCount", s.all("carts", "UserID", uid).size());
			m.addProperty("Jifen", u.get("Points").getAsInt());
			// auctions the user bid in: the lots whose session runs now, and those whose session has ended
			Set<Integer> now = new HashSet<>(), ended = new HashSet<>();
			for (JsonObject bid : s.all("bids", "UserID", uid)) {
				JsonObject lot = s.find("offers", "ID", bid.get("OfferID").getAsInt());
				JsonObject zc = lot == null ? null : s.find("zc", "ID", lot.get("AucId").getAsInt());
				if (zc != null) {
					int state = ServerStandIn.state(zc);
					(state == 1 ? now : state == 2 ? ended : new HashSet<Integer>()).add(lot.get("ID").getAsInt());
				}
			}
			m.addProperty("NowPai", now.size());
			m.addProperty("EndPai", ended.size());
			List<JsonObject> orders = s.all("orders", "UserID", uid);
			m.addProperty("AuctiondfkCount", count(orders, 1, 1));
			m.addProperty("AuctiondfhCount", count(orders, 1, 2));
			m.addProperty("AuctiondshCount", count(orders, 1, 3));
			m.addProperty("FlahdfkCount", count(orders, 2, 1));
			m.addProperty("FlahdfhCount", count(orders, 2, 2));
			m.addProperty("FlahdshCount", count(orders, 2, 3));
			m.addProperty("Balance", ServerStandIn.money(u.get("Balance").getAsDouble()));
			out.add("memberInfo", m);
			out.addProperty("SmRz", str(u, "SmRz").isEmpty() ? "false" : str(u, "SmRz"));
			out.addProperty("Status", shopStatus(s, uid));
			return out;
		});
		// the nickname (uid, NickName in the address)
		s.on("/UserManage/ModifyNickNameJs", r -> {
			JsonObject u = s.user(r);
			boolean ok = u != null && !r.s("NickName").trim().isEmpty();
			if (ok) {
				u.addProperty("NickName", r.s("NickName").trim());
			}
			JsonObject out = flag(ok);
			out.addProperty("func", "ModifyNickNameJs");
			return out;
		});
		// the avatar (fileName, fileData Base64, the user by keyid): kept as an upload; "1" when saved
		s.on("/UserInfo/ReturnUserImage", r -> {
			JsonObject u = s.user(r);
			if (u == null || r.s("fileData").isEmpty()) {
				return "0";
			}
			u.addProperty("Imageurl", "/img/up" + s.upload(r) + ".png");
			return "1";
		});
	}

	/**
	 * The member centre's shop status: -4 no shop applied for; the shop's own Status otherwise (0 under review,
	 * -1 fee unpaid), where an approved shop (Status 1) is 2 for a free shop (IsOrgan 2) and 1 for the others.
	 */
	static int shopStatus(ServerStandIn s, int uid) {
		JsonObject shop = s.find("shops", "UserID", uid);
		if (shop == null) {
			return -4;
		}
		// a paid kind of shop whose fee is not paid yet: -1; else under review (0) until approved
		boolean free = shop.get("IsOrgan").getAsInt() == 2;
		if (!free && shop.has("FeePaid") && !shop.get("FeePaid").getAsBoolean()) {
			return -1;
		}
		return shop.get("Status").getAsInt() != 1 ? 0 : free ? 2 : 1;
	}

	private static int count(List<JsonObject> orders, int kind, int state) {
		int n = 0;
		for (JsonObject o : orders) {
			if (o.get("Kind").getAsInt() == kind && o.get("State").getAsInt() == state) {
				n++;
			}
		}
		return n;
	}

	/** A new six-digit code for the mobile, kept in smscodes (the last one sent counts). */
	private static String code(ServerStandIn s, String mobile) {
		String code = String.valueOf(100000 + new java.util.Random().nextInt(900000));
		JsonObject row = s.find("smscodes", "Mobile", mobile);
		if (row == null) {
			row = new JsonObject();
			row.addProperty("Mobile", mobile);
			s.insert("smscodes", row);
		}
		row.addProperty("Code", code);
		row.addProperty("InsertTime", ServerStandIn.time(System.currentTimeMillis()));
		return code;
	}


}
