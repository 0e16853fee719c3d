/*
 * Looks up the published version of one resource over HTTP and turns it into a Version. A builder
 * gathers the resource id and API key. currentVersion sends a single GET through HTTPRequest and
 * walks the JSON answer. Every failure along that path ends as null rather than an exception.
 */
package su.dalreza.minecraft.spigot.plugin.mcpvproom.commons.updater;

import com.google.gson.JsonElement;

import jakarta.annotation.Nonnull;
import jakarta.annotation.Nullable;

import java.io.IOException;

import su.dalreza.minecraft.spigot.plugin.mcpvproom.commons.updater.common.Version;
import su.dalreza.minecraft.spigot.plugin.mcpvproom.commons.updater.request.HTTPRequest;

/**
 * Reads resource.version from the forum's REST API, whose root URL (with its trailing slash) is
 * the system property devupdater.url.
 */
public class DevUpdaterImpl implements DevUpdater {
    private final int resourceId;
    private final String apiKey;

    private DevUpdaterImpl(int resourceId, String apiKey) {
        this.resourceId = resourceId;
        this.apiKey = apiKey;
    }

    /**
     * Null when the request fails, the answer is not 2xx, or it has no version.
     */
    @Nullable
    @Override
    public Version currentVersion() {
        try {
            JsonElement element = HTTPRequest.get()
                    .url(System.getProperty("devupdater.url", "") + "resources/" + resourceId + "/")
                    .apiKey(apiKey)
                    .build()
                    .readElement();
            // A null element means a non-2xx status; an answer that is not an object with a
            // "resource" object throws, and the catch below turns that into null.
            JsonElement version = element == null ? null : element.getAsJsonObject().getAsJsonObject("resource").get("version");
            return version == null ? null : Version.ofRaw(version.getAsString());
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    static class BuilderImpl implements DevUpdater.Builder {
        private int resourceId;
        /**
         * Without a call to apiKey the request is sent with an empty key; resourceId likewise
         * stays 0.
         */
        private String apiKey = "";

        @Override
        public DevUpdater.Builder resourceId(int resourceId) {
            this.resourceId = resourceId;
            return this;
        }

        @Override
        public DevUpdater.Builder apiKey(@Nonnull String apiKey) {
            this.apiKey = apiKey;
            return this;
        }

        @Nonnull
        @Override
        public DevUpdater build() {
            return new DevUpdaterImpl(resourceId, apiKey);
        }
    }
}
