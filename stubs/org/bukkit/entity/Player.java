// Stand-in for the Spigot server's API (org.bukkit), which no registry serves; see README.
package org.bukkit.entity;

import java.io.PrintStream;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;

/**
 * Prints what it is sent, and its teleports, to the server's console output.
 */
public class Player extends Entity implements CommandSender {
    private final String name;
    private final PrintStream out;
    private boolean dead;

    public Player(String name, Location location, PrintStream out) {
        super(location);
        this.name = name;
        this.out = out;
    }

    public String getName() {
        return name;
    }

    public boolean isDead() {
        return dead;
    }

    public void setDead(boolean dead) {
        this.dead = dead;
    }

    /**
     * Walks to a location, which is no teleport.
     */
    public void move(Location location) {
        super.teleport(location);
    }

    @Override
    public boolean teleport(Location location) {
        out.println(name + " teleported to " + location);
        return super.teleport(location);
    }

    @Override
    public void sendMessage(String message) {
        out.println("[" + name + "] " + message);
    }
}
