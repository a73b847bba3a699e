// Stand-in for net.minecraft.core.Direction (Minecraft): not the real code.
package net.minecraft.core;

public enum Direction {
    DOWN(0, -1, 0),
    UP(0, 1, 0),
    NORTH(0, 0, -1),
    SOUTH(0, 0, 1),
    WEST(-1, 0, 0),
    EAST(1, 0, 0);

    private final int stepX;
    private final int stepY;
    private final int stepZ;

    Direction(int stepX, int stepY, int stepZ) {
        this.stepX = stepX;
        this.stepY = stepY;
        this.stepZ = stepZ;
    }

    /** getNearest: the direction closest to the vector (NORTH for a zero vector) */
    public static Direction m_122372_(float x, float y, float z) {
        Direction nearest = NORTH;
        float best = Float.MIN_VALUE;
        for (Direction direction : values()) {
            float dot = x * direction.stepX + y * direction.stepY + z * direction.stepZ;
            if (dot > best) {
                best = dot;
                nearest = direction;
            }
        }
        return nearest;
    }

    /** getNearest */
    public static Direction m_122366_(double x, double y, double z) {
        return m_122372_((float) x, (float) y, (float) z);
    }

    /** getStepX */
    public int m_122429_() {
        return stepX;
    }

    /** getStepZ */
    public int m_122431_() {
        return stepZ;
    }

    /** getOpposite */
    public Direction m_122424_() {
        return values()[ordinal() ^ 1];
    }

    public enum Axis {
        X,
        Y,
        Z;

        /** choose: the coordinate of this axis */
        public double m_6150_(double x, double y, double z) {
            return this == X ? x : this == Y ? y : z;
        }
    }
}
