package net.minecraft.client.gui;

/**
 * Stand-in for the game's font; the printing renderer needs no glyphs.
 */
public class Font {
}
