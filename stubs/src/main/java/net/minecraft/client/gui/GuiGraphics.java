package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

/**
 * Stand-in for the game's renderer: prints each text it is asked to draw, with its position.
 */
public class GuiGraphics {
    public void drawString(Font font, String text, int x, int y, int color) {
        System.out.println("(" + x + ", " + y + ") " + text);
    }

    public void drawCenteredString(Font font, Component text, int x, int y, int color) {
        drawString(font, text.getString(), x, y, color);
    }
}
