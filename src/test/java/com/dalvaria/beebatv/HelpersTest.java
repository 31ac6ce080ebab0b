/*
 * Checks JSONParser.makeHttpRequest and Utils.CopyStream. Requests go either to ScoreServer, which
 * serves files from a temporary folder, or to an echo server on a free loopback port. The echo
 * server answers with the request's method, raw query and body, so a test can see exactly how the
 * parameters were sent. Every failure is expected to return an empty JSONObject rather than throw.
 */
package com.dalvaria.beebatv;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.SequenceInputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import scoreserver.ScoreServer;

/**
 * JSONParser and Utils.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

	@Rule
	public TemporaryFolder data = new TemporaryFolder();

	/**
	 * The team value contains a space, so the expected form encoding shows it as '+'.
	 */
	private static final List<NameValuePair> PARAMS = Arrays.<NameValuePair>asList(
			new BasicNameValuePair("nick", "Zed"), new BasicNameValuePair("team", "A B"));

	/**
	 * Answers with what it was sent, or with text that is not JSON on /text.
	 */
	private static HttpServer echoServer() throws Exception {
		// Port 0 lets the operating system choose a free port, and a backlog of 0 means the system
		// default.
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			// The answer is built by plain string concatenation with no escaping. It stays valid
			// JSON only while the method, query and body hold no quotes or backslashes, which
			// PARAMS satisfies.
			String answer = "{\"method\":\"" + exchange.getRequestMethod() + "\",\"query\":\""
					+ exchange.getRequestURI().getRawQuery() + "\",\"body\":\""
					+ new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8) + "\"}";
			// The /text path answers with HTML, so the parser receives text that is not JSON.
			if (exchange.getRequestURI().getPath().equals("/text")) answer = "<html>scores</html>";
			byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
			// The declared length is the byte count after UTF-8 encoding, not the string's
			// character count.
			exchange.sendResponseHeaders(200, bytes.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(bytes);
			}
		});
		server.start();
		return server;
	}

	@Test
	public void getReachesTheServer() throws Exception {
		// The row is written before the server starts; the select_data request is answered from
		// this file.
		Host.serve(data.getRoot(), "select_data", Host.row(7, 600000, 2));
		HttpServer server = ScoreServer.start(data.getRoot(), 80);
		try {
			JSONObject json = new JSONParser().makeHttpRequest(
					"http://scoresite.example/app/mobilews/select_data.php", "GET", PARAMS);
			assertEquals(1, json.getInt("success"));
			assertEquals(7, json.getJSONArray("scores").getJSONObject(0).getInt("broadcastval"));
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void getSendsParamsInTheQueryAndPostInAFormBody() throws Exception {
		HttpServer server = echoServer();
		String url = "http://localhost:" + server.getAddress().getPort() + "/echo";
		try {
			JSONObject get = new JSONParser().makeHttpRequest(url, "GET", PARAMS);
			assertEquals("GET", get.getString("method"));
			// With GET, the parameters travel in the form-encoded query string.
			assertEquals("nick=Zed&team=A+B", get.getString("query"));
			JSONObject post = new JSONParser().makeHttpRequest(url, "POST", PARAMS);
			assertEquals("POST", post.getString("method"));
			assertEquals("nick=Zed&team=A+B", post.getString("body"));
			// A POST URL carries no query, so getRawQuery returns null and the echo writes it as
			// the text "null"; the parameters arrive in the body instead.
			assertEquals("null", post.getString("query"));
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void failuresGiveAnEmptyObject() throws Exception {
		HttpServer server = echoServer();
		String base = "http://localhost:" + server.getAddress().getPort();
		// An answer that is not JSON gives an object with no keys.
		assertEquals(0, new JSONParser().makeHttpRequest(base + "/text", "GET", PARAMS).length());
		server.stop(0);
		// Once the server has stopped, the connection fails, and that also gives an empty object.
		assertEquals(0, new JSONParser().makeHttpRequest(base + "/echo", "GET", PARAMS).length());
	}

	@Test
	public void copyStreamCopiesPastItsBufferAndThrowsWhenAReadFails() throws Exception {
		// 2500 bytes, each set to i cast to byte so the pattern repeats every 256, checks that
		// copying keeps going past the first buffer-full.
		byte[] bytes = new byte[2500];
		for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) i;
		InputStream in = new ByteArrayInputStream(bytes);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Utils.CopyStream(in, out);
		assertArrayEquals(bytes, out.toByteArray());

		// The sequence yields every byte and then a read that throws IOException; CopyStream must
		// pass this on as a RuntimeException.
		InputStream dropped = new SequenceInputStream(new ByteArrayInputStream(bytes), new InputStream() {
			public int read() throws IOException {
				throw new IOException("connection reset");
			}
		});
		assertThrows(RuntimeException.class, () -> Utils.CopyStream(dropped, new ByteArrayOutputStream()));
	}
}
