/*
 * Wraps a raw version string as a comparable value with equality; ofRaw creates the Impl.
 */
package su.dalreza.minecraft.spigot.plugin.mcpvproom.commons.updater.common;

import jakarta.annotation.Nonnull;

public interface Version extends Comparable<Version> {
    static Version ofRaw(@Nonnull String raw) {
        return new Impl(raw);
    }

    String asRaw();

    /**
     * Ordering is plain lexicographic String comparison of the raw text, so "1.2" sorts before
     * "1.3" and the text is never parsed as numbers.
     */
    @Override
    default int compareTo(@Nonnull Version o) {
        return this.asRaw().compareTo(o.asRaw());
    }

    class Impl implements Version {

        private final String raw;

        public Impl(@Nonnull String raw) {
            this.raw = raw;
        }

        @Override
        public String asRaw() {
            return raw;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            // Equality accepts any Version, not only Impl, and compares the raw strings.
            if (!(o instanceof Version)) return false;

            Version other = (Version) o;

            return raw != null ? raw.equals(other.asRaw()) : other.asRaw() == null;
        }

        @Override
        public String toString() {
            return asRaw();
        }
    }
}
