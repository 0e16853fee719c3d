/*
 * Wraps one HTTP request whose connection is opened lazily and then reused, so the status, the
 * message and the body all come from the same exchange. connection() builds it once, under the
 * object's lock, with the method, 5-second timeouts and the headers in insertion order.
 * readElement checks the status, parses a 2xx body as JSON and caches it. readElementAsync runs
 * that same method on another thread and reports its outcome through a future.
 */
package su.dalreza.minecraft.spigot.plugin.mcpvproom.commons.updater.request;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import jakarta.annotation.Nonnull;
import jakarta.annotation.Nullable;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

/**
 * Sent once, on the first call that needs the answer.
 */
public class HTTPRequestImpl implements HTTPRequest {
    private final String url;
    private final String method;
    private final Map<String, String> headers;
    private HttpURLConnection connection;
    private JsonElement element;

    private HTTPRequestImpl(String url, String method, Map<String, String> headers) {
        this.url = url;
        this.method = method;
        this.headers = headers;
    }

    /**
     * Synchronized so that readElement and the async thread never open two connections for one
     * request.
     */
    private synchronized HttpURLConnection connection() throws IOException {
        if (connection == null) {
            HttpURLConnection opened = (HttpURLConnection) new URL(url).openConnection();
            opened.setRequestMethod(method);
            opened.setConnectTimeout(5000);
            opened.setReadTimeout(5000);
            headers.forEach(opened::setRequestProperty);
            connection = opened;
        }
        return connection;
    }

    /**
     * The body as JSON when the status is 2xx, else null.
     */
    @Nullable
    @Override
    public synchronized JsonElement readElement() throws IOException {
        // Integer division keeps only the hundreds digit: 200 to 299 give 2, while 401 gives 4 and
        // yields null. Once element is set, the status is not asked again.
        if (element == null && statusCode() / 100 == 2) {
            // The try block closes the response stream after parsing.
            try (Reader reader = new InputStreamReader(connection().getInputStream(), StandardCharsets.UTF_8)) {
                element = JsonParser.parseReader(reader);
            }
        }
        return element;
    }

    @Nonnull
    @Override
    public CompletableFuture<JsonElement> readElementAsync() {
        CompletableFuture<JsonElement> future = new CompletableFuture<>();
        // With no executor given, runAsync uses the common ForkJoin pool.
        CompletableFuture.runAsync(() -> {
            try {
                // Errors go into the future; otherwise runAsync would swallow them and the
                // returned future would never complete.
                future.complete(readElement());
            } catch (IOException | RuntimeException e) {
                future.completeExceptionally(e);
            }
        });
        return future;
    }

    @Override
    public int statusCode() throws IOException {
        return connection().getResponseCode();
    }

    @Nonnull
    @Override
    public String statusMessage() throws IOException {
        String message = connection().getResponseMessage();
        // HttpURLConnection may report no message, so callers get "" instead of null.
        return message == null ? "" : message;
    }

    static class BuilderImpl implements HTTPRequest.Builder {
        /**
         * A second header with the same name replaces the first, and the order of first insertion
         * is kept.
         */
        private final Map<String, String> headers = new LinkedHashMap<>();
        private String url;
        private String method = "GET";

        @Override
        public HTTPRequest.Builder url(@Nonnull String url) {
            this.url = url;
            return this;
        }

        @Override
        public HTTPRequest.Builder get() {
            this.method = "GET";
            return this;
        }

        @Override
        public HTTPRequest.Builder header(@Nonnull String name, @Nonnull String value) {
            headers.put(name, value);
            return this;
        }

        @Nonnull
        @Override
        public HTTPRequest build() {
            // Copies the headers, so later calls on this builder do not change a request already
            // built.
            return new HTTPRequestImpl(url, method, new LinkedHashMap<>(headers));
        }
    }
}
