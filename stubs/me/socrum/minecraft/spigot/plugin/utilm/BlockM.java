// Stand-in for the maker's helper library (me.socrum...utilm), which no registry serves.
package me.socrum.minecraft.spigot.plugin.utilm;

import org.bukkit.Material;
import org.bukkit.block.Block;

/**
 * A block kind read from config.
 */
public class BlockM {
    private final Material material;

    public BlockM(Material material) {
        this.material = material;
    }

    public void place(Block block) {
        block.setType(material);
    }
}
