package net.minecraft.world.entity.ai.attributes;

/**
 * Stand-in for Minecraft's entity attribute type.
 */
public class Attribute {
}
