// Stand-in for net.minecraft.client.renderer.culling.Frustum (Minecraft): not the real code.
package net.minecraft.client.renderer.culling;

/** The camera's view; the stand-in's camera sees everything. */
public class Frustum {
}
