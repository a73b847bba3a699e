// Stand-in for com.github.L_Ender.cataclysm.init.ModItems (mod package): not the real code.
package com.github.L_Ender.cataclysm.init;

import com.github.L_Ender.cataclysm.Cataclysm;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** The mod's items the Mutant holds. */
public class ModItems {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, Cataclysm.MODID);

    /**
     * These are plain default items here, without the weapon behaviour they have in Cataclysm.
     */
    public static final RegistryObject<Item> THE_INCINERATOR = ITEMS.register("the_incinerator",
            () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> GAUNTLET_OF_MAELSTROM = ITEMS.register("gauntlet_of_maelstrom",
            () -> new Item(new Item.Properties()));
}
