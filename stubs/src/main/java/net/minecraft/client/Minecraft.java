package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.AbstractClientPlayer;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

/**
 * Stand-in for the game client, run with the mixin agent: loads the mod named first, prints the FOV
 * modifier at each movement speed after it, then opens and renders the mod's config screen.
 */
public class Minecraft {
    public final Font font = new Font();
    public Screen screen;

    public static void main(String[] args) throws ReflectiveOperationException {
        ModContainer container = new ModContainer();
        Class.forName(args[0]).getConstructor(IEventBus.class, ModContainer.class).newInstance(BusBuilder.builder().build(), container);
        AbstractClientPlayer player = new AbstractClientPlayer();
        for (int i = 1; i < args.length; i++) {
            player.setMovementSpeed(Double.parseDouble(args[i]));
            System.out.println("movement speed " + args[i] + ": FOV modifier " + player.getFieldOfViewModifier());
        }
        Minecraft minecraft = new Minecraft();
        minecraft.setScreen(container.getCustomExtension(IConfigScreenFactory.class).orElseThrow().createScreen(container, null));
        minecraft.screen.render(new GuiGraphics(), 0, 0, 0f);
    }

    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) {
            screen.init(this, 427, 240);
        }
    }
}
