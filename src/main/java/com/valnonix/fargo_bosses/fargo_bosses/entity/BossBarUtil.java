/*
 * Switches a Meet Your Fight BossEntity's server boss bar to the twelve-notch overlay by reading
 * the private bossInfo field through a Field that is looked up once, when the class loads.
 */
package com.valnonix.fargo_bosses.fargo_bosses.entity;

import com.valnonix.fargo_bosses.fargo_bosses.FargoBosses;

import java.lang.reflect.Field;

import lykrast.meetyourfight.entity.BossEntity;

import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.world.BossEvent;

final class BossBarUtil {

    // The boss bar is not exposed by BossEntity, so it is read reflectively.
    private static final Field BOSS_INFO_FIELD = findBossInfoField();

    private BossBarUtil() {
    }

    static void useNotchedTwelve(BossEntity boss) {
        // A null field means the lookup failed and was already logged, so the call does nothing
        // instead of throwing.
        if (BOSS_INFO_FIELD == null) {
            return;
        }

        // The cast expects bossInfo to hold a ServerBossEvent; an IllegalAccessException is logged
        // with the entity type rather than propagated.
        try {
            ((ServerBossEvent) BOSS_INFO_FIELD.get(boss))
                    .m_5648_(BossEvent.BossBarOverlay.NOTCHED_12);
        } catch (IllegalAccessException exception) {
            FargoBosses.LOGGER.error(
                    "Could not configure the boss bar overlay for {}",
                    boss.m_6095_(),
                    exception
            );
        }
    }

    private static Field findBossInfoField() {
        try {
            Field field = BossEntity.class.getDeclaredField("bossInfo");
            field.setAccessible(true);
            return field;
        } catch (ReflectiveOperationException exception) {
            FargoBosses.LOGGER.error("Could not access Meet Your Fight's boss bar", exception);
            return null;
        }
    }
}
