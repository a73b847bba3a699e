// Stand-in for com.github.L_Ender.cataclysm.init.ModEntities (mod package): not the real code.
package com.github.L_Ender.cataclysm.init;

import com.github.L_Ender.cataclysm.Cataclysm;
import com.github.L_Ender.cataclysm.entity.AnimationMonster.BossMonsters.The_Leviathan.Abyss_Mine_Entity;
import com.github.L_Ender.cataclysm.entity.AnimationMonster.BossMonsters.The_Leviathan.Portal_Abyss_Blast_Entity;
import com.github.L_Ender.cataclysm.entity.effect.Cm_Falling_Block_Entity;
import com.github.L_Ender.cataclysm.entity.effect.Flame_Strike_Entity;
import com.github.L_Ender.cataclysm.entity.effect.Sandstorm_Entity;
import com.github.L_Ender.cataclysm.entity.effect.Void_Vortex_Entity;
import com.github.L_Ender.cataclysm.entity.projectile.Flame_Jet_Entity;
import com.github.L_Ender.cataclysm.entity.projectile.Flare_Bomb_Entity;
import com.github.L_Ender.cataclysm.entity.projectile.Phantom_Arrow_Entity;
import com.github.L_Ender.cataclysm.entity.projectile.Phantom_Halberd_Entity;
import com.github.L_Ender.cataclysm.entity.projectile.Void_Howitzer_Entity;
import com.github.L_Ender.cataclysm.entity.projectile.Void_Rune_Entity;
import com.github.L_Ender.cataclysm.entity.projectile.Water_Spear_Entity;
import com.github.L_Ender.cataclysm.entity.projectile.Wither_Homing_Missile_Entity;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** The mod's entity types (none of them living, so no attributes to register). */
public class ModEntities {
    /**
     * This stub registers only these non-living effect and projectile types, while the real
     * Cataclysm registry also registers the mod's bosses and other monsters.
     */
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPE = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, Cataclysm.MODID);

    public static final RegistryObject<EntityType<Water_Spear_Entity>> WATER_SPEAR = register("water_spear", Water_Spear_Entity::new, 0.5F, 0.5F, false);
    public static final RegistryObject<EntityType<Phantom_Halberd_Entity>> PHANTOM_HALBERD = register("phantom_halberd", Phantom_Halberd_Entity::new, 1.0F, 2.5F, true);
    public static final RegistryObject<EntityType<Phantom_Arrow_Entity>> PHANTOM_ARROW = register("phantom_arrow", Phantom_Arrow_Entity::new, 0.5F, 0.5F, false);
    public static final RegistryObject<EntityType<Void_Rune_Entity>> VOID_RUNE = register("void_rune", Void_Rune_Entity::new, 1.0F, 1.5F, true);
    public static final RegistryObject<EntityType<Void_Howitzer_Entity>> VOID_HOWITZER = register("void_howitzer", Void_Howitzer_Entity::new, 0.6F, 0.6F, true);
    public static final RegistryObject<EntityType<Flame_Jet_Entity>> FLAME_JET = register("flame_jet", Flame_Jet_Entity::new, 1.0F, 2.5F, true);
    public static final RegistryObject<EntityType<Flare_Bomb_Entity>> FLARE_BOMB = register("flare_bomb", Flare_Bomb_Entity::new, 0.5F, 0.5F, true);
    public static final RegistryObject<EntityType<Wither_Homing_Missile_Entity>> WITHER_HOMING_MISSILE = register("wither_homing_missile", Wither_Homing_Missile_Entity::new, 0.5F, 0.5F, true);
    public static final RegistryObject<EntityType<Abyss_Mine_Entity>> ABYSS_MINE = register("abyss_mine", Abyss_Mine_Entity::new, 1.0F, 1.0F, true);
    public static final RegistryObject<EntityType<Portal_Abyss_Blast_Entity>> PORTAL_ABYSS_BLAST = register("portal_abyss_blast", Portal_Abyss_Blast_Entity::new, 0.1F, 0.1F, true);
    public static final RegistryObject<EntityType<Cm_Falling_Block_Entity>> CM_FALLING_BLOCK = register("cm_falling_block", Cm_Falling_Block_Entity::new, 0.98F, 0.98F, false);
    public static final RegistryObject<EntityType<Flame_Strike_Entity>> FLAME_STRIKE = register("flame_strike", Flame_Strike_Entity::new, 6.0F, 0.5F, true);
    public static final RegistryObject<EntityType<Sandstorm_Entity>> SANDSTORM = register("sandstorm", Sandstorm_Entity::new, 2.5F, 4.0F, true);
    public static final RegistryObject<EntityType<Void_Vortex_Entity>> VOID_VORTEX = register("void_vortex", Void_Vortex_Entity::new, 2.5F, 0.5F, true);

    private static <T extends Entity> RegistryObject<EntityType<T>> register(String name, EntityType.EntityFactory<T> factory,
            float width, float height, boolean fireImmune) {
        return ENTITY_TYPE.register(name, () -> {
            EntityType.Builder<T> builder = EntityType.Builder.m_20704_(factory, MobCategory.MISC).m_20699_(width, height);
            return (fireImmune ? builder.m_20719_() : builder).m_20712_(Cataclysm.MODID + ":" + name);
        });
    }
}
