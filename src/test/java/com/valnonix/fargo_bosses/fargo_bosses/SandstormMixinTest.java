/*
 * Checks that a Cataclysm sandstorm's effect depends on who cast it. Cast by the Mutant it gives
 * fargo_bosses:mutant_inversion, and cast by the frost spirit it gives cataclysm:curse_of_desert.
 * The test loads Scenario through the transforming class loader and calls it only through the
 * Function interface. That way every class the scenario touches, Sandstorm_Entity included, comes
 * from that loader.
 */
package com.valnonix.fargo_bosses.fargo_bosses;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.List;
import java.util.function.Function;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.github.L_Ender.cataclysm.entity.effect.Sandstorm_Entity;
import com.valnonix.fargo_bosses.fargo_bosses.registry.ModEntities;

import net.minecraft.server.Main;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.MixinLauncher;
import net.minecraftforge.registries.ForgeRegistries;

class SandstormMixinTest {
    @TempDir
    Path dir;

    /** Runs on the classes the host's transforming loader gives, as the host itself does. */
    public static class Scenario implements Function<Path, List<String>> {
        @Override
        public List<String> apply(Path dir) {
            // Mods are loaded before either entity type is fetched from ModEntities.
            Main.loadMods(Dist.DEDICATED_SERVER, dir.resolve("config"));
            return List.of(effectFrom(dir, ModEntities.MUTANT.get().m_20615_(null)),
                    effectFrom(dir, ModEntities.FROST_SPIRIT.get().m_20615_(null)));
        }

        /** A fresh world: a sandstorm cast by the caster on the player; the effect the player gets. */
        private static String effectFrom(Path dir, LivingEntity caster) {
            // Each caster gets its own world directory, named from m_20148_, so the two runs never
            // share a save.
            Main host = new Main(dir.resolve("world-" + caster.m_20148_()).toFile());
            ServerLevel level = host.getServer().m_129783_();
            caster.setLevel(level);
            level.m_7967_(new Sandstorm_Entity(level, 0.0, 0.0, 0.0, 100, 0.0F, caster));
            // After 40 ticks only the first effect on the player is reported, or "none" if the
            // player has none.
            host.tick(40);
            return host.getPlayer().m_21220_().stream().map(MobEffectInstance::m_19544_)
                    .map(effect -> String.valueOf(ForgeRegistries.MOB_EFFECTS.getKey(effect))).findFirst().orElse("none");
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    void mutantSandstormGivesInversionAndAnyOtherTheCurse() throws Exception {
        // The true argument runs static setup inside the transforming loader. The cast to Function
        // works because both loaders share that interface.
        Class<?> scenario = Class.forName(Scenario.class.getName(), true, MixinLauncher.transformingLoader());
        Function<Path, List<String>> run = (Function<Path, List<String>>) scenario.getConstructor().newInstance();
        assertEquals(List.of("fargo_bosses:mutant_inversion", "cataclysm:curse_of_desert"), run.apply(dir));
    }
}
