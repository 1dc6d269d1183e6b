package net.minecraft.client.player;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.player.Abilities;
import net.neoforged.neoforge.client.event.ComputeFovModifierEvent;
import net.neoforged.neoforge.common.NeoForge;

/**
 * Stand-in for the game's client player: its movement speed and FOV modifier, posted as NeoForge does.
 */
public class AbstractClientPlayer {
    private static final Holder<Attribute> MOVEMENT_SPEED = new Holder<>() {
    };
    private final Abilities abilities = new Abilities();
    private double movementSpeed;

    public Abilities getAbilities() {
        return this.abilities;
    }

    public void setMovementSpeed(double movementSpeed) {
        this.movementSpeed = movementSpeed;
    }

    /**
     * Returns the movement speed for any attribute asked, unlike Minecraft, which looks up that
     * attribute.
     */
    public double getAttributeValue(Holder<Attribute> attribute) {
        return this.movementSpeed;
    }

    public float getFieldOfViewModifier() {
        float modifier = ((float) this.getAttributeValue(MOVEMENT_SPEED) / this.abilities.getWalkingSpeed() + 1f) / 2f;
        return NeoForge.EVENT_BUS.post(new ComputeFovModifierEvent(Float.isFinite(modifier) ? modifier : 1f)).getNewFovModifier();
    }
}
