/*
 * Overrides the Flare_Bomb_Entity impact. On the server, an entity hit goes to m_5790_, and a
 * block hit spreads ground flame jets outward in evenly spaced directions. Every server-side
 * impact then plays a sound, sends event byte 4 and calls m_146870_. Jet count, spacing, delay and
 * damage come from the owner when it is a MutantEntity, and from fixed defaults otherwise.
 */
package com.valnonix.fargo_bosses.fargo_bosses.entity;

import com.github.L_Ender.cataclysm.entity.projectile.Flame_Jet_Entity;
import com.github.L_Ender.cataclysm.entity.projectile.Flare_Bomb_Entity;
import com.valnonix.fargo_bosses.fargo_bosses.registry.ModEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.shapes.VoxelShape;

public class MutantFlareBombEntity extends Flare_Bomb_Entity {
    public MutantFlareBombEntity(EntityType<? extends MutantFlareBombEntity> type, Level level) {
        super(type, level);
    }

    public MutantFlareBombEntity(Level level, LivingEntity thrower) {
        super(ModEntities.MUTANT_FLARE_BOMB.get(), level, thrower);
    }

    @Override
    protected void m_6532_(HitResult result) {
        // Nothing happens when f_46443_ is true. A hit that is neither entity nor block still gets
        // the sound, the event and removal.
        if (!m_9236_().f_46443_) {
            if (result instanceof EntityHitResult entityHit) {
                m_5790_(entityHit);
            } else if (result instanceof BlockHitResult) {
                spawnRadialFlameJets();
            }

            m_5496_(SoundEvents.f_11909_, 1.5F, 0.75F);
            m_9236_().m_7605_(this, (byte)4);
            m_146870_();
        }
    }

    private void spawnRadialFlameJets() {
        MutantEntity mutant = m_19749_() instanceof MutantEntity mutantOwner ? mutantOwner : null;
        // Defaults without a MutantEntity owner: 6 directions 60 degrees apart, 12 jets each 1
        // block apart, and delay 2 per jet step. That makes 72 jets with delays from 2 to 24.
        int directions = mutant != null ? mutant.getFlareBombJetDirections() : 6;
        int jetsPerDirection = mutant != null ? mutant.getFlareBombJetsPerDirection() : 12;
        float spacing = mutant != null ? mutant.getFlareBombJetSpacing() : 1F;
        int delayPerBlock = mutant != null ? mutant.getFlareBombJetDelayPerBlock() : 2;

        for (int direction = 0; direction < directions; direction++) {
            // With 6 directions, index 2 gives 2*2*pi/6, about 2.094 radians or 120 degrees. A
            // direction count of 0 or less skips the loop entirely.
            double angle = direction * Math.PI * 2D / directions;
            // Jets start at 1*spacing rather than 0, and delay is jet * delayPerBlock; for
            // example, jet 5 at spacing 1 sits 5 blocks out with delay 10.
            for (int jet = 1; jet <= jetsPerDirection; jet++) {
                double distance = jet * spacing;
                double x = m_20185_() + Math.cos(angle) * distance;
                double z = m_20189_() + Math.sin(angle) * distance;
                spawnGroundJet(x, z, (float)angle, jet * delayPerBlock);
            }
        }
    }

    private void spawnGroundJet(double x, double z, float yRot, int delay) {
        // Scans from 2 above the bomb down to one below floor(Y - 2); at Y 64.5 that is block Y 66
        // down to 61, six positions. If none of them has a supporting block, no jet spawns.
        BlockPos pos = BlockPos.m_274561_(x, m_20186_() + 2D, z);
        double collision = 0D;
        double floor = m_20186_() - 2D;

        while (pos.m_123342_() >= Math.floor(floor) - 1D) {
            BlockPos below = pos.m_7495_();
            BlockState belowState = m_9236_().m_8055_(below);
            // The jet goes on the first position whose block below passes m_60783_ for UP. If
            // m_46859_ is false for the position itself, the jet rises to the top of that block's
            // shape, or stays at 0 when the shape is m_83281_.
            if (belowState.m_60783_(m_9236_(), below, Direction.UP)) {
                if (!m_9236_().m_46859_(pos)) {
                    VoxelShape shape = m_9236_().m_8055_(pos).m_60812_(m_9236_(), pos);
                    collision = shape.m_83281_() ? 0D : shape.m_83297_(Direction.Axis.Y);
                }

                // 66 is the damage when the owner is not a MutantEntity. An owner that is not a
                // LivingEntity is passed as null.
                float damage = m_19749_() instanceof MutantEntity caster
                        ? caster.getFlareBombJetDamage()
                        : 66F;
                Flame_Jet_Entity jet = new Flame_Jet_Entity(
                        m_9236_(),
                        x,
                        pos.m_123342_() + collision,
                        z,
                        yRot,
                        delay,
                        damage,
                        m_19749_() instanceof LivingEntity owner ? owner : null);
                m_9236_().m_7967_(jet);
                return;
            }

            pos = below;
        }
    }
}
