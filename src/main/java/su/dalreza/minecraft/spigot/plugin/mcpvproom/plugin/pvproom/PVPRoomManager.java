/*
 * Builds every room from the pvp_room_list configuration section when constructed, keyed by the
 * section key, which also becomes the room id. After loading, it registers PVPRoomListener for
 * events and stores a PVPRoomScheduler in Main.ini, and both of those reach the rooms through
 * getStringPVPRoomMap. init and destroy both open every room's door, so rooms begin open and are
 * left open at shutdown whatever state a round was in.
 */
package su.dalreza.minecraft.spigot.plugin.mcpvproom.plugin.pvproom;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.socrum.advanced.ini.Initer;
import me.socrum.minecraft.spigot.plugin.utilm.BlockM;
import me.socrum.minecraft.spigot.plugin.utilm.Region;
import me.socrum.minecraft.spigot.plugin.utilm.UtilM;

import org.bukkit.Location;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;

import su.dalreza.minecraft.spigot.plugin.mcpvproom.Main;

// containing all pvp rooms
public class PVPRoomManager implements Initer {
    /**
     * Filled only in the constructor; other classes read and change the rooms through the returned
     * map.
     */
    private final Map<String, PVPRoom> stringPVPRoomMap;

    public PVPRoomManager()
    {
        this.stringPVPRoomMap = new HashMap<>();

        FileConfiguration fileConfiguration = Main.instance.getConfig();
        // This section and every subsection read below must exist: getConfigurationSection returns
        // null for a missing path and the next call on it would throw.
        ConfigurationSection pvpRoomListConfigurationSection = fileConfiguration.getConfigurationSection("pvp_room_list");

        // getKeys(false) yields only direct children, so each child key is one room and its nested
        // keys are read per room below.
        pvpRoomListConfigurationSection.getKeys(false).forEach((String pvpRoomId) -> {

            ConfigurationSection pvpRoomConfigurationSection = pvpRoomListConfigurationSection.getConfigurationSection(pvpRoomId);

            ConfigurationSection regionConfigurationSection = pvpRoomConfigurationSection.getConfigurationSection("region");
            // The location helper is given the full path of the subsection, so positions are
            // resolved from the plugin's root configuration.
            Location pos1 = UtilM.getLocationFromConfigurationPath(Main.instance, regionConfigurationSection.getConfigurationSection("pos_1").getCurrentPath());
            Location pos2 = UtilM.getLocationFromConfigurationPath(Main.instance, regionConfigurationSection.getConfigurationSection("pos_2").getCurrentPath());
            Region region = new Region(pos1, pos2);

            // getInt returns 0 for a missing key; with do_start_pvp_timer 0 the room starts on its
            // first step once min_players is reached.
            int doStartPVPTimer = pvpRoomConfigurationSection.getInt("do_start_pvp_timer");
            int endOfPVPTimer = pvpRoomConfigurationSection.getInt("end_of_pvp_timer");

            int minPlayers = pvpRoomConfigurationSection.getInt("min_players");
            int maxPlayers = pvpRoomConfigurationSection.getInt("max_players");

            Location winnerTeleportLocation = UtilM.getLocationFromConfigurationPath(Main.instance, pvpRoomConfigurationSection.getConfigurationSection("winner_teleport_location").getCurrentPath());
            Location enteredFromOutsideTeleportLocation = UtilM.getLocationFromConfigurationPath(Main.instance, pvpRoomConfigurationSection.getConfigurationSection("entered_from_outside_teleport_location").getCurrentPath());

            List<Location> doorLocationList = new ArrayList<>();
            ConfigurationSection doorLocationListConfigurationSection = pvpRoomConfigurationSection.getConfigurationSection("door_location_list");
            // Each child of door_location_list is one block position; only the positions are kept,
            // not the child key names.
            doorLocationListConfigurationSection.getKeys(false).forEach((doorLocationId) -> {
                doorLocationList.add(UtilM.getLocationFromConfigurationPath(Main.instance, doorLocationListConfigurationSection.getConfigurationSection(doorLocationId).getCurrentPath()));
            });

            BlockM doorBlock = UtilM.getBlockMFromConfigurationPath(Main.instance, pvpRoomConfigurationSection.getConfigurationSection("door_block").getCurrentPath());

            PVPRoom pvpRoom = new PVPRoom(pvpRoomId, region, doStartPVPTimer, endOfPVPTimer, minPlayers, maxPlayers, winnerTeleportLocation, enteredFromOutsideTeleportLocation, doorBlock, doorLocationList);

            // Rooms live in a HashMap, so the order in which the scheduler visits them need not
            // match the configuration order.
            stringPVPRoomMap.put(pvpRoomId, pvpRoom);
        });

        UtilM.registerClassAsListener(Main.instance, Main.ini.put(new PVPRoomListener()));
        // The scheduler is only stored here; its repeating task starts when its init is called.
        Main.ini.put(new PVPRoomScheduler());
    }

    public void init()
    {
        getStringPVPRoomMap().forEach((pvpRoomId, pvpRoom) -> {
            // Opening every door here means no room begins with its door placed.
            pvpRoom.openDoor();
        });
    }

    public void destroy()
    {
        getStringPVPRoomMap().forEach((pvpRoomId, pvpRoom) -> {
            pvpRoom.openDoor();
        });
    }

    public Map<String, PVPRoom> getStringPVPRoomMap() {
        return this.stringPVPRoomMap;
    }
}
