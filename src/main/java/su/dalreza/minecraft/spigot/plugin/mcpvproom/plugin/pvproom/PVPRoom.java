/*
 * Runs one arena as a state machine advanced one step per update call: waiting for enough players,
 * counting down to a start, the fight itself, and a winner phase that counts down and teleports
 * the remaining player out. Timers count update calls, and PVPRoomScheduler calls update once a
 * second. Membership lives in playerList, which outside code fills and empties through
 * getPlayerList, while previousPlayerList is the snapshot taken by the last update that ran to its
 * end. reset returns every field to its configured start and opens the door that closeDoor shut
 * when the fight began.
 */
package su.dalreza.minecraft.spigot.plugin.mcpvproom.plugin.pvproom;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.socrum.minecraft.spigot.plugin.utilm.BlockM;
import me.socrum.minecraft.spigot.plugin.utilm.Region;
import me.socrum.minecraft.spigot.plugin.utilm.Updatable;
import me.socrum.minecraft.spigot.plugin.utilm.UtilM;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;

import su.dalreza.minecraft.spigot.plugin.mcpvproom.Main;

public class PVPRoom implements Updatable {
    private String id;
    private Region region;

    /**
     * Remaining start steps; restored from doStartPVPTimerOriginal on reset and whenever the room
     * drops below minPlayers before starting.
     */
    private int doStartPVPTimer;
    private int doStartPVPTimerOriginal;

    /**
     * Remaining winner-phase steps; while it still equals endOfPVPTimerOriginal, update knows it
     * is on the first step of that phase.
     */
    private int endOfPVPTimer;
    private int endOfPVPTimerOriginal;

    private int minPlayers;
    private int maxPlayers;

    private Location winnerTeleportLocation;
    private Location enteredFromOutsideTeleportLocation;

    private BlockM doorBlock;
    private List<Location> doorLocationList;

    /**
     * Players counted as inside; this same list object is handed out by getPlayerList and changed
     * by the scheduler and the quit listener, and reset clears it in place.
     */
    private List<Player> playerList;
    /**
     * Both waiting branches of update return before the snapshot is taken, so this stays empty
     * until the fight has started.
     */
    private List<Player> previousPlayerList;

    /**
     * Set when the countdown finishes; the scheduler refuses new entrants while it is true, and it
     * stays true through the winner phase until reset.
     */
    private boolean running;
    private boolean endOfPVP;

    public PVPRoom(String id, Region region, int doStartPVPTimer, int endOfPVPTimer, int minPlayers, int maxPlayers, Location winnerTeleportLocation, Location enteredFromOutsideTeleportLocation, BlockM doorBlock, List<Location> doorLocationList) {
        this.id = id;
        this.region = region;
        this.doStartPVPTimer = doStartPVPTimer;
        this.doStartPVPTimerOriginal = doStartPVPTimer;
        this.endOfPVPTimer = endOfPVPTimer;
        this.endOfPVPTimerOriginal = endOfPVPTimer;
        this.minPlayers = minPlayers;
        this.maxPlayers = maxPlayers;
        this.winnerTeleportLocation = winnerTeleportLocation;
        this.enteredFromOutsideTeleportLocation = enteredFromOutsideTeleportLocation;
        this.doorBlock = doorBlock;
        this.doorLocationList = doorLocationList;
        this.playerList = new ArrayList<>();
        this.previousPlayerList = new ArrayList<>();
        this.running = false;
        this.endOfPVP = false;
    }

    public void update()
    {
        // A room that never filled or emptied mid-fight goes back to its start state with its door
        // open, so the next occupant gets a fresh countdown.
        if (playerList.isEmpty()) {
            reset();
            return;
        }

        // Если конец пвп, то есть у нас n игроков стало 1 игрок
        if (endOfPVP) {
            // endOfPVP is only set once fewer than two remain and entrants are refused while
            // running, so index 0 is taken as the winner.
            Player player = playerList.get(0);

            // Sent only on the first step of this phase, before any decrement.
            if (endOfPVPTimer == endOfPVPTimerOriginal) {
                UtilM.sendMessageFromConfigurationPath(Main.instance, player, "message.you_win");
            }

            // Trace with endOfPVPTimer 3: step one sends the win message and shows 2, step two
            // shows 1, step three reaches 0, teleports and resets; a value of 0 or 1 teleports on
            // the first step.
            if (--endOfPVPTimer > 0) {
                UtilM.sendMessageFromConfigurationPath(Main.instance, player, "message.you_will_be_teleported_after_win", new HashMap<String, String>() {{
                    put("%sec%", String.valueOf(endOfPVPTimer));
                }});
                return;
            }

            // Teleport comes before reset because reset clears playerList and reopens the door.
            player.teleport(winnerTeleportLocation);
            reset();
            return;
        }

        // Если PVP уже идет и игроков стало меньше двух, то конец игры
        if (previousPlayerList.size() > 1 && playerList.size() < 2) {
            // Only flags the phase; the win message waits for the next update. A fight that drops
            // straight to zero players is caught by the empty check above instead.
            endOfPVP = true;
            return;
        }

        // Если кол-во игроков не достаточно и пвп ещё не начался
        // То сбросить таймер и не начинать
        if (playerList.size() < minPlayers && !running) {

            // The warning goes out only if a countdown had begun, meaning the timer had moved off
            // its configured value, so waiting players are not told on every step.
            if (doStartPVPTimer != doStartPVPTimerOriginal) {
                for (Player player : playerList) {
                    UtilM.sendMessageFromConfigurationPath(Main.instance, player, "message.no_enough_players");
                }
            }

            // Restoring the timer means a later start runs the full countdown again.
            doStartPVPTimer = doStartPVPTimerOriginal;
            return;
        }

        // Если кол-во игроков достаточно, но время старта ещё не подошло
        if (playerList.size() >= minPlayers && !running) {
            // With doStartPVPTimer 5 the players see 4, 3, 2, 1 on four steps and the fifth step
            // reaches 0 and starts the fight; a configured 0 or 1 starts on the first step.
            if (--doStartPVPTimer > 0) {
                for (Player player : playerList) {
                    UtilM.sendMessageFromConfigurationPath(Main.instance, player, "message.room_will_started_soon", new HashMap<String, String>() {{
                        put("%sec%", String.valueOf(doStartPVPTimer));
                    }});
                }
                return;
            }

            running = true;
            for (Player player : playerList) {
                UtilM.sendMessageFromConfigurationPath(Main.instance, player, "message.room_started");
            }
            // Shutting the door at the start keeps the fighters in, alongside the scheduler
            // turning newcomers away.
            closeDoor();
        }

        // Reached on the start step and on each later fight step, so the snapshot holds who was
        // present in the fight for the end check above.
        previousPlayerList.clear();
        previousPlayerList.addAll(playerList);
    }

    /**
     * Puts the room back to its configured start so the same object hosts the next round.
     */
    private void reset()
    {
        this.doStartPVPTimer = doStartPVPTimerOriginal;
        this.endOfPVPTimer = endOfPVPTimerOriginal;
        this.running = false;
        this.endOfPVP = false;

        // Cleared in place so the list object shared with the scheduler stays the one it uses.
        playerList.clear();
        previousPlayerList.clear();

        openDoor();
    }

    // Убрать блоки двери
    public void openDoor()
    {
        for (Location location : doorLocationList) {
            Chunk chunk = location.getChunk();
            // Loads the chunk when needed so the block change is made on a loaded chunk.
            if (!chunk.isLoaded()) {
                chunk.load();
            }
            Block block = location.getBlock();
            block.setType(Material.AIR);
        }
    }

    // Поставить дверь
    public void closeDoor()
    {
        for (Location location : doorLocationList) {
            Chunk chunk = location.getChunk();
            if (!chunk.isLoaded()) {
                chunk.load();
            }
            Block block = location.getBlock();
            // Each configured door location gets whatever doorBlock places; openDoor later sets
            // every one of those locations to air.
            this.doorBlock.place(block);
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Region getRegion() {
        return region;
    }

    public void setRegion(Region region) {
        this.region = region;
    }

    /**
     * Returns the live list, not a copy; the scheduler and quit listener add and remove through
     * it.
     */
    public List<Player> getPlayerList() {
        return playerList;
    }

    /**
     * Replacing the list detaches any reference callers took earlier from getPlayerList.
     */
    public void setPlayerList(List<Player> playerList) {
        this.playerList = playerList;
    }

    public List<Player> getPreviousPlayerList() {
        return previousPlayerList;
    }

    public void setPreviousPlayerList(List<Player> previousPlayerList) {
        this.previousPlayerList = previousPlayerList;
    }

    public int getDoStartPVPTimer() {
        return doStartPVPTimer;
    }

    public void setDoStartPVPTimer(int doStartPVPTimer) {
        this.doStartPVPTimer = doStartPVPTimer;
    }

    public int getDoStartPVPTimerOriginal() {
        return doStartPVPTimerOriginal;
    }

    public void setDoStartPVPTimerOriginal(int doStartPVPTimerOriginal) {
        this.doStartPVPTimerOriginal = doStartPVPTimerOriginal;
    }

    public int getEndOfPVPTimer() {
        return endOfPVPTimer;
    }

    public void setEndOfPVPTimer(int endOfPVPTimer) {
        this.endOfPVPTimer = endOfPVPTimer;
    }

    public int getEndOfPVPTimerOriginal() {
        return endOfPVPTimerOriginal;
    }

    public void setEndOfPVPTimerOriginal(int endOfPVPTimerOriginal) {
        this.endOfPVPTimerOriginal = endOfPVPTimerOriginal;
    }

    public int getMinPlayers() {
        return minPlayers;
    }

    public void setMinPlayers(int minPlayers) {
        this.minPlayers = minPlayers;
    }

    public int getMaxPlayers() {
        return maxPlayers;
    }

    public void setMaxPlayers(int maxPlayers) {
        this.maxPlayers = maxPlayers;
    }

    public Location getWinnerTeleportLocation() {
        return winnerTeleportLocation;
    }

    public void setWinnerTeleportLocation(Location winnerTeleportLocation) {
        this.winnerTeleportLocation = winnerTeleportLocation;
    }

    public Location getEnteredFromOutsideTeleportLocation() {
        return enteredFromOutsideTeleportLocation;
    }

    public void setEnteredFromOutsideTeleportLocation(Location enteredFromOutsideTeleportLocation) {
        this.enteredFromOutsideTeleportLocation = enteredFromOutsideTeleportLocation;
    }

    public BlockM getDoorBlock() {
        return doorBlock;
    }

    public void setDoorBlock(BlockM doorBlock) {
        this.doorBlock = doorBlock;
    }

    public List<Location> getDoorLocationList() {
        return doorLocationList;
    }

    public void setDoorLocationList(List<Location> doorLocationList) {
        this.doorLocationList = doorLocationList;
    }

    public boolean isRunning() {
        return running;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    public boolean isEndOfPVP() {
        return endOfPVP;
    }

    public void setEndOfPVP(boolean endOfPVP) {
        this.endOfPVP = endOfPVP;
    }
}
