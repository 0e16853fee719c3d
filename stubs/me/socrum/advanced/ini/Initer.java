// Stand-in for the maker's helper library (me.socrum.advanced.ini), which no registry serves.
package me.socrum.advanced.ini;

/**
 * A part that Ini starts and stops; both do nothing unless overridden.
 */
public interface Initer {
    default void init() {
    }

    default void destroy() {
    }
}
