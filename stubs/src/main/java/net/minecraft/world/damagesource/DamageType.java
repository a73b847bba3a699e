// Stand-in for net.minecraft.world.damagesource.DamageType (Minecraft): not the real code.
package net.minecraft.world.damagesource;

/** A damage type's data; the stand-in's damage types are known by their keys only. */
public record DamageType(String msgId, float exhaustion) {
}
