// Stand-in for net.minecraft.client.multiplayer.ClientLevel (Minecraft): not the real code.
package net.minecraft.client.multiplayer;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.entity.IEntityAdditionalSpawnData;

/**
 * The client's level: mirrors the server level's entities as the network would. A new one is made from its type
 * (the player as the local player), placed, given its spawn data and added; each tick every copy gets the server
 * entity's position (through lerpTo), rotation, motion and synched data, a living one its health and equipment,
 * the local player its effects; copies whose entity is gone are removed.
 */
public class ClientLevel extends Level {
    private final Level server;
    @Nullable
    private LocalPlayer player;

    public ClientLevel(Level server) {
        super(true);
        this.server = server;
    }

    public Level server() {
        return server;
    }

    @Nullable
    public LocalPlayer player() {
        return player;
    }

    public void mirror() {
        Map<Integer, Entity> gone = new HashMap<>();
        entities().forEach(entity -> gone.put(entity.m_19879_(), entity));
        for (Entity source : server.entities()) {
            if (source.m_213877_()) {
                continue;
            }
            Entity copy = gone.remove(source.m_19879_());
            if (copy == null) {
                copy = source instanceof Player ? new LocalPlayer(this) : source.m_6095_().m_20615_(this);
                if (copy == null) {
                    continue;
                }
                copy.setId(source.m_19879_());
                copy.setUUID(source.m_20148_());
                copy.m_7678_(source.m_20185_(), source.m_20186_(), source.m_20189_(), source.m_146908_(), source.m_146909_());
                if (source instanceof IEntityAdditionalSpawnData data) {
                    FriendlyByteBuf buffer = new FriendlyByteBuf();
                    data.writeSpawnData(buffer);
                    ((IEntityAdditionalSpawnData) copy).readSpawnData(buffer);
                }
                m_7967_(copy);
                if (copy instanceof LocalPlayer local) {
                    player = local;
                }
            }
            copy(source, copy);
        }
        gone.values().forEach(entity -> entity.m_142687_(Entity.RemovalReason.DISCARDED));
    }

    private static void copy(Entity source, Entity copy) {
        copy.m_6453_(source.m_20185_(), source.m_20186_(), source.m_20189_(), source.m_146908_(), source.m_146909_(), 3, false);
        copy.m_5616_(source.m_6080_());
        copy.m_20256_(source.m_20184_());
        copy.m_20088_().assignValues(source.m_20088_().values());
        if (source instanceof LivingEntity living && copy instanceof LivingEntity livingCopy) {
            livingCopy.m_21153_(living.m_21223_());
            for (EquipmentSlot slot : EquipmentSlot.values()) {
                livingCopy.m_8061_(slot, living.m_6844_(slot));
            }
            if (copy instanceof LocalPlayer) {
                for (MobEffectInstance effect : livingCopy.m_21220_().toArray(MobEffectInstance[]::new)) {
                    if (!living.m_21023_(effect.m_19544_())) {
                        livingCopy.m_6234_(effect.m_19544_());
                    }
                }
                for (MobEffectInstance effect : living.m_21220_()) {
                    livingCopy.m_147215_(new MobEffectInstance(effect.m_19544_(), effect.m_19557_(), effect.m_19564_()), null);
                }
            }
        }
    }
}
