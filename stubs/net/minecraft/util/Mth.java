// Stand-in for Minecraft 1.20.1's Mth: the maths helpers in use.
package net.minecraft.util;

public final class Mth {
    private Mth() {}

    public static double m_14008_(double value, double min, double max) {
        return value < min ? min : Math.min(value, max);
    }

    public static double m_14136_(double y, double x) {
        return Math.atan2(y, x);
    }

    /** Wraps an angle into [-180, 180). */
    public static float m_14177_(float degrees) {
        float wrapped = degrees % 360.0F;
        if (wrapped >= 180.0F) wrapped -= 360.0F;
        if (wrapped < -180.0F) wrapped += 360.0F;
        return wrapped;
    }
}
