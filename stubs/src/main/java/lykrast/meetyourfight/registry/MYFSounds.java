// Stand-in for lykrast.meetyourfight.registry.MYFSounds (mod package): not the real code.
package lykrast.meetyourfight.registry;

import lykrast.meetyourfight.MeetYourFight;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class MYFSounds {
    public static final DeferredRegister<SoundEvent> REG = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, MeetYourFight.MODID);

    public static final RegistryObject<SoundEvent> bellringerIdle = register("bellringer_idle");
    public static final RegistryObject<SoundEvent> bellringerHurt = register("bellringer_hurt");
    public static final RegistryObject<SoundEvent> bellringerDeath = register("bellringer_death");
    public static final RegistryObject<SoundEvent> dameFortunaAttack = register("dame_fortuna_attack");
    public static final RegistryObject<SoundEvent> dameFortunaShoot = register("dame_fortuna_shoot");
    public static final RegistryObject<SoundEvent> dameFortunaClap = register("dame_fortuna_clap");
    public static final RegistryObject<SoundEvent> dameFortunaChipsStart = register("dame_fortuna_chips_start");
    public static final RegistryObject<SoundEvent> rosalyneSwingPrepare = register("rosalyne_swing_prepare");
    public static final RegistryObject<SoundEvent> rosalyneSwing = register("rosalyne_swing");

    private static RegistryObject<SoundEvent> register(String name) {
        return REG.register(name, () -> SoundEvent.m_262824_(MeetYourFight.rl(name)));
    }
}
