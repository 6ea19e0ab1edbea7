/*
 * Stand-in for the campus portal server (https://portal.example/unb/) that the app fetches its
 * notices, web news and gallery from. It answers the app's three paths from the JSON files of the
 * data folder named on its command line, read again on every request:
 *   /unb/get-intro.php  {data: notices.json, phone: phone.json, alert: alert.json,
 *                        office_contacts: office_contacts.json, downloads: downloads.json,
 *                        officers: officers.json}
 *   /unb/mfeeder.php    {data: web_news.json}
 *   /unb/gallery.php    gallery.json
 * Any other path answers 404; a missing data file answers 500.
 *
 * Run: java stubs/portal/PortalServer.java DATA_FOLDER KEY_STORE.p12 PASSWORD [PORT]
 * It listens on 127.0.0.1 (port 443 unless given), with the key store's certificate.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class PortalServer {

    public static void main(String[] args) throws Exception {
        Path data = Paths.get(args[0]);
        char[] password = args[2].toCharArray();
        int port = args.length > 3 ? Integer.parseInt(args[3]) : 443;

        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(Paths.get(args[1]))) {
            keys.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/", exchange -> answer(exchange, data));
        server.start();
        System.out.println("Portal stand-in on https://portal.example:" + port + "/unb/ serving " + data.toAbsolutePath());
    }

    private static void answer(HttpExchange exchange, Path data) throws IOException {
        try (InputStream request = exchange.getRequestBody()) {
            request.readAllBytes();
        }
        String body;
        try {
            switch (exchange.getRequestURI().getPath()) {
                case "/unb/get-intro.php":
                    body = "{\"data\":" + read(data, "notices.json")
                            + ",\"phone\":" + read(data, "phone.json")
                            + ",\"alert\":" + read(data, "alert.json")
                            + ",\"office_contacts\":" + read(data, "office_contacts.json")
                            + ",\"downloads\":" + read(data, "downloads.json")
                            + ",\"officers\":" + read(data, "officers.json") + "}";
                    break;
                case "/unb/mfeeder.php":
                    body = "{\"data\":" + read(data, "web_news.json") + "}";
                    break;
                case "/unb/gallery.php":
                    body = read(data, "gallery.json");
                    break;
                default:
                    send(exchange, 404, "text/plain", "Not found");
                    return;
            }
        } catch (IOException e) {
            send(exchange, 500, "text/plain", "Data file missing: " + e.getMessage());
            return;
        }
        send(exchange, 200, "application/json", body);
    }

    private static String read(Path data, String file) throws IOException {
        return new String(Files.readAllBytes(data.resolve(file)), StandardCharsets.UTF_8).trim();
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
