// Stand-in for net.minecraft.world.damagesource.DamageSource (Minecraft): not the real code.
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class DamageSource {
    private final ResourceKey<DamageType> type;
    @Nullable
    private final Entity causingEntity;
    @Nullable
    private final Entity directEntity;

    /** The stand-in's own constructor (contract order): type key, causing entity, direct entity, position. */
    public DamageSource(ResourceKey<DamageType> type, @Nullable Entity causingEntity, @Nullable Entity directEntity, @Nullable Vec3 position) {
        this.type = type;
        this.causingEntity = causingEntity;
        this.directEntity = directEntity;
    }

    public DamageSource(Holder<DamageType> type, @Nullable Entity directEntity, @Nullable Entity causingEntity, @Nullable Vec3 position) {
        this(type.m_203543_().orElseThrow(), causingEntity, directEntity, position);
    }

    public DamageSource(Holder<DamageType> type, @Nullable Entity directEntity, @Nullable Entity causingEntity) {
        this(type, directEntity, causingEntity, null);
    }

    public DamageSource(Holder<DamageType> type, Vec3 position) {
        this(type, null, null, position);
    }

    public DamageSource(Holder<DamageType> type, @Nullable Entity entity) {
        this(type, entity, entity);
    }

    public DamageSource(Holder<DamageType> type) {
        this(type, null, null, null);
    }

    /** getEntity: the entity responsible */
    @Nullable
    public Entity m_7639_() {
        return causingEntity;
    }

    /** getDirectEntity: the entity that hit */
    @Nullable
    public Entity m_7640_() {
        return directEntity;
    }

    /** is(tag): the tag holds this type's key */
    public boolean m_269533_(TagKey<DamageType> tag) {
        return tag.members().contains(type);
    }

    /** is(key) */
    public boolean m_276093_(ResourceKey<DamageType> key) {
        return type == key;
    }

    public boolean isExplosion() {
        return type == DamageTypes.EXPLOSION || type == DamageTypes.PLAYER_EXPLOSION;
    }

    /** What the bypasses_invulnerability and bypasses_resistance tags hold here: GENERIC_KILL. */
    public boolean bypassesInvulnerability() {
        return type == DamageTypes.f_286979_;
    }

    /** What the bypasses_armor tag holds here: generic, generic_kill and (indirect) magic. */
    public boolean bypassesArmor() {
        return type == DamageTypes.f_286979_ || type == DamageTypes.GENERIC || type == DamageTypes.f_268530_;
    }

    @Override
    public String toString() {
        return "DamageSource (" + type.location() + ")";
    }
}
