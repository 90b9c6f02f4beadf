/*
 * Collects the minimum and maximum bounds for settings the user can enter, plus a helper that
 * mirrors a value against its maximum.
 */
package com.github.prilavio.kneeapp.utils;

public class UISettings {
    /**
     * These bounds are public static but not final, so any code can reassign them at runtime.
     */
    public static int MIN_HEIGHT = 150;
    public static int MAX_HEIGHT = 210;

    public static int MIN_MASS = 40;
    public static int MAX_MASS = 125;

    public static int MIN_FLEXION_DEFAULT = 0;
    public static int MAX_FLEXION_DEFAULT = 100;

    public static int MIN_EXTENSION_DEFAULT = 0;
    public static int MAX_EXTENSION_DEFAULT = 100;

    public static int MIN_FLEXION_DOWN = 0;
    public static int MAX_FLEXION_DOWN = 100;

    public static int MIN_FLEXION_SQUAT = 0;
    public static int MAX_FLEXION_SQUAT = 100;

    public static int MIN_ANGLE_WALK = 50;
    public static int MAX_ANGLE_WALK = 68;

    public static int MIN_CONTRACTURE = 0;
    public static int MAX_CONTRACTURE = 100;

    public static int MIN_EXTENSION_SAFE = 0;
    public static int MAX_EXTENSION_SAFE = 100;

    public static int MIN_FLEXION_SAFE = 0;
    public static int MAX_FLEXION_SAFE = 100;

    public static int MIN_VALVE_E = 0;
    public static int MAX_VALVE_E = 255;

    public static int MIN_VALVE_F = 0;
    public static int MAX_VALVE_F = 255;

    /**
     * Returns MAX_value minus value. For example, 30 with a maximum of 100 gives 70, and calling
     * it again on 70 gives 30 back. A value above MAX_value gives a negative result.
     */
    public static int getUIValue(int value, int MAX_value) {
        return MAX_value - value;
    }
}
