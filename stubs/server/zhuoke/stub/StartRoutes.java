/*
 * Server stand-in (see ServerStandIn): what the app's start asks for: the update notice and its file,
 * the home feed, and the pictures that the data names.
 */
package zhuoke.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * The update notice and the download both read only the first row of the update table, and the
 * download answers a short text naming that version rather than a package file.
 */
class StartRoutes {
	/** A 1x1 grey PNG: the picture served for every image path that was not uploaded. */
	static final byte[] GREY = Base64.getDecoder().decode(
			"iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGM4ceIEAAS0AlkWLoFAAAAAAElFTkSuQmCC");

	static void register(ServerStandIn s) {
		s.on("/update.txt", r -> {
			JsonObject u = s.table("update").get(0);
			return "zhuoke&" + u.get("Version").getAsString() + "&" + u.get("Description").getAsString() + "&"
					+ s.abs(u.get("Apk").getAsString());
		});
		s.on("/download/*", r -> ("APK " + s.table("update").get(0).get("Version").getAsString()).getBytes(StandardCharsets.UTF_8));
		s.on("/img/*", r -> {
			JsonObject up = s.find("uploads", "Path", r.path);
			return up == null ? GREY : Base64.getDecoder().decode(up.get("Data").getAsString());
		});
		// an image the app uploads (fileName, fileData as Base64): kept and served at /img/up<id>.png; answers its id
		s.on("/UserInfo/UploadImage", r -> {
			if (r.s("fileData").isEmpty()) {
				return "false";
			}
			return String.valueOf(s.upload(r));
		});
		s.on("/Index/DefaultJs", r -> {
			JsonArray yz = new JsonArray(), zc = new JsonArray(), sg = new JsonArray(), wp = new JsonArray(), jg = new JsonArray();
			for (JsonObject a : s.table("zc")) {
				int state = ServerStandIn.state(a);
				if (state == 0 && a.get("Type").getAsInt() == 0) {
					yz.add(s.auction(a));
				} else if (state == 1) {
					(a.get("Type").getAsInt() == 0 ? zc : sg).add(s.auction(a));
				}
			}
			for (JsonObject shop : s.table("shops")) {
				int kind = shop.get("IsOrgan").getAsInt();
				if (shop.get("Status").getAsInt() == 1 && (kind == 0 || kind == 4)) {
					(kind == 0 ? wp : jg).add(s.company(shop));
				}
			}
			JsonObject out = new JsonObject();
			out.addProperty("func", "index");
			out.add("yzList", yz);
			out.add("zcList", zc);
			out.add("sgList", sg);
			out.add("wpList", wp);
			out.add("jgList", jg);
			return out;
		});
	}
}
