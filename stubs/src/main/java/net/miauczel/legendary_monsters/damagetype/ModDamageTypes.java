// Stand-in for net.miauczel.legendary_monsters.damagetype.ModDamageTypes (mod package): not the real code.
package net.miauczel.legendary_monsters.damagetype;

import javax.annotation.Nullable;

import net.miauczel.legendary_monsters.LegendaryMonsters;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;

/** The mod's damage types (data-driven, see data/legendary_monsters/damage_type) and their sources. */
public class ModDamageTypes {
    public static final ResourceKey<DamageType> GHOST = ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation(LegendaryMonsters.MOD_ID, "ghost"));
    public static final ResourceKey<DamageType> ENERGY_BEAM = ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation(LegendaryMonsters.MOD_ID, "energy_beam"));

    /** Ghost damage dealt by direct on behalf of causing. */
    public static DamageSource causeGhostlyDamage(Entity direct, @Nullable Entity causing) {
        return source(GHOST, direct, causing);
    }

    /** Damage of a beam on behalf of its caster. */
    public static DamageSource causeEnergyBeamDamage(Entity beam, @Nullable Entity caster) {
        return source(ENERGY_BEAM, beam, caster);
    }

    private static DamageSource source(ResourceKey<DamageType> type, Entity direct, @Nullable Entity causing) {
        return new DamageSource(direct.m_9236_().m_9598_().m_175515_(Registries.f_268580_).m_246971_(type), direct, causing);
    }
}
