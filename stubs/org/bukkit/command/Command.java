// Stand-in for the Spigot server's API (org.bukkit), which no registry serves; see README.
package org.bukkit.command;

public abstract class Command {
    public abstract boolean execute(CommandSender sender, String label, String[] args);
}
