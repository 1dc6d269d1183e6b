/*
 * Intercepts the attribute lookup inside the client player's FOV modifier computation and bounds
 * the movement-speed part before the game uses it. The attribute value is turned into a speed term
 * relative to the walking speed, clamped to the configured multipliers, and then turned back into
 * an attribute value. With require = 1 the redirect must apply or mixin application fails.
 */
package me.renvilin.speedfovlimiter.mixin;

import me.renvilin.speedfovlimiter.Config;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.core.Holder;
import net.minecraft.world.entity.ai.attributes.Attribute;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(AbstractClientPlayer.class)
public class AbstractClientPlayerMixin {
    @Redirect(
        method = "getFieldOfViewModifier",
        at = @At(
            value = "INVOKE",
            target = "Lnet/minecraft/client/player/AbstractClientPlayer;getAttributeValue(Lnet/minecraft/core/Holder;)D"
        ),
        require = 1
    )
    private double speedfovlimiter$limitMovementSpeedFov(AbstractClientPlayer player, Holder<Attribute> attribute) {
        // The real lookup still runs, so a disabled mod or zero walking speed returns the
        // unmodified value.
        double attributeValue = player.getAttributeValue(attribute);
        Config config = Config.getConfig();
        if (!config.modEnabled) {
            return attributeValue;
        }

        float baseWalkingSpeed = player.getAbilities().getWalkingSpeed();
        // Guards the division below.
        if (baseWalkingSpeed == 0) {
            return attributeValue;
        }

        // Clamp the speed-derived FOV term, then convert it back into an attribute value
        float fovMultiplier = ((float) attributeValue / baseWalkingSpeed + 1f) / 2f;
        fovMultiplier = Math.min(Math.max(fovMultiplier, config.lowestFovMultiplier), config.highestFovMultiplier);
        // With walking speed 0.1 and attribute 0.2, the term is (2+1)/2 = 1.5; clamped to 1.25, it
        // maps back to 1.5 and returns 0.15.
        fovMultiplier = fovMultiplier * 2f - 1f;
        return baseWalkingSpeed * fovMultiplier;
    }
}
