/*
 * Tests the plug-in end to end by feeding console lines to a server and comparing what it prints.
 * start writes the config and boots the server, and run feeds lines and captures output. The
 * @AfterEach hook stops whichever server a test left running. Tests that restart call
 * server.stop() before calling start again. The update test also runs a local HTTP forum and reads
 * the plug-in's log through a handler.
 */
package su.dalreza.minecraft.spigot.plugin.mcpvproom;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;
import java.util.logging.StreamHandler;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Server;
import standin.XenForo;
import su.dalreza.minecraft.spigot.plugin.mcpvproom.commons.updater.request.HTTPRequest;
import su.dalreza.minecraft.spigot.plugin.mcpvproom.commons.util.Util;
import su.dalreza.minecraft.spigot.plugin.mcpvproom.plugin.actor.ActorManager;
import su.dalreza.minecraft.spigot.plugin.mcpvproom.plugin.pvproom.PVPRoomManager;

/**
 * Drives the plug-in through the stand-in server's console lines. The room's scheduler runs on
 * ticks 2, 22, 42, ...: with these timers, a room of two starts at tick 42.
 */
class McPVPRoomTest {
    /**
     * One room "r" spanning 0..10 on each axis, with min 2 and max 3 players. It has two door
     * blocks of GLASS at (0,1,5) and (0,2,5). Winners go to (20,0,0) and players turned away go to
     * (-5,0,0).
     */
    static final String CONFIG = """
            absolute_allow_damage_in_pvp_room: true
            message:
              room_join: 'join %player% %current_players%/%min_players%/%max_players%'
              room_busy: busy
              room_quit: quit
              room_player_quit: 'gone %player%'
              room_will_started_soon: 'start in %sec%'
              room_started: started
              no_enough_players: 'not enough'
              you_win: win
              you_will_be_teleported_after_win: 'out in %sec%'
              reload: reloaded
            pvp_room_list:
              r:
                region:
                  pos_1: {world: world, x: 0, y: 0, z: 0}
                  pos_2: {world: world, x: 10, y: 10, z: 10}
                do_start_pvp_timer: 3
                end_of_pvp_timer: 2
                min_players: 2
                max_players: 3
                winner_teleport_location: {world: world, x: 20, y: 0, z: 0}
                entered_from_outside_teleport_location: {world: world, x: -5, y: 0, z: 0}
                door_location_list:
                  a: {world: world, x: 0, y: 1, z: 5}
                  b: {world: world, x: 0, y: 2, z: 5}
                door_block:
                  material: GLASS
            """;

    @TempDir
    Path dir;
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private Server server;

    /**
     * A null config writes nothing, so the plug-in must create its own default file; only the
     * startup output is returned.
     */
    private List<String> start(String config) throws Exception {
        if (config != null) {
            Files.createDirectories(dir.resolve("plugins/McPVPRoom"));
            Files.writeString(dir.resolve("plugins/McPVPRoom/config.yml"), config);
        }
        output.reset();
        server = new Server(dir.toFile(), new PrintStream(output, true));
        return output.toString().lines().toList();
    }

    /**
     * Output is cleared first, so the result holds only what these lines printed.
     */
    private List<String> run(String... lines) {
        output.reset();
        for (String line : lines) {
            server.run(line);
        }
        return output.toString().lines().toList();
    }

    private List<String> roomPlayers() {
        return Main.ini.get(PVPRoomManager.class).getStringPVPRoomMap().get("r").getPlayerList().stream().map(Player::getName).toList();
    }

    @AfterEach
    void stop() {
        // Guards against a test that failed before calling start.
        if (server != null) {
            server.stop();
        }
    }

    @Test
    void startWritesDefaultConfigAndOpensDoors() throws Exception {
        start(null);
        assertTrue(Files.exists(dir.resolve("plugins/McPVPRoom/config.yml")));
        Bukkit.getWorld("world").getBlockAt(5, 61, 0).setType(Material.STONE);
        Bukkit.getWorld("world").getBlockAt(5, 62, 0).setType(Material.STONE);
        // After the first tick the default room's doors at (5,61,0) and (5,62,0) read AIR,
        // although they were set to STONE.
        assertEquals(List.of("block 5 61 0 AIR", "block 5 62 0 AIR"), run("tick 1", "block 5 61 0", "block 5 62 0"));
        assertEquals(List.of("arena"), List.copyOf(Main.ini.get(PVPRoomManager.class).getStringPVPRoomMap().keySet()));
    }

    @Test
    void roundEndsWithTheWinnerOutside() throws Exception {
        start(CONFIG);
        // The counts read current/min/max: a makes 1/2/3, b makes 2/2/3. By tick 42 both players
        // get the countdown and the start, and the doors are GLASS.
        assertEquals(List.of("[a] join a 1/2/3", "[a] join b 2/2/3", "[b] join b 2/2/3",
                "[a] start in 2", "[b] start in 2", "[a] start in 1", "[b] start in 1", "[a] started", "[b] started",
                "block 0 1 5 GLASS", "block 0 2 5 GLASS"),
                run("join a 1 1 1", "join b 2 2 2", "tick 42", "block 0 1 5", "block 0 2 5"));
        // b's death counts as leaving, so a is the winner. Within 60 ticks a is sent to the winner
        // location and the doors reopen.
        assertEquals(List.of("[b] quit", "[a] gone b", "[a] win", "[a] out in 1", "a teleported to 20.0 0.0 0.0",
                "block 0 1 5 AIR", "block 0 2 5 AIR"),
                run("die b", "tick 60", "block 0 1 5", "block 0 2 5"));
    }

    @Test
    void runningOrFullRoomTurnsPlayersAway() throws Exception {
        start(CONFIG);
        run("join a 1 1 1", "join b 2 2 2", "tick 42");
        // subList(0, 2) checks only the first two lines: a running room refuses c and sends it
        // outside.
        assertEquals(List.of("[c] busy", "c teleported to -5.0 0.0 0.0"), run("join c 3 3 3", "tick 20").subList(0, 2));
        server.stop();
        start(CONFIG);
        // Three players fill max_players, so even before any start d is refused.
        run("join a 1 1 1", "join b 2 2 2", "join c 3 3 3", "tick 2");
        assertEquals(List.of("[d] busy", "d teleported to -5.0 0.0 0.0"), run("join d 4 4 4", "tick 20").subList(0, 2));
    }

    @Test
    void leavingDuringCountdownStopsIt() throws Exception {
        start(CONFIG);
        run("join a 1 1 1", "join b 2 2 2", "tick 2");
        // x = 50 lies outside the 0..10 region, so moving there counts as quitting. One player is
        // below min_players, so the countdown stops and the doors open.
        assertEquals(List.of("[b] quit", "[a] gone b", "[a] not enough", "block 0 1 5 AIR"),
                run("move b 50 0 0", "tick 60", "block 0 1 5"));
    }

    @Test
    void damageIsAllowedOnlyDuringTheFight() throws Exception {
        start(CONFIG);
        // o stands outside the room, so the fight's rules must not cover it.
        run("join a 1 1 1", "join b 2 2 2", "join o 50 0 0", "tick 2");
        assertEquals(List.of("damage a cancelled"), run("damage a"));
        // Ticks 2 plus 40 reach the start at tick 42, so damage inside the room is now allowed.
        run("tick 40");
        assertEquals(List.of("damage a allowed", "damage o cancelled"), run("damage a", "damage o"));
        run("die b", "tick 20");
        assertEquals(List.of("damage a cancelled"), run("damage a"));
        server.stop();
        // The replace changes only absolute_allow_damage_in_pvp_room. With it false, damage stays
        // cancelled even in a running fight.
        start(CONFIG.replace("pvp_room: true", "pvp_room: false"));
        run("join a 1 1 1", "join b 2 2 2", "tick 42");
        assertEquals(List.of("damage a cancelled"), run("damage a"));
    }

    @Test
    void quittingPlayerLeavesRoomAndActors() throws Exception {
        start(CONFIG);
        // The ticks between joins let the room record each player before the next one arrives.
        run("join a 1 1 1", "tick 1", "join b 2 2 2", "tick 1");
        assertEquals(List.of("a", "b"), roomPlayers());
        run("quit a");
        assertEquals(List.of("b"), roomPlayers());
        // Quitting must also remove the player's entry from ActorManager's map.
        assertEquals(List.of("b"), Main.ini.get(ActorManager.class).getPlayerActorHashMap().keySet().stream().map(Player::getName).toList());
    }

    @Test
    void reloadAppliesEditedConfigOnce() throws Exception {
        start(CONFIG);
        run("tick 1");
        // The file changes on disk after startup, so only the reload can pick up min_players 1.
        Files.writeString(dir.resolve("plugins/McPVPRoom/config.yml"), CONFIG.replace("min_players: 2", "min_players: 1"));
        assertEquals(List.of("[console] reloaded"), run("/pvproom reload"));
        // With min_players now 1, a single player starts the countdown.
        assertEquals(List.of("[a] join a 1/1/3", "[a] start in 2"), run("tick 1", "join a 1 1 1", "tick 20"));
        // Both calls fail the one-argument "reload" check, so the command returns false and the
        // sender gets the usage text.
        assertEquals(List.of("[console] /pvproom reload", "[console] /pvproom reload"), run("/pvproom", "/pvproom foo"));
    }

    @Test
    void stopOpensDoorsAndEndsTheLoop() throws Exception {
        start(CONFIG);
        run("join a 1 1 1", "join b 2 2 2", "tick 42");
        server.stop();
        // After stop the doors are open and further ticks print nothing from the room.
        assertEquals(List.of("block 0 1 5 AIR"), run("tick 40", "block 0 1 5"));
    }

    @Test
    void updateCheckReportsThePublishedVersion() throws Exception {
        HttpServer forum = XenForo.start("0", "key", "132=2.0");
        // The trailing slash is needed because DevUpdaterImpl appends "resources/..." directly.
        String url = "http://127.0.0.1:" + forum.getAddress().getPort() + "/api/";
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        StreamHandler handler = new StreamHandler(log, new SimpleFormatter());
        Logger logger = Logger.getLogger("McPVPRoom");
        logger.addHandler(handler);
        // Set before start, since McPlugin reads both properties while it is built.
        System.setProperty("devupdater.url", url);
        try {
            System.setProperty("devupdater.key", "key");
            start(CONFIG);
            server.stop();
            // A key the forum refuses makes currentVersion null, which gives the warning checked
            // below.
            System.setProperty("devupdater.key", "wrong");
            start(CONFIG);
            // StreamHandler buffers its output, so it must be flushed before log is read.
            handler.flush();
            assertTrue(log.toString().contains("A new version 2.0 is available (this is 1.0)"), log.toString());
            assertTrue(log.toString().contains("Could not check for updates"), log.toString());

            HTTPRequest wrongKey = HTTPRequest.get().url(url + "resources/132/").apiKey("wrong").build();
            assertNull(wrongKey.readElement());
            assertEquals(401, wrongKey.statusCode());
            HTTPRequest request = HTTPRequest.get().url(url + "resources/132/").apiKey("key").build();
            // The async call reuses the cached element of the same request, so both results match.
            assertEquals(request.readElement(), request.readElementAsync().get());
        } finally {
            // Clearing the properties keeps later tests from contacting this server.
            System.clearProperty("devupdater.url");
            System.clearProperty("devupdater.key");
            logger.removeHandler(handler);
            forum.stop(0);
        }
    }

    @Test
    void unwritableDataFolderDisablesThePlugin() throws Exception {
        Files.createDirectories(dir.resolve("plugins"));
        // A plain file at the data folder's path makes both isDirectory and mkdirs fail, so the
        // plug-in disables itself.
        Files.writeString(dir.resolve("plugins/McPVPRoom"), "");
        assertEquals(List.of("Enabling McPVPRoom v1.0", "McPVPRoom is disabled"), start(null));
        assertEquals(List.of(), run("join a 1 1 1", "join b 2 2 2", "tick 42"));
    }

    @Test
    void copyJarFileCopiesAResource() throws Exception {
        Path copy = dir.resolve("copy.yml");
        // The resource path starts with "/" so it resolves from the jar's root; the copy must
        // match it exactly.
        Util.copyJarFile(Main.class, "/config.yml", copy.toFile());
        assertEquals(new String(Main.class.getResourceAsStream("/config.yml").readAllBytes()), Files.readString(copy));
    }
}
