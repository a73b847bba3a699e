// Stand-in for com.github.alexmodguy.alexscaves.server.item.ACItemRegistry (mod package): not the real code.
package com.github.alexmodguy.alexscaves.server.item;

import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ACItemRegistry {
    public static final DeferredRegister<Item> DEF_REG = DeferredRegister.create(ForgeRegistries.ITEMS, "alexscaves");

    /** The trident-like weapon that sends out waves. */
    public static final RegistryObject<Item> ORTHOLANCE = DEF_REG.register("ortholance", () -> new Item(new Item.Properties()));
    /** The thrown spear that bursts into a tephra explosion. */
    public static final RegistryObject<Item> EXTINCTION_SPEAR = DEF_REG.register("extinction_spear", () -> new Item(new Item.Properties()));
}
