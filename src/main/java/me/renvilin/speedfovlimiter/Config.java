/*
 * Holds the mod's settings, read from a properties file under the config directory and kept as one
 * shared immutable snapshot. Each getConfig call compares the file's modification time with the
 * one stored in the snapshot and reloads when they differ, so edits made outside the game take
 * effect without a restart. Loading starts from defaults, overlays whatever the file provides and
 * clamps both multipliers. save writes the clamped values and then reloads, so the snapshot and
 * its stored time match the new file.
 */
package me.renvilin.speedfovlimiter;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileTime;
import java.util.Properties;

public final class Config {
    private static final Path CONFIG_PATH = Path.of("config", "speedfovlimiter.properties");

    /**
     * Built during class initialisation, so the first access to Config creates the file if it is
     * absent; volatile so a snapshot swapped in by reload is seen by other threads.
     */
    private static volatile Config instance = load();

    public final boolean modEnabled;
    public final float lowestFovMultiplier;
    public final float highestFovMultiplier;
    /**
     * A missing or unreadable file is recorded as epoch zero, which keeps it from looking changed
     * on every call.
     */
    private final FileTime lastModified;

    private Config(boolean modEnabled, float lowestFovMultiplier, float highestFovMultiplier, FileTime lastModified) {
        this.modEnabled = modEnabled;
        this.lowestFovMultiplier = lowestFovMultiplier;
        this.highestFovMultiplier = highestFovMultiplier;
        this.lastModified = lastModified;
    }

    public static Config getConfig() {
        reloadIfChanged();
        return instance;
    }

    public static synchronized void save(boolean modEnabled, float lowestFovMultiplier, float highestFovMultiplier) throws IOException {
        Properties properties = new Properties();
        properties.setProperty("modEnabled", Boolean.toString(modEnabled));
        // Clamping here as well as in load means the file itself never holds an out-of-range value
        // written by the screen.
        properties.setProperty("lowestFovMultiplier", Float.toString(clamp(lowestFovMultiplier, 0.33f, 1.0f)));
        properties.setProperty("highestFovMultiplier", Float.toString(clamp(highestFovMultiplier, 1.0f, 2.5f)));

        Files.createDirectories(CONFIG_PATH.getParent());
        try (OutputStream stream = Files.newOutputStream(CONFIG_PATH)) {
            properties.store(stream, "SpeedFOVLimiter NeoForge config");
        }

        instance = load();
    }

    public static synchronized void reload() {
        instance = load();
    }

    private static void reloadIfChanged() {
        // This check is not synchronized, so two callers may both reload; each reload builds a
        // full snapshot, so the extra one only repeats the work.
        if (!getLastModified().equals(instance.lastModified)) {
            reload();
        }
    }

    private static Config load() {
        Properties properties = new Properties();
        // Defaults are seeded before loading so any key missing from the file keeps its default.
        properties.setProperty("modEnabled", "true");
        properties.setProperty("lowestFovMultiplier", "0.75");
        properties.setProperty("highestFovMultiplier", "1.25");

        if (Files.isRegularFile(CONFIG_PATH)) {
            try (InputStream stream = Files.newInputStream(CONFIG_PATH)) {
                properties.load(stream);
            } catch (IOException ignored) {
            }
        } else {
            // After this write, the getLastModified call below reads the new file's time rather
            // than epoch zero.
            writeDefaults(properties);
        }

        boolean modEnabled = Boolean.parseBoolean(properties.getProperty("modEnabled", "true"));
        // A missing key gives null, and Float.parseFloat(null) throws NullPointerException, which
        // the RuntimeException catch in parseFloat turns into the fallback.
        float lowest = parseFloat(properties.getProperty("lowestFovMultiplier"), 0.75f);
        float highest = parseFloat(properties.getProperty("highestFovMultiplier"), 1.25f);
        // For example, a stored 0.2 becomes 0.33 and a stored 3.0 for highest becomes 2.5.
        lowest = clamp(lowest, 0.33f, 1.0f);
        highest = clamp(highest, 1.0f, 2.5f);
        return new Config(modEnabled, lowest, highest, getLastModified());
    }

    private static FileTime getLastModified() {
        try {
            return Files.isRegularFile(CONFIG_PATH)
                ? Files.getLastModifiedTime(CONFIG_PATH)
                : FileTime.fromMillis(0);
        } catch (IOException ignored) {
            return FileTime.fromMillis(0);
        }
    }

    private static void writeDefaults(Properties properties) {
        try {
            Files.createDirectories(CONFIG_PATH.getParent());
            try (OutputStream stream = Files.newOutputStream(CONFIG_PATH)) {
                properties.store(stream, "SpeedFOVLimiter NeoForge config");
            }
        } catch (IOException ignored) {
        }
    }

    private static float parseFloat(String value, float fallback) {
        try {
            return Float.parseFloat(value);
        } catch (RuntimeException ignored) {
            return fallback;
        }
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }
}
