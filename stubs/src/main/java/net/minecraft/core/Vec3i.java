// Stand-in for net.minecraft.core.Vec3i (Minecraft): not the real code.
package net.minecraft.core;

/**
 * Integer triples compared by value; toString gives "[1, 2, 3]" here, where Minecraft's gives the
 * class name with "{x=1, y=2, z=3}".
 */
public class Vec3i {
    private final int x;
    private final int y;
    private final int z;

    public Vec3i(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** getX */
    public int m_123341_() {
        return x;
    }

    /** getY */
    public int m_123342_() {
        return y;
    }

    /** getZ */
    public int m_123343_() {
        return z;
    }

    /** offset */
    public Vec3i m_7918_(int dx, int dy, int dz) {
        return dx == 0 && dy == 0 && dz == 0 ? this : new Vec3i(x + dx, y + dy, z + dz);
    }

    /** below */
    public Vec3i m_7495_() {
        return m_7918_(0, -1, 0);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Vec3i v && v.x == x && v.y == y && v.z == z;
    }

    @Override
    public int hashCode() {
        return (y + z * 31) * 31 + x;
    }


    @Override
    public String toString() {
        return "[" + x + ", " + y + ", " + z + "]";
    }
}
