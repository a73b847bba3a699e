package com.valnonix.fargo_bosses.fargo_bosses.entity;

import com.github.L_Ender.cataclysm.entity.AnimationMonster.BossMonsters.The_Leviathan.Portal_Abyss_Blast_Entity;
import com.valnonix.fargo_bosses.fargo_bosses.registry.ModEntities;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** A Leviathan portal beam whose orientation follows its caster. */
public class MutantPortalAbyssBlastEntity extends Portal_Abyss_Blast_Entity {
    /**
     * Re-applied after every base tick so the beam stays at its full shown state.
     */
    private static final int FULL_APPEAR_TIMER = 3;

    public MutantPortalAbyssBlastEntity(EntityType<? extends MutantPortalAbyssBlastEntity> type, Level level) {
        super(type, level);
    }

    public MutantPortalAbyssBlastEntity(Level level, LivingEntity caster, double x, double y, double z,
            int duration, float damage, float hpDamage) {
        super(ModEntities.MUTANT_PORTAL_ABYSS_BLAST.get(), level, caster, x, y, z,
                yawRadians(caster), pitchRadians(caster), duration, 90.0F, damage, hpDamage);
    }

    public boolean belongsTo(LivingEntity entity) {
        // Identity comparison with the cached caster, which is null until it has been resolved.
        return this.caster == entity;
    }

    @Override
    public LaserbeamHitResult raytraceEntities(Level world, Vec3 from, Vec3 to) {
        LaserbeamHitResult result = super.raytraceEntities(world, from, to);
        // Drop the block side found by the base raytrace.
        this.blockSide = null;
        return result;
    }

    @Override
    public void m_8119_() {
        // Clients and reloaded beams start without a cached caster and look it up by its id.
        this.resolveCaster();
        if (this.caster != null) {
            // Follow the caster's facing; the beam's position stays where it was spawned.
            this.setYaw(yawRadians(this.caster));
            this.setPitch(pitchRadians(this.caster));
        }

        super.m_8119_();
        // Keep the beam fully shown every tick.
        this.appear.setTimer(FULL_APPEAR_TIMER);

        // Remove the beam a little after its duration ends.
        if (this.f_19797_ > this.getDuration() + 20) {
            // For example, a duration of 80 removes the beam on tick 101.
            this.m_146870_();
        }
    }

    private void resolveCaster() {
        if (this.caster != null) {
            return;
        }

        Entity entity = this.m_9236_().m_6815_(this.getCasterID());
        if (entity instanceof LivingEntity livingEntity) {
            this.caster = livingEntity;
        }
    }

    private static float yawRadians(LivingEntity caster) {
        // Adds 90 degrees to the head yaw before converting to radians; a head yaw of 0 gives
        // about 1.57.
        return (float) Math.toRadians(caster.m_6080_() + 90.0F);
    }

    private static float pitchRadians(LivingEntity caster) {
        // Pitch sign is inverted: looking down 30 degrees gives about -0.52 radians.
        return (float) Math.toRadians(-caster.m_146909_());
    }
}
