// Stand-in for lykrast.meetyourfight.MeetYourFightClient (mod package): not the real code.
package lykrast.meetyourfight;

import lykrast.meetyourfight.renderer.FortunaBombModel;
import lykrast.meetyourfight.renderer.RoseSpiritModel;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** The mod's client side: registers its model layers. */
@Mod.EventBusSubscriber(modid = MeetYourFight.MODID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class MeetYourFightClient {
    @SubscribeEvent
    public static void registerLayers(EntityRenderersEvent.RegisterLayerDefinitions event) {
        event.registerLayerDefinition(RoseSpiritModel.MODEL, RoseSpiritModel::createBodyLayer);
        event.registerLayerDefinition(FortunaBombModel.MODEL, FortunaBombModel::createBodyLayer);
    }
}
