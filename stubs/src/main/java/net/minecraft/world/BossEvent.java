// Stand-in for net.minecraft.world.BossEvent (Minecraft): not the real code.
package net.minecraft.world;

import java.util.UUID;

import net.minecraft.network.chat.Component;

/** A boss bar: name, progress (0..1), colour, overlay (segments) and flags. */
public abstract class BossEvent {
    private final UUID id;
    /** name */
    protected Component f_18841_;
    /** progress */
    protected float f_146638_;
    /** color */
    protected BossBarColor f_18843_;
    /** overlay */
    protected BossBarOverlay f_18844_;
    /** darkenScreen */
    protected boolean f_18845_;
    /** playBossMusic */
    protected boolean f_18846_;
    /** createWorldFog */
    protected boolean f_18847_;

    public BossEvent(UUID id, Component name, BossBarColor color, BossBarOverlay overlay) {
        this.id = id;
        this.f_18841_ = name;
        this.f_18843_ = color;
        this.f_18844_ = overlay;
        this.f_146638_ = 1.0F;
    }

    /** getId */
    public UUID m_18860_() {
        return id;
    }

    /** getName */
    public Component m_18861_() {
        return f_18841_;
    }

    /** setName */
    public void m_6456_(Component name) {
        this.f_18841_ = name;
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

    /** setColor */
    public void m_6451_(BossBarColor color) {
        this.f_18843_ = color;
    }

    /** getOverlay */
    public BossBarOverlay m_18863_() {
        return f_18844_;
    }

    /** setOverlay */
    public void m_5648_(BossBarOverlay overlay) {
        this.f_18844_ = overlay;
    }

    /** shouldDarkenScreen */
    public boolean m_18864_() {
        return f_18845_;
    }

    /** setDarkenScreen */
    public BossEvent m_7003_(boolean darkenScreen) {
        this.f_18845_ = darkenScreen;
        return this;
    }

    /** shouldPlayBossMusic */
    public boolean m_18865_() {
        return f_18846_;
    }

    /** setPlayBossMusic */
    public BossEvent m_7005_(boolean playBossMusic) {
        this.f_18846_ = playBossMusic;
        return this;
    }

    /** shouldCreateWorldFog */
    public boolean m_18866_() {
        return f_18847_;
    }

    /** setCreateWorldFog */
    public BossEvent m_7006_(boolean createWorldFog) {
        this.f_18847_ = createWorldFog;
        return this;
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
