/*
 * Declares an updater obtained through a fluent builder that takes a resource id and an API key;
 * currentVersion returns a Version or null.
 */
package su.dalreza.minecraft.spigot.plugin.mcpvproom.commons.updater;

import jakarta.annotation.Nonnull;
import jakarta.annotation.Nullable;

import su.dalreza.minecraft.spigot.plugin.mcpvproom.commons.updater.common.Buildable;
import su.dalreza.minecraft.spigot.plugin.mcpvproom.commons.updater.common.Version;

public interface DevUpdater {
    static Builder builder() {
        return new DevUpdaterImpl.BuilderImpl();
    }

    interface Builder extends Buildable<DevUpdater> {
        Builder resourceId(int resourceId);

        Builder apiKey(@Nonnull String apiKey);
    }

    @Nullable
    Version currentVersion();
}
