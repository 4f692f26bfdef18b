// Stand-in for the news server that the app's string resources name: a small HTTP server on this
// machine that answers the app's requests from news.json beside this file and serves its images.
package newsserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NewsServer implements HttpHandler {
	
	public static final int PORT = 8765;
	
	/** The paths asked for, in order. */
	public static final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
	
	/** While set, every request is answered 503 with an empty body. */
	public static volatile boolean busy;
	
	private final JsonArray newspapers;
	
	private NewsServer() throws IOException {
		try (InputStream in = NewsServer.class.getResourceAsStream("news.json")) {
			newspapers = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonArray();
		}
	}
	
	public static HttpServer start() throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
		server.createContext("/", new NewsServer());
		server.start();
		return server;
	}
	
	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		requests.add(path);
		String[] parts = path.substring(1).split("/");
		if (busy) {
			send(exchange, 503, "text/plain", new byte[0]);
			return;
		}
		
		if (parts[0].equals("images") && parts.length == 2) {
			InputStream image = NewsServer.class.getResourceAsStream("images/" + parts[1]);
			if (image != null) {
				try (InputStream in = image) {
					send(exchange, 200, "image/png", in.readAllBytes());
				}
				return;
			}
		} else if (parts[0].equals("app_home") && parts.length == 1) {
			send(exchange, 200, "text/html", "<html><body><h1>Newsify</h1><p>Today's papers, all in one place.</p></body></html>".getBytes(StandardCharsets.UTF_8));
			return;
		}
		JsonElement answer = answer(parts);
		if (answer == null) {
			send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
		} else {
			exchange.getResponseHeaders().set("Cache-Control", "max-age=300");
			send(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
		}
	}
	
	private JsonElement answer(String[] parts) {
		if (parts[0].equals("app_newspaper") && parts.length == 1)
			return without(newspapers, "categories");
		if (parts.length < 2)
			return null;
		JsonObject newspaper = find(newspapers, "name_canonical", parts[1]);
		if (newspaper == null)
			return null;
		JsonArray categories = newspaper.getAsJsonArray("categories");
		
		if (parts[0].equals("app_news_category") && parts.length == 2)
			return without(categories, "news");
		if (parts[0].equals("app_news") && parts.length == 3) {
			JsonObject category = find(categories, "cat_id", parts[2]);
			return category == null ? null : category.get("news");
		}
		if (parts[0].equals("app_news_details") && parts.length == 3) {
			for (JsonElement category : categories) {
				JsonObject news = find(category.getAsJsonObject().getAsJsonArray("news"), "_id", parts[2]);
				if (news != null)
					return news;
			}
		}
		return null;
	}
	
	private static JsonObject find(JsonArray items, String field, String value) {
		for (JsonElement item : items) {
			if (item.getAsJsonObject().get(field).getAsString().equals(value))
				return item.getAsJsonObject();
		}
		return null;
	}
	
	private static JsonArray without(JsonArray items, String field) {
		JsonArray copy = items.deepCopy();
		for (JsonElement item : copy) {
			item.getAsJsonObject().remove(field);
		}
		return copy;
	}
	
	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
