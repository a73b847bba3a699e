// Stand-in for net.minecraft.world.item.CreativeModeTabs (Minecraft): not the real code.
package net.minecraft.world.item;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class CreativeModeTabs {
    private static final ResourceKey<Registry<CreativeModeTab>> REGISTRY = ResourceKey.createRegistryKey(new ResourceLocation("creative_mode_tab"));
    private static final ResourceKey<CreativeModeTab> COMBAT = ResourceKey.create(REGISTRY, new ResourceLocation("combat"));
    /** SPAWN_EGGS */
    public static final ResourceKey<CreativeModeTab> f_256731_ = ResourceKey.create(REGISTRY, new ResourceLocation("spawn_eggs"));
    private static final Map<ResourceKey<CreativeModeTab>, CreativeModeTab> TABS = new LinkedHashMap<>();

    static {
        // Only two tabs exist here, each starting with no items, unlike Minecraft's full set.
        TABS.put(COMBAT, new CreativeModeTab());
        TABS.put(f_256731_, new CreativeModeTab());
    }

    /** Every tab by its key, in the inventory's order. */
    public static Map<ResourceKey<CreativeModeTab>, CreativeModeTab> tabs() {
        return TABS;
    }
}
