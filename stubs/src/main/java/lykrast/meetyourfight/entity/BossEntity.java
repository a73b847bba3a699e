// Stand-in for lykrast.meetyourfight.entity.BossEntity (mod package): not the real code.
package lykrast.meetyourfight.entity;

import java.util.ArrayList;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.BossEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.minecraftforge.entity.IEntityAdditionalSpawnData;

/**
 * A boss monster with a boss bar: the bar's progress follows the health, and the players within
 * BOSS_BAR_RANGE of the boss see it; it is cleared when the boss is removed.
 */
public abstract class BossEntity extends Monster implements IEntityAdditionalSpawnData {
    public static final double BOSS_BAR_RANGE = 64.0D;

    private final ServerBossEvent bossInfo = new ServerBossEvent(m_5446_(), BossEvent.BossBarColor.PURPLE, BossEvent.BossBarOverlay.PROGRESS);

    protected BossEntity(EntityType<? extends BossEntity> type, Level level) {
        super(type, level);
    }

    /** The music the client plays while this boss is around. */
    protected abstract SoundEvent getMusic();

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!m_9236_().f_46443_) updateBossBar();
    }

    private void updateBossBar() {
        bossInfo.m_142711_(m_21233_() > 0.0F ? Math.max(0.0F, m_21223_() / m_21233_()) : 0.0F);
        if (!(m_9236_() instanceof ServerLevel level)) return;
        for (ServerPlayer player : new ArrayList<>(bossInfo.m_8324_())) {
            if (!isNear(player) || player.m_9236_() != level) bossInfo.m_6539_(player);
        }
        if (!m_6084_()) return;
        for (ServerPlayer player : level.m_6907_()) {
            if (isNear(player) && !bossInfo.m_8324_().contains(player)) bossInfo.m_6543_(player);
        }
    }

    private boolean isNear(ServerPlayer player) {
        return player.m_6084_() && !player.m_213877_() && player.m_20275_(m_20185_(), m_20186_(), m_20189_()) <= BOSS_BAR_RANGE * BOSS_BAR_RANGE;
    }

    @Override
    public void m_142687_(RemovalReason reason) {
        super.m_142687_(reason);
        bossInfo.m_7706_();
    }

    /** Nothing beyond the entity itself is sent; subclasses add their own data. */
    @Override
    public void writeSpawnData(FriendlyByteBuf buffer) {
    }

    @Override
    public void readSpawnData(FriendlyByteBuf additionalData) {
    }
}
