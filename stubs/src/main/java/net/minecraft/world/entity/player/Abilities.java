package net.minecraft.world.entity.player;

/**
 * Stand-in for Minecraft's player abilities: the base walking speed alone.
 */
public class Abilities {
    private final float walkingSpeed = 0.1f;

    public float getWalkingSpeed() {
        return this.walkingSpeed;
    }
}
