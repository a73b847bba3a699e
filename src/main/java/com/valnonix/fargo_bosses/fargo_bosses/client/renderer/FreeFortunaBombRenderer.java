/*
 * Draws a tumbling bomb model that swells and flashes white as its fuse runs out. In the last five
 * ticks it also draws thin, stretched copies of the model along each of the entity's explosion
 * directions as a warning. Fuse values are blended with partialTicks so the growth stays smooth
 * between ticks. Nested pose entries keep the spin and growth from reaching the warning rays.
 */
package com.valnonix.fargo_bosses.fargo_bosses.client.renderer;

import com.valnonix.fargo_bosses.fargo_bosses.entity.FreeFortunaBombEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import lykrast.meetyourfight.MeetYourFight;
import lykrast.meetyourfight.renderer.FortunaBombModel;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public class FreeFortunaBombRenderer extends EntityRenderer<FreeFortunaBombEntity> {
	private static final ResourceLocation TEXTURE = MeetYourFight.rl("textures/entity/fortuna_dice.png");
	private static final ResourceLocation TEXTURE_WARNING = MeetYourFight.rl("textures/entity/fortuna_dice_white.png");
	private final FortunaBombModel<FreeFortunaBombEntity> model;

	public FreeFortunaBombRenderer(EntityRendererProvider.Context context) {
		super(context);
		model = new FortunaBombModel<>(context.m_174023_(FortunaBombModel.MODEL));
	}

	@Override
	protected int m_6086_(FreeFortunaBombEntity entity, BlockPos pos) {
		return 15;
	}

	@Override
	public void m_7392_(FreeFortunaBombEntity entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
		poseStack.m_85836_();
		// Yaw and pitch blend the entity's previous-tick fields with its current rotation by
		// partialTicks and are passed to the model as head angles.
		float yaw = Mth.m_14189_(partialTicks, entity.f_19859_, entity.m_146908_());
		float pitch = Mth.m_14179_(partialTicks, entity.f_19860_, entity.m_146909_());
		model.m_6973_(entity, 0, 0, 0, yaw, pitch);
		VertexConsumer consumer = bufferSource.m_6299_(model.m_103119_(TEXTURE));
		// This 0.15 shift happens before the inner pose entry, so it applies to both the bomb and
		// the warning rays.
		poseStack.m_85837_(0, 0.15, 0);
		poseStack.m_85836_();
		//color/scale culminating in explosion
		int fuse = entity.getFuse();
		int overlay = OverlayTexture.f_118083_;
		
		// fuse - partialTicks + 1 is the remaining time, and growth starts once it drops below 10.
		// Example: fuse 5 and partialTicks 0.5 give 5.5, so scaleIn = 1 - 0.55 = 0.45, its fourth
		// power is about 0.041, and scale is about 1.08. When the value reaches 0, scale reaches
		// 3.
		if (fuse - partialTicks + 1 < 10) {
			float scaleIn = 1 - (fuse - partialTicks + 1) / 10f;
			scaleIn = Mth.m_14036_(scaleIn, 0, 1);
			// Squaring twice gives a fourth-power curve, so the bomb stays near normal size and
			// swells sharply only at the very end.
			scaleIn *= scaleIn;
			scaleIn *= scaleIn;
			float scale = 1 + scaleIn * 2;
			poseStack.m_85841_(scale, scale, scale);

			// Below 5 remaining, the overlay switches to a white value that combines with the
			// growth.
			if (fuse - partialTicks + 1 < 5) overlay = OverlayTexture.m_118093_(OverlayTexture.m_118088_(1), 10); //set white
		}
		
		// The angles come from age plus partialTicks at rates of 0.1, 0.1 and 0.15 per tick on
		// three different axes, so the bomb tumbles instead of turning on one axis.
		float tickCount = entity.f_19797_ + partialTicks;
		poseStack.m_252781_(Axis.f_252436_.m_252977_(Mth.m_14031_(tickCount * 0.1f) * 180));
		poseStack.m_252781_(Axis.f_252529_.m_252977_(Mth.m_14089_(tickCount * 0.1f) * 180));
		poseStack.m_252781_(Axis.f_252403_.m_252977_(Mth.m_14031_(tickCount * 0.15f) * 360));
		model.m_7695_(poseStack, consumer, packedLight, overlay, 1, 1, 1, 1);
		poseStack.m_85849_();
		
		//explosion preview
		if (fuse - partialTicks + 1 < 5) {
			consumer = bufferSource.m_6299_(model.m_103119_(TEXTURE_WARNING));
			// The +1 is absent here, so the ramp runs from fuse 5 down to 0. For fuse 4 and
			// partialTicks 0, 1 - 0.8 = 0.2, its fourth power is 0.0016, and the thickness is
			// about 0.1248. As fuse reaches 0, the thickness falls to 0.
			float scale = 1 - (fuse - partialTicks) / 5;
			scale = Mth.m_14036_(scale, 0, 1);
			scale *= scale;
			scale *= scale;
			scale = (1 - scale) * 0.125f;
			//reset the model pose before drawing the warning rays
			model.m_6973_(entity, 0, 0, 0, 0, 0);
			
			// Each direction is normalized and the X axis is rotated onto it. The model is then
			// offset 16 along that axis, given 64 along it, and given the thin scale on the other
			// two axes. An empty direction list draws no rays.
			for (Vec3 direction : entity.getExplosionDirections()) {
				Vec3 normalized = direction.m_82541_();
		         poseStack.m_85836_();
		         poseStack.m_252781_(new Quaternionf().rotationTo(new Vector3f(1, 0, 0), new Vector3f((float)normalized.f_82479_, (float)normalized.f_82480_, (float)normalized.f_82481_)));
		         poseStack.m_252880_(16, 0, 0);
		         poseStack.m_85841_(64, scale, scale);
		         // Rays use the plain overlay, not the white one, and the warning-texture buffer
		         // fetched above.
		         model.m_7695_(poseStack, consumer, packedLight, OverlayTexture.f_118083_, 1, 1, 1, 1);
		         poseStack.m_85849_();
		      }
		}
		
		poseStack.m_85849_();
		super.m_7392_(entity, entityYaw, partialTicks, poseStack, bufferSource, packedLight);
	}
	@Override
	public ResourceLocation m_5478_(FreeFortunaBombEntity entity) {
		return TEXTURE;
	}

	@Override
	public boolean m_5523_(FreeFortunaBombEntity bomb, Frustum frustum, double camX, double camY, double camZ) {
		//make sure we always render it at the end
		return super.m_5523_(bomb, frustum, camX, camY, camZ) || bomb.getFuse() < 7;
	}
}
