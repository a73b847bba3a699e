// Stand-in for net.minecraft.world.effect.MobEffectCategory (Minecraft): not the real code.
package net.minecraft.world.effect;

public enum MobEffectCategory {
    BENEFICIAL,
    HARMFUL,
    NEUTRAL
}
