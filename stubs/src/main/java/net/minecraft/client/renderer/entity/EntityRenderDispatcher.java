// Stand-in for net.minecraft.client.renderer.entity.EntityRenderDispatcher (Minecraft): not the real code.
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

/** Holds a renderer per entity type, made from the registered providers, and renders entities with them. */
public class EntityRenderDispatcher {
    private final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();
    private final Frustum frustum = new Frustum();

    public EntityRenderDispatcher(Map<EntityType<?>, EntityRendererProvider<?>> providers, EntityRendererProvider.Context context) {
        providers.forEach((type, provider) -> renderers.put(type, provider.create(context)));
    }

    /** The entity type's renderer; null for a type without one. */
    @SuppressWarnings("unchecked")
    @Nullable
    public <T extends Entity> EntityRenderer<? super T> getRenderer(T entity) {
        return (EntityRenderer<? super T>) renderers.get(entity.m_6095_());
    }

    /** Renders the entity, if its renderer will, seen from the camera position; false without a renderer. */
    public <T extends Entity> boolean render(T entity, double camX, double camY, double camZ, float partialTick, PoseStack poseStack, MultiBufferSource buffers) {
        EntityRenderer<? super T> renderer = getRenderer(entity);
        if (renderer == null) {
            return false;
        }
        if (renderer.m_5523_(entity, frustum, camX, camY, camZ)) {
            poseStack.m_85836_();
            poseStack.m_85837_(entity.m_20185_() - camX, entity.m_20186_() - camY, entity.m_20189_() - camZ);
            renderer.m_7392_(entity, entity.m_146908_(), partialTick, poseStack, buffers, renderer.m_114505_(entity, partialTick));
            poseStack.m_85849_();
        }
        return true;
    }
}
