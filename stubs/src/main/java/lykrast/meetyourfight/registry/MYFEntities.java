// Stand-in for lykrast.meetyourfight.registry.MYFEntities (mod package): not the real code.
package lykrast.meetyourfight.registry;

import lykrast.meetyourfight.MeetYourFight;
import lykrast.meetyourfight.entity.FortunaBombEntity;
import lykrast.meetyourfight.entity.ProjectileLineEntity;
import lykrast.meetyourfight.entity.ProjectileTargetedEntity;
import lykrast.meetyourfight.entity.RoseSpiritEntity;
import lykrast.meetyourfight.entity.SwampMineEntity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** The mod's entity types; the rose spirit gets its attributes on the mod bus. */
@Mod.EventBusSubscriber(modid = MeetYourFight.MODID, bus = Mod.EventBusSubscriber.Bus.MOD)
public class MYFEntities {
    public static final DeferredRegister<EntityType<?>> REG = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, MeetYourFight.MODID);

    /**
     * This stub registers only these five types, whereas the mod's own registry also holds its
     * boss entities, such as the bellringer, Dame Fortuna and Rosalyne.
     */
    public static final RegistryObject<EntityType<RoseSpiritEntity>> ROSE_SPIRIT = REG.register("rose_spirit",
            () -> EntityType.Builder.<RoseSpiritEntity>m_20704_(RoseSpiritEntity::new, MobCategory.MONSTER).m_20699_(0.75F, 1.5F).m_20712_(""));
    public static final RegistryObject<EntityType<ProjectileLineEntity>> PROJECTILE_LINE = REG.register("projectile_line",
            () -> EntityType.Builder.<ProjectileLineEntity>m_20704_(ProjectileLineEntity::new, MobCategory.MISC).m_20699_(0.5F, 0.5F).m_20712_(""));
    public static final RegistryObject<EntityType<ProjectileTargetedEntity>> PROJECTILE_TARGETED = REG.register("projectile_targeted",
            () -> EntityType.Builder.<ProjectileTargetedEntity>m_20704_(ProjectileTargetedEntity::new, MobCategory.MISC).m_20699_(0.5F, 0.5F).m_20712_(""));
    public static final RegistryObject<EntityType<SwampMineEntity>> SWAMP_MINE = REG.register("swamp_mine",
            () -> EntityType.Builder.<SwampMineEntity>m_20704_(SwampMineEntity::new, MobCategory.MISC).m_20699_(0.75F, 0.75F).m_20712_(""));
    public static final RegistryObject<EntityType<FortunaBombEntity>> FORTUNA_BOMB = REG.register("fortuna_bomb",
            () -> EntityType.Builder.<FortunaBombEntity>m_20704_(FortunaBombEntity::new, MobCategory.MISC).m_20699_(0.3125F, 0.3125F).m_20712_(""));

    @SubscribeEvent
    public static void registerAttributes(EntityAttributeCreationEvent event) {
        event.put(ROSE_SPIRIT.get(), RoseSpiritEntity.createAttributes().m_22265_());
    }
}
