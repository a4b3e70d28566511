// Stand-in for Forge's ModConfig: a spec and its TOML file, config/<modid>-<type>.toml, read through
// night-config. A missing file is written with the defaults; corrected values are saved.
package net.minecraftforge.fml.config;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

import net.minecraftforge.common.ForgeConfigSpec;

public class ModConfig {
    private final Type type;
    private final ForgeConfigSpec spec;
    private final String modId;

    public ModConfig(Type type, ForgeConfigSpec spec, String modId) {
        this.type = type;
        this.spec = spec;
        this.modId = modId;
    }

    public String getFileName() { return modId + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml"; }

    /**
     * Reads the file once per call and posts no ModConfigEvent, while Forge also reloads on file
     * change and fires loading and reloading events.
     */
    public void load(Path configDir) {
        try {
            Files.createDirectories(configDir);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        try (CommentedFileConfig file = CommentedFileConfig.builder(configDir.resolve(getFileName()), TomlFormat.instance()).preserveInsertionOrder().build()) {
            file.load();
            if (spec.correct(file)) file.save();
        }
    }

    public enum Type {
        COMMON, CLIENT, SERVER
    }
}
