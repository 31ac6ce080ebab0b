// Stand-in for the app's server (scoresite.example and service.example), on the JDK's own HTTP server.
// Start it alone from the project's root, as root for port 80: java stubs/scoreserver/ScoreServer.java
package scoreserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Answers GET and POST on each of the app's two paths with {"success":1,"scores":[ROW]}, where ROW
 * is that path's data file (select_data.json, select_beeba.json), read afresh at each request.
 * With no file it answers {"success":0}.
 */
public class ScoreServer {

	public static HttpServer start(File dataDir, int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		for (String path : new String[] { "/app/mobilews/select_data.php", "/beebatv/mobilews/select_beeba.php" }) {
			String name = path.substring(path.lastIndexOf('/') + 1).replace(".php", ".json");
			File row = new File(dataDir, name);
			server.createContext(path, exchange -> answer(exchange, row));
		}
		server.start();
		return server;
	}

	private static void answer(HttpExchange exchange, File row) throws IOException {
		String body = "{\"success\":0}";
		if (row.isFile()) {
			body = "{\"success\":1,\"scores\":[" + new String(Files.readAllBytes(row.toPath()), StandardCharsets.UTF_8).trim() + "]}";
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	public static void main(String[] args) throws IOException {
		start(new File(args.length > 0 ? args[0] : "stubs/scoreserver"), 80);
		System.out.println("Score server stand-in on 127.0.0.1:80");
	}
}
