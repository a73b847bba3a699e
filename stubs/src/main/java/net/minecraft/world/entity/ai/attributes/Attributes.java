// Stand-in for net.minecraft.world.entity.ai.attributes.Attributes (Minecraft): not the real code.
package net.minecraft.world.entity.ai.attributes;

import java.util.List;

public class Attributes {
    /** MAX_HEALTH */
    public static final Attribute f_22276_ = new Attribute("attribute.name.generic.max_health", 20.0D, 1.0D, 1024.0D);
    /** FOLLOW_RANGE */
    public static final Attribute f_22277_ = new Attribute("attribute.name.generic.follow_range", 32.0D, 0.0D, 2048.0D);
    /** KNOCKBACK_RESISTANCE */
    public static final Attribute f_22278_ = new Attribute("attribute.name.generic.knockback_resistance", 0.0D, 0.0D, 1.0D);
    /** MOVEMENT_SPEED */
    public static final Attribute f_22279_ = new Attribute("attribute.name.generic.movement_speed", 0.7D, 0.0D, 1024.0D);
    /** FLYING_SPEED */
    public static final Attribute f_22280_ = new Attribute("attribute.name.generic.flying_speed", 0.4D, 0.0D, 1024.0D);
    /** ATTACK_DAMAGE */
    public static final Attribute f_22281_ = new Attribute("attribute.name.generic.attack_damage", 2.0D, 0.0D, 2048.0D);
    /** ATTACK_KNOCKBACK */
    public static final Attribute f_22282_ = new Attribute("attribute.name.generic.attack_knockback", 0.0D, 0.0D, 5.0D);
    /** ARMOR */
    public static final Attribute f_22284_ = new Attribute("attribute.name.generic.armor", 0.0D, 0.0D, 30.0D);
    /** ARMOR_TOUGHNESS */
    public static final Attribute f_22285_ = new Attribute("attribute.name.generic.armor_toughness", 0.0D, 0.0D, 20.0D);

    /** Every attribute, for saving and loading by description id. */
    public static List<Attribute> all() {
        // Only these nine exist here; Minecraft's Attributes also defines others, such as attack
        // speed and luck, and offers no such list.
        return List.of(f_22276_, f_22277_, f_22278_, f_22279_, f_22280_, f_22281_, f_22282_, f_22284_, f_22285_);
    }
}
