// Stand-in for net.minecraft.client.renderer.RenderType (Minecraft): not the real code.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

/** A way of drawing: its name and the texture it samples; equal when both are. */
public class RenderType {
    private final String name;
    private final ResourceLocation texture;

    public RenderType(String name, ResourceLocation texture) {
        this.name = name;
        this.texture = texture;
    }

    public ResourceLocation texture() {
        return texture;
    }

    /** entityCutoutNoCull */
    public static RenderType m_110458_(ResourceLocation texture) {
        return new RenderType("entity_cutout_no_cull", texture);
    }

    /** entityTranslucent */
    public static RenderType m_110473_(ResourceLocation texture) {
        return new RenderType("entity_translucent", texture);
    }

    /** entityTranslucentEmissive */
    public static RenderType m_234335_(ResourceLocation texture, boolean outline) {
        return new RenderType("entity_translucent_emissive", texture);
    }

    /** energySwirl (the texture scrolled by u and v) */
    public static RenderType m_110436_(ResourceLocation texture, float u, float v) {
        return new RenderType("energy_swirl", texture);
    }

    /** eyes */
    public static RenderType m_110488_(ResourceLocation texture) {
        return new RenderType("eyes", texture);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof RenderType type && type.toString().equals(toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    @Override
    public String toString() {
        return name + " " + texture;
    }
}
