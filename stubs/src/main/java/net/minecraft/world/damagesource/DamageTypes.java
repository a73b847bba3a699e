// Stand-in for net.minecraft.world.damagesource.DamageTypes (Minecraft): not the real code.
package net.minecraft.world.damagesource;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * This stub declares only nine damage type keys, where Minecraft's DamageTypes declares many more,
 * such as fall and drown.
 */
public interface DamageTypes {
    /** GENERIC_KILL: what /kill uses; goes through invulnerability, armor and resistance */
    ResourceKey<DamageType> f_286979_ = create("generic_kill");
    /** INDIRECT_MAGIC */
    ResourceKey<DamageType> f_268530_ = create("indirect_magic");
    ResourceKey<DamageType> GENERIC = create("generic");
    ResourceKey<DamageType> MOB_ATTACK = create("mob_attack");
    ResourceKey<DamageType> PLAYER_ATTACK = create("player_attack");
    ResourceKey<DamageType> MOB_PROJECTILE = create("mob_projectile");
    ResourceKey<DamageType> ARROW = create("arrow");
    ResourceKey<DamageType> EXPLOSION = create("explosion");
    ResourceKey<DamageType> PLAYER_EXPLOSION = create("player_explosion");

    private static ResourceKey<DamageType> create(String name) {
        return ResourceKey.create(Registries.f_268580_, new ResourceLocation(name));
    }
}
