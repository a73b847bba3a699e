// Stand-in for net.minecraft.world.entity.LivingEntity (Minecraft): not the real code.
package net.minecraft.world.entity;

public abstract class LivingEntity extends Entity {
}
