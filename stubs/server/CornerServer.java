// Stand-in for the app's backend, which can't be had here: a small HTTP server on the JDK's
// com.sun.net.httpserver. Users and the first corners come from a text file (corners.txt beside
// it); the state is kept in memory. Each request is a form posted to /<action>; the answer is
// JSON, or a status other than 200 with a plain message.
// Start it alone: java stubs/server/CornerServer.java [port] [data file]
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class CornerServer {
	final HttpServer http;
	final List<String[]> users = new ArrayList<>(); // email, password, admin or user, name
	final List<String[]> corners = new ArrayList<>(); // id, name, Locked or Unlocked, type
	final Map<String, String[]> tokens = new HashMap<>();
	public final Map<String, String> received = new HashMap<>(); // token and device uploads
	int lastId;

	public static void main(String[] args) throws IOException {
		new CornerServer(args.length > 0 ? Integer.parseInt(args[0]) : 8804,
				Path.of(args.length > 1 ? args[1] : "stubs/server/corners.txt"));
	}

	public CornerServer(int port, Path data) throws IOException {
		for (String line : Files.readAllLines(data)) {
			String[] w = line.split(" ", 4);
			if (w[0].equals("user"))
				users.add(line.substring(5).split(" ", 4));
			else if (w[0].equals("corner"))
				corners.add(new String[] { "" + ++lastId, w[3], w[2], w[1] });
		}
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::handle);
		http.start();
		System.out.println("Corner server on port " + port);
	}

	public void stop() {
		http.stop(0);
	}

	static class Refused extends Exception {
		final int status;

		Refused(int status, String message) {
			super(message);
			this.status = status;
		}
	}

	synchronized void handle(HttpExchange exchange) throws IOException {
		Map<String, String> form = new HashMap<>();
		for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
			String[] kv = pair.split("=", 2);
			if (kv.length == 2)
				form.put(kv[0], URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
		}
		int status = 200;
		String body;
		try {
			body = answer(exchange.getRequestURI().getPath().substring(1), form);
		} catch (Refused r) {
			status = r.status;
			body = r.getMessage();
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().add("Connection", "close");
		exchange.sendResponseHeaders(status, bytes.length);
		exchange.getResponseBody().write(bytes);
		exchange.close();
	}

	String answer(String action, Map<String, String> form) throws Refused {
		switch (action) {
		case "corners":
			return cornersJson();
		case "login":
			for (String[] user : users)
				if (user[0].equals(form.get("email")) && user[1].equals(form.get("password"))) {
					String token = UUID.randomUUID().toString();
					tokens.put(token, user);
					return "{\"token\":" + quote(token) + ",\"user_id\":\"" + (users.indexOf(user) + 1)
							+ "\",\"user_name\":" + quote(user[3]) + ",\"is_admin\":" + user[2].equals("admin") + "}";
				}
			throw new Refused(401, "Wrong email or password");
		case "corner":
			if (!tokens.containsKey(form.get("token")))
				throw new Refused(401, "Please log in again");
			String cmd = form.get("cmd");
			if (cmd.equals("add"))
				corners.add(new String[] { "" + ++lastId, form.get("name"), form.get("lock"),
						"1".equals(form.get("ghost")) ? "ghost" : "corner" });
			else if (cmd.equals("edit"))
				find(form.get("id"))[1] = form.get("name");
			else if (cmd.equals("delete"))
				corners.remove(find(form.get("id")));
			else
				throw new Refused(400, "Unknown command " + cmd);
			return cornersJson();
		case "token":
		case "device":
			String value = form.get(action.equals("token") ? "regid" : "device_id");
			received.put(action, value);
			System.out.println(action + " " + value + " from app " + form.get("app_id"));
			return "{}";
		default:
			throw new Refused(404, "Unknown action " + action);
		}
	}

	String[] find(String id) throws Refused {
		for (String[] corner : corners)
			if (corner[0].equals(id))
				return corner;
		throw new Refused(404, "No such corner");
	}

	String cornersJson() {
		StringBuilder json = new StringBuilder("[");
		for (String[] c : corners)
			json.append(json.length() > 1 ? "," : "").append("{\"c_id\":" + quote(c[0]) + ",\"c_name\":"
					+ quote(c[1]) + ",\"c_isLocked\":" + quote(c[2]) + ",\"c_type\":" + quote(c[3]) + "}");
		return json.append("]").toString();
	}

	static String quote(String s) {
		return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}
}
