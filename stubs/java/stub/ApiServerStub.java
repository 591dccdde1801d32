/*
 * Stand-in for the app's API server, for runs and tests on this machine; it is not part of the app.
 * It records each call that ZhiyueModel makes (clicks, SMS traces, article and product views) and
 * answers it with an ActionMessage made from the request, refuses a call that lacks what it needs
 * (HTTP 400), answers an unknown path with 404, and serves image files by id from stubs/images.
 */
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class ApiServerStub {
	/** The parameters each call must carry, by path. */
	static final Map<String, List<String>> REQUIRED = Map.of(
			"/click", List.of("type"),
			"/sms", List.of("process", "step"),
			"/view/article", List.of("type", "articleId"),
			"/view/product", List.of("type", "productId"));

	/** Each call received and answered, as its path under "path" and the parameters it sent. */
	public final List<Map<String, String>> calls = new CopyOnWriteArrayList<>();
	final HttpServer server;

	public ApiServerStub(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		if (path.startsWith("/image/")) {
			File image = new File("stubs/images", path.substring("/image/".length()) + ".png");
			if (image.isFile()) {
				exchange.getResponseHeaders().set("Content-Type", "image/png");
				reply(exchange, 200, Files.readAllBytes(image.toPath()));
			} else {
				reply(exchange, 404, new byte[0]);
			}
			return;
		}
		List<String> required = REQUIRED.get(path);
		if (required == null) {
			answer(exchange, 404, 404, "unknown path " + path);
			return;
		}
		Map<String, String> call = new LinkedHashMap<>();
		call.put("path", path);
		String query = exchange.getRequestURI().getRawQuery();
		for (String pair : query == null ? new String[0] : query.split("&")) {
			String[] nameValue = pair.split("=", 2);
			call.put(nameValue[0], nameValue.length < 2 ? "" : URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8));
		}
		for (String name : required) {
			if (call.getOrDefault(name, "").isEmpty()) {
				answer(exchange, 400, 1, "missing " + name);
				return;
			}
		}
		calls.add(call);
		System.out.println("api server stub received " + call);
		answer(exchange, 200, 0, "recorded " + path.substring(1) + " of " + call.get(required.get(required.size() - 1)));
	}

	static void answer(HttpExchange exchange, int status, int code, String message) throws IOException {
		String json = "{\"code\":" + code + ",\"message\":\"" + message.replace("\\", "\\\\").replace("\"", "\\\"") + "\"}";
		reply(exchange, status, json.getBytes(StandardCharsets.UTF_8));
	}

	static void reply(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
