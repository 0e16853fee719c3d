/*
 * Holds one Actor per online player in a HashMap keyed by Player. Construction hooks an
 * ActorListener into Bukkit for later joins and quits, init covers players already online, and
 * destroy removes those online players again.
 */
package su.dalreza.minecraft.spigot.plugin.mcpvproom.plugin.actor;

import java.util.HashMap;

import me.socrum.minecraft.spigot.plugin.utilm.UtilM;
import me.socrum.minecraft.spigot.plugin.utilm.advanced.ListenerAdvanced;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

import su.dalreza.minecraft.spigot.plugin.mcpvproom.Main;

public class ActorManager implements ListenerAdvanced {
    private final HashMap<Player, Actor> playerActorHashMap = new HashMap<>();

    public ActorManager()
    {
        // Registers whatever Main.ini.put returns for a new ActorListener, so the listener is both
        // stored in Main.ini and receives Bukkit events.
        UtilM.registerClassAsListener(Main.instance, Main.ini.put(new ActorListener()));
    }

    public void init()
    {
        for (Player player : Bukkit.getOnlinePlayers()) {
            add(player);
        }
    }

    public void destroy()
    {
        for (Player player : Bukkit.getOnlinePlayers()) {
            del(player);
        }
    }

    public void add(Player player)
    {
        Actor actor = new Actor(player);
        // HashMap.put overwrites an existing entry, so each player has at most one Actor.
        this.playerActorHashMap.put(player, actor);
    }

    public void del(Player player)
    {
        this.playerActorHashMap.remove(player);
    }

    /**
     * Returns the live map, not a copy; callers that change it change this manager's state.
     */
    public HashMap<Player, Actor> getPlayerActorHashMap() {
        return playerActorHashMap;
    }
}
