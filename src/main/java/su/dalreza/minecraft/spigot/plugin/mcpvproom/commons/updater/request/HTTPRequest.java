/*
 * Describes a JSON-over-HTTP request assembled with a builder; get() is shorthand for a builder
 * already set to GET. The result can be read synchronously, read asynchronously as a future, or
 * inspected through its status code and message.
 */
package su.dalreza.minecraft.spigot.plugin.mcpvproom.commons.updater.request;

import com.google.gson.JsonElement;

import jakarta.annotation.Nonnull;
import jakarta.annotation.Nullable;

import java.io.IOException;
import java.util.concurrent.CompletableFuture;

import su.dalreza.minecraft.spigot.plugin.mcpvproom.commons.updater.common.Buildable;

public interface HTTPRequest {
    static Builder get() {
        return builder().get();
    }

    static Builder builder() {
        return new HTTPRequestImpl.BuilderImpl();
    }

    interface Builder extends Buildable<HTTPRequest> {
        Builder url(@Nonnull String url);

        Builder get();

        /**
         * Sends the key in the XF-Api-Key header by delegating to header.
         */
        default Builder apiKey(@Nonnull String apiKey) {
            return header("XF-Api-Key", apiKey);
        }

        Builder header(@Nonnull String name, @Nonnull String value);
    }

    @Nullable
    JsonElement readElement() throws IOException;

    @Nonnull
    CompletableFuture<JsonElement> readElementAsync();

    int statusCode() throws IOException;

    @Nonnull
    String statusMessage() throws IOException;
}
