// Stand-in for net.minecraft.world.level.ExplosionDamageCalculator (Minecraft): not the real code.
package net.minecraft.world.level;

/** The default rules: every block resists by its own resistance and may be blown up. */
public class ExplosionDamageCalculator {
}
