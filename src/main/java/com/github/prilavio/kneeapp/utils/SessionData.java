/*
 * Holds one session's editable device settings in mutable fields with getters and setters, plus
 * the last SettingsSystem sample received. Angle-style values are doubles, while height, mass and
 * mode are ints. Setters store values without range checks, so callers must keep values inside
 * bounds such as those in UISettings.
 */
package com.github.prilavio.kneeapp.utils;

import com.github.prilavio.kneeapp.ble.SettingsSystem;

public class SessionData {
    /**
     * The fields are package-private, so other classes in this package can read or write them
     * directly without going through the setters.
     */
    double length = 0;
    /**
     * height and mass have no initialiser, so they start at 0 like any int field. height is kept
     * separately from length.
     */
    int height;
    int mass;
    int mode = 0;
    /**
     * relevant stays false until setRelevant is called or the field is written directly.
     */
    boolean relevant = false;


    /**
     * These fields are doubles, so int values such as FactoryPreset's widen when stored. All start
     * at 0 until set.
     */
    double flexDefault = 0;
    double flexDown = 0;
    double fixLevel = 0;
    double extensionDefault = 0;
    double angleLocked = 0;
    double contracture = 0;
    double safeExtension = 0;
    double safeFlexion = 0;
    /**
     * The boolean flags have no initialiser and start false.
     */
    boolean isOnBicycle;
    boolean isOnAuto;
    boolean isOnAutoSleepMode;

    boolean isOnSpeedAdaptation;
    boolean isOnFunctionSit;
    boolean isOnFunctionSitWithHelp;
    boolean isOnFunctionStandHelp;
    boolean isOnFunctionStairsObst;
    boolean isOnPreFlex;

    /**
     * lastSample stays null until setLastSample runs, so getLastSample can return null.
     */
    SettingsSystem lastSample;


    public boolean isRelevant() {
        return relevant;
    }

    /**
     * Stores the value without a check, like every setter in this class.
     */
    public void setRelevant(boolean relevant) {
        this.relevant = relevant;
    }

    public int getMass() {
        return mass;
    }

    public void setMass(int mass) {
        this.mass = mass;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public double getLength() {
        return length;
    }

    public void setLength(double length) {
        this.length = length;
    }

    public double getFlexDefault() {
        return flexDefault;
    }

    public void setFlexDefault(double flexDefault) {
        this.flexDefault = flexDefault;
    }

    public double getFlexDown() {
        return flexDown;
    }

    public void setFlexDown(double flexDown) {
        this.flexDown = flexDown;
    }

    public double getFixLevel() {
        return fixLevel;
    }

    public void setFixLevel(double fixLevel) {
        this.fixLevel = fixLevel;
    }

    public double getExtensionDefault() {
        return extensionDefault;
    }

    public void setExtensionDefault(double extensionDefault) {
        this.extensionDefault = extensionDefault;
    }

    public double getAngleLocked() {
        return angleLocked;
    }

    public void setAngleLocked(double angleLocked) {
        this.angleLocked = angleLocked;
    }

    public double getContracture() {
        return contracture;
    }

    public void setContracture(double contracture) {
        this.contracture = contracture;
    }

    public double getSafeExtension() {
        return safeExtension;
    }

    public void setSafeExtension(double safeExtension) {
        this.safeExtension = safeExtension;
    }

    public double getSafeFlexion() {
        return safeFlexion;
    }

    public void setSafeFlexion(double safeFlexion) {
        this.safeFlexion = safeFlexion;
    }

    public boolean isOnBicycle() {
        return isOnBicycle;
    }

    public void setOnBicycle(boolean onBicycle) {
        isOnBicycle = onBicycle;
    }

    public boolean isOnAuto() {
        return isOnAuto;
    }

    public void setOnAuto(boolean onAuto) {
        isOnAuto = onAuto;
    }

    public boolean isOnAutoSleepMode() {
        return isOnAutoSleepMode;
    }

    public void setOnAutoSleepMode(boolean onAutoSleepMode) {
        isOnAutoSleepMode = onAutoSleepMode;
    }

    public boolean isOnSpeedAdaptation() {
        return isOnSpeedAdaptation;
    }

    public void setOnSpeedAdaptation(boolean onSpeedAdaptation) {
        isOnSpeedAdaptation = onSpeedAdaptation;
    }

    public boolean isOnFunctionSit() {
        return isOnFunctionSit;
    }

    public void setOnFunctionSit(boolean onFunctionSit) {
        isOnFunctionSit = onFunctionSit;
    }

    public boolean isOnFunctionSitWithHelp() {
        return isOnFunctionSitWithHelp;
    }

    public void setOnFunctionSitWithHelp(boolean onFunctionSitWithHelp) {
        isOnFunctionSitWithHelp = onFunctionSitWithHelp;
    }

    public boolean isOnFunctionStandHelp() {
        return isOnFunctionStandHelp;
    }

    public void setOnFunctionStandHelp(boolean onFunctionStandHelp) {
        isOnFunctionStandHelp = onFunctionStandHelp;
    }

    public boolean isOnFunctionStairsObst() {
        return isOnFunctionStairsObst;
    }

    public void setOnFunctionStairsObst(boolean onFunctionStairsObst) {
        isOnFunctionStairsObst = onFunctionStairsObst;
    }

    public boolean isOnPreFlex() {
        return isOnPreFlex;
    }

    public void setOnPreFlex(boolean onPreFlex) {
        isOnPreFlex = onPreFlex;
    }

    /**
     * Keeps the reference passed in, and getLastSample returns that same object rather than a
     * copy. Passing null clears it.
     */
    public void setLastSample(SettingsSystem data) {
        lastSample = data;
    }

    public SettingsSystem getLastSample() {
        return lastSample;
    }
}
