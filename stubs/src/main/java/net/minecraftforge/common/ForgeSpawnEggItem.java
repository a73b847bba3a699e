// Stand-in for net.minecraftforge.common.ForgeSpawnEggItem (Forge): not the real code.
package net.minecraftforge.common;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.Item;
import net.minecraftforge.event.ForgeEventFactory;

/** A spawn egg whose entity type is looked up only when used. */
public class ForgeSpawnEggItem extends Item {
    private final Supplier<? extends EntityType<? extends Mob>> type;
    private final int backgroundColor;
    private final int highlightColor;

    public ForgeSpawnEggItem(Supplier<? extends EntityType<? extends Mob>> type, int backgroundColor, int highlightColor, Item.Properties props) {
        super(props);
        this.type = type;
        this.backgroundColor = backgroundColor;
        this.highlightColor = highlightColor;
    }

    public EntityType<? extends Mob> getType() {
        return type.get();
    }

    /** Using the egg at a place: creates its type there, finalizes the spawn as SPAWN_EGG and adds it to the level; null if none was made. */
    public Mob use(ServerLevel level, double x, double y, double z) {
        Mob mob = getType().m_20615_(level);
        if (mob == null) {
            return null;
        }
        mob.m_7678_(x, y, z, 0.0F, 0.0F);
        ForgeEventFactory.onFinalizeSpawn(mob, level, level.m_6436_(BlockPos.m_274561_(x, y, z)), MobSpawnType.SPAWN_EGG, null, null);
        level.m_7967_(mob);
        return mob;
    }
}
