// Stand-in for net.minecraft.world.entity.EntityType (Minecraft, with Forge's builder extensions): not the real code.
package net.minecraft.world.entity;

import javax.annotation.Nullable;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * This stub declares only the player type out of Minecraft's many entity types and keeps only
 * size, fire immunity and Forge's tracking values; create has no feature-flag check, where
 * Minecraft returns null for a type whose features are disabled, and is(tag) looks the registry
 * key up among the tag's listed members rather than going through the type's registry holder.
 */
public class EntityType<T extends Entity> {
    /** PLAYER: players are not made by the type, so it has no factory */
    public static final EntityType<Player> f_20532_ = Builder.<Player>m_20710_(MobCategory.MISC).m_20699_(0.6F, 1.8F).m_20712_("player");

    @Nullable
    private final EntityFactory<T> factory;
    private final MobCategory category;
    private final float width;
    private final float height;
    private final boolean fireImmune;
    private final int trackingRange;
    private final int updateInterval;
    private final boolean velocityUpdates;
    private final String id;

    EntityType(@Nullable EntityFactory<T> factory, MobCategory category, float width, float height, boolean fireImmune,
               int trackingRange, int updateInterval, boolean velocityUpdates, String id) {
        this.factory = factory;
        this.category = category;
        this.width = width;
        this.height = height;
        this.fireImmune = fireImmune;
        this.trackingRange = trackingRange;
        this.updateInterval = updateInterval;
        this.velocityUpdates = velocityUpdates;
        this.id = id;
    }

    /** create: a new entity of this type in the level (not added to it) */
    @Nullable
    public T m_20615_(Level level) {
        return factory == null ? null : factory.create(this, level);
    }

    /** is(tag): the tag holds this type's registry key */
    public boolean m_204039_(TagKey<EntityType<?>> tag) {
        ResourceLocation key = ForgeRegistries.ENTITY_TYPES.getKey(this);
        return key != null && tag.members().contains(ResourceKey.create(Registries.f_256939_, key));
    }

    /** getDescriptionId: entity.namespace.path */
    public String m_20675_() {
        ResourceLocation key = ForgeRegistries.ENTITY_TYPES.getKey(this);
        return key != null ? "entity." + key.m_135827_() + "." + key.m_135815_() : "entity." + id;
    }

    /** getDescription */
    public Component m_20676_() {
        return Component.m_237115_(m_20675_());
    }

    /** fireImmune */
    public boolean m_20672_() {
        return fireImmune;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    /** Forge: getTrackingRange (in chunks as given to the builder) */
    public int getTrackingRange() {
        return trackingRange;
    }

    /** Forge: getUpdateInterval */
    public int getUpdateInterval() {
        return updateInterval;
    }

    /** Forge: trackDeltas */
    public boolean trackDeltas() {
        return velocityUpdates;
    }

    /** The registry name if registered, else the id given to build(). */
    @Override
    public String toString() {
        ResourceLocation key = ForgeRegistries.ENTITY_TYPES.getKey(this);
        return key != null ? key.toString() : id;
    }

    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        @Nullable
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private float width = 0.6F;
        private float height = 1.8F;
        private boolean fireImmune;
        private int trackingRange = 5;
        private int updateInterval = 3;
        private boolean velocityUpdates = true;

        private Builder(@Nullable EntityFactory<T> factory, MobCategory category) {
            this.factory = factory;
            this.category = category;
        }

        /** of */
        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory, category);
        }

        /** createNothing */
        public static <T extends Entity> Builder<T> m_20710_(MobCategory category) {
            return new Builder<>(null, category);
        }

        /** sized */
        public Builder<T> m_20699_(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /** fireImmune */
        public Builder<T> m_20719_() {
            this.fireImmune = true;
            return this;
        }

        /** clientTrackingRange */
        public Builder<T> m_20702_(int range) {
            this.trackingRange = range;
            return this;
        }

        /** updateInterval */
        public Builder<T> m_20717_(int interval) {
            this.updateInterval = interval;
            return this;
        }

        public Builder<T> setTrackingRange(int range) {
            return m_20702_(range);
        }

        public Builder<T> setUpdateInterval(int interval) {
            return m_20717_(interval);
        }

        public Builder<T> setShouldReceiveVelocityUpdates(boolean value) {
            this.velocityUpdates = value;
            return this;
        }

        /** build */
        public EntityType<T> m_20712_(String id) {
            return new EntityType<>(factory, category, width, height, fireImmune, trackingRange, updateInterval, velocityUpdates, id);
        }
    }
}
