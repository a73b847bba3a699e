// Stand-in for net.minecraft.world.entity.ai.navigation.PathNavigation (Minecraft): not the real code.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

/** Nothing here sets a path (the mod moves its mobs through their move control), so there is nothing to walk;
 *  the mod only stops it. */
public class PathNavigation {
    public PathNavigation(Mob mob, Level level) {
    }

    /** stop */
    public void m_26573_() {
    }
}
