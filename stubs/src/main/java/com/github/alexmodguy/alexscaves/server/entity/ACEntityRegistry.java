// Stand-in for com.github.alexmodguy.alexscaves.server.entity.ACEntityRegistry (mod package): not the real code.
package com.github.alexmodguy.alexscaves.server.entity;

import com.github.alexmodguy.alexscaves.server.entity.item.DarkArrowEntity;
import com.github.alexmodguy.alexscaves.server.entity.item.ExtinctionSpearEntity;
import com.github.alexmodguy.alexscaves.server.entity.item.MagneticWeaponEntity;
import com.github.alexmodguy.alexscaves.server.entity.item.SpinningPeppermintEntity;
import com.github.alexmodguy.alexscaves.server.entity.item.ThrownWasteDrumEntity;
import com.github.alexmodguy.alexscaves.server.entity.item.WaveEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ACEntityRegistry {
    /**
     * This stub registers only six non-living types, while the real registry also holds the mod's
     * many creatures.
     */
    public static final DeferredRegister<EntityType<?>> DEF_REG = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "alexscaves");

    public static final RegistryObject<EntityType<WaveEntity>> WAVE = DEF_REG.register("wave",
            () -> EntityType.Builder.<WaveEntity>m_20704_(WaveEntity::new, MobCategory.MISC).m_20699_(1.5F, 1.5F).m_20712_("wave"));
    public static final RegistryObject<EntityType<DarkArrowEntity>> DARK_ARROW = DEF_REG.register("dark_arrow",
            () -> EntityType.Builder.<DarkArrowEntity>m_20704_(DarkArrowEntity::new, MobCategory.MISC).m_20699_(0.5F, 0.5F).m_20712_("dark_arrow"));
    public static final RegistryObject<EntityType<ThrownWasteDrumEntity>> THROWN_WASTE_DRUM = DEF_REG.register("thrown_waste_drum",
            () -> EntityType.Builder.<ThrownWasteDrumEntity>m_20704_(ThrownWasteDrumEntity::new, MobCategory.MISC).m_20699_(0.98F, 0.98F).m_20712_("thrown_waste_drum"));
    public static final RegistryObject<EntityType<ExtinctionSpearEntity>> EXTINCTION_SPEAR = DEF_REG.register("extinction_spear",
            () -> EntityType.Builder.<ExtinctionSpearEntity>m_20704_(ExtinctionSpearEntity::new, MobCategory.MISC).m_20699_(0.5F, 0.5F).m_20712_("extinction_spear"));
    public static final RegistryObject<EntityType<MagneticWeaponEntity>> MAGNETIC_WEAPON = DEF_REG.register("magnetic_weapon",
            () -> EntityType.Builder.<MagneticWeaponEntity>m_20704_(MagneticWeaponEntity::new, MobCategory.MISC).m_20699_(0.8F, 0.8F).m_20712_("magnetic_weapon"));
    public static final RegistryObject<EntityType<SpinningPeppermintEntity>> SPINNING_PEPPERMINT = DEF_REG.register("spinning_peppermint",
            () -> EntityType.Builder.<SpinningPeppermintEntity>m_20704_(SpinningPeppermintEntity::new, MobCategory.MISC).m_20699_(0.5F, 0.5F).m_20712_("spinning_peppermint"));
}
