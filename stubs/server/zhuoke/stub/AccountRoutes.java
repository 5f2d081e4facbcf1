/*
 * Server stand-in (see ServerStandIn): the paths of account: register, log-in, passwords, mobile, real-name, member centre.
 */
package zhuoke.stub;

import com.google.gson.JsonObject;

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
	}
}
