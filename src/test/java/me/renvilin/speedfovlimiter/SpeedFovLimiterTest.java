/*
 * Checks the FOV limiter end to end. startMod starts the mod once on a fresh config, and every
 * test then shares that mod, the config file and the global event bus, so each test writes the
 * config it needs first. A highest-priority listener records the modifier before the mod's
 * listener runs, which tells the mixin's clamping apart from the listener's.
 */
package me.renvilin.speedfovlimiter;

import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import java.nio.file.*;
import java.nio.file.attribute.FileTime;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.player.AbstractClientPlayer;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.client.event.ComputeFovModifierEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class SpeedFovLimiterTest {
    private static final Path CONFIG = Path.of("config", "speedfovlimiter.properties");
    private static final ModContainer CONTAINER = new ModContainer();
    private static final Minecraft MINECRAFT = new Minecraft();
    private static final ByteArrayOutputStream PRINTED = new ByteArrayOutputStream();
    private static String startConfig;
    private static float gameFovModifier;
    /**
     * Raised by one second on each writeConfig call, so successive writes carry times of 1000 ms,
     * 2000 ms and so on after the epoch.
     */
    private static long lastModified;

    @BeforeAll
    static void startMod() throws IOException {
        // Deleting the file first makes the mod write its defaults, which startConfig captures
        // before any test overwrites the file.
        Files.deleteIfExists(CONFIG);
        new SpeedFovLimiterNeoForge(BusBuilder.builder().build(), CONTAINER);
        startConfig = Files.readString(CONFIG);
        // Sees the game's FOV modifier, the mixin's part, before the mod's listener.
        NeoForge.EVENT_BUS.addListener(EventPriority.HIGHEST, ComputeFovModifierEvent.class, event -> gameFovModifier = event.getNewFovModifier());
        System.setOut(new PrintStream(PRINTED, true));
    }

    // Two quick writes may share a modification time.
    private static void writeConfig(String text) throws IOException {
        Files.writeString(CONFIG, text);
        Files.setLastModifiedTime(CONFIG, FileTime.fromMillis(lastModified += 1000));
    }

    @Test
    void startWritesDefaultsAndRegistersConfigScreen() {
        assertTrue(startConfig.contains("modEnabled=true\nhighestFovMultiplier=1.25\nlowestFovMultiplier=0.75"));
        assertTrue(CONTAINER.getCustomExtension(IConfigScreenFactory.class).isPresent());
    }

    private static float post(float fovModifier) {
        return NeoForge.EVENT_BUS.post(new ComputeFovModifierEvent(fovModifier)).getNewFovModifier();
    }

    @Test
    void listenerClampsFovModifierUnlessDisabled() throws IOException {
        writeConfig("");
        // An empty file gives the default bounds, so 1.5 is lowered to 1.25 and 0.5 is raised to
        // 0.75.
        assertEquals(List.of(1.25f, 0.75f), List.of(post(1.5f), post(0.5f)));
        writeConfig("modEnabled=false");
        assertEquals(1.5f, post(1.5f));
    }

    private static List<Float> fov(double movementSpeed) {
        AbstractClientPlayer player = new AbstractClientPlayer();
        player.setMovementSpeed(movementSpeed);
        return List.of(player.getFieldOfViewModifier(), gameFovModifier);
    }

    @Test
    void mixinClampsSpeedTermUnlessDisabled() throws IOException {
        writeConfig("");
        // Walking speed is 0.1, so speed 0.2 gives (0.2 / 0.1 + 1) / 2 = 1.5 and speed 0 gives
        // 0.5. gameFovModifier shows these already clamped to 1.25 and 0.75 before the listener
        // runs.
        assertEquals(List.of(List.of(1.25f, 1.25f), List.of(0.75f, 0.75f)), List.of(fov(0.2), fov(0.0)));
        writeConfig("modEnabled=false");
        assertEquals(List.of(1.5f, 1.5f), fov(0.2));
    }

    @Test
    void configEditAppliesClampedWithDefaultForBadValue() throws IOException {
        // 0.1 is below the allowed range and is raised to 0.33, while abc does not parse and falls
        // back to the default 1.25.
        writeConfig("modEnabled=false\nlowestFovMultiplier=0.1\nhighestFovMultiplier=abc");
        Config config = Config.getConfig();
        assertEquals(List.of(false, 0.33f, 1.25f), List.of(config.modEnabled, config.lowestFovMultiplier, config.highestFovMultiplier));
    }

    // The screen's widgets, in order: Enabled, lowest, highest, Save, Cancel.
    private static void openConfigScreen(String lowest, String highest) {
        // init runs inside setScreen, so the widgets exist once this returns; the mod list screen
        // is passed as null.
        MINECRAFT.setScreen(CONTAINER.getCustomExtension(IConfigScreenFactory.class).orElseThrow().createScreen(CONTAINER, null));
        ((EditBox) MINECRAFT.screen.children().get(1)).setValue(lowest);
        ((EditBox) MINECRAFT.screen.children().get(2)).setValue(highest);
    }

    private static void press(int widget) {
        ((Button) MINECRAFT.screen.children().get(widget)).onPress();
    }

    private static void assertSaveFails(String status) {
        press(3);
        MINECRAFT.screen.render(new GuiGraphics(), 0, 0, 0f);
        // The status must be the last text the screen draws, after its widgets.
        assertTrue(PRINTED.toString().endsWith(status + "\n"));
    }

    @Test
    void screenCancelsSavesClampedAndStaysOpenOnErrors() throws IOException {
        writeConfig("");
        openConfigScreen("0.5", "2");
        press(4);
        assertNull(MINECRAFT.screen);
        assertEquals("", Files.readString(CONFIG));
        openConfigScreen("0.1", "2");
        // This toggles Enabled from its default true, and the saved file shows false; 0.1 is saved
        // as 0.33 and 2 as 2.0.
        press(0);
        press(3);
        assertNull(MINECRAFT.screen);
        assertTrue(Files.readString(CONFIG).contains("modEnabled=false\nhighestFovMultiplier=2.0\nlowestFovMultiplier=0.33"));
        openConfigScreen("x", "1.5");
        assertSaveFails("Enter valid decimal numbers.");
        // A directory at the config path makes the write fail, and the last delete removes it
        // again.
        Files.delete(CONFIG);
        Files.createDirectory(CONFIG);
        openConfigScreen("0.5", "1.5");
        assertSaveFails("Could not save config file.");
        Files.delete(CONFIG);
    }
}
