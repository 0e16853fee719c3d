package su.dalreza.minecraft.spigot.plugin.mcpvproom.plugin.actor;

import org.bukkit.entity.Player;

/**
 * Data class of player
 * For some variables and methods
 */
public class Actor {
    private final Player player;

    /**
     * ActorManager keys one Actor per Player and replaces any earlier one on add.
     */
    public Actor(Player player) {
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }
}
