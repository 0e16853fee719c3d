/*
 * Handles two Bukkit events for the rooms held by PVPRoomManager: a quitting player is dropped
 * from every room's player list so the room's next update sees the departure, and damage to a
 * player inside a fighting room is forced through when the configuration allows it. Both handlers
 * look up PVPRoomManager from Main.ini on each event.
 */
package su.dalreza.minecraft.spigot.plugin.mcpvproom.plugin.pvproom;

import java.util.List;
import java.util.Map;

import me.socrum.minecraft.spigot.plugin.utilm.Region;
import me.socrum.minecraft.spigot.plugin.utilm.advanced.ListenerAdvanced;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerQuitEvent;

import su.dalreza.minecraft.spigot.plugin.mcpvproom.Main;

public class PVPRoomListener implements ListenerAdvanced {
    /*
    Need to controlling of class PVPRoomScheduler
     */

    @EventHandler
    private void onPlayerQuitEvent(PlayerQuitEvent event)
    {
        Player player = event.getPlayer();
        PVPRoomManager pvpRoomManager = Main.ini.get(PVPRoomManager.class);

        // Every room is checked because nothing records which room a player belongs to.
        pvpRoomManager.getStringPVPRoomMap().forEach((roomId, room) -> {
            List<Player> playerList = room.getPlayerList();
            if (playerList.contains(player)) {
                playerList.remove(player);
            }
        });
    }

    /**
     * HIGHEST runs after the lower priorities, so un-cancelling here overrides a cancellation made
     * by other handlers; only MONITOR handlers run later.
     */
    @EventHandler(priority = EventPriority.HIGHEST)
    private void onEntityDamageEvent(EntityDamageEvent event)
    {
        FileConfiguration fileConfiguration = Main.instance.getConfig();
        // Read on every damage event; a missing key reads as false, which disables the override.
        boolean absoluteAllowDamageInPVPRoom = fileConfiguration.getBoolean("absolute_allow_damage_in_pvp_room");

        // If option was set to false, return
        if (!absoluteAllowDamageInPVPRoom)
            return;

        Entity entity = event.getEntity();
        // If entity damaged is player
        if (!(entity instanceof Player))
            return;

        Player player = (Player) entity;

        PVPRoomManager pvpRoomManager = Main.ini.get(PVPRoomManager.class);
        Map<String, PVPRoom> stringPVPRoomMap = pvpRoomManager.getStringPVPRoomMap();

        for (Map.Entry<String, PVPRoom> stringPVPRoomEntry : stringPVPRoomMap.entrySet()) {
            PVPRoom room = stringPVPRoomEntry.getValue();
            Region region = room.getRegion();
            // Damage is forced through only during the fight, not in the countdown where running
            // is false and not in the winner phase; the handler never cancels, so elsewhere the
            // event keeps whatever other handlers set.
            if (region.isInRegion(player.getLocation()) && room.isRunning() && !room.isEndOfPVP()) {
                event.setCancelled(false);
            }
        }
    }
}
