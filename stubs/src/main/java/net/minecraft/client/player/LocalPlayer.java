// Stand-in for net.minecraft.client.player.LocalPlayer (Minecraft): not the real code.
package net.minecraft.client.player;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.client.event.MovementInputUpdateEvent;
import net.minecraftforge.common.MinecraftForge;

/** The client's own player: each tick its input is read from the movement keys held, then passed through MovementInputUpdateEvent. */
public class LocalPlayer extends Player {
    /** input */
    public final Input input = new Input();

    public LocalPlayer(ClientLevel level) {
        super(level);
    }

    @Override
    public boolean m_7500_() {
        return false;
    }

    @Override
    public void m_8107_() {
        Options options = Minecraft.m_91087_().f_91066_;
        input.f_108567_ = impulse(options.f_92085_, options.f_92087_);
        input.f_108566_ = impulse(options.f_92086_, options.f_92088_);
        MinecraftForge.EVENT_BUS.post(new MovementInputUpdateEvent(this, input));
        super.m_8107_();
    }

    private static float impulse(KeyMapping positive, KeyMapping negative) {
        return (positive.m_90857_() ? 1.0F : 0.0F) - (negative.m_90857_() ? 1.0F : 0.0F);
    }
}
