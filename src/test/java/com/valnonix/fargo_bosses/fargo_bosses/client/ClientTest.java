/*
 * Runs the client side on the host: each test does a CLIENT load, starts a fresh world and then
 * reads what the last frame drew and which sounds are playing. It checks that the Mutant's swirl
 * overlay appears only after damage powers it. It checks that the Abomination's music changes
 * track with its phase. It also checks that movement input is flipped under mutant inversion, but
 * not once the desert curse is added too.
 */
package com.valnonix.fargo_bosses.fargo_bosses.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.github.L_Ender.cataclysm.init.ModEffect;
import com.valnonix.fargo_bosses.fargo_bosses.client.renderer.MutantRenderer;
import com.valnonix.fargo_bosses.fargo_bosses.registry.ModEffects;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.Input;
import net.minecraft.server.Main;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraftforge.api.distmarker.Dist;

/** The client part as the host plays it after each server tick. */
class ClientTest {
    /**
     * The texture MutantArmorLayer draws from the MeetYourFight namespace.
     */
    private static final String SWIRL = "meetyourfight:textures/entity/rosalyne_armor.png";
    private Main host;

    @BeforeEach
    void start(@TempDir Path dir) {
        Main.loadMods(Dist.CLIENT, dir.resolve("config"));
        host = new Main(dir.resolve("world").toFile());
    }

    private static Set<String> texturesDrawn(String type) {
        // A type with nothing drawn maps to an empty set instead of failing.
        return Minecraft.m_91087_().frame().getOrDefault(type, Map.of()).keySet().stream()
                .map(renderType -> renderType.texture().toString()).collect(Collectors.toSet());
    }

    private static List<String> playing() {
        return Minecraft.m_91087_().m_91106_().playing().stream().map(sound -> sound.m_7904_().toString()).toList();
    }

    @Test
    void bossRendersItsTextureAndItsSwirlOnlyWhilePowered() {
        host.run("summon fargo_bosses:mutant 5 0 5");
        host.tick(20);
        assertTrue(texturesDrawn("fargo_bosses:mutant").contains(MutantRenderer.TEXTURE.toString()));
        // At full health the Mutant is not powered, so the swirl layer draws nothing.
        assertFalse(texturesDrawn("fargo_bosses:mutant").contains(SWIRL));
        // 300 damage is enough for the Mutant to report itself powered on the next tick.
        host.run("damage fargo_bosses:mutant 300");
        host.tick(1);
        assertTrue(texturesDrawn("fargo_bosses:mutant").contains(SWIRL));
    }

    @Test
    void musicStartsWithTheBossAndSwitchesTrackWithItsPhase() {
        host.run("summon fargo_bosses:abomination 5 0 5");
        host.tick(20);
        assertEquals(List.of("fargo_bosses:abom_phase_1"), playing());
        host.run("damage fargo_bosses:abomination 150");
        // The track switches within the 42 ticks that follow the damage crossing the phase
        // threshold.
        host.tick(42);
        assertEquals(List.of("fargo_bosses:abom_phase_2"), playing());
    }

    @Test
    void inversionFlipsTheHeldKeysOnlyUnderMutantInversionAlone() {
        host.run("keys w d");
        host.tick(1);
        Input input = Minecraft.m_91087_().player().input;
        // With w and d held, the two input fields read 1 and -1; inversion swaps both signs.
        assertEquals(List.of(1.0F, -1.0F), List.of(input.f_108567_, input.f_108566_));
        host.getPlayer().m_7292_(new MobEffectInstance(ModEffects.MUTANT_INVERSION.get(), 100));
        host.tick(1);
        assertEquals(List.of(-1.0F, 1.0F), List.of(input.f_108567_, input.f_108566_));
        // With the desert curse added on top, input goes back to normal, so the flip holds only
        // while inversion is on its own.
        host.getPlayer().m_7292_(new MobEffectInstance(ModEffect.EFFECTCURSE_OF_DESERT.get(), 100));
        host.tick(1);
        assertEquals(List.of(1.0F, -1.0F), List.of(input.f_108567_, input.f_108566_));
    }
}
