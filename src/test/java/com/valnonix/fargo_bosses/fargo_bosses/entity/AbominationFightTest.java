/*
 * Plays the Abomination fight on the host, with the first Boss Damage entry lowered to 7 so a hit
 * cannot kill the 20-health player. Each test gets a fresh config, world and summoned boss from
 * summonTheBoss. nextAttack forces the next attack by saving the boss, overwriting the NxtAt tag
 * and loading it back. The tests tick the host, bounded at 400 ticks, until an attack has visibly
 * happened. They then check damage, phase changes, the shield ring, the bomb safe circle, and that
 * a rose spirit spares its owner.
 */
package com.valnonix.fargo_bosses.fargo_bosses.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.valnonix.fargo_bosses.fargo_bosses.Config;

import lykrast.meetyourfight.entity.ProjectileLineEntity;
import lykrast.meetyourfight.entity.RoseSpiritEntity;
import lykrast.meetyourfight.entity.SwampMineEntity;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.Main;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.api.distmarker.Dist;

/** The Abomination fight on the host: summoned by the console, driven by ticks and the player's hits. */
class AbominationFightTest {
    @TempDir
    Path dir;
    private Main host;
    private ServerLevel level;
    private AbominationEntity boss;
    private float damage;

    /** Loads the mod with the boss damage set to 7 (the player has 20 health), starts a host and summons the boss. */
    @BeforeEach
    void summonTheBoss() throws Exception {
        Path config = dir.resolve("config");
        Main.loadMods(Dist.DEDICATED_SERVER, config);
        Path file = config.resolve("fargo_bosses-common.toml");
        // Only the first list entry is replaced; the load that follows the write picks it up.
        Files.writeString(file, Files.readString(file).replaceFirst("\"Boss Damage\" = \\[22.0,", "\"Boss Damage\" = [7.0,"));
        Main.loadMods(Dist.DEDICATED_SERVER, config);
        // Read back from Config, so the assertions use the value the boss actually got.
        damage = (float) Config.abominationDouble("BOSS_DAMAGE", 0);
        host = new Main(dir.resolve("world").toFile());
        level = host.getServer().m_129783_();
        host.run("summon fargo_bosses:abomination 5 0 5");
        // The boss is found by scanning the level for the first AbominationEntity.
        boss = (AbominationEntity) level.entities().stream().filter(AbominationEntity.class::isInstance).findFirst().orElseThrow();
    }

    private <T extends Entity> List<T> all(Class<T> type) {
        return level.entities().stream().filter(type::isInstance).map(type::cast).toList();
    }

    /** The boss as saved, with its next attack set, loaded back. */
    private void nextAttack(int attack) {
        CompoundTag tag = boss.saveWithoutId(new CompoundTag());
        // The boss reads NxtAt back when loaded, so the given constant becomes its next attack.
        tag.m_128405_("NxtAt", attack);
        boss.load(tag);
    }

    @Test
    void phaseOneAttackSpawnsProjectilesThatHurtThePlayerByTheConfiguredAmount() {
        ServerPlayer player = host.getPlayer();
        Set<Class<?>> seen = new HashSet<>();
        // Stops on the first tick the player's health leaves 20, or after 400 ticks, and records
        // every entity class seen along the way.
        for (int i = 0; i < 400 && player.m_21223_() == 20.0F; i++) {
            host.tick(1);
            level.entities().forEach(entity -> seen.add(entity.getClass()));
        }
        assertTrue(seen.contains(FreeFortunaBombEntity.class) && seen.contains(ProjectileLineEntity.class));
        // Exactly one hit of the configured damage: 20 - 7 leaves 13.
        assertEquals(20.0F - damage, player.m_21223_());
        assertSame(boss, player.m_21188_());
    }

    @Test
    void phaseOneThresholdStartsTheTransitionAndRaisesTheRing() {
        host.tick(20);
        // 110 damage crosses the phase-one threshold, and one tick later the transition is
        // running.
        host.run("damage fargo_bosses:abomination 110");
        host.tick(1);
        assertEquals(AbominationEntity.PHASE_1_TRANSITION, boss.phase);
        assertTrue(boss.m_20147_() && boss.m_7090_());
        List<RotatingSoulShieldEntity> ring = all(RotatingSoulShieldEntity.class);
        // The ring's size and radius come from the same config entries the boss reads at
        // difficulty 0.
        assertEquals(Config.abominationInt("RESTRICTION_SHIELDS", 0), ring.size());
        double radius = Config.abominationDouble("RESTRICTION_RADIUS", 0);
        for (RotatingSoulShieldEntity shield : ring) {
            assertSame(boss, shield.getCaster());
            // Horizontal distance from the boss, with 1.5 blocks allowed for the shields'
            // movement.
            assertEquals(radius, Math.hypot(shield.m_20185_() - boss.m_20185_(), shield.m_20189_() - boss.m_20189_()), 1.5);
        }
    }

    @Test
    void phaseTwoHoldsHealthAtOneAndPassesToPhaseThree() {
        host.tick(20);
        host.run("damage fargo_bosses:abomination 110");
        // 41 ticks carry the transition through into phase 2, where health is back to full.
        host.tick(41);
        assertEquals(AbominationEntity.PHASE_2, boss.phase);
        assertEquals(boss.m_21233_(), boss.m_21223_());
        // In phase 2 an overkill hit leaves exactly 1 health, and phase 3 follows 41 ticks later.
        host.run("damage fargo_bosses:abomination 1000");
        assertEquals(1.0F, boss.m_21223_());
        host.tick(41);
        assertEquals(AbominationEntity.PHASE_3, boss.phase);
        host.run("damage fargo_bosses:abomination 1000");
        // Phase 3 also holds at 1 health, and the boss stays alive.
        assertEquals(1.0F, boss.m_21223_());
        assertTrue(boss.m_6084_());
    }

    @Test
    void bombCircleCancelsExplosionDamageInsideIt() {
        nextAttack(AbominationEntity.ATK_BOMB);
        CompoundTag saved = new CompoundTag();
        // The attack waits for the boss's target, which it takes after a random delay.
        for (int i = 0; i < 400 && saved.m_128451_("BombSafetyTicks") <= 0; i++) {
            host.tick(1);
            saved = boss.saveWithoutId(new CompoundTag());
        }
        ServerPlayer player = host.getPlayer();
        double x = saved.m_128459_("BombSafetyX");
        double z = saved.m_128459_("BombSafetyZ");
        // A mine blast at the circle's centre does no harm, while one 10 blocks out costs the
        // configured damage.
        for (double offset : new double[] {0.0D, 10.0D}) {
            player.m_6034_(x + offset, 0.0D, z);
            SwampMineEntity mine = new SwampMineEntity(level, x + offset, 0.0D, z, boss);
            mine.setFuse(0);
            level.m_7967_(mine);
            host.tick(11);
            // Health is not reset between the two rounds, so the centre round must leave it at 20
            // for the second round to read 20 - damage.
            assertEquals(offset == 0.0D ? 20.0F : 20.0F - damage, player.m_21223_());
        }
    }

    @Test
    void roseSpiritCannotHurtItsOwner() {
        nextAttack(AbominationEntity.ATK_SUMMON);
        // The attack waits for the boss's target, which it takes after a random delay.
        for (int i = 0; i < 400 && all(RoseSpiritEntity.class).isEmpty(); i++) {
            host.tick(1);
        }
        RoseSpiritEntity spirit = all(RoseSpiritEntity.class).get(0);
        assertSame(boss, spirit.getOwner());
        ServerPlayer player = host.getPlayer();
        // The spirit attacks its owner and then the player; only the player loses health.
        spirit.m_7327_(boss);
        spirit.m_7327_(player);
        assertEquals(boss.m_21233_(), boss.m_21223_());
        assertEquals(20.0F - damage, player.m_21223_());
    }
}
