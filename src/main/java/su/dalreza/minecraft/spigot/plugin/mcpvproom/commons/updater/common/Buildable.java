/*
 * Generic builder contract whose build must return a non-null T.
 */
package su.dalreza.minecraft.spigot.plugin.mcpvproom.commons.updater.common;

import jakarta.annotation.Nonnull;

public interface Buildable<T> {
    @Nonnull
    T build();
}
