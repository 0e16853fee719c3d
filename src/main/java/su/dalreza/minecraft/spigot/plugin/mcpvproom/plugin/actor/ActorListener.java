/*
 * Looks up ActorManager in Main.ini on every join and quit event and passes the player to add or
 * del, so players who join after startup also get an Actor.
 */
package su.dalreza.minecraft.spigot.plugin.mcpvproom.plugin.actor;

import me.socrum.minecraft.spigot.plugin.utilm.advanced.ListenerAdvanced;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

import su.dalreza.minecraft.spigot.plugin.mcpvproom.Main;

/**
 * Keeps the actor map in sync with player joins and quits
 */
public class ActorListener implements ListenerAdvanced {
    @EventHandler
    private void onPlayerJoinEvent(PlayerJoinEvent event)
    {
        Player player = event.getPlayer();
        // add replaces any Actor already mapped to this player, so a repeated join event leaves
        // one entry.
        Main.ini.get(ActorManager.class).add(player);
    }

    @EventHandler
    private void onPlayerQuitEvent(PlayerQuitEvent event)
    {
        Player player = event.getPlayer();
        Main.ini.get(ActorManager.class).del(player);
    }
}
