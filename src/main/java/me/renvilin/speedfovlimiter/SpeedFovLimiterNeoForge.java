/*
 * Client-only mod entry point. It registers the settings screen and a FOV-modifier event listener,
 * and it touches Config once so the file is created at startup. The listener clamps the game's
 * final FOV modifier into the configured range whenever the mod is enabled.
 */
package me.renvilin.speedfovlimiter;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.ComputeFovModifierEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;

@Mod(value = "speedfovlimiter", dist = Dist.CLIENT)
public final class SpeedFovLimiterNeoForge {
    public SpeedFovLimiterNeoForge(IEventBus modEventBus, ModContainer modContainer) {
        modContainer.registerExtensionPoint(IConfigScreenFactory.class, (container, parent) -> new SpeedFovLimiterConfigScreen(parent));
        NeoForge.EVENT_BUS.addListener(ComputeFovModifierEvent.class, SpeedFovLimiterNeoForge::onComputeFovModifier);
        // The first access runs Config's class initialisation, which writes the default file if
        // none exists.
        Config.getConfig();
    }

    private static void onComputeFovModifier(ComputeFovModifierEvent event) {
        Config config = Config.getConfig();
        if (config.modEnabled) {
            float fovMultiplier = event.getNewFovModifier();
            // For example, a modifier of 1.4 with highest 1.25 becomes 1.25, and 0.6 with lowest
            // 0.75 becomes 0.75.
            fovMultiplier = Math.min(Math.max(fovMultiplier, config.lowestFovMultiplier), config.highestFovMultiplier);
            event.setNewFovModifier(fovMultiplier);
        }
    }
}
