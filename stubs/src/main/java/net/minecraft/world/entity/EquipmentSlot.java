// Stand-in for net.minecraft.world.entity.EquipmentSlot (Minecraft): not the real code.
package net.minecraft.world.entity;

public enum EquipmentSlot {
    MAINHAND, OFFHAND, FEET, LEGS, CHEST, HEAD
}
