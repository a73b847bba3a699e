/*
 * Declares thirteen entity types in one DeferredRegister and supplies attributes for the living
 * ones. Three are MONSTER types (ABOMINATION, MUTANT, FROST_SPIRIT); the other ten are MISC types.
 * Each builder sits in a lambda, so no type exists until Forge runs registration, and get() on a
 * holder is valid only afterwards. registerEntityAttributes relies on that order, because it reads
 * the built MONSTER types. ModItems points its spawn eggs at ABOMINATION and MUTANT.
 */
package com.valnonix.fargo_bosses.fargo_bosses.registry;

import com.valnonix.fargo_bosses.fargo_bosses.FargoBosses;
import com.valnonix.fargo_bosses.fargo_bosses.entity.AbominationEntity;
import com.valnonix.fargo_bosses.fargo_bosses.entity.FlexibleEnergyBeamEntity;
import com.valnonix.fargo_bosses.fargo_bosses.entity.FreeFortunaBombEntity;
import com.valnonix.fargo_bosses.fargo_bosses.entity.FrostSpiritEntity;
import com.valnonix.fargo_bosses.fargo_bosses.entity.MutantEntity;
import com.valnonix.fargo_bosses.fargo_bosses.entity.MutantExtinctionSpearEntity;
import com.valnonix.fargo_bosses.fargo_bosses.entity.MutantFlareBombEntity;
import com.valnonix.fargo_bosses.fargo_bosses.entity.MutantLaserBeamEntity;
import com.valnonix.fargo_bosses.fargo_bosses.entity.MutantLeviathanLaserEntity;
import com.valnonix.fargo_bosses.fargo_bosses.entity.MutantMagneticWeaponEntity;
import com.valnonix.fargo_bosses.fargo_bosses.entity.MutantPortalAbyssBlastEntity;
import com.valnonix.fargo_bosses.fargo_bosses.entity.MutantSpinningPeppermintEntity;
import com.valnonix.fargo_bosses.fargo_bosses.entity.RotatingSoulShieldEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod.EventBusSubscriber(modid = FargoBosses.MODID, bus = Mod.EventBusSubscriber.Bus.MOD)
public class ModEntities {
    /**
     * Nothing here is registered until Forge fires the registry event for entity types. Names must
     * be unique within this register, or the second register call throws.
     */
    public static final DeferredRegister<EntityType<?>> REGISTER = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, FargoBosses.MODID);

    /**
     * Every entry uses an update interval of 1, so tracking updates are sent each tick.
     * ABOMINATION and MUTANT use a tracking range of 128; most of the other types use 64.
     */
    public static final RegistryObject<EntityType<AbominationEntity>> ABOMINATION = REGISTER.register("abomination",
            () -> EntityType.Builder.m_20704_(AbominationEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.6f, 1.95f)
                    .setUpdateInterval(1)
                    .setTrackingRange(128)
                    .setShouldReceiveVelocityUpdates(true)
                    .m_20712_(""));

    /**
     * Built exactly like ABOMINATION apart from the factory, so both bosses share the same
     * settings.
     */
    public static final RegistryObject<EntityType<MutantEntity>> MUTANT = REGISTER.register("mutant",
            () -> EntityType.Builder.m_20704_(MutantEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.6f, 1.95f)
                    .setUpdateInterval(1)
                    .setTrackingRange(128)
                    .setShouldReceiveVelocityUpdates(true)
                    .m_20712_(""));

    /**
     * The MISC entries name their type explicitly on m_20704_, while the MONSTER ones leave it to
     * inference.
     */
    public static final RegistryObject<EntityType<FreeFortunaBombEntity>> FREE_FORTUNA_BOMB = REGISTER.register("free_fortuna_bomb",
            () -> EntityType.Builder.<FreeFortunaBombEntity>m_20704_(FreeFortunaBombEntity::new, MobCategory.MISC)
                    .m_20699_(0.3125f, 0.3125f)
                    .setUpdateInterval(1)
                    .setTrackingRange(64)
                    .setShouldReceiveVelocityUpdates(true)
                    .m_20712_(""));

    /**
     * The floats given to m_20699_ here are 3.0f and 3.0f, the largest pair in this class.
     */
    public static final RegistryObject<EntityType<RotatingSoulShieldEntity>> ROTATING_SOUL_SHIELD = REGISTER.register("rotating_soul_shield",
            () -> EntityType.Builder.<RotatingSoulShieldEntity>m_20704_(RotatingSoulShieldEntity::new, MobCategory.MISC)
                    .m_20699_(3.0f, 3.0f)
                    .setUpdateInterval(1)
                    .setTrackingRange(64)
                    .setShouldReceiveVelocityUpdates(true)
                    .m_20712_(""));

    /**
     * One of two entries that set velocity updates to false, along with MUTANT_LEVIATHAN_LASER. It
     * also keeps a tracking range of 128, which no other MISC type has.
     */
    public static final RegistryObject<EntityType<FlexibleEnergyBeamEntity>> FLEXIBLE_ENERGY_BEAM = REGISTER.register("flexible_energy_beam",
            () -> EntityType.Builder.<FlexibleEnergyBeamEntity>m_20704_(FlexibleEnergyBeamEntity::new, MobCategory.MISC)
                    .m_20699_(0.1f, 0.1f)
                    .setUpdateInterval(1)
                    .setTrackingRange(128)
                    .setShouldReceiveVelocityUpdates(false)
                    .m_20712_(""));

    /**
     * Adds a call to m_20719_, which three other entries also make: MUTANT_LEVIATHAN_LASER,
     * MUTANT_PORTAL_ABYSS_BLAST and MUTANT_FLARE_BOMB.
     */
    public static final RegistryObject<EntityType<MutantLaserBeamEntity>> MUTANT_LASER_BEAM = REGISTER.register("mutant_laser_beam",
            () -> EntityType.Builder.<MutantLaserBeamEntity>m_20704_(MutantLaserBeamEntity::new, MobCategory.MISC)
                    .m_20699_(0.3125f, 0.3125f)
                    .m_20719_()
                    .setUpdateInterval(1)
                    .setTrackingRange(64)
                    .setShouldReceiveVelocityUpdates(true)
                    .m_20712_(""));

    /**
     * Here m_20719_ comes before m_20699_, and the floats are unequal: 3.0f and 0.15f. Velocity
     * updates are off.
     */
    public static final RegistryObject<EntityType<MutantLeviathanLaserEntity>> MUTANT_LEVIATHAN_LASER = REGISTER.register("mutant_leviathan_laser",
            () -> EntityType.Builder.<MutantLeviathanLaserEntity>m_20704_(MutantLeviathanLaserEntity::new, MobCategory.MISC)
                    .m_20719_()
                    .m_20699_(3.0f, 0.15f)
                    .setUpdateInterval(1)
                    .setTrackingRange(64)
                    .setShouldReceiveVelocityUpdates(false)
                    .m_20712_(""));

    /**
     * Uses the same settings as the other MISC projectiles, with the floats 1.0f and 1.0f.
     */
    public static final RegistryObject<EntityType<MutantMagneticWeaponEntity>> MUTANT_MAGNETIC_WEAPON = REGISTER.register("mutant_magnetic_weapon",
            () -> EntityType.Builder.<MutantMagneticWeaponEntity>m_20704_(MutantMagneticWeaponEntity::new, MobCategory.MISC)
                    .m_20699_(1.0f, 1.0f)
                    .setUpdateInterval(1)
                    .setTrackingRange(64)
                    .setShouldReceiveVelocityUpdates(true)
                    .m_20712_(""));

    public static final RegistryObject<EntityType<MutantSpinningPeppermintEntity>> MUTANT_SPINNING_PEPPERMINT = REGISTER.register("mutant_spinning_peppermint",
            () -> EntityType.Builder.<MutantSpinningPeppermintEntity>m_20704_(MutantSpinningPeppermintEntity::new, MobCategory.MISC)
                    .m_20699_(0.5f, 0.5f)
                    .setUpdateInterval(1)
                    .setTrackingRange(64)
                    .setShouldReceiveVelocityUpdates(true)
                    .m_20712_(""));

    public static final RegistryObject<EntityType<MutantExtinctionSpearEntity>> MUTANT_EXTINCTION_SPEAR = REGISTER.register("mutant_extinction_spear",
            () -> EntityType.Builder.<MutantExtinctionSpearEntity>m_20704_(MutantExtinctionSpearEntity::new, MobCategory.MISC)
                    .m_20699_(0.5f, 0.5f)
                    .setUpdateInterval(1)
                    .setTrackingRange(64)
                    .setShouldReceiveVelocityUpdates(true)
                    .m_20712_(""));

    /**
     * Calls m_20719_, like the two laser entries, but keeps velocity updates on.
     */
    public static final RegistryObject<EntityType<MutantPortalAbyssBlastEntity>> MUTANT_PORTAL_ABYSS_BLAST = REGISTER.register("mutant_portal_abyss_blast",
            () -> EntityType.Builder.<MutantPortalAbyssBlastEntity>m_20704_(MutantPortalAbyssBlastEntity::new, MobCategory.MISC)
                    .m_20699_(0.1f, 0.1f)
                    .m_20719_()
                    .setUpdateInterval(1)
                    .setTrackingRange(64)
                    .setShouldReceiveVelocityUpdates(true)
                    .m_20712_(""));

    public static final RegistryObject<EntityType<MutantFlareBombEntity>> MUTANT_FLARE_BOMB = REGISTER.register("mutant_flare_bomb",
            () -> EntityType.Builder.<MutantFlareBombEntity>m_20704_(MutantFlareBombEntity::new, MobCategory.MISC)
                    .m_20699_(0.5f, 0.5f)
                    .m_20719_()
                    .setUpdateInterval(1)
                    .setTrackingRange(64)
                    .setShouldReceiveVelocityUpdates(true)
                    .m_20712_(""));

    /**
     * The third MONSTER type. It needs the attribute entry in registerEntityAttributes, just as
     * ABOMINATION and MUTANT do.
     */
    public static final RegistryObject<EntityType<FrostSpiritEntity>> FROST_SPIRIT = REGISTER.register("frost_spirit",
            () -> EntityType.Builder.m_20704_(FrostSpiritEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.75f, 1.5f)
                    .setUpdateInterval(1)
                    .setTrackingRange(64)
                    .setShouldReceiveVelocityUpdates(true)
                    .m_20712_(""));

    /**
     * Fired on the mod bus once the entity types are built. Only the three MONSTER types get
     * attributes here; the ten MISC types get no entry.
     */
    @SubscribeEvent
    public static void registerEntityAttributes(EntityAttributeCreationEvent event) {
        // Passes the result of m_22265_ on each class's createAttributes(). A living type left out
        // of this method would have no attributes.
        event.put(ABOMINATION.get(), AbominationEntity.createAttributes().m_22265_());
        event.put(MUTANT.get(), MutantEntity.createAttributes().m_22265_());
        event.put(FROST_SPIRIT.get(), FrostSpiritEntity.createAttributes().m_22265_());
    }
}
