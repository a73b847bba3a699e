/*
 * Reuses the alexscaves magnetic weapon renderer unchanged; the only addition is a constructor
 * that forwards the context.
 */
package com.valnonix.fargo_bosses.fargo_bosses.client.renderer;

import com.github.alexmodguy.alexscaves.client.render.entity.MagneticWeaponRenderer;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

public class MutantMagneticWeaponRenderer extends MagneticWeaponRenderer {

    public MutantMagneticWeaponRenderer(EntityRendererProvider.Context context) {
        super(context);
    }
}
