// Stand-in for net.minecraft.world.effect.MobEffectInstance (Minecraft): not the real code.
package net.minecraft.world.effect;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * In this stub an instance has no ambient, visible or icon flags; when update takes a higher
 * amplifier it simply overwrites the old, possibly longer duration, where Minecraft keeps the old
 * instance as a hidden effect that resumes once the stronger one ends; and save writes the
 * effect's registry name as text under Id and gives null for an unregistered effect, where
 * Minecraft stores a numeric id.
 */
public class MobEffectInstance {
    /** INFINITE_DURATION */
    public static final int f_267444_ = -1;

    private final MobEffect effect;
    private int duration;
    private int amplifier;

    public MobEffectInstance(MobEffect effect, int duration, int amplifier) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public MobEffectInstance(MobEffect effect, int duration) {
        this(effect, duration, 0);
    }

    /** getEffect */
    public MobEffect m_19544_() {
        return effect;
    }

    /** getDuration */
    public int m_19557_() {
        return duration;
    }

    /** getAmplifier */
    public int m_19564_() {
        return amplifier;
    }

    /** isInfiniteDuration */
    public boolean m_267633_() {
        return duration == f_267444_;
    }

    /** update: a stronger or (at the same amplifier) longer instance replaces this one's values */
    public boolean update(MobEffectInstance other) {
        if (other.amplifier > amplifier) {
            amplifier = other.amplifier;
            duration = other.duration;
            return true;
        }
        if (other.amplifier == amplifier && !m_267633_() && (other.m_267633_() || other.duration > duration)) {
            duration = other.duration;
            return true;
        }
        return false;
    }

    /** One tick on the entity: applies the effect when due, counts down; false once it has ended. */
    public boolean tick(LivingEntity entity) {
        if (m_267633_()) {
            if (effect.m_6584_(duration, amplifier)) {
                effect.m_6742_(entity, amplifier);
            }
            return true;
        }
        if (duration > 0) {
            if (effect.m_6584_(duration, amplifier)) {
                effect.m_6742_(entity, amplifier);
            }
            duration--;
        }
        return duration > 0;
    }

    /** Saves the effect by its registry name; null when the effect is not registered. */
    @Nullable
    public CompoundTag save(CompoundTag tag) {
        ResourceLocation key = name(effect);
        if (key == null) {
            return null;
        }
        tag.m_128359_("Id", key.toString());
        tag.m_128405_("Duration", duration);
        tag.m_128405_("Amplifier", amplifier);
        return tag;
    }

    @Nullable
    public static MobEffectInstance load(CompoundTag tag) {
        ResourceLocation key = new ResourceLocation(tag.m_128461_("Id"));
        MobEffect effect = MobEffects.byName(key) != null ? MobEffects.byName(key) : ForgeRegistries.MOB_EFFECTS.getValue(key);
        return effect == null ? null : new MobEffectInstance(effect, tag.m_128451_("Duration"), tag.m_128451_("Amplifier"));
    }

    @Nullable
    private static ResourceLocation name(MobEffect effect) {
        ResourceLocation key = MobEffects.nameOf(effect);
        return key != null ? key : ForgeRegistries.MOB_EFFECTS.getKey(effect);
    }

    @Override
    public String toString() {
        ResourceLocation key = name(effect);
        return (key != null ? key.toString() : effect.toString()) + " x " + (amplifier + 1) + ", Duration: " + duration;
    }
}
