package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;

/**
 * Stand-in for the game's widget: drawn as its text in brackets, where it stands.
 */
public abstract class AbstractWidget {
    protected int x;
    protected int y;

    protected abstract String text();

    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.drawString(null, "[" + text() + "]", this.x, this.y, 0xFFFFFF);
    }
}
