// Stand-in for com.github.alexmodguy.alexscaves.client.render.entity.MagneticWeaponRenderer (mod package): not the real code.
package com.github.alexmodguy.alexscaves.client.render.entity;

import com.github.alexmodguy.alexscaves.server.entity.item.MagneticWeaponEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

/** The weapon: its item, upright and turned to the way the weapon faces. */
public class MagneticWeaponRenderer extends EntityRenderer<MagneticWeaponEntity> {
    private static final ResourceLocation BLOCK_ATLAS = new ResourceLocation("textures/atlas/blocks.png");
    private final ItemInHandRenderer itemRenderer;

    public MagneticWeaponRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.itemRenderer = context.m_234598_();
    }

    @Override
    public void m_7392_(MagneticWeaponEntity weapon, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffers, int light) {
        poseStack.m_85836_();
        poseStack.m_252880_(0.0F, 0.5F, 0.0F);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(-weapon.m_146908_()));
        itemRenderer.renderItem(weapon.getItemStack(), poseStack, buffers, light);
        poseStack.m_85849_();
        super.m_7392_(weapon, entityYaw, partialTick, poseStack, buffers, light);
    }

    @Override
    public ResourceLocation m_5478_(MagneticWeaponEntity weapon) {
        return BLOCK_ATLAS;
    }
}
