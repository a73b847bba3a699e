// Stand-in for com.github.alexmodguy.alexscaves.server.entity.item.MagneticWeaponEntity (mod package): not the real code.
package com.github.alexmodguy.alexscaves.server.entity.item;

import java.util.UUID;

import javax.annotation.Nullable;

import com.github.alexmodguy.alexscaves.server.entity.util.FlightHelper;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * A weapon carried by magnetism: it holds an item and belongs to a controller, and flies each tick by the motion
 * its controller gives it (toward the controller's chosen target); it is gone once its controller is.
 */
public class MagneticWeaponEntity extends Entity {
    /** The item carried, synched so that clients draw it. */
    private static final EntityDataAccessor<ItemStack> ITEM = SynchedEntityData.m_135353_(MagneticWeaponEntity.class, EntityDataSerializers.f_135033_);
    @Nullable
    private UUID controllerUUID;

    public MagneticWeaponEntity(EntityType<? extends MagneticWeaponEntity> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_8097_() {
        f_19804_.m_135372_(ITEM, ItemStack.f_41583_);
    }

    public ItemStack getItemStack() {
        return f_19804_.m_135370_(ITEM);
    }

    public void setItemStack(ItemStack itemStack) {
        f_19804_.m_135381_(ITEM, itemStack);
    }

    public void setControllerUUID(@Nullable UUID controllerUUID) {
        this.controllerUUID = controllerUUID;
    }

    /** The controlling entity, looked up by UUID in the server level; null on the client or when it is gone. */
    @Nullable
    public Entity getController() {
        return FlightHelper.find(m_9236_(), controllerUUID);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!m_9236_().f_46443_ && getController() == null) {
            m_146870_();
            return;
        }
        m_6478_(MoverType.SELF, m_20184_());
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        controllerUUID = tag.m_128403_("Controller") ? tag.m_128342_("Controller") : null;
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        if (controllerUUID != null) {
            tag.m_128362_("Controller", controllerUUID);
        }
    }
}
