// Stand-in for net.minecraft.world.entity.HumanoidArm (Minecraft): not the real code.
package net.minecraft.world.entity;

public enum HumanoidArm {
    LEFT, RIGHT
}
