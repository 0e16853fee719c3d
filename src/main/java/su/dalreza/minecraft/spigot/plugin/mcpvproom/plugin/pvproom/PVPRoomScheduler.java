/*
 * Drives every room once a second from one repeating task: for each room it reconciles the player
 * list with which online players stand in the room's region, then calls the room's update to
 * advance its state. Leaving the region or dying inside it removes a player and notifies the rest;
 * entering adds the player unless the room is running or full, in which case the player is
 * teleported back outside. Because membership is settled before update, each step sees the current
 * occupants.
 */
package su.dalreza.minecraft.spigot.plugin.mcpvproom.plugin.pvproom;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.socrum.advanced.ini.Initer;
import me.socrum.advanced.util.UtilA;
import me.socrum.minecraft.spigot.plugin.utilm.Region;
import me.socrum.minecraft.spigot.plugin.utilm.UtilM;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

import su.dalreza.minecraft.spigot.plugin.mcpvproom.Main;

public class PVPRoomScheduler implements Initer {
    /*
    First, It controlling of rooms
     */

    private final BukkitRunnable bukkitRunnable = new BukkitRunnable() {
        @Override
        public void run() {
            // Looked up on each run, so the task works from whatever manager Main.ini holds at
            // that moment.
            PVPRoomManager pvpRoomManager = Main.ini.get(PVPRoomManager.class);
            Map<String, PVPRoom> stringPVPRoomMap = pvpRoomManager.getStringPVPRoomMap();

            // all rooms
            stringPVPRoomMap.forEach((roomId, room) -> {
                Region region = room.getRegion();
                List<Player> playerList = room.getPlayerList();

                // all players
                for (Player player : Bukkit.getOnlinePlayers()) {

                    // If player not in room and in playerList of room
                    // Or if player in room in now, but him is dead
                    // So remove player from playerList
                    if ((!region.isInRegion(player.getLocation()) && playerList.contains(player))
                            || (region.isInRegion(player.getLocation()) && player.isDead())) {

                        // A dead player inside a region who was never listed also reaches this
                        // branch; messages go out only when the player was actually listed.
                        if (playerList.contains(player)) {
                            UtilM.sendMessageFromConfigurationPath(Main.instance, player, "message.room_quit");

                            for (Player otherPlayer : playerList) {
                                // The leaving player already got room_quit, so is skipped for
                                // room_player_quit.
                                if (otherPlayer.equals(player)) continue;
                                UtilM.sendMessageFromConfigurationPath(Main.instance, otherPlayer, "message.room_player_quit", new HashMap<String, String>() {{
                                    put("%player%", player.getName());
                                }});
                            }
                        }

                        playerList.remove(player);

                        // Skipping the join check keeps a player who died inside the region from
                        // being re-added in the same pass.
                        continue;
                    }

                    // If player in room, but not in playerList of room
                    // So add player to playerList
                    if (region.isInRegion(player.getLocation()) && !playerList.contains(player)) {

                        // With max_players 4 and four listed, a fifth entrant is refused; entrants
                        // are refused at any size once running is set, including the winner phase.
                        if (room.isRunning() || room.getPlayerList().size() >= room.getMaxPlayers()) {
                            UtilM.sendMessageFromConfigurationPath(Main.instance, player, "message.room_busy");

                            player.teleport(room.getEnteredFromOutsideTeleportLocation());
                            continue;
                        }

                        playerList.add(player);

                        // Sent to everyone listed, the newcomer included, and the counts already
                        // include the newcomer.
                        for (Player otherPlayer : playerList) {
                            UtilM.sendMessageFromConfigurationPath(Main.instance, otherPlayer, "message.room_join", new HashMap<String, String>() {{
                                put("%player%", player.getName());
                                put("%current_players%", UtilA.number(room.getPlayerList().size()));
                                put("%min_players%", UtilA.number(room.getMinPlayers()));
                                put("%max_players%", UtilA.number(room.getMaxPlayers()));
                            }});
                        }

                    }

                }

                // So update the room
                room.update();
            });

        }
    };

    public void init()
    {
        // No delay and a period of 20 ticks, about one second, so one room timer unit is one run;
        // a BukkitRunnable can be scheduled only once, so a second init throws.
        bukkitRunnable.runTaskTimer(Main.instance, 0L, 20L);
    }

    public void destroy()
    {
        // Cancelling stops further steps but leaves each room's state and doors as they are.
        bukkitRunnable.cancel();
    }

    public BukkitRunnable getBukkitRunnable() {
        return bukkitRunnable;
    }
}
