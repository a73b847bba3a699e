// Stand-in for net.minecraft.world.entity.ai.navigation.PathNavigation (Minecraft): not the real code.
package net.minecraft.world.entity.ai.navigation;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** The flat world needs no path finding: the path is the straight line to the destination, walked through the
 *  mob's move control until the mob is within a block of it. */
public class PathNavigation {
    protected final Mob f_26494_;
    protected final Level f_26495_;
    @Nullable
    private Vec3 destination;
    private double speedModifier;

    public PathNavigation(Mob mob, Level level) {
        this.f_26494_ = mob;
        this.f_26495_ = level;
    }

    /** stop */
    public void m_26573_() {
        destination = null;
    }

    /** tick */
    public void m_7638_() {
        if (destination == null) {
            return;
        }
        double dx = destination.f_82479_ - f_26494_.m_20185_();
        double dz = destination.f_82481_ - f_26494_.m_20189_();
        double dy = f_26494_.m_20068_() ? destination.f_82480_ - f_26494_.m_20186_() : 0.0D;
        if (dx * dx + dy * dy + dz * dz < 1.0D) {
            destination = null;
            return;
        }
        f_26494_.m_21566_().m_6849_(destination.f_82479_, destination.f_82480_, destination.f_82481_, speedModifier);
    }
}
