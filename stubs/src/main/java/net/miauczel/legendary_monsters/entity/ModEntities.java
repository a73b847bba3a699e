// Stand-in for net.miauczel.legendary_monsters.entity.ModEntities (mod package): not the real code.
package net.miauczel.legendary_monsters.entity;

import net.miauczel.legendary_monsters.LegendaryMonsters;
import net.miauczel.legendary_monsters.entity.AnimatedMonster.Mobs.CollapsedKingdom.Fractured.FracturedApostleEntity;
import net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile.IceSpikeEntity;
import net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile.LightningBoltEntity;
import net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile.ThrownPhantomDaggerEntity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** The mod's entity types; the living ones get their attributes here on the mod bus. */
@Mod.EventBusSubscriber(modid = LegendaryMonsters.MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD)
public class ModEntities {
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, LegendaryMonsters.MOD_ID);

    public static final RegistryObject<EntityType<ThrownPhantomDaggerEntity>> THROWN_PHANTOM_DAGGER = ENTITY_TYPES.register("thrown_phantom_dagger",
            () -> EntityType.Builder.<ThrownPhantomDaggerEntity>m_20704_(ThrownPhantomDaggerEntity::new, MobCategory.MISC).m_20699_(0.5f, 0.5f).m_20712_("thrown_phantom_dagger"));
    public static final RegistryObject<EntityType<LightningBoltEntity>> LIGHTNING_BOLT = ENTITY_TYPES.register("lightning_bolt",
            () -> EntityType.Builder.<LightningBoltEntity>m_20704_(LightningBoltEntity::new, MobCategory.MISC).m_20699_(1.0f, 6.0f).m_20719_().m_20712_("lightning_bolt"));
    public static final RegistryObject<EntityType<IceSpikeEntity>> ICE_SPIKE = ENTITY_TYPES.register("ice_spike",
            () -> EntityType.Builder.<IceSpikeEntity>m_20704_(IceSpikeEntity::new, MobCategory.MISC).m_20699_(0.8f, 1.5f).m_20712_("ice_spike"));
    public static final RegistryObject<EntityType<FracturedApostleEntity>> FRACTURED_APOSTLE = ENTITY_TYPES.register("fractured_apostle",
            () -> EntityType.Builder.<FracturedApostleEntity>m_20704_(FracturedApostleEntity::new, MobCategory.MONSTER).m_20699_(0.8f, 2.4f).m_20712_("fractured_apostle"));

    @SubscribeEvent
    public static void registerAttributes(EntityAttributeCreationEvent event) {
        event.put(FRACTURED_APOSTLE.get(), FracturedApostleEntity.createAttributes().m_22265_());
    }
}
