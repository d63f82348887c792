/*
 * Stand-in for the ad log server behind ServerUrls.getBaseUrl(), which can't be had here.
 * A plain HTTP server on 127.0.0.1 and a free port: it takes POST /client.log, prints each
 * report it receives (query string and body), keeps it in reports and answers {"code":200}.
 * start() also points the JVM's proxy settings (http.proxyHost, http.proxyPort) at it,
 * so the app keeps its own address; through a proxy the request carries the full URL.
 */
package adlog;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AdLogServer {
	public final List<String> reports = new CopyOnWriteArrayList<String>();
	private final HttpServer server;

	private AdLogServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public static AdLogServer start() throws IOException {
		AdLogServer stub = new AdLogServer();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(stub.server.getAddress().getPort()));
		return stub;
	}

	private void handle(HttpExchange exchange) throws IOException {
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		boolean log = "POST".equals(exchange.getRequestMethod())
				&& "/client.log".equals(exchange.getRequestURI().getPath());
		if (log) {
			String report = exchange.getRequestURI().getRawQuery() + "\n" + body;
			System.out.println("[ad log server] " + report);
			reports.add(report);
		}
		byte[] reply = (log ? "{\"code\":200}" : "not found").getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(log ? 200 : 404, reply.length);
		OutputStream out = exchange.getResponseBody();
		out.write(reply);
		out.close();
	}
}
