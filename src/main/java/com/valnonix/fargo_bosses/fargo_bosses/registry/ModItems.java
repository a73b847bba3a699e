/*
 * Registers spawn eggs for the two boss types, ABOMINATION and MUTANT, and adds both to one
 * creative tab when Forge builds tab contents.
 */
package com.valnonix.fargo_bosses.fargo_bosses.registry;

import com.valnonix.fargo_bosses.fargo_bosses.FargoBosses;

import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod.EventBusSubscriber(modid = FargoBosses.MODID, bus = Mod.EventBusSubscriber.Bus.MOD)
public class ModItems {
    public static final DeferredRegister<Item> REGISTER = DeferredRegister.create(ForgeRegistries.ITEMS, FargoBosses.MODID);

    /**
     * ForgeSpawnEggItem is given the RegistryObject itself rather than get(), so the entity type
     * can be looked up after items are registered. The two ints are the egg's base and spot
     * colours in RGB.
     */
    public static final RegistryObject<ForgeSpawnEggItem> ABOMINATION_SPAWN_EGG = REGISTER.register("abomination_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.ABOMINATION, 0x49205D, 0x68E9EA, new Item.Properties()));

    public static final RegistryObject<ForgeSpawnEggItem> MUTANT_SPAWN_EGG = REGISTER.register("mutant_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.MUTANT, 0x302C35, 0xACECDB, new Item.Properties()));

    @SubscribeEvent
    public static void buildCreativeTabContents(BuildCreativeModeTabContentsEvent event) {
        // The event fires once per tab. Only the tab whose key equals CreativeModeTabs.f_256731_
        // gets the eggs, in the order of the two calls below.
        if (event.getTabKey().equals(CreativeModeTabs.f_256731_)) {
            event.m_246326_(ABOMINATION_SPAWN_EGG.get());
            event.m_246326_(MUTANT_SPAWN_EGG.get());
        }
    }
}
