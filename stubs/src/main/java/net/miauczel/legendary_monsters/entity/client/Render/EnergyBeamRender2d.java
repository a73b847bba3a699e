// Stand-in for net.miauczel.legendary_monsters.entity.client.Render.EnergyBeamRender2d (mod package): not the real code.
package net.miauczel.legendary_monsters.entity.client.Render;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.miauczel.legendary_monsters.LegendaryMonsters;
import net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile.EnergyBeamEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

/** The beam, flat: a full-bright quad from the beam's start to where it hits. */
public class EnergyBeamRender2d extends EntityRenderer<EnergyBeamEntity> {
    private static final ResourceLocation TEXTURE = new ResourceLocation(LegendaryMonsters.MOD_ID, "textures/entity/energy_beam.png");

    public EnergyBeamRender2d(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void m_7392_(EnergyBeamEntity beam, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffers, int light) {
        Vector3f reach = new Vector3f((float) (beam.collidePosX - beam.m_20185_()), (float) (beam.collidePosY - beam.m_20186_()), (float) (beam.collidePosZ - beam.m_20189_()));
        float length = reach.length();
        poseStack.m_85836_();
        if (length > 0.0F) {
            poseStack.m_252781_(new Quaternionf().rotationTo(new Vector3f(0.0F, 0.0F, 1.0F), reach));
        }
        VertexConsumer consumer = buffers.m_6299_(RenderType.m_234335_(TEXTURE, false));
        Matrix4f pose = poseStack.m_85850_().m_252922_();
        Matrix3f normal = poseStack.m_85850_().m_252943_();
        for (int i = 0; i < 4; i++) {
            float u = i == 1 || i == 2 ? 1.0F : 0.0F;
            float v = i >= 2 ? 1.0F : 0.0F;
            consumer.m_252986_(pose, (u - 0.5F) * 0.5F, 0.0F, v * length).m_6122_(255, 255, 255, 255).m_7421_(u, v * length)
                    .m_86008_(OverlayTexture.f_118083_).m_85969_(15728880).m_252939_(normal, 0.0F, 1.0F, 0.0F).m_5752_();
        }
        poseStack.m_85849_();
        super.m_7392_(beam, entityYaw, partialTick, poseStack, buffers, light);
    }

    @Override
    public ResourceLocation m_5478_(EnergyBeamEntity beam) {
        return TEXTURE;
    }
}
