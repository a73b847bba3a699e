// Stand-in for net.minecraft.world.effect.MobEffects (Minecraft): not the real code.
package net.minecraft.world.effect;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;

public class MobEffects {
    private static final Map<ResourceLocation, MobEffect> BY_NAME = new LinkedHashMap<>();

    /** REGENERATION */
    public static final MobEffect f_19605_ = register("regeneration", new MobEffect(MobEffectCategory.BENEFICIAL, 13458603));
    /** DAMAGE_RESISTANCE: 20% less damage per level */
    public static final MobEffect f_19606_ = register("resistance", new MobEffect(MobEffectCategory.BENEFICIAL, 10044730));
    /** POISON */
    public static final MobEffect f_19614_ = register("poison", new MobEffect(MobEffectCategory.HARMFUL, 5149489));

    private static MobEffect register(String name, MobEffect effect) {
        BY_NAME.put(new ResourceLocation(name), effect);
        return effect;
    }

    /** The name of a vanilla effect (vanilla effects are not in the Forge registry stand-in). */
    @Nullable
    static ResourceLocation nameOf(MobEffect effect) {
        for (Map.Entry<ResourceLocation, MobEffect> entry : BY_NAME.entrySet()) {
            if (entry.getValue() == effect) {
                return entry.getKey();
            }
        }
        return null;
    }

    @Nullable
    static MobEffect byName(ResourceLocation name) {
        return BY_NAME.get(name);
    }
}
