// Stand-in for net.minecraft.world.entity.Entity (Minecraft): not the real code.
package net.minecraft.world.entity;

public abstract class Entity {
}
