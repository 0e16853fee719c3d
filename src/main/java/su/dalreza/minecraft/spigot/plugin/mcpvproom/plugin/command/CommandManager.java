/*
 * On construction, stores a new Command in Main.ini and registers it with Bukkit as the handler
 * for the pvproom command.
 */
package su.dalreza.minecraft.spigot.plugin.mcpvproom.plugin.command;

import me.socrum.advanced.ini.Initer;
import me.socrum.minecraft.spigot.plugin.utilm.UtilM;

import su.dalreza.minecraft.spigot.plugin.mcpvproom.Main;

public class CommandManager implements Initer {
    public CommandManager()
    {
        UtilM.registerClassAsCommand(Main.instance, "pvproom", Main.ini.put(new Command()));
    }
}
