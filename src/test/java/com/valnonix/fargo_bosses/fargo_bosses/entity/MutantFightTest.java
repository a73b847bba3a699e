/*
 * Plays the Mutant fight on the host; start can write a difficulty-0 Normal Attack Damage into the
 * config before the world starts. Each test either waits, bounded by a tick count, for the
 * player's health to drop, or forces state. It forces state by saving the Mutant, changing its
 * Phase and next-attack tags and loading it back. The tests cover a phase-one attack, each
 * threshold and its transition, phantom arrows, a Mutant-owned wave, a peppermint's hit range, and
 * the beam and flare bomb across a save. The sandstorm case runs SandstormScenario through the
 * transforming class loader so the mixin applies.
 */
package com.valnonix.fargo_bosses.fargo_bosses.entity;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.function.Function;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.github.L_Ender.cataclysm.entity.AnimationMonster.BossMonsters.The_Leviathan.Portal_Abyss_Blast_Entity;
import com.github.L_Ender.cataclysm.entity.projectile.Flame_Jet_Entity;
import com.github.alexmodguy.alexscaves.server.entity.item.WaveEntity;
import com.valnonix.fargo_bosses.fargo_bosses.Config;
import com.valnonix.fargo_bosses.fargo_bosses.registry.ModEffects;
import com.valnonix.fargo_bosses.fargo_bosses.registry.ModEntities;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.Main;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.MixinLauncher;

/** The Mutant fight on the host: its damage, its phases, its waves and its sandstorm. */
class MutantFightTest {
    @TempDir
    Path dir;

    /** Loads the mod (with "Normal Attack Damage" at difficulty 0 set to damage, if given) and starts a host. */
    private static Main start(Path dir, Integer damage) throws IOException {
        Main.loadMods(Dist.DEDICATED_SERVER, dir.resolve("config"));
        if (damage != null) {
            Path file = dir.resolve("config/fargo_bosses-common.toml");
            // replace, not replaceFirst, matches the brackets literally; only the first list entry
            // changes, and the second load makes it take effect.
            Files.writeString(file, Files.readString(file).replace("\"Normal Attack Damage\" = [44,", "\"Normal Attack Damage\" = [" + damage + ","));
            Main.loadMods(Dist.DEDICATED_SERVER, dir.resolve("config"));
        }
        return new Main(dir.resolve("world").toFile());
    }

    private static MutantEntity mutant(Main host) {
        // Takes the first MutantEntity in the level; orElseThrow fails the test if none was
        // summoned.
        return (MutantEntity) host.getServer().m_129783_().entities().stream()
                .filter(entity -> entity instanceof MutantEntity).findFirst().orElseThrow();
    }

    @Test
    void phaseOneAttackHurtsThePlayerByTheConfiguredDamage() throws IOException {
        Main host = start(dir, 7);
        host.run("summon fargo_bosses:mutant 5 0 5");
        ServerPlayer player = host.getPlayer();
        for (int i = 0; i < 400 && player.m_21223_() == player.m_21233_(); i++) {
            host.tick(1);
        }
        assertEquals(player.m_21233_() - 7.0F, player.m_21223_());
    }

    @Test
    void eachThresholdStartsItsTransitionAndThenTheNextPhase() throws IOException {
        Main host = start(dir, null);
        host.run("summon fargo_bosses:mutant 5 0 5");
        MutantEntity mutant = mutant(host);
        host.tick(20);
        // Each row holds the transition phase the threshold starts, the phase that follows it, and
        // the music phase expected then.
        int[][] steps = {{MutantEntity.PHASE_1_TRANSITION, MutantEntity.PHASE_2, 2},
                {MutantEntity.PHASE_2_TRANSITION, MutantEntity.PHASE_3, 3}, {MutantEntity.PHASE_3_TRANSITION, MutantEntity.PHASE_4, 4}};
        for (int[] step : steps) {
            // Damage equal to max health crosses the current threshold in one command.
            host.run("damage fargo_bosses:mutant " + mutant.m_21233_());
            assertEquals(step[0], mutant.phase);
            assertTrue(mutant.m_7090_());
            // Allows up to 600 ticks for the transition to end.
            for (int i = 0; i < 600 && mutant.phase == step[0]; i++) {
                host.tick(1);
            }
            assertEquals(step[1], mutant.phase);
            assertEquals(step[2], mutant.getMusicPhase());
            // Phases 2 and 3 start at full health, and phase 4 starts at 1.
            assertEquals(step[1] == MutantEntity.PHASE_4 ? 1.0F : mutant.m_21233_(), mutant.m_21223_());
        }
        // After the last transition, the boundary ring has the configured number of shields cast
        // by this Mutant.
        assertEquals(Config.mutantInt("RESTRICTION_BOUNDARY_SHIELDS", 0), host.getServer().m_129783_().entities().stream()
                .filter(entity -> entity instanceof RotatingSoulShieldEntity shield && shield.getCaster() == mutant).count());
    }

    @Test
    void aLastPhasePhantomArrowHurtsByTheConfiguredDamage() throws IOException {
        Main host = start(dir, 7);
        // Summoned 2.2 blocks from the player at the origin.
        host.run("summon fargo_bosses:mutant 2.2 0 0");
        MutantEntity mutant = mutant(host);
        // Comes back as saved in the last phase with the phantom arrows next.
        CompoundTag saved = mutant.saveWithoutId(new CompoundTag());
        saved.m_128405_("Phase", MutantEntity.PHASE_4);
        saved.m_128405_("NextPhaseFourAttack", 0);
        mutant.load(saved);
        ServerPlayer player = host.getPlayer();
        for (int i = 0; i < 600 && player.m_21223_() == player.m_21233_(); i++) {
            host.tick(1);
        }
        // One arrow hit costs exactly the configured 7.
        assertEquals(player.m_21233_() - 7.0F, player.m_21223_());
    }

    @Test
    void aMutantOwnedWaveDealsTheWaterWaveDamage() throws IOException {
        Main host = start(dir, 7);
        host.run("summon fargo_bosses:mutant 20 0 20");
        ServerLevel level = host.getServer().m_129783_();
        // Owned by the Mutant, so its damage is the one getWaterWaveDamage reports.
        WaveEntity wave = new WaveEntity(level, mutant(host));
        // Yaw 0 rolls the wave along +Z, into the player at 0 0 0.
        wave.m_146884_(new Vec3(0.0D, 0.0D, -2.0D));
        wave.m_146922_(0.0F);
        level.m_7967_(wave);
        // Five ticks carry the wave from z = -2 into the player.
        host.tick(5);
        ServerPlayer player = host.getPlayer();
        assertEquals(player.m_21233_() - mutant(host).getWaterWaveDamage(), player.m_21223_());
    }

    @Test
    void aPeppermintHurtsWithinItsHitRangeBeyondItsOwnBox() throws IOException {
        Main host = start(dir, null);
        host.run("summon fargo_bosses:mutant 100 0 100");
        ServerLevel level = host.getServer().m_129783_();
        MutantSpinningPeppermintEntity peppermint = new MutantSpinningPeppermintEntity(ModEntities.MUTANT_SPINNING_PEPPERMINT.get(), level);
        // Circles the player at 0 0 0 1.2 blocks out: clear of its box, within the 1.5 hit range.
        peppermint.configure(1.2F, 10.0F, 0.0F, 40, 4.0F, 1.5F);
        peppermint.setOwner(mutant(host));
        peppermint.setOrbitCenter(new Vec3(0.0D, 0.9D, 0.0D));
        peppermint.m_146884_(new Vec3(0.0D, 0.9D, 1.2D));
        level.m_7967_(peppermint);
        host.tick(3);
        ServerPlayer player = host.getPlayer();
        // The loss of 4 matches the damage value passed to configure.
        assertEquals(player.m_21233_() - 4.0F, player.m_21223_());
    }

    @Test
    void itsBeamAndItsFlareBombComeBackFromASaveAsItsOwn() throws IOException {
        Main host = start(dir, null);
        host.run("summon fargo_bosses:mutant 100 0 100");
        ServerLevel level = host.getServer().m_129783_();
        level.m_7967_(new MutantPortalAbyssBlastEntity(level, mutant(host), 0.0D, 5.0D, 0.0D, 5, 1.0F, 0.0F));
        level.m_7967_(new MutantFlareBombEntity(level, mutant(host)));
        // Both were spawned with the Mutant as owner; stopping saves them with the world.
        host.stop();
        // A new host on the same directory loads that save.
        host = new Main(dir.resolve("world").toFile());
        host.tick(20);
        List<Entity> entities = host.getServer().m_129783_().entities();
        // Past its duration the beam is still fully shown, and the landed bomb burst into flame jets.
        assertEquals(List.of(3), entities.stream().filter(entity -> entity instanceof Portal_Abyss_Blast_Entity)
                .map(entity -> ((Portal_Abyss_Blast_Entity) entity).appear.getTimer()).toList());
        assertTrue(entities.stream().anyMatch(entity -> entity instanceof Flame_Jet_Entity));
    }

    @Test
    void sandstormAtDifficultyTwoGivesTheLastingInversion() throws Exception {
        // Initialised inside the transforming loader; the result comes back through Function,
        // which both loaders share.
        Class<?> scenario = Class.forName(SandstormScenario.class.getName(), true, MixinLauncher.transformingLoader());
        @SuppressWarnings("unchecked")
        Function<Path, boolean[]> run = (Function<Path, boolean[]>) scenario.getDeclaredConstructor().newInstance();
        // Inverted after the attack; removal (as milk does) refused; still inverted.
        assertArrayEquals(new boolean[] {true, false, true}, run.apply(dir));
    }

    /** Runs inside the transforming class loader, so the Sandstorm mixin applies. */
    public static class SandstormScenario implements Function<Path, boolean[]> {
        @Override
        public boolean[] apply(Path dir) {
            try {
                Main host = start(dir, null);
                // Stores the difficulty this case needs before the Mutant is summoned.
                host.run("fargo_bosses difficulty mutant 2");
                host.run("summon fargo_bosses:mutant 12 0 12");
                MutantEntity mutant = mutant(host);
                // Comes back as saved in phase 3 with the sandstorm attack next.
                CompoundTag saved = mutant.saveWithoutId(new CompoundTag());
                saved.m_128405_("Phase", MutantEntity.PHASE_3);
                saved.m_128405_("NextPhaseThreeAttack", 9);
                mutant.load(saved);
                MobEffect inversion = ModEffects.MUTANT_INVERSION.get();
                // Waits up to 200 ticks for the player to receive the inversion.
                for (int i = 0; i < 200 && !host.getPlayer().m_21023_(inversion); i++) {
                    host.tick(1);
                }
                ServerPlayer player = host.getPlayer();
                // Array initialisers run left to right, so the removal attempt happens between the
                // two checks.
                return new boolean[] {player.m_21023_(inversion), player.m_21195_(inversion), player.m_21023_(inversion)};
            } catch (IOException e) {
                // Wrapped because Function.apply cannot throw the checked IOException from start.
                throw new RuntimeException(e);
            }
        }
    }
}
