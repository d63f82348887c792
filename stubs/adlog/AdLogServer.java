/*
 * Stand-in for the ad log server behind ServerUrls.getBaseUrl(), which can't be had here.
 * An HTTPS server on 127.0.0.1 and a free port, with a throwaway certificate for the app's host
 * that keytool makes at start: it takes POST /client.log, prints each report it receives
 * (query string and body), keeps it in reports and answers {"code":200}.
 * start() also starts a small proxy that answers CONNECT with a tunnel to that server, points
 * the JVM's proxy settings (https.proxyHost, https.proxyPort) at it and makes the JVM trust
 * the certificate, so the app keeps its own address.
 */
package adlog;

import com.android.config.ServerUrls;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class AdLogServer {
	public final List<String> reports = new CopyOnWriteArrayList<String>();
	private final HttpsServer server;
	private final ServerSocket proxy;

	private AdLogServer(SSLContext tls) throws IOException {
		server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(tls));
		server.createContext("/", this::handle);
		server.start();
		proxy = new ServerSocket(0, 50, server.getAddress().getAddress());
		Thread accept = new Thread(this::acceptTunnels, "ad log proxy");
		accept.setDaemon(true);
		accept.start();
	}

	public static AdLogServer start() throws Exception {
		String host = URI.create(ServerUrls.getBaseUrl()).getHost();
		File keys = new File(Files.createTempDirectory("adlog").toFile(), "adlog.p12");
		char[] password = "adlog-stand-in".toCharArray();
		Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
				"-genkeypair", "-alias", "adlog", "-keyalg", "RSA", "-validity", "2", "-dname", "CN=" + host,
				"-ext", "SAN=dns:" + host, "-storetype", "PKCS12", "-keystore", keys.getPath(),
				"-storepass", new String(password)).inheritIO().start();
		if (keytool.waitFor() != 0) {
			throw new IOException("keytool failed");
		}
		KeyStore store = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(keys)) {
			store.load(in, password);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(store, password);
		TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		tmf.init(store);
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
		AdLogServer stub = new AdLogServer(tls);
		HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
		System.setProperty("https.proxyHost", "127.0.0.1");
		System.setProperty("https.proxyPort", String.valueOf(stub.proxy.getLocalPort()));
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

	/** Answers each CONNECT with a tunnel to the HTTPS server; the TLS runs through it unread. */
	private void acceptTunnels() {
		while (true) {
			try {
				Socket client = proxy.accept();
				new Thread(() -> tunnel(client), "ad log tunnel").start();
			} catch (IOException e) {
				return;
			}
		}
	}

	private void tunnel(Socket client) {
		try (Socket c = client; Socket target = new Socket(server.getAddress().getAddress(), server.getAddress().getPort())) {
			InputStream in = c.getInputStream();
			ByteArrayOutputStream head = new ByteArrayOutputStream();
			while (!head.toString(StandardCharsets.ISO_8859_1.name()).endsWith("\r\n\r\n")) {
				int b = in.read();
				if (b < 0) {
					return;
				}
				head.write(b);
			}
			c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
			Thread back = new Thread(() -> copy(target, c), "ad log tunnel back");
			back.start();
			copy(c, target);
			back.join();
		} catch (IOException | InterruptedException e) {
			// the tunnel ends with either side
		}
	}

	private static void copy(Socket from, Socket to) {
		try {
			from.getInputStream().transferTo(to.getOutputStream());
			to.shutdownOutput();
		} catch (IOException e) {
			// the other side closed
		}
	}
}
