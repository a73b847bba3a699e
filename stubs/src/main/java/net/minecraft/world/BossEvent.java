// Stand-in for net.minecraft.world.BossEvent (Minecraft): not the real code.
package net.minecraft.world;

import net.minecraft.network.chat.Component;

/** A boss bar: name, progress (0..1), colour and overlay (segments). */
public abstract class BossEvent {
    /** name */
    protected Component f_18841_;
    /** progress */
    protected float f_146638_;
    /** color */
    protected BossBarColor f_18843_;
    /** overlay */
    protected BossBarOverlay f_18844_;

    /**
     * Takes no UUID, unlike Minecraft's constructor, and keeps no id or darken, music or fog
     * flags.
     */
    public BossEvent(Component name, BossBarColor color, BossBarOverlay overlay) {
        this.f_18841_ = name;
        this.f_18843_ = color;
        this.f_18844_ = overlay;
        this.f_146638_ = 1.0F;
    }

    /** getName */
    public Component m_18861_() {
        return f_18841_;
    }

    /** getProgress */
    public float m_142717_() {
        return f_146638_;
    }

    /** setProgress */
    public void m_142711_(float progress) {
        this.f_146638_ = progress;
    }

    /** getColor */
    public BossBarColor m_18862_() {
        return f_18843_;
    }

    /** getOverlay */
    public BossBarOverlay m_18863_() {
        return f_18844_;
    }

    /** setOverlay */
    public void m_5648_(BossBarOverlay overlay) {
        this.f_18844_ = overlay;
    }

    public enum BossBarColor {
        PINK,
        BLUE,
        RED,
        GREEN,
        YELLOW,
        PURPLE,
        WHITE
    }

    public enum BossBarOverlay {
        PROGRESS,
        NOTCHED_6,
        NOTCHED_10,
        NOTCHED_12,
        NOTCHED_20
    }
}
