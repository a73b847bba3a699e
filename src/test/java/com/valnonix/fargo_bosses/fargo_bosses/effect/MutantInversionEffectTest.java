/*
 * Tests the event handlers of MutantInversionEffect on standalone Forge event buses, without a
 * server. The effect registry is filled once through a mod bus. A shared game bus holds the
 * effect's static handlers plus a HIGHEST-priority listener that cancels every Remove event. The
 * tests check that Applicable is allowed only for inversion, and that removing inversion ends
 * cancelled whether or not an earlier listener already cancelled it.
 */
package com.valnonix.fargo_bosses.fargo_bosses.effect;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.valnonix.fargo_bosses.fargo_bosses.registry.ModEffects;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.registries.GameData;

class MutantInversionEffectTest {
    private static final EventBus GAME_BUS = new EventBus();
    /**
     * An unregistered harmful effect, used as the case the handlers must leave untouched.
     */
    private static final MobEffect OTHER = new MobEffect(MobEffectCategory.HARMFUL, 0) { };

    @BeforeAll
    static void register() {
        EventBus modBus = new EventBus();
        ModEffects.REGISTER.register(modBus);
        // Fires the registry events so that ModEffects.MUTANT_INVERSION resolves.
        GameData.postRegisterEvents(modBus);
        GAME_BUS.register(MutantInversionEffect.class);
        GAME_BUS.addListener(EventPriority.HIGHEST, false, MobEffectEvent.Remove.class, event -> event.setCanceled(true));
    }

    @Test
    void applicableIsAllowedOnlyForInversion() {
        MobEffectEvent.Applicable inversion = new MobEffectEvent.Applicable(null, new MobEffectInstance(ModEffects.MUTANT_INVERSION.get(), 100));
        GAME_BUS.post(inversion);
        assertEquals(Event.Result.ALLOW, inversion.getResult());

        MobEffectEvent.Applicable other = new MobEffectEvent.Applicable(null, new MobEffectInstance(OTHER, 100));
        GAME_BUS.post(other);
        assertEquals(Event.Result.DEFAULT, other.getResult());
    }

    @Test
    void removalOfInversionEndsCancelled() {
        // This bus has no cancelling listener, so these results come from the effect's own handler
        // alone.
        EventBus bus = new EventBus();
        bus.register(MutantInversionEffect.class);
        assertTrue(bus.post(new MobEffectEvent.Remove(null, ModEffects.MUTANT_INVERSION.get(), null)));
        assertFalse(bus.post(new MobEffectEvent.Remove(null, OTHER, null)));
        // An earlier listener cancelled it as well: the LOWEST handler still sees it.
        assertTrue(GAME_BUS.post(new MobEffectEvent.Remove(null, ModEffects.MUTANT_INVERSION.get(), null)));
        assertTrue(new MutantInversionEffect().getCurativeItems().isEmpty());
    }
}
