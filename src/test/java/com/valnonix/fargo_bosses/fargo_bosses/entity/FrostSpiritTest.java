/*
 * Runs a summoned frost spirit on the host and follows its ice spikes through an attack. The test
 * waits for the first spikes to appear. It then checks that the player is unhurt through
 * ICE_SPIKE_WARMUP ticks and hurt one tick later. Finally it checks that the spirit is gone at an
 * exact tick while its spikes remain.
 */
package com.valnonix.fargo_bosses.fargo_bosses.entity;

import static com.valnonix.fargo_bosses.fargo_bosses.entity.FrostSpiritEntity.ICE_SPIKE_ATTACK_INTERVAL;
import static com.valnonix.fargo_bosses.fargo_bosses.entity.FrostSpiritEntity.ICE_SPIKE_WARMUP;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile.IceSpikeEntity;
import net.minecraft.server.Main;
import net.minecraftforge.api.distmarker.Dist;

/** The frost spirit as the host runs it, with the survival player 7 blocks away. */
class FrostSpiritTest {
    @TempDir
    Path dir;

    private static long count(Main host, Class<?> type) {
        return host.getServer().m_129783_().entities().stream().filter(type::isInstance).count();
    }

    @Test
    void summonedSpiritFiresIceSpikesThatHurtThePlayerAndIsGoneAfterItsLastRound() {
        Main.loadMods(Dist.DEDICATED_SERVER, dir.resolve("config"));
        Main host = new Main(dir.resolve("world").toFile());
        host.run("summon fargo_bosses:frost_spirit 5 0 5");
        // The target is taken after a random delay; the first round follows one interval later.
        for (int i = 0; i < 200 && count(host, IceSpikeEntity.class) == 0; i++) {
            host.tick(1);
        }
        // The whole round appears on a single tick: 39 spikes.
        assertEquals(39, count(host, IceSpikeEntity.class));

        host.tick(ICE_SPIKE_WARMUP);
        assertEquals(host.getPlayer().m_21233_(), host.getPlayer().m_21223_());
        host.tick(1);
        assertTrue(host.getPlayer().m_21223_() < host.getPlayer().m_21233_());

        // Counting from the tick the spikes appeared, the spirit is still present after 2 *
        // ICE_SPIKE_ATTACK_INTERVAL - 1 ticks and gone after 2 * ICE_SPIKE_ATTACK_INTERVAL.
        host.tick(2 * ICE_SPIKE_ATTACK_INTERVAL - ICE_SPIKE_WARMUP - 2);
        assertEquals(1, count(host, FrostSpiritEntity.class));
        host.tick(1);
        assertEquals(0, count(host, FrostSpiritEntity.class));
        // The spikes outlive the spirit.
        assertEquals(39, count(host, IceSpikeEntity.class));
    }
}
