// Stands in for the maker's notice server (the app's baby_urls): answers the notice and upgrade
// requests from the notices and versions kept in a data file, read on every request.
// Start: java stubs/noticeserver/NoticeServer.java stubs/noticeserver/notices.txt [port, default 18765]
package noticeserver;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NoticeServer {

	public static void main(String[] args) throws IOException {
		int port = args.length > 1 ? Integer.parseInt(args[1]) : 18765;
		start(port, new File(args[0]));
		System.out.println("notice server at http://127.0.0.1:" + port + "/baby, data " + args[0]);
	}

	/** Serves /baby on 127.0.0.1:port from the data file; stop it with stop(0). */
	public static HttpServer start(int port, File data) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/baby/notice", ex -> answer(ex, data, true));
		server.createContext("/baby/upgrade_with_notice", ex -> answer(ex, data, false));
		server.start();
		return server;
	}

	private static void answer(HttpExchange ex, File data, boolean notice) throws IOException {
		Map<String, String> q = new HashMap<>();
		String raw = ex.getRequestURI().getQuery();
		for (String p : raw == null ? new String[0] : raw.split("&")) {
			String[] kv = p.split("=", 2);
			q.put(kv[0], kv.length > 1 ? kv[1] : "");
		}
		byte[] body = null;
		try {
			body = notice ? notices(data, Integer.parseInt(q.get("id")), Integer.parseInt(q.get("visit_version_number")))
					: upgrade(data, q.get("client_version_id"));
		} catch (RuntimeException e) {
			// missing or bad parameters: 404 below
		}
		ex.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			if (body != null) {
				out.write(body);
			}
		}
	}

	/** Lines "normal <id> <text>" and "version <id> <versionCode> <package file> <text>". */
	private static List<String[]> lines(File data) throws IOException {
		List<String[]> rows = new ArrayList<>();
		for (String line : Files.readAllLines(data.toPath(), UTF_8)) {
			line = line.trim();
			if (!line.isEmpty() && !line.startsWith("#")) {
				rows.add(line.split("\\s+", line.startsWith("version") ? 5 : 3));
			}
		}
		return rows;
	}

	/** Normal notices with an id above after, then an upgrade notice when the newest version's code is above have. */
	private static byte[] notices(File data, int after, int have) throws IOException {
		StringBuilder xml = new StringBuilder();
		int amount = 0;
		String[] newest = null;
		for (String[] f : lines(data)) {
			if (f[0].equals("normal") && Integer.parseInt(f[1]) > after) {
				xml.append(item(f[1], "normal", f[2]));
				amount++;
			} else if (f[0].equals("version") && (newest == null || Integer.parseInt(f[2]) > Integer.parseInt(newest[2]))) {
				newest = f;
			}
		}
		if (newest != null && Integer.parseInt(newest[2]) > have) {
			xml.append(item(newest[1], "android_upgrade", newest[4]));
			xml.append("<client_version_id>").append(newest[1]).append("</client_version_id>");
			amount++;
		}
		return ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><notice><notice_amount>" + amount
				+ "</notice_amount>" + xml + "</notice>").getBytes(UTF_8);
	}

	private static String item(String id, String type, String text) {
		return "<notice_list><n_id>" + id + "</n_id><n_type>" + type + "</n_type><n_content>"
				+ text.replace("&", "&amp;").replace("<", "&lt;") + "</n_content></notice_list>";
	}

	/** The package file of version id, named relative to the data file; null when unknown. */
	private static byte[] upgrade(File data, String id) throws IOException {
		for (String[] f : lines(data)) {
			if (f[0].equals("version") && f[1].equals(id)) {
				return Files.readAllBytes(new File(data.getAbsoluteFile().getParentFile(), f[3]).toPath());
			}
		}
		return null;
	}
}
