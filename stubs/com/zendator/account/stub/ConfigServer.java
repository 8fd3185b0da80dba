// Stand-in for the remote config page that MainActivity fetches through HttpFetcher (a
// non-empty answer shows the sign-in entry of the side menu): a small HTTP server on this
// machine that answers every GET with the version string it was made with. Runs and tests point
// the app at it with the system property config.url; startLocal() does both.
package com.zendator.account.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class ConfigServer {

    /** The setting (a system property) the app reads the config page's address from. */
    private static final String URL_PROPERTY = "config.url";
    private static final String PAGE_PATH = "/jizhangben/denglu.html";

    private final String version;
    private HttpServer server;

    public ConfigServer(String version) {
        this.version = version;
    }

    /** Listens on 127.0.0.1; port 0 takes a free port. Returns the port it listens on. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::answer);
        server.start();
        return server.getAddress().getPort();
    }

    /**
     * Starts a server on a free port of 127.0.0.1 answering "1", and points the app's config.url
     * at its page. After stop() the setting still names this machine, so a later fetch fails here
     * rather than going out to the address the code names.
     */
    public static ConfigServer startLocal() throws IOException {
        ConfigServer config = new ConfigServer("1");
        int port = config.start(0);
        System.setProperty(URL_PROPERTY, "http://127.0.0.1:" + port + PAGE_PATH);
        return config;
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private void answer(HttpExchange exchange) throws IOException {
        try {
            if (!"GET".equals(exchange.getRequestMethod())) {
                exchange.sendResponseHeaders(405, -1);
                return;
            }
            byte[] body = version.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } finally {
            exchange.close();
        }
    }
}
