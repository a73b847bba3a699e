// Stand-in for net.minecraft.world.entity.PowerableMob (Minecraft): not the real code.
package net.minecraft.world.entity;

public interface PowerableMob {
    /** isPowered */
    boolean m_7090_();
}
