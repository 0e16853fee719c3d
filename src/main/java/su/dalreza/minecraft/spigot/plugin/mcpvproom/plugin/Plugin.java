/*
 * Root component for the Ini tree: constructing it registers the actor, command and PVP room
 * managers into Main.ini, so Main.ini must already exist.
 */
package su.dalreza.minecraft.spigot.plugin.mcpvproom.plugin;

import me.socrum.advanced.ini.Initer;

import su.dalreza.minecraft.spigot.plugin.mcpvproom.Main;
import su.dalreza.minecraft.spigot.plugin.mcpvproom.plugin.actor.ActorManager;
import su.dalreza.minecraft.spigot.plugin.mcpvproom.plugin.command.CommandManager;
import su.dalreza.minecraft.spigot.plugin.mcpvproom.plugin.pvproom.PVPRoomManager;

public class Plugin implements Initer {
    public Plugin() {
        Main.ini.put(new ActorManager());
        Main.ini.put(new CommandManager());
        Main.ini.put(new PVPRoomManager());
    }
}
