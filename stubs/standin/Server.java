// Stand-in for a Spigot server: a console that loads the plug-in and walks players around; see README.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Loads the plug-in that plugin.yml names, with the data folder DIR/plugins/NAME, and enables it.
 */
public class Server {
    private final PrintStream out;
    private final CommandSender console;
    private final JavaPlugin plugin;
    private final World world;

    public Server(File folder, PrintStream out) throws ReflectiveOperationException {
        this.out = out;
        console = message -> out.println("[console] " + message);
        Bukkit.reset();
        world = Bukkit.getWorld("world");
        PluginDescriptionFile description = new PluginDescriptionFile(Server.class.getResourceAsStream("/plugin.yml"));
        // The main class is found on this process's classpath, whereas Spigot loads each plug-in
        // from its own jar in the plugins folder.
        plugin = (JavaPlugin) Class.forName(description.getMain()).getConstructor().newInstance();
        plugin.init(description, new File(folder, "plugins" + File.separator + description.getName()));
        out.println("Enabling " + description.getName() + " v" + description.getVersion());
        Bukkit.getPluginManager().enablePlugin(plugin);
        if (!plugin.isEnabled()) {
            out.println(description.getName() + " is disabled");
        }
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] %5$s%n");
        Server server = new Server(new File(args.length > 0 ? args[0] : "run"), System.out);
        // A server's first tick runs before it reads the console.
        Bukkit.getPluginManager().tick();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            try {
                server.run(line);
            } catch (RuntimeException e) {
                System.out.println("error: " + e);
            }
        }
        server.stop();
    }

    /**
     * Runs one console line.
     */
    public void run(String line) {
        String[] words = line.trim().split("\\s+");
        // Plug-in commands need a leading slash here, whereas Spigot's console runs them typed
        // without one.
        if (words[0].startsWith("/")) {
            PluginCommand command = plugin.getCommand(words[0].substring(1));
            if (command == null) {
                out.println("Unknown command " + words[0]);
            } else {
                command.execute(console, words[0].substring(1), Arrays.copyOfRange(words, 1, words.length));
            }
            return;
        }
        switch (words[0]) {
            case "join" -> {
                Player player = new Player(words[1], location(words), out);
                Bukkit.getOnlinePlayers().add(player);
                Bukkit.getPluginManager().callEvent(new PlayerJoinEvent(player));
            }
            case "move" -> player(words[1]).move(location(words));
            case "die" -> player(words[1]).setDead(true);
            case "respawn" -> {
                player(words[1]).setDead(false);
                player(words[1]).move(location(words));
            }
            case "quit" -> {
                Player player = player(words[1]);
                Bukkit.getPluginManager().callEvent(new PlayerQuitEvent(player));
                Bukkit.getOnlinePlayers().remove(player);
            }
            case "damage" -> {
                // Arrives cancelled, as a protected world leaves it.
                EntityDamageEvent event = new EntityDamageEvent(player(words[1]));
                event.setCancelled(true);
                Bukkit.getPluginManager().callEvent(event);
                out.println("damage " + words[1] + (event.isCancelled() ? " cancelled" : " allowed"));
            }
            case "tick" -> {
                // Time moves only here and by the one tick at startup, unlike Spigot, which ticks
                // 20 times a second on its own.
                for (int i = 0; i < Integer.parseInt(words[1]); i++) {
                    Bukkit.getPluginManager().tick();
                }
            }
            case "block" -> out.println(line.trim() + " " + world.getBlockAt(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3])).getType());
            default -> out.println("Lines: join|move|respawn NAME X Y Z, die|quit|damage NAME, tick N, block X Y Z, /COMMAND ARGS, stop");
        }
    }

    public void stop() {
        Bukkit.getPluginManager().disablePlugin(plugin);
    }

    private Player player(String name) {
        return Bukkit.getOnlinePlayers().stream().filter(player -> player.getName().equals(name)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("no player " + name));
    }

    private Location location(String[] words) {
        return new Location(world, Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]));
    }
}
