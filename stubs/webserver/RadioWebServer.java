package webserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

/** Stand-in for the app's web server. */
public final class RadioWebServer {
    public static HttpServer start(int port) throws IOException {
        final HttpServer SERVER = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        serve(SERVER, "/ads.json", Files.readAllBytes(Paths.get("stubs/ad_settings.json")));
        serve(SERVER, "/privacy.html", "<p>No personal data.</p>".getBytes());
        SERVER.start();
        return SERVER;
    }

    private static void serve(HttpServer server, String path, byte[] body) {
        server.createContext(path, exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
    }

    public static void main(String[] args) throws IOException {
        start(8125);
    }
}
