// Stand-in for net.minecraft.world.entity.SpawnGroupData (Minecraft): not the real code.
package net.minecraft.world.entity;

public interface SpawnGroupData {
}
