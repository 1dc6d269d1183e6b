package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

/**
 * Stand-in for the game's button, its own builder: a message and an action.
 */
public class Button extends AbstractWidget {
    private final OnPress onPress;
    private Component message;

    private Button(Component message, OnPress onPress) {
        this.message = message;
        this.onPress = onPress;
    }

    public static Button builder(Component message, OnPress onPress) {
        return new Button(message, onPress);
    }

    public Button pos(int x, int y) {
        this.x = x;
        this.y = y;
        return this;
    }

    /**
     * Width and height are ignored here, unlike Minecraft's button builder, whose size sets them.
     */
    public Button size(int width, int height) {
        return this;
    }

    public Button build() {
        return this;
    }

    public void setMessage(Component message) {
        this.message = message;
    }

    public void onPress() {
        this.onPress.onPress(this);
    }

    @Override
    protected String text() {
        return this.message.getString();
    }

    public interface OnPress {
        void onPress(Button button);
    }
}
