// Stand-in for lykrast.meetyourfight.MeetYourFight (mod package): not the real code.
package lykrast.meetyourfight;

import lykrast.meetyourfight.registry.MYFEntities;
import lykrast.meetyourfight.registry.MYFSounds;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/** The mod's entry class: registers its entity types and sounds on the mod bus. */
@Mod(MeetYourFight.MODID)
public class MeetYourFight {
    public static final String MODID = "meetyourfight";

    public MeetYourFight() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        MYFEntities.REG.register(modBus);
        MYFSounds.REG.register(modBus);
    }

    /** A location in the meetyourfight namespace. */
    public static ResourceLocation rl(String path) {
        return new ResourceLocation(MODID, path);
    }
}
