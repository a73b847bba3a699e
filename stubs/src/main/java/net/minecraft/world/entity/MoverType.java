// Stand-in for net.minecraft.world.entity.MoverType (Minecraft): not the real code.
package net.minecraft.world.entity;

public enum MoverType {
    SELF, PLAYER, PISTON, SHULKER_BOX, SHULKER
}
