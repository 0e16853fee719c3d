package su.dalreza.minecraft.spigot.plugin.mcpvproom.plugin.command;

import me.socrum.minecraft.spigot.plugin.utilm.UtilM;

import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

import su.dalreza.minecraft.spigot.plugin.mcpvproom.Main;

/**
 * /pvproom reload rebuilds the plugin from config.yml; anything else returns false, so the server
 * shows the usage.
 */
public class Command implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, org.bukkit.command.Command command, String label, String[] args)
    {
        if (args.length != 1 || !args[0].equalsIgnoreCase("reload")) {
            return false;
        }
        Main.instance.refresh();
        UtilM.sendMessageFromConfigurationPath(Main.instance, sender, "message.reload");
        return true;
    }
}
