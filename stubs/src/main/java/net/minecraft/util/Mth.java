// Stand-in for net.minecraft.util.Mth (Minecraft): not the real code.
package net.minecraft.util;

public class Mth {
    /** sin */
    public static float m_14031_(float value) {
        // Exact here, unlike Minecraft's sin, which reads a precomputed table and so is
        // approximate.
        return (float) Math.sin(value);
    }

    /** cos */
    public static float m_14089_(float value) {
        // Likewise exact, where Minecraft's cos uses the same table.
        return (float) Math.cos(value);
    }

    /** floor */
    public static int m_14107_(double value) {
        int i = (int) value;
        return value < i ? i - 1 : i;
    }

    /** ceil */
    public static int m_14165_(double value) {
        int i = (int) value;
        return value > i ? i + 1 : i;
    }

    /** clamp */
    public static int m_14045_(int value, int min, int max) {
        return value < min ? min : Math.min(value, max);
    }

    /** clamp */
    public static float m_14036_(float value, float min, float max) {
        return value < min ? min : Math.min(value, max);
    }

    /** wrapDegrees: into [-180, 180) */
    public static float m_14177_(float degrees) {
        float f = degrees % 360.0F;
        if (f >= 180.0F) {
            f -= 360.0F;
        }
        if (f < -180.0F) {
            f += 360.0F;
        }
        return f;
    }

    /** lerp */
    public static float m_14179_(float delta, float start, float end) {
        return start + delta * (end - start);
    }

    /** lerp */
    public static double m_14139_(double delta, double start, double end) {
        return start + delta * (end - start);
    }

    /** rotLerp: the shorter way round */
    public static float m_14189_(float delta, float start, float end) {
        return start + delta * m_14177_(end - start);
    }
}
