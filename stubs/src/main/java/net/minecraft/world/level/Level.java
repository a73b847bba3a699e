// Stand-in for net.minecraft.world.level.Level (Minecraft): not the real code.
package net.minecraft.world.level;

public abstract class Level {
    /** isClientSide */
    public final boolean f_46443_;

    protected Level(boolean clientSide) {
        this.f_46443_ = clientSide;
    }
}
