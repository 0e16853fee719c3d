// Stand-in for the Spigot server's API (org.bukkit), which no registry serves; see README.
package org.bukkit.command;

/**
 * A command that plugin.yml declares, run by its executor.
 */
public class PluginCommand extends Command {
    private final String usage;
    private CommandExecutor executor;

    public PluginCommand(String usage) {
        this.usage = usage;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    /**
     * Where the executor returns false, the sender gets the usage.
     */
    @Override
    public boolean execute(CommandSender sender, String label, String[] args) {
        if (!executor.onCommand(sender, this, label, args)) {
            sender.sendMessage(usage);
        }
        return true;
    }
}
