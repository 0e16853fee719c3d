/*
 * Copies a classpath resource, resolved against the given class, onto a file and replaces any file
 * already there.
 */
package su.dalreza.minecraft.spigot.plugin.mcpvproom.commons.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class Util {
    public static void copyJarFile(Class main, String path, File copyTo) {
        try (InputStream in = main.getResourceAsStream(path)) {
            Files.copy(
                    in,
                    copyTo.toPath(),
                    StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
