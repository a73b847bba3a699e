// Stand-in for net.minecraftforge.fml.ModLoadingContext (Forge): not the real code.
package net.minecraftforge.fml;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.config.ModConfig;

/** The mod being loaded (set by ModLoader around its constructor) and the configs the mods registered. */
public class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();

    private final List<ModConfig> configs = new ArrayList<>();
    private String activeModId;
    private IEventBus activeModEventBus;

    public static ModLoadingContext get() {
        return INSTANCE;
    }

    public String getActiveNamespace() {
        return activeModId == null ? "minecraft" : activeModId;
    }

    /** The mod bus of the mod being constructed; throws outside a mod's construction. */
    public IEventBus getActiveModEventBus() {
        if (activeModEventBus == null) {
            throw new IllegalStateException("No mod is being loaded");
        }
        return activeModEventBus;
    }

    void setActiveMod(String modId, IEventBus modEventBus) {
        this.activeModId = modId;
        this.activeModEventBus = modEventBus;
    }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        configs.add(new ModConfig(type, spec, getActiveNamespace()));
    }

    /** The configs registered so far. */
    public List<ModConfig> getConfigs() {
        return configs;
    }
}
