package net.neoforged.api.distmarker;

/**
 * Stand-in for NeoForge's physical side marker.
 */
public enum Dist {
    CLIENT
}
