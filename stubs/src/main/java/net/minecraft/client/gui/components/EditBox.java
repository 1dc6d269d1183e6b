package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

/**
 * Stand-in for the game's text field: its value.
 */
public class EditBox extends AbstractWidget {
    private String value = "";

    /**
     * Ignores width, height and message, unlike Minecraft's EditBox.
     */
    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
    }

    public String getValue() {
        return this.value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    protected String text() {
        return this.value;
    }
}
