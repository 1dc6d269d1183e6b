package net.minecraft.network.chat;

/**
 * Stand-in for the game's text component: plain text alone.
 */
public record Component(String text) {
    public static Component literal(String text) {
        return new Component(text);
    }

    public static Component empty() {
        return literal("");
    }

    public String getString() {
        return this.text;
    }
}
