/*
 * Defines four fixed presets of knee device settings, one per weight class, and turns a chosen
 * preset into a new DeviceInformation. Each enum constant passes twenty values to the constructor.
 * The constructor stores them in final fields, and plain getters read them back. getDefault picks
 * the constant and reads every getter. It passes the values in DeviceInformation's own parameter
 * order, which differs from the enum constructor's order, and adds false and null as the last two
 * arguments.
 */
package com.github.prilavio.kneeapp.utils;

import com.github.prilavio.kneeapp.localdatastorage.DeviceInformation;

public enum FactoryPreset {
    /**
     * Arguments follow the constructor's order: length, mass, flexDefault, flexDown, fixLevel,
     * extensionDefault, angleLocked, isOnBicycle, isOnAuto, isOnAutoSleepMode, contracture,
     * safeExtension, safeFlexion, speedAdaptationValue, then the six flags ending with
     * isOnPreFlex. For LIGHT_WEIGHT that means length 167, mass 58, angleLocked 55, isOnBicycle
     * false, contracture 40, speedAdaptationValue 0 and isOnPreFlex true.
     */
    LIGHT_WEIGHT(167, 58, 22, 7, 14, 19, 55, false, true, true, 40, 60, 30, 0, true, true, false, false, false, true),
    /**
     * getDefault builds MEDIUM_WEIGHT in its default branch, so any constant added later without
     * its own case also gets these values.
     */
    MEDIUM_WEIGHT(167, 67, 45, 2, 25, 60, 190, false, true, true, 6, 60, 30, 0, false, true, true, true, false, true),
    HEAVY_WEIGHT(184, 84, 62, 85, 70, 59, 54, false, true, true, 6, 60, 30, 0, true, true, true, true, false, true),
    EXTRA_HEAVY_WEIGHT(179, 103, 30, 0, 8, 19, 50, false, true, true, 8, 60, 30, 0, true, true, true, true, false, true);


    /**
     * The fields are declared in a different order from the constructor's parameters: isOnAuto is
     * declared before isOnBicycle but passed after it. Match values by name, not by position here.
     */
    private final int length;
    private final int mass;
    private final int flexDefault;
    private final int flexDown;
    private final int fixLevel;
    private final int extensionDefault;
    private final int angleLocked;
    private final boolean isOnAuto;
    private final boolean isOnBicycle;
    private final boolean isOnAutoSleepMode;
    private final int contracture;
    private final int safeExtension;
    private final int safeFlexion;

    /**
     * Every constant sets speedAdaptationValue to 0, while the isOnSpeedAdaptation flag differs
     * between presets.
     */
    private final int speedAdaptationValue;
    private final boolean isOnSpeedAdaptation;
    private final boolean isOnFunctionSit;
    private final boolean isOnFunctionSitWithHelp;
    private final boolean isOnFunctionStandHelp;
    private final boolean isOnFunctionStairsObst;
    private final boolean isOnPreFlex;

    /**
     * This parameter order is the contract for the four constant lists above. Adding or reordering
     * a parameter means editing all four, and two swapped ints or booleans still compile.
     */
    FactoryPreset(int length, int mass, int flexDefault, int flexDown, int fixLevel, int extensionDefault, int angleLocked, boolean isOnBicycle, boolean isOnAuto, boolean isOnAutoSleepMode, int contracture, int safeExtension, int safeFlexion, int speedAdaptationValue, boolean isOnSpeedAdaptation, boolean isOnFunctionSit, boolean isOnFunctionSitWithHelp, boolean isOnFunctionStandHelp, boolean isOnFunctionStairsObst, boolean isOnPreFlex) {
        this.length = length;
        this.mass = mass;
        this.flexDefault = flexDefault;
        this.flexDown = flexDown;
        this.fixLevel = fixLevel;
        this.extensionDefault = extensionDefault;
        this.angleLocked = angleLocked;
        this.isOnBicycle = isOnBicycle;
        this.isOnAuto = isOnAuto;
        this.isOnAutoSleepMode = isOnAutoSleepMode;
        this.contracture = contracture;
        this.safeExtension = safeExtension;
        this.safeFlexion = safeFlexion;
        this.speedAdaptationValue = speedAdaptationValue;
        this.isOnSpeedAdaptation = isOnSpeedAdaptation;
        this.isOnFunctionSit = isOnFunctionSit;
        this.isOnFunctionSitWithHelp = isOnFunctionSitWithHelp;
        this.isOnFunctionStandHelp = isOnFunctionStandHelp;
        this.isOnFunctionStairsObst = isOnFunctionStairsObst;
        this.isOnPreFlex = isOnPreFlex;
    }

    /**
     * Builds a fresh DeviceInformation on every call. A null mode makes the switch throw
     * NullPointerException before any case runs.
     */
    public static DeviceInformation getDefault(FactoryPreset mode) {
        switch (mode) {
            case HEAVY_WEIGHT:
                // Arguments use DeviceInformation's order: length, mass, contracture, flexDefault,
                // extensionDefault, angleLocked, fixLevel, flexDown, safeExtension, safeFlexion,
                // speedAdaptationValue, isOnSpeedAdaptation, the five function flags, then
                // isOnAutoSleepMode, isOnAuto, isOnBicycle, false and null. Every branch repeats
                // this order, so a change here must be copied to the others.
                return new DeviceInformation(HEAVY_WEIGHT.getLength(), HEAVY_WEIGHT.getMass(),
                        HEAVY_WEIGHT.getContracture(), HEAVY_WEIGHT.getFlexDefault(),
                        HEAVY_WEIGHT.getExtensionDefault(), HEAVY_WEIGHT.getAngleLocked(), HEAVY_WEIGHT.getFixLevel(),
                        HEAVY_WEIGHT.getFlexDown(), HEAVY_WEIGHT.getSafeExtension(), HEAVY_WEIGHT.getSafeFlexion(),
                        HEAVY_WEIGHT.getSpeedAdaptationValue(), HEAVY_WEIGHT.isOnSpeedAdaptation(),
                        HEAVY_WEIGHT.isOnFunctionSit(), HEAVY_WEIGHT.isOnFunctionSitWithHelp(),
                        HEAVY_WEIGHT.isOnFunctionStandHelp(), HEAVY_WEIGHT.isOnFunctionStairsObst(),
                        HEAVY_WEIGHT.isOnPreFlex(), HEAVY_WEIGHT.isOnAutoSleepMode(),
                        HEAVY_WEIGHT.isOnAuto(), HEAVY_WEIGHT.isOnBicycle(), false, null);
            case LIGHT_WEIGHT:
                return new DeviceInformation(LIGHT_WEIGHT.getLength(), LIGHT_WEIGHT.getMass(),
                        LIGHT_WEIGHT.getContracture(), LIGHT_WEIGHT.getFlexDefault(),
                        LIGHT_WEIGHT.getExtensionDefault(), LIGHT_WEIGHT.getAngleLocked(),
                        LIGHT_WEIGHT.getFixLevel(),
                        LIGHT_WEIGHT.getFlexDown(), LIGHT_WEIGHT.getSafeExtension(), LIGHT_WEIGHT.getSafeFlexion(),
                        LIGHT_WEIGHT.getSpeedAdaptationValue(), LIGHT_WEIGHT.isOnSpeedAdaptation(),
                        LIGHT_WEIGHT.isOnFunctionSit(), LIGHT_WEIGHT.isOnFunctionSitWithHelp(),
                        LIGHT_WEIGHT.isOnFunctionStandHelp(), LIGHT_WEIGHT.isOnFunctionStairsObst(),
                        LIGHT_WEIGHT.isOnPreFlex(), LIGHT_WEIGHT.isOnAutoSleepMode(),
                        LIGHT_WEIGHT.isOnAuto(), LIGHT_WEIGHT.isOnBicycle(), false, null);
            case EXTRA_HEAVY_WEIGHT:
                return new DeviceInformation(EXTRA_HEAVY_WEIGHT.getLength(), EXTRA_HEAVY_WEIGHT.getMass(),
                        EXTRA_HEAVY_WEIGHT.getContracture(), EXTRA_HEAVY_WEIGHT.getFlexDefault(),
                        EXTRA_HEAVY_WEIGHT.getExtensionDefault(), EXTRA_HEAVY_WEIGHT.getAngleLocked(),
                        EXTRA_HEAVY_WEIGHT.getFixLevel(), EXTRA_HEAVY_WEIGHT.getFlexDown(),
                        EXTRA_HEAVY_WEIGHT.getSafeExtension(), EXTRA_HEAVY_WEIGHT.getSafeFlexion(),
                        EXTRA_HEAVY_WEIGHT.getSpeedAdaptationValue(), EXTRA_HEAVY_WEIGHT.isOnSpeedAdaptation(),
                        EXTRA_HEAVY_WEIGHT.isOnFunctionSit(), EXTRA_HEAVY_WEIGHT.isOnFunctionSitWithHelp(),
                        EXTRA_HEAVY_WEIGHT.isOnFunctionStandHelp(),
                        EXTRA_HEAVY_WEIGHT.isOnFunctionStairsObst(), EXTRA_HEAVY_WEIGHT.isOnPreFlex(),
                        EXTRA_HEAVY_WEIGHT.isOnAutoSleepMode(),
                        EXTRA_HEAVY_WEIGHT.isOnAuto(), EXTRA_HEAVY_WEIGHT.isOnBicycle(), false, null);

            // With the current four constants, only MEDIUM_WEIGHT reaches this branch. Whatever
            // mode arrives here, the result is built from MEDIUM_WEIGHT.
            default:
                return new DeviceInformation(MEDIUM_WEIGHT.getLength(), MEDIUM_WEIGHT.getMass(),
                        MEDIUM_WEIGHT.getContracture(), MEDIUM_WEIGHT.getFlexDefault(),
                        MEDIUM_WEIGHT.getExtensionDefault(), MEDIUM_WEIGHT.getAngleLocked(),
                        MEDIUM_WEIGHT.getFixLevel(),
                        MEDIUM_WEIGHT.getFlexDown(), MEDIUM_WEIGHT.getSafeExtension(), MEDIUM_WEIGHT.getSafeFlexion(),
                        MEDIUM_WEIGHT.getSpeedAdaptationValue(), MEDIUM_WEIGHT.isOnSpeedAdaptation(),
                        MEDIUM_WEIGHT.isOnFunctionSit(), MEDIUM_WEIGHT.isOnFunctionSitWithHelp(),
                        MEDIUM_WEIGHT.isOnFunctionStandHelp(), MEDIUM_WEIGHT.isOnFunctionStairsObst(),
                        MEDIUM_WEIGHT.isOnPreFlex(), MEDIUM_WEIGHT.isOnAutoSleepMode(),
                        MEDIUM_WEIGHT.isOnAuto(), MEDIUM_WEIGHT.isOnBicycle(), false, null);

        }

    }

    /**
     * These getters return the constructor values unchanged; nothing alters them after the enum
     * loads.
     */
    public int getLength() {
        return length;
    }

    public int getMass() {
        return mass;
    }

    public int getFlexDefault() {
        return flexDefault;
    }

    public int getFlexDown() {
        return flexDown;
    }

    public int getFixLevel() {
        return fixLevel;
    }

    public int getExtensionDefault() {
        return extensionDefault;
    }

    public int getAngleLocked() {
        return angleLocked;
    }

    public int getContracture() {
        return contracture;
    }

    public int getSafeExtension() {
        return safeExtension;
    }

    public int getSafeFlexion() {
        return safeFlexion;
    }

    public int getSpeedAdaptationValue() {
        return speedAdaptationValue;
    }

    public boolean isOnSpeedAdaptation() {
        return isOnSpeedAdaptation;
    }

    public boolean isOnFunctionSit() {
        return isOnFunctionSit;
    }

    public boolean isOnFunctionSitWithHelp() {
        return isOnFunctionSitWithHelp;
    }

    public boolean isOnFunctionStandHelp() {
        return isOnFunctionStandHelp;
    }

    public boolean isOnFunctionStairsObst() {
        return isOnFunctionStairsObst;
    }

    public boolean isOnPreFlex() {
        return isOnPreFlex;
    }


    public boolean isOnBicycle() {
        return isOnBicycle;
    }

    public boolean isOnAuto() {
        return isOnAuto;
    }

    public boolean isOnAutoSleepMode() {
        return isOnAutoSleepMode;
    }
}
