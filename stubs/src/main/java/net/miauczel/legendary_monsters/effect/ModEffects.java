// Stand-in for net.miauczel.legendary_monsters.effect.ModEffects (mod package): not the real code.
package net.miauczel.legendary_monsters.effect;

import net.miauczel.legendary_monsters.LegendaryMonsters;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModEffects {
    public static final DeferredRegister<MobEffect> MOB_EFFECTS = DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, LegendaryMonsters.MOD_ID);

    /** A harmful effect that the ghost attacks stack on their targets. */
    public static final RegistryObject<MobEffect> SOUL_FRACTURE = MOB_EFFECTS.register("soul_fracture",
            () -> new MobEffect(MobEffectCategory.HARMFUL, 0x6FD6E0) {});
}
