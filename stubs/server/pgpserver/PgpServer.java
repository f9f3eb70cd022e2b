/*
 * Stand-in for the PGP platform server (a game's server, not rebuilt). It listens on loopback and
 * answers the client API paths that the SDK calls from what each request carries: it decrypts the
 * payloads, checks the app key and the sessions it issued, logs players in, and keeps every
 * request it accepted in "received". Its settings, with the Google settings map, are settings.json.
 */
package pgpserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

@SuppressWarnings("unchecked")
public class PgpServer {

	public static final int PORT = 18090;
	private static final String API = "/pgmp/api/client/";

	public final JSONObject settings;
	/** The decrypted net payload of each accepted request, with its "api". */
	public final List<JSONObject> received = new ArrayList<JSONObject>();

	private final Set<String> netkeys = new HashSet<String>();
	private final Map<String, String> guids = new HashMap<String, String>(); // "google:id" -> guid
	private final Map<String, String> loginkeys = new HashMap<String, String>(); // guid -> loginkey
	private HttpServer http;

	public PgpServer() throws Exception {
		try (FileReader reader = new FileReader("stubs/server/settings.json", StandardCharsets.UTF_8)) {
			settings = (JSONObject) new JSONParser().parse(reader);
		}
	}

	public PgpServer start() throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
		http.createContext(API, this::handle);
		http.start();
		return this;
	}

	public void stop() {
		http.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		JSONObject reply;
		try {
			Map<String, String> form = new HashMap<String, String>();
			for (String field : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
				String[] pair = field.split("=", 2);
				form.put(pair[0], URLDecoder.decode(pair[1], StandardCharsets.UTF_8));
			}
			reply = answer(exchange.getRequestURI().getPath().substring(API.length()), form);
		} catch (Exception e) {
			reply = reply(9, "Bad request: " + e);
		}
		byte[] body = reply.toJSONString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private synchronized JSONObject answer(String api, Map<String, String> form) throws Exception {
		JSONObject app = decrypt((String) settings.get("app_data_key"), form.get("appData"));
		if (!String.valueOf(settings.get("appno")).equals(String.valueOf(app.get("appno"))) || !settings.get("appkey").equals(app.get("appkey"))) {
			return reply(2, "Unknown app key.");
		}
		boolean init = api.equals("init_game.jsp");
		String netkey = init ? (String) app.get("appkey") : (String) app.get("netkey");
		if (!init && !netkeys.contains(netkey)) return reply(3, "Unknown session, init the game again.");
		JSONObject net = decrypt(netkey, form.get("netData"));
		net.put("api", api);
		
		JSONObject reply;
		switch (api) {
			case "init_game.jsp":
				String newNetkey = UUID.randomUUID().toString().replace("-", "");
				netkeys.add(newNetkey);
				reply = reply(1, "");
				((JSONObject) reply.get("response")).put("netkey", newNetkey);
				((JSONObject) reply.get("response")).put("google_api_map", settings.get("google_api_map"));
				break;
			case "google_login.jsp": reply = login("google", (JSONObject) net.get("data_json"), 8); break;
			case "kakao_login.jsp": reply = login("kakao", (JSONObject) net.get("data_json"), 9); break;
			case "upgrade_guest_to_google.jsp": reply = upgrade("google", net, 8); break;
			case "upgrade_guest_to_kakao.jsp": reply = upgrade("kakao", net, 9); break;
			case "log_game_grade.jsp": reply = reply(1, ""); break;
			default: return reply(4, "Unknown API: " + api);
		}
		if (reply.get("code").equals(1)) {
			received.add(net);
			System.out.println("PGP server stand-in: " + net.toJSONString());
		}
		return reply;
	}

	private JSONObject login(String sns, JSONObject data, int idsort) {
		String id = data == null || data.get("id") == null ? "" : data.get("id").toString();
		if (id.isEmpty()) return reply(5, "No " + sns + " id.");
		if (!guids.containsKey(sns + ":" + id)) guids.put(sns + ":" + id, UUID.randomUUID().toString());
		String guid = guids.get(sns + ":" + id);
		loginkeys.put(guid, UUID.randomUUID().toString());
		return loggedIn(guid, idsort);
	}

	private JSONObject upgrade(String sns, JSONObject net, int idsort) {
		String guid = (String) net.get("guid");
		if (guid == null || !net.get("loginkey").equals(loginkeys.get(guid))) return reply(6, "Not logged in.");
		JSONObject data = (JSONObject) net.get("upgrade_data_json");
		String id = data == null || data.get("id") == null ? "" : data.get("id").toString();
		if (id.isEmpty()) return reply(5, "No " + sns + " id.");
		if (guids.containsKey(sns + ":" + id) && !guids.get(sns + ":" + id).equals(guid)) {
			return reply(7, "This " + sns + " account belongs to another player.");
		}
		guids.put(sns + ":" + id, guid);
		return loggedIn(guid, idsort);
	}

	private JSONObject loggedIn(String guid, int idsort) {
		JSONObject reply = reply(1, "");
		JSONObject response = (JSONObject) reply.get("response");
		response.put("guid", guid);
		response.put("loginkey", loginkeys.get(guid));
		response.put("idsort", idsort);
		return reply;
	}

	private static JSONObject reply(int code, String message) {
		JSONObject reply = new JSONObject();
		reply.put("code", code);
		reply.put("message", message);
		reply.put("response", new JSONObject());
		return reply;
	}

	private static JSONObject decrypt(String key, String data) throws Exception {
		byte[] aesKey = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8)), 16);
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aesKey, "AES"));
		return (JSONObject) new JSONParser().parse(new String(cipher.doFinal(Base64.getDecoder().decode(data)), StandardCharsets.UTF_8));
	}
}
