// Stand-in for net.minecraft.client.model.geom.ModelLayerLocation (Minecraft): not the real code.
package net.minecraft.client.model.geom;

import net.minecraft.resources.ResourceLocation;

/** Names a model layer: the model and its layer (such as main). */
public record ModelLayerLocation(ResourceLocation model, String layer) {
    @Override
    public String toString() {
        return model + "#" + layer;
    }
}
