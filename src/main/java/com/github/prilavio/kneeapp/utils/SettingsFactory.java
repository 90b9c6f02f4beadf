/*
 * Holds one fixed set of knee settings in final fields filled by a single constructor, plus a
 * mutable isOnModeFactoryPresetting flag. The parameter order matches FactoryPreset's constructor
 * with speedAdaptationValue removed. Values taken from a preset can therefore be passed in the
 * same order, minus that one.
 */
package com.github.prilavio.kneeapp.utils;

public class SettingsFactory {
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

    private final boolean isOnSpeedAdaptation;
    private final boolean isOnFunctionSit;
    private final boolean isOnFunctionSitWithHelp;
    private final boolean isOnFunctionStandHelp;
    private final boolean isOnFunctionStairsObst;
    private final boolean isOnPreFlex;

    /**
     * Starts false and, unlike the other fields, can change after construction through
     * setModeFactoryPresetting.
     */
    boolean isOnModeFactoryPresetting = false;

    /**
     * Stores each argument as given, with no range check. Every parameter is an int or a boolean,
     * so none can be null.
     */
    public SettingsFactory(int length, int mass, int flexDefault, int flexDown, int fixLevel, int extensionDefault, int angleLocked, boolean isOnBicycle, boolean isOnAuto, boolean isOnAutoSleepMode, int contracture, int safeExtension, int safeFlexion, boolean isOnSpeedAdaptation, boolean isOnFunctionSit, boolean isOnFunctionSitWithHelp, boolean isOnFunctionStandHelp, boolean isOnFunctionStairsObst, boolean isOnPreFlex) {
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

        this.isOnSpeedAdaptation = isOnSpeedAdaptation;
        this.isOnFunctionSit = isOnFunctionSit;
        this.isOnFunctionSitWithHelp = isOnFunctionSitWithHelp;
        this.isOnFunctionStandHelp = isOnFunctionStandHelp;
        this.isOnFunctionStairsObst = isOnFunctionStairsObst;
        this.isOnPreFlex = isOnPreFlex;
    }

    /**
     * Package-private, so only classes in this package can change the flag.
     */
    void setModeFactoryPresetting(boolean isOnModeFactoryPresetting) {
        this.isOnModeFactoryPresetting = isOnModeFactoryPresetting;
    }

}
