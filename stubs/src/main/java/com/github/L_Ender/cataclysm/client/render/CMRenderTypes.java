// Stand-in for com.github.L_Ender.cataclysm.client.render.CMRenderTypes (mod package): not the real code.
package com.github.L_Ender.cataclysm.client.render;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

/** The mod's render types. */
public class CMRenderTypes {
    /** Draws the texture full bright, lit by nothing. */
    public static RenderType getfullBright(ResourceLocation texture) {
        return new RenderType("cataclysm_full_bright", texture);
    }
}
