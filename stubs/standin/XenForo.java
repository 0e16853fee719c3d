// Stand-in for the forum's REST API (a XenForo resource manager), which can't be had here; see README.
package standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers GET /api/resources/{id}/ on 127.0.0.1.
 */
public class XenForo {
    public static void main(String[] args) throws IOException {
        HttpServer server = start(args);
        System.out.println("Forum API on http://127.0.0.1:" + server.getAddress().getPort() + "/api/");
    }

    /**
     * Arguments: PORT (0 for a free one), KEY, then ID=VERSION for each resource.
     */
    public static HttpServer start(String... args) throws IOException {
        Map<String, String> versions = new HashMap<>();
        for (int i = 2; i < args.length; i++) {
            String[] idVersion = args[i].split("=", 2);
            versions.put(idVersion[0], idVersion[1]);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/api/resources/", exchange -> {
            String id = exchange.getRequestURI().getPath().replaceAll("^/api/resources/|/$", "");
            int status;
            Object body;
            if (!args[1].equals(exchange.getRequestHeaders().getFirst("XF-Api-Key"))) {
                status = 401;
                body = Map.of("errors", List.of(Map.of("code", "api_key_not_found", "message", "API key provided in request was not found.")));
            } else if (!versions.containsKey(id) || !exchange.getRequestMethod().equals("GET")) {
                status = 404;
                body = Map.of("errors", List.of(Map.of("code", "requested_page_not_found", "message", "The requested page could not be found.")));
            } else {
                status = 200;
                // Only the id and version are sent, whereas the forum's API returns the resource
                // with its title, author and other fields.
                body = Map.of("resource", Map.of("resource_id", Integer.parseInt(id), "version", versions.get(id)));
            }
            byte[] bytes = new Gson().toJson(body).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream stream = exchange.getResponseBody()) {
                stream.write(bytes);
            }
        });
        server.start();
        return server;
    }
}
