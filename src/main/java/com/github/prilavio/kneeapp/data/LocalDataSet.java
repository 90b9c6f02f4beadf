/*
 * Holds the app-side state for one knee device session: hardware and battery counters, a 16-slot
 * integer settings array and a 16-slot flag array that mirror the device, the profiles read from
 * local files, and the patient, user and Bluetooth device lists. New settings come from
 * resetToFactory, which uses a fixed preset, or from adjustForMass, which interpolates between
 * presets by body mass. Both pass their values to update. update sends each value as a control
 * packet through BluetoothConnection.mControlPacketSender, logs it to a file under mac, and stores
 * it back into the two arrays. updateData fills the same arrays from a SettingsSystem reading, and
 * getDeviceInformation reads them out again. Profile-based behaviour needs initProfileData first,
 * so that chosenProfileName and profileDataMap are loaded before getChosenProfile,
 * setFactoryPreset or synchroWithParentProfile read them.
 */
package com.github.prilavio.kneeapp.data;

import static com.github.prilavio.kneeapp.utils.FactoryPreset.EXTRA_HEAVY_WEIGHT;
import static com.github.prilavio.kneeapp.utils.FactoryPreset.HEAVY_WEIGHT;
import static com.github.prilavio.kneeapp.utils.FactoryPreset.LIGHT_WEIGHT;
import static com.github.prilavio.kneeapp.utils.FactoryPreset.MEDIUM_WEIGHT;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.github.prilavio.kneeapp.ble.BluetoothConnection;
import com.github.prilavio.kneeapp.ble.SettingsSystem;
import com.github.prilavio.kneeapp.devices.BLEDevice;
import com.github.prilavio.kneeapp.localdatastorage.DeviceData;
import com.github.prilavio.kneeapp.localdatastorage.DeviceInformation;
import com.github.prilavio.kneeapp.pager.adapters.PageSwitcher;
import com.github.prilavio.kneeapp.ui.main.MenuFragment;
import com.github.prilavio.kneeapp.ui.observers.StatesData;
import com.github.prilavio.kneeapp.utils.FactoryPreset;
import com.github.prilavio.kneeapp.utils.LocalStorageUtils;
import com.github.prilavio.kneeapp.utils.UISettings;
import com.github.prilavio.kneeapp.utils.Utils;
import com.github.prilavio.kneeapp.utils.retrof.APIError;
import com.github.prilavio.kneeapp.utils.retrof.RestAPI;
import com.github.prilavio.kneeapp.web.model.Patients;
import com.github.prilavio.kneeapp.web.model.Profile;
import com.github.prilavio.kneeapp.web.model.SessionData;
import com.github.prilavio.kneeapp.web.model.Users;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Not synchronized: apart from the two ConcurrentHashMaps, every field is a plain field or
 * collection, so callers on different threads must coordinate themselves.
 */
public class LocalDataSet {
    /**
     * Global switch shared by every instance: while it is true, update returns without sending
     * packets, writing logs, touching the arrays or saving the profile file.
     */
    public static boolean PROGRAMMER_MODE = false;
    /**
     * Final, so getFoundDevices always returns this same live map, and changes made through it are
     * seen by every holder of this object.
     */
    public final ConcurrentHashMap<String, BLEDevice> foundDevices = new ConcurrentHashMap<>();
    /**
     * Final list handed out by reference through getListDeviceData. The static containsAddress
     * searches a list passed in, not this field directly.
     */
    private final ArrayList<DeviceConnectionData> listDeviceData = new ArrayList<>();
    /**
     * Set by the full constructor and left at 0 by the short one. updateData later overwrites
     * ValveTotalE and ValveTotalF, but not the other four.
     */
    float HW_serial, HW_config, BatteryCycles, BatteryRepCap, ValveTotalE, ValveTotalF;
    /**
     * Null until setChosenPatient is called.
     */
    Patients chosenPatient;
    /**
     * Sixteen integer settings indexed by the same number as their control packet in update; for
     * example, slot 0 holds height and is sent as packet 0. Only 0, 1, 3 to 9 and 15 are written
     * by update.
     */
    int[] adjust_data = new int[16];
    /**
     * Sixteen on/off settings. update writes slots 0 to 8 with the flag sent as packet id plus 16,
     * so slot 8 holds the bicycle flag sent as packet 24.
     */
    boolean[] states = new boolean[16];
    /**
     * The empty string means no profile is chosen; getChosenProfile logs an error and returns a
     * fresh ProfileData in that case.
     */
    String chosenProfileName = "";
    ArrayList<String> profileNames = new ArrayList<>();
    /**
     * Keyed by profile name. initProfileData and setProfileDataMap replace the whole map, while
     * addProfile, removeProfile and synchroWithParentProfile change entries in place.
     */
    Map<String, ProfileData> profileDataMap = new HashMap<>();
    List<Patients> patientList = new ArrayList<>();
    /**
     * Held separately from chosenProfileName; nothing here keeps the two in step.
     */
    Profile selectedProfile = new Profile();
    Users userData;
    /**
     * Written only by synchroWithParentProfile and null until it runs with a chosen profile that
     * names a parent.
     */
    String parentProfileName;

    /**
     * Target of changePage; stored from the constructor argument as given.
     */
    PageSwitcher switcher;
    StatesData statesData;
    // the preset getFactoryPreset gives, until a mass or resetToFactory picks another
    FactoryPreset factoryPreset = FactoryPreset.MEDIUM_WEIGHT;
    /**
     * Both come only from updateData or their setters and start at 0.
     */
    long step_total;
    int step_descend;

    /**
     * Used by update as the device key for every log line it writes; it starts empty until a
     * caller assigns it.
     */
    public String mac = "";
    public String chosenDevice = "";

    /**
     * Public and also replaceable through setBindedDeviceList, so a caller can hold a stale map
     * after a replacement.
     */
    public ConcurrentHashMap<String, DeviceData> bindedDeviceList = new ConcurrentHashMap<>();


    /**
     * Takes the six hardware and battery readings up front. Step counts, the arrays and the
     * profile state keep their defaults until updateData and initProfileData run.
     */
    public LocalDataSet(float HW_serial, float HW_config, float BatteryCycles, float BatteryRepCap, float ValveTotalE, float ValveTotalF, PageSwitcher action, StatesData statesData) {
        this.HW_serial = HW_serial;
        this.HW_config = HW_config;
        this.BatteryCycles = BatteryCycles;
        this.BatteryRepCap = BatteryRepCap;
        this.ValveTotalE = ValveTotalE;
        this.ValveTotalF = ValveTotalF;
        this.switcher = action;
        this.statesData = statesData;
    }

    /**
     * Leaves the six float readings at 0.0 until their setters or updateData are called.
     */
    public LocalDataSet(PageSwitcher action, StatesData statesData) {
        this.switcher = action;
        this.statesData = statesData;
    }

    /**
     * Copies a device reading into this object. Fields of SettingsSystem that have no slot here,
     * such as hardware serial or battery values, are not touched.
     */
    public void updateData(SettingsSystem data) {
        step_total = data.step_total;
        step_descend = data.step_descend;
        ValveTotalE = data.valveTotalE;
        ValveTotalF = data.valveTotalF;

        // Copies element by element over the source length. A source longer than 16 throws
        // ArrayIndexOutOfBoundsException part way through, leaving earlier slots updated; a
        // shorter one leaves the later slots at their old values.
        for (int i = 0; i < data.adjust_data.length; i++)
            adjust_data[i] = data.adjust_data[i];

        // Same length rule as the adjust_data copy above: too long throws after a partial copy,
        // too short keeps the remaining old flags.
        for (int i = 0; i < data.states.length; i++)
            states[i] = data.states[i];
    }

    /**
     * Sets session mode 1 and pushes the factory settings to the device. setFactoryPreset() runs
     * first; without a loaded chosen profile the current preset is kept.
     */
    public void resetToFactory(Context context) {
        // The session mode changes even when PROGRAMMER_MODE later makes update skip everything,
        // so the mode and the device can disagree.
        Utils.getInstance().getSessionData().setMode(1);

        setFactoryPreset();
        // The values are those of the preset setFactoryPreset picked. Each value goes through
        // UISettings.getUIValue with its own maximum.
        int agj_FLEXION_SQUAT_POSITION = UISettings.getUIValue(factoryPreset.getFixLevel(), UISettings.MAX_FLEXION_SQUAT);
        int agj_FLEXION_DOWN_POSITION = UISettings.getUIValue(factoryPreset.getFlexDown(), UISettings.MAX_FLEXION_DOWN);
        int agj_FLEXION_DEFAULT_POSITION = UISettings.getUIValue(factoryPreset.getFlexDefault(), UISettings.MAX_FLEXION_DEFAULT);
        int agj_EXTENSION_DEFAULT_POSITION = UISettings.getUIValue(factoryPreset.getExtensionDefault(), UISettings.MAX_EXTENSION_DEFAULT);
        int agj_EXTENSION_SAFE_POSITION = UISettings.getUIValue(factoryPreset.getSafeExtension(), UISettings.MAX_EXTENSION_SAFE);
        int agj_FLEXION_SAFE_POSITION = UISettings.getUIValue(factoryPreset.getSafeFlexion(), UISettings.MAX_FLEXION_SAFE);


        // Length, mass, angle, contracture and the nine flags go to update straight from the
        // preset. Only the six positions above are passed through getUIValue.
        update(
                context,
                factoryPreset.getLength(),
                factoryPreset.getMass(),
                agj_FLEXION_DEFAULT_POSITION,
                agj_FLEXION_DOWN_POSITION,
                agj_FLEXION_SQUAT_POSITION,
                agj_EXTENSION_DEFAULT_POSITION,
                factoryPreset.getAngleLocked(),
                factoryPreset.isOnBicycle(),
                factoryPreset.isOnAuto(),
                factoryPreset.isOnAutoSleepMode(),
                factoryPreset.getContracture(),
                agj_EXTENSION_SAFE_POSITION,
                agj_FLEXION_SAFE_POSITION,
                factoryPreset.isOnSpeedAdaptation(),
                factoryPreset.isOnFunctionSit(),
                factoryPreset.isOnFunctionSitWithHelp(),
                factoryPreset.isOnFunctionStandHelp(),
                factoryPreset.isOnFunctionStairsObst(),
                factoryPreset.isOnPreFlex());
    }

    /**
     * Builds the medium-preset settings into a new ProfileData; nothing is sent or saved. It does
     * not depend on factoryPreset having been set.
     */
    public ProfileData getFactoryValue() {
        ProfileData profileData = new ProfileData();

        // MEDIUM_WEIGHT is reached as a static member through the field's type, so the call works
        // the same whatever factoryPreset currently holds, even null.
        int agj_FLEXION_SQUAT_POSITION = UISettings.getUIValue(factoryPreset.MEDIUM_WEIGHT.getFixLevel(), UISettings.MAX_FLEXION_SQUAT);
        int agj_FLEXION_DOWN_POSITION = UISettings.getUIValue(factoryPreset.MEDIUM_WEIGHT.getFlexDown(), UISettings.MAX_FLEXION_DOWN);
        int agj_FLEXION_DEFAULT_POSITION = UISettings.getUIValue(factoryPreset.MEDIUM_WEIGHT.getFlexDefault(), UISettings.MAX_FLEXION_DEFAULT);
        int agj_EXTENSION_DEFAULT_POSITION = UISettings.getUIValue(factoryPreset.MEDIUM_WEIGHT.getExtensionDefault(), UISettings.MAX_EXTENSION_DEFAULT);
        int agj_EXTENSION_SAFE_POSITION = UISettings.getUIValue(factoryPreset.MEDIUM_WEIGHT.getSafeExtension(), UISettings.MAX_EXTENSION_SAFE);
        int agj_FLEXION_SAFE_POSITION = UISettings.getUIValue(factoryPreset.MEDIUM_WEIGHT.getSafeFlexion(), UISettings.MAX_FLEXION_SAFE);


        // Fields are mapped in the same pairs update receives them in resetToFactory: getFixLevel
        // goes to flexionSquats, getFlexDefault to bendingResistance, getContracture to hipCorner,
        // isOnAuto to car and isOnFunctionSitWithHelp to squatSupport.
        profileData.getProfile().setHeight(factoryPreset.MEDIUM_WEIGHT.getLength());
        profileData.getProfile().setWeight(factoryPreset.MEDIUM_WEIGHT.getMass());
        profileData.getProfile().setBendingResistance(agj_FLEXION_DEFAULT_POSITION);
        profileData.getProfile().setFlexionDuringDescent(agj_FLEXION_DOWN_POSITION);
        profileData.getProfile().setFlexionSquats(agj_FLEXION_SQUAT_POSITION);
        profileData.getProfile().setExtensionResistance(agj_EXTENSION_DEFAULT_POSITION);
        profileData.getProfile().setWalkingAngle(factoryPreset.MEDIUM_WEIGHT.getAngleLocked());
        profileData.getProfile().setBicycle(factoryPreset.MEDIUM_WEIGHT.isOnBicycle());
        profileData.getProfile().setCar(factoryPreset.MEDIUM_WEIGHT.isOnAuto());
        profileData.getProfile().setEnablingSleepMode(factoryPreset.MEDIUM_WEIGHT.isOnAutoSleepMode());
        profileData.getProfile().setHipCorner(factoryPreset.MEDIUM_WEIGHT.getContracture());
        profileData.getProfile().setExtensionSafe(agj_EXTENSION_SAFE_POSITION);
        profileData.getProfile().setFlexionSafe(agj_FLEXION_SAFE_POSITION);
        profileData.getProfile().setSpeedAdaptation(factoryPreset.MEDIUM_WEIGHT.isOnSpeedAdaptation());
        profileData.getProfile().setSitting(factoryPreset.MEDIUM_WEIGHT.isOnFunctionSit());
        profileData.getProfile().setSquatSupport(factoryPreset.MEDIUM_WEIGHT.isOnFunctionSitWithHelp());
        profileData.getProfile().setStandingSupport(factoryPreset.MEDIUM_WEIGHT.isOnFunctionStandHelp());
        profileData.getProfile().setStairsClimbing(factoryPreset.MEDIUM_WEIGHT.isOnFunctionStairsObst());
        profileData.getProfile().setPreflex(factoryPreset.MEDIUM_WEIGHT.isOnPreFlex());
        // A new object is built on every call, so a caller may edit it without affecting later
        // calls.
        return profileData;
    }


    /**
     * Derives a full settings set from a body mass by linear interpolation between the two
     * FactoryPreset entries that bracket it. Below the light preset the lower end is the
     * UISettings minimums; above the extra-heavy preset the upper end is the UISettings maximums.
     * The result is sent through update.
     */
    public void adjustForMass(int mass, Context context) {
        // Function defaults for the heavier categories. The category checks below turn off stand
        // help and sit-with-help for light masses, and speed adaptation for medium ones. Stairs is
        // always off, while sit and preflex are always on.
        boolean isOnSpeedAdaptation = true;
        boolean isOnFunctionSit = true;
        boolean isOnFunctionSitWithHelp = true;
        boolean isOnFunctionStandHelp = true;
        boolean isOnFunctionStairsObst = false;
        boolean isOnPreFlex = true;

        int presetCategory;
        // граница категорий
        if (mass <= FactoryPreset.LIGHT_WEIGHT.getMass()) {
            presetCategory = 0;
            isOnFunctionStandHelp = false;
            isOnFunctionSitWithHelp = false;
        } else if (mass <= FactoryPreset.MEDIUM_WEIGHT.getMass()) {
            presetCategory = 1;
            isOnSpeedAdaptation = false;
        } else if (mass <= FactoryPreset.HEAVY_WEIGHT.getMass()) {
            presetCategory = 2;
        } else if (mass <= FactoryPreset.EXTRA_HEAVY_WEIGHT.getMass()) {
            presetCategory = 3;
        } else {
            presetCategory = 4;
        }

        // Same inclusive thresholds as above. For category 4 the mass is above every preset, so
        // factoryPreset keeps its previous value.
        setFactoryPreset(mass);

        // Each k is the fraction of the way across one mass interval: 0 at its lower end and 1 at
        // its upper end. Only the one for the chosen category is used. For example, if the light
        // and medium masses were 60 and 80, a mass of 70 gives k1 = 10 / 20 = 0.5, so each value
        // lands halfway between the two presets before Math.round.
        double k0 = (double) (mass - UISettings.MIN_MASS) / (LIGHT_WEIGHT.getMass() - UISettings.MIN_MASS);
        double k1 = (double) (mass - LIGHT_WEIGHT.getMass()) / (MEDIUM_WEIGHT.getMass() - LIGHT_WEIGHT.getMass());
        double k2 = (double) (mass - MEDIUM_WEIGHT.getMass()) / (HEAVY_WEIGHT.getMass() - MEDIUM_WEIGHT.getMass());
        double k3 = (double) (mass - HEAVY_WEIGHT.getMass()) / (EXTRA_HEAVY_WEIGHT.getMass() - HEAVY_WEIGHT.getMass());
        double k4 = (double) (mass - EXTRA_HEAVY_WEIGHT.getMass()) / (UISettings.MAX_MASS - EXTRA_HEAVY_WEIGHT.getMass());

        long height, flexionResistance, flexDown, flexSquat, extensionDefaultResistance, walkingAngle, tazContracture,
                extensionSafe, flexSafe;

        // Each case computes lower + k * (upper - lower) for the nine values, in the same order of
        // fields. Math.round returns long, and the results are cast to int when passed to update.
        switch (presetCategory) {
            case 1:
                height = Math.round(LIGHT_WEIGHT.getLength() + k1 * (MEDIUM_WEIGHT.getLength() - LIGHT_WEIGHT.getLength()));
                flexionResistance = Math.round(LIGHT_WEIGHT.getFlexDefault() + k1 * (MEDIUM_WEIGHT.getFlexDefault() - LIGHT_WEIGHT.getFlexDefault()));
                flexDown = Math.round(LIGHT_WEIGHT.getFlexDown() + k1 * (MEDIUM_WEIGHT.getFlexDown() - LIGHT_WEIGHT.getFlexDown()));
                flexSquat = Math.round(LIGHT_WEIGHT.getFixLevel() + k1 * (MEDIUM_WEIGHT.getFixLevel() - LIGHT_WEIGHT.getFixLevel()));
                extensionDefaultResistance = Math.round(LIGHT_WEIGHT.getExtensionDefault() + k1 * (MEDIUM_WEIGHT.getExtensionDefault() - LIGHT_WEIGHT.getExtensionDefault()));
                walkingAngle = Math.round(LIGHT_WEIGHT.getAngleLocked() + k1 * (MEDIUM_WEIGHT.getAngleLocked() - LIGHT_WEIGHT.getAngleLocked()));
                tazContracture = Math.round(LIGHT_WEIGHT.getContracture() + k1 * (MEDIUM_WEIGHT.getContracture() - LIGHT_WEIGHT.getContracture()));
                extensionSafe = Math.round(LIGHT_WEIGHT.getSafeExtension() + k1 * (MEDIUM_WEIGHT.getSafeExtension() - LIGHT_WEIGHT.getSafeExtension()));
                flexSafe = Math.round(LIGHT_WEIGHT.getSafeFlexion() + k1 * (MEDIUM_WEIGHT.getSafeFlexion() - LIGHT_WEIGHT.getSafeFlexion()));
                break;
            case 2:
                height = Math.round(MEDIUM_WEIGHT.getLength() + k2 * (HEAVY_WEIGHT.getLength() - MEDIUM_WEIGHT.getLength()));
                flexionResistance = Math.round(MEDIUM_WEIGHT.getFlexDefault() + k2 * (HEAVY_WEIGHT.getFlexDefault() - MEDIUM_WEIGHT.getFlexDefault()));
                flexDown = Math.round(MEDIUM_WEIGHT.getFlexDown() + k2 * (HEAVY_WEIGHT.getFlexDown() - MEDIUM_WEIGHT.getFlexDown()));
                flexSquat = Math.round(MEDIUM_WEIGHT.getFixLevel() + k2 * (HEAVY_WEIGHT.getFixLevel() - MEDIUM_WEIGHT.getFixLevel()));
                extensionDefaultResistance = Math.round(MEDIUM_WEIGHT.getExtensionDefault() + k2 * (HEAVY_WEIGHT.getExtensionDefault() - MEDIUM_WEIGHT.getExtensionDefault()));
                walkingAngle = Math.round(MEDIUM_WEIGHT.getAngleLocked() + k2 * (HEAVY_WEIGHT.getAngleLocked() - MEDIUM_WEIGHT.getAngleLocked()));
                tazContracture = Math.round(MEDIUM_WEIGHT.getContracture() + k2 * (HEAVY_WEIGHT.getContracture() - MEDIUM_WEIGHT.getContracture()));
                extensionSafe = Math.round(MEDIUM_WEIGHT.getSafeExtension() + k2 * (HEAVY_WEIGHT.getSafeExtension() - MEDIUM_WEIGHT.getSafeExtension()));
                flexSafe = Math.round(MEDIUM_WEIGHT.getSafeFlexion() + k2 * (HEAVY_WEIGHT.getSafeFlexion() - MEDIUM_WEIGHT.getSafeFlexion()));
                break;
            case 3:
                height = Math.round(HEAVY_WEIGHT.getLength() + k3 * (EXTRA_HEAVY_WEIGHT.getLength() - HEAVY_WEIGHT.getLength()));
                flexionResistance = Math.round(HEAVY_WEIGHT.getFlexDefault() + k3 * (EXTRA_HEAVY_WEIGHT.getFlexDefault() - HEAVY_WEIGHT.getFlexDefault()));
                flexDown = Math.round(HEAVY_WEIGHT.getFlexDown() + k3 * (EXTRA_HEAVY_WEIGHT.getFlexDown() - HEAVY_WEIGHT.getFlexDown()));
                flexSquat = Math.round(HEAVY_WEIGHT.getFixLevel() + k3 * (EXTRA_HEAVY_WEIGHT.getFixLevel() - HEAVY_WEIGHT.getFixLevel()));
                extensionDefaultResistance = Math.round(HEAVY_WEIGHT.getExtensionDefault() + k3 * (EXTRA_HEAVY_WEIGHT.getExtensionDefault() - HEAVY_WEIGHT.getExtensionDefault()));
                walkingAngle = Math.round(HEAVY_WEIGHT.getAngleLocked() + k3 * (EXTRA_HEAVY_WEIGHT.getAngleLocked() - HEAVY_WEIGHT.getAngleLocked()));
                tazContracture = Math.round(HEAVY_WEIGHT.getContracture() + k3 * (EXTRA_HEAVY_WEIGHT.getContracture() - HEAVY_WEIGHT.getContracture()));
                extensionSafe = Math.round(HEAVY_WEIGHT.getSafeExtension() + k3 * (EXTRA_HEAVY_WEIGHT.getSafeExtension() - HEAVY_WEIGHT.getSafeExtension()));
                flexSafe = Math.round(HEAVY_WEIGHT.getSafeFlexion() + k3 * (EXTRA_HEAVY_WEIGHT.getSafeFlexion() - HEAVY_WEIGHT.getSafeFlexion()));
                break;
            // Above the extra-heavy mass the upper end is UISettings.MAX_*, reached when k4 is 1
            // at MAX_MASS. Nothing clamps k4, so a mass above MAX_MASS gives values beyond those
            // maximums.
            case 4:
                height = Math.round(EXTRA_HEAVY_WEIGHT.getLength() + k4 * (UISettings.MAX_HEIGHT - EXTRA_HEAVY_WEIGHT.getLength()));
                flexionResistance = Math.round(EXTRA_HEAVY_WEIGHT.getFlexDefault() + k4 * (UISettings.MAX_FLEXION_DEFAULT - EXTRA_HEAVY_WEIGHT.getFlexDefault()));
                flexDown = Math.round(EXTRA_HEAVY_WEIGHT.getFlexDown() + k4 * (UISettings.MAX_FLEXION_DOWN - EXTRA_HEAVY_WEIGHT.getFlexDown()));
                flexSquat = Math.round(EXTRA_HEAVY_WEIGHT.getFixLevel() + k4 * (UISettings.MAX_FLEXION_SQUAT - EXTRA_HEAVY_WEIGHT.getFixLevel()));
                extensionDefaultResistance = Math.round(EXTRA_HEAVY_WEIGHT.getExtensionDefault() + k4 * (UISettings.MAX_EXTENSION_DEFAULT - EXTRA_HEAVY_WEIGHT.getExtensionDefault()));
                walkingAngle = Math.round(EXTRA_HEAVY_WEIGHT.getAngleLocked() + k4 * (UISettings.MAX_ANGLE_WALK - EXTRA_HEAVY_WEIGHT.getAngleLocked()));
                tazContracture = Math.round(EXTRA_HEAVY_WEIGHT.getContracture() + k4 * (UISettings.MAX_CONTRACTURE - EXTRA_HEAVY_WEIGHT.getContracture()));
                extensionSafe = Math.round(EXTRA_HEAVY_WEIGHT.getSafeExtension() + k4 * (UISettings.MAX_EXTENSION_SAFE - EXTRA_HEAVY_WEIGHT.getSafeExtension()));
                flexSafe = Math.round(EXTRA_HEAVY_WEIGHT.getSafeFlexion() + k4 * (UISettings.MAX_FLEXION_SAFE - EXTRA_HEAVY_WEIGHT.getSafeFlexion()));
                break;
            // Category 0 runs from UISettings.MIN_* at MIN_MASS up to the light preset. A mass
            // below MIN_MASS makes k0 negative and the values fall below those minimums.
            default:
                height = Math.round(UISettings.MIN_HEIGHT + k0 * (LIGHT_WEIGHT.getLength() - UISettings.MIN_HEIGHT));
                flexionResistance = Math.round(UISettings.MIN_FLEXION_DEFAULT + k0 * (LIGHT_WEIGHT.getFlexDefault() - UISettings.MIN_FLEXION_DEFAULT));
                flexDown = Math.round(UISettings.MIN_FLEXION_DOWN + k0 * (LIGHT_WEIGHT.getFlexDown() - UISettings.MIN_FLEXION_DOWN));
                flexSquat = Math.round(UISettings.MIN_FLEXION_SQUAT + k0 * (LIGHT_WEIGHT.getFixLevel() - UISettings.MIN_FLEXION_SQUAT));
                extensionDefaultResistance = Math.round(UISettings.MIN_EXTENSION_DEFAULT + k0 * (LIGHT_WEIGHT.getExtensionDefault() - UISettings.MIN_EXTENSION_DEFAULT));
                walkingAngle = Math.round(UISettings.MIN_ANGLE_WALK + k0 * (LIGHT_WEIGHT.getAngleLocked() - UISettings.MIN_ANGLE_WALK));
                tazContracture = Math.round(UISettings.MIN_CONTRACTURE + k0 * (LIGHT_WEIGHT.getContracture() - UISettings.MIN_CONTRACTURE));
                extensionSafe = Math.round(UISettings.MIN_EXTENSION_SAFE + k0 * (LIGHT_WEIGHT.getSafeExtension() - UISettings.MIN_EXTENSION_SAFE));
                flexSafe = Math.round(UISettings.MIN_FLEXION_SAFE + k0 * (LIGHT_WEIGHT.getSafeFlexion() - UISettings.MIN_FLEXION_SAFE));
                break;
        }
        // Debug log of each rounded value before it is sent, useful for checking an interpolation
        // by hand.
        Log.d("SESSION DATA CALCULATING", "height = " + height);
        Log.d("SESSION DATA CALCULATING", "flexDefault = " + flexionResistance);
        Log.d("SESSION DATA CALCULATING", "flexDown = " + flexDown);
        Log.d("SESSION DATA CALCULATING", "fixLevel = " + flexSquat);
        Log.d("SESSION DATA CALCULATING", "extensionDefault = " + extensionDefaultResistance);
        Log.d("SESSION DATA CALCULATING", "angleLocked = " + walkingAngle);
        Log.d("SESSION DATA CALCULATING", "contracture = " + tazContracture);
        Log.d("SESSION DATA CALCULATING", "safeExtension = " + extensionSafe);
        Log.d("SESSION DATA CALCULATING", "safeFlexion = " + flexSafe);

        // Bicycle is always sent off here and car and sleep mode always on, whatever the mass. The
        // mass itself is sent unchanged.
        update(
                context,
                (int) height,
                mass,
                (int) flexionResistance,
                (int) flexDown,
                (int) flexSquat,
                (int) extensionDefaultResistance,
                (int) walkingAngle,
                false,
                true,
                true,
                (int) tazContracture,
                (int) extensionSafe,
                (int) flexSafe,
                isOnSpeedAdaptation,
                isOnFunctionSit,
                isOnFunctionSitWithHelp,
                isOnFunctionStandHelp,
                isOnFunctionStairsObst,
                isOnPreFlex
        );

    }


    /**
     * Sends one full settings set to the device and mirrors it locally. Each int goes to the
     * control packet with the same number as its adjust_data slot, and each flag goes to packet
     * slot + 16. Every value is logged to the file for mac, and the profile file is saved last.
     */
    public void update(Context context,
                       int height,
                       int mass,
                       int flexDefault,
                       int flexDown,
                       int fixLevel,
                       int extensionDefault,
                       int angleLocked,
                       boolean isBicycle,
                       boolean isAuto,
                       boolean isAutoSleep,
                       int contracture,
                       int safeExtension,
                       int safeFlexion,
                       boolean speedAdaptationOn,
                       boolean onFunctionSit,
                       boolean onFunctionSitOnHelp,
                       boolean onFunctionStandHelp,
                       boolean onFunctionStairsObst,
                       boolean onPreflexOn) {

        // With PROGRAMMER_MODE set, nothing below runs, so the arrays keep their old values and
        // getDeviceInformation still reports them.
        if (!PROGRAMMER_MODE) {
            // Packet numbers for ints: 0 height, 1 mass, 3 walking angle, 4 flexion default, 5
            // flexion down, 6 squat, 7 safe flexion, 8 extension default, 9 safe extension, 15
            // contracture. Flags go to packets 16 to 24.
            BluetoothConnection.mControlPacketSender.SendControlPacket(0, height);
            BluetoothConnection.mControlPacketSender.SendControlPacket(1, mass);
            BluetoothConnection.mControlPacketSender.SendControlPacket(4, flexDefault);
            LocalStorageUtils.saveDeviceLogToFile(mac, context, "Рост", height);
            LocalStorageUtils.saveDeviceLogToFile(mac, context, "Масса", mass);
            LocalStorageUtils.saveDeviceLogToFile(mac, context, "Сопротивление сгибанию", flexDefault);

            BluetoothConnection.mControlPacketSender.SendControlPacket(5, flexDown);
            BluetoothConnection.mControlPacketSender.SendControlPacket(6, fixLevel);
            LocalStorageUtils.saveDeviceLogToFile(mac, context, "Сгибание на спуске", flexDown);
            LocalStorageUtils.saveDeviceLogToFile(mac, context, "Сгибание на приседании", fixLevel);

            BluetoothConnection.mControlPacketSender.SendControlPacket(8, extensionDefault);
            BluetoothConnection.mControlPacketSender.SendControlPacket(3, angleLocked);
            LocalStorageUtils.saveDeviceLogToFile(mac, context, "Сопротивление разгибанию", extensionDefault);
            LocalStorageUtils.saveDeviceLogToFile(mac, context, "Угол сгибания при ходьбе", angleLocked);

            BluetoothConnection.mControlPacketSender.SendControlPacket(24, isBicycle);
            BluetoothConnection.mControlPacketSender.SendControlPacket(23, isAuto);
            BluetoothConnection.mControlPacketSender.SendControlPacket(22, isAutoSleep);
            LocalStorageUtils.saveDeviceLogToFile(mac, context, "Велосипед", isBicycle);
            LocalStorageUtils.saveDeviceLogToFile(mac, context, "Автомобиль", isAuto);
            LocalStorageUtils.saveDeviceLogToFile(mac, context, "Спящий режим", isAutoSleep);

            BluetoothConnection.mControlPacketSender.SendControlPacket(15, contracture);
            BluetoothConnection.mControlPacketSender.SendControlPacket(9, safeExtension);
            BluetoothConnection.mControlPacketSender.SendControlPacket(7, safeFlexion);
            LocalStorageUtils.saveDeviceLogToFile(mac, context, "Контрактура", contracture);
            LocalStorageUtils.saveDeviceLogToFile(mac, context, "Безопасное разгибание", safeExtension);
            LocalStorageUtils.saveDeviceLogToFile(mac, context, "Безопасное сгибание", safeFlexion);

            BluetoothConnection.mControlPacketSender.SendControlPacket(16, speedAdaptationOn);
            BluetoothConnection.mControlPacketSender.SendControlPacket(17, onFunctionSit);
            BluetoothConnection.mControlPacketSender.SendControlPacket(18, onFunctionSitOnHelp);
            BluetoothConnection.mControlPacketSender.SendControlPacket(19, onFunctionStandHelp);
            BluetoothConnection.mControlPacketSender.SendControlPacket(20, onFunctionStairsObst);
            BluetoothConnection.mControlPacketSender.SendControlPacket(21, onPreflexOn);
            LocalStorageUtils.saveDeviceLogToFile(mac, context, "Адапатация по скорости", speedAdaptationOn);
            LocalStorageUtils.saveDeviceLogToFile(mac, context, "Сидение", onFunctionSit);
            LocalStorageUtils.saveDeviceLogToFile(mac, context, "Поддержка при приседании", onFunctionSitOnHelp);
            LocalStorageUtils.saveDeviceLogToFile(mac, context, "Поддержка при стоянии", onFunctionStandHelp);
            LocalStorageUtils.saveDeviceLogToFile(mac, context, "Подъём по лестнице", onFunctionStairsObst);
            LocalStorageUtils.saveDeviceLogToFile(mac, context, "Префлекс", onPreflexOn);

            // Local copy after sending, so getDeviceInformation reflects what was just sent. The
            // slot equals the packet number used above.
            setAdjustData(0, height);
            setAdjustData(1, mass);
            setAdjustData(4, flexDefault);
            setAdjustData(5, flexDown);
            setAdjustData(6, fixLevel);
            setAdjustData(8, extensionDefault);
            setAdjustData(3, angleLocked);
            setAdjustData(15, contracture);
            setAdjustData(9, safeExtension);
            setAdjustData(7, safeFlexion);

            // The flag slot is the packet number minus 16: bicycle 24 goes to 8, car 23 to 7,
            // sleep 22 to 6, and packets 16 to 21 go to slots 0 to 5.
            setState(8, isBicycle);
            setState(7, isAuto);
            setState(6, isAutoSleep);

            setState(0, speedAdaptationOn);
            setState(1, onFunctionSit);
            setState(2, onFunctionSitOnHelp);
            setState(3, onFunctionStandHelp);
            setState(4, onFunctionStairsObst);
            setState(5, onPreflexOn);

            // Runs only after both arrays hold the new values, so the save sees the complete
            // updated set.
            LocalStorageUtils.saveProfileInfToFile(context, this);
        }

    }

    /**
     * Passes the pair straight to the PageSwitcher supplied at construction.
     */
    public void changePage(int section, int page) {
        switcher.run(section, page);
    }

    /**
     * Linear search that stops at the first hit and returns false for an empty list.
     */
    public static boolean containsAddress(ArrayList<DeviceConnectionData> listDeviceData, String MACAddress) {
        boolean result = false;
        for (DeviceConnectionData data : listDeviceData) {
            // String.matches treats MACAddress as a regular expression that must match the whole
            // address. A colon-separated address has no special characters, so it behaves as an
            // exact comparison.
            if (data.getDeviceAddress().matches(MACAddress)) {
                result = true;

                break;
            }
        }
        return result;
    }

    /**
     * Replaces chosen name, name list and map together from storage. Names are read first because
     * the map is loaded for exactly those names.
     */
    public void initProfileData(Context context) {
        LocalStorageUtils.ProfileAggregatorFileData profileAggregatorFileData = LocalStorageUtils.readProfileNamesFromFile(context);
        chosenProfileName = profileAggregatorFileData.getLastProfile();
        profileNames = profileAggregatorFileData.getFileNames();
        profileDataMap = LocalStorageUtils.readProfileListInfFromFile(context, profileNames);
    }

    /**
     * Profiles are loaded synchronously before anything else. After that, actionAfterInit runs at
     * once when the web is off, or from the Retrofit callback after a successful session request.
     */
    public void initForRehab(Context context, Runnable actionAfterInit) {
        Log.d("LocalDataSet", "initialising session for rehab");
        initProfileData(context);
        // When the web is on, this method returns before the request finishes, so callers must put
        // follow-up work in actionAfterInit rather than after the call.
        if (Utils.getInstance().isWebOn()) {
            RestAPI api = Utils.getInstance().getApi();

            Call<SessionData> call2 = api.getSessionData();
            call2.enqueue(new Callback<SessionData>() {
                @Override
                public void onResponse(Call<SessionData> call, Response<SessionData> response) {
                    // On a non-success HTTP code, a toast shows the APIError message and
                    // actionAfterInit does not run. context must be an Activity, or the cast
                    // throws ClassCastException.
                    if (response.isSuccessful()) {
                        response.body();
                        actionAfterInit.run();
                    } else {
                        ((Activity) context).runOnUiThread(() -> Toast.makeText(context, APIError.getMessage(response), Toast.LENGTH_LONG).show());
                    }
                }

                @Override
                public void onFailure(Call<SessionData> call, Throwable t) {
                    // On a network failure the network error is shown, as for the sign-in
                    // request, and actionAfterInit does not run.
                    t.printStackTrace();
                    ((Activity) context).runOnUiThread(() -> Toast.makeText(context, "Ошибка сети. Проверьте ваше интернет соединение, подождите несколько минут и повторите снова.", Toast.LENGTH_LONG).show());
                }
            });
        } else {
            // Offline path: runs synchronously on the caller's thread.
            actionAfterInit.run();
        }
    }

    public void initForAdmin(Runnable actionAfterInit) {
        Utils.getInstance().getApi();
    }


    /**
     * Never returns null. A missing or empty name yields a new empty ProfileData that is not added
     * to profileDataMap, so edits to it are not kept.
     */
    public ProfileData getChosenProfile() {
        ProfileData result;
        // A regex of "" matches only the empty string, so this is an emptiness test.
        if (chosenProfileName.matches("")) {
            Log.e("LocalDataSet", "Error while retrieving chosen profile: no profile name");
            result = new ProfileData();
        } else {
            result = profileDataMap.get(chosenProfileName);
            if (result == null) {
                Log.e("LocalDataSet", "Error while retrieving chosen profile: no profile with name: " + chosenProfileName);
                result = new ProfileData();
            }
        }
        return result;
    }

    /**
     * Argument order differs from slot order: height 0, mass 1, contracture 15, flexion default 4,
     * extension default 8, walking angle 3, squat 6, flexion down 5, safe extension 9, safe
     * flexion 7, then flags 0 to 8 in order.
     */
    public DeviceInformation getDeviceInformation() {
        DeviceInformation result = new DeviceInformation(
                getAdjustData(0),
                getAdjustData(1),
                getAdjustData(15),
                getAdjustData(4),
                getAdjustData(8),
                getAdjustData(3),
                getAdjustData(6),
                getAdjustData(5),
                getAdjustData(9),
                getAdjustData(7),
                getState(0),
                getState(1),
                getState(2),
                getState(3),
                getState(4),
                getState(5),
                getState(6),
                getState(7),
                getState(8),
                MenuFragment.deviceInformation.isProtected(),
                MenuFragment.deviceInformation.getParentProfile()
        );
        return result;
    }

    public float getHW_serial() {
        return HW_serial;
    }

    public void setHW_serial(float HW_serial) {
        this.HW_serial = HW_serial;
    }

    public float getHW_config() {
        return HW_config;
    }

    public void setHW_config(float HW_config) {
        this.HW_config = HW_config;
    }

    public float getBatteryCycles() {
        return BatteryCycles;
    }

    public void setBatteryCycles(float batteryCycles) {
        BatteryCycles = batteryCycles;
    }

    public float getBatteryRepCap() {
        return BatteryRepCap;
    }

    public void setBatteryRepCap(float batteryRepCap) {
        BatteryRepCap = batteryRepCap;
    }

    public float getValveTotalE() {
        return ValveTotalE;
    }

    public void setValveTotalE(float valveTotalE) {
        ValveTotalE = valveTotalE;
    }

    public float getValveTotalF() {
        return ValveTotalF;
    }

    public void setValveTotalF(float valveTotalF) {
        ValveTotalF = valveTotalF;
    }

    public long getStep_total() {
        return step_total;
    }

    public void setStep_total(long step_total) {
        this.step_total = step_total;
    }

    public int getStep_descend() {
        return step_descend;
    }

    public void setStep_descend(int step_descend) {
        this.step_descend = step_descend;
    }

    /**
     * pos must be 0 to 15; any other value throws ArrayIndexOutOfBoundsException.
     */
    public void setAdjustData(int pos, int value) {
        adjust_data[pos] = value;
    }

    public int getAdjustData(int pos) {
        return adjust_data[pos];
    }

    /**
     * Same 0 to 15 range as adjust_data.
     */
    public void setState(int pos, boolean value) {
        states[pos] = value;
    }

    public boolean getState(int pos) {
        return states[pos];
    }

    public StatesData getStatesData() {
        return statesData;
    }

    public void setStatesData(StatesData statesData) {
        this.statesData = statesData;
    }

    /**
     * Returns the live map, so changes by the caller affect getChosenProfile and setFactoryPreset
     * directly.
     */
    public Map<String, ProfileData> getProfileDataMap() {
        return profileDataMap;
    }

    public void setProfileDataMap(Map<String, ProfileData> profileDataMap) {
        this.profileDataMap = profileDataMap;
    }

    public ArrayList<String> getProfileNames() {
        return profileNames;
    }

    public void setProfileNames(ArrayList<String> profileNames) {
        this.profileNames = profileNames;
    }

    public String getChosenProfileName() {
        return chosenProfileName;
    }

    /**
     * No check that the name exists in profileDataMap. getChosenProfile and setFactoryPreset
     * handle a missing name themselves.
     */
    public void setChosenProfileName(String chosenProfileName) {
        this.chosenProfileName = chosenProfileName;
        chosenProfileName.equals("");
    }

    /**
     * Picks the preset for the chosen profile's weight. A chosen name that is not in
     * profileDataMap, or a weight above EXTRA_HEAVY_WEIGHT, leaves factoryPreset unchanged.
     */
    public void setFactoryPreset() {
        ProfileData chosen = profileDataMap.get(chosenProfileName);
        if (chosen == null) return;
        // Thresholds are inclusive, so a weight exactly at LIGHT_WEIGHT.getMass() picks
        // LIGHT_WEIGHT.
        double mass = chosen.getProfile().getWeight();
        if (mass <= FactoryPreset.LIGHT_WEIGHT.getMass()) {
            factoryPreset = FactoryPreset.LIGHT_WEIGHT;
        } else if (mass <= FactoryPreset.MEDIUM_WEIGHT.getMass()) {
            factoryPreset = FactoryPreset.MEDIUM_WEIGHT;
        } else if (mass <= FactoryPreset.HEAVY_WEIGHT.getMass()) {
            factoryPreset = FactoryPreset.HEAVY_WEIGHT;
        } else if (mass <= FactoryPreset.EXTRA_HEAVY_WEIGHT.getMass()) {
            factoryPreset = FactoryPreset.EXTRA_HEAVY_WEIGHT;
        }
    }

    /**
     * Same inclusive thresholds as the no-argument version but with a given mass. A mass above
     * EXTRA_HEAVY_WEIGHT leaves factoryPreset unchanged.
     */
    public void setFactoryPreset(double mass) {
        if (mass <= FactoryPreset.LIGHT_WEIGHT.getMass()) {
            factoryPreset = FactoryPreset.LIGHT_WEIGHT;
        } else if (mass <= FactoryPreset.MEDIUM_WEIGHT.getMass()) {
            factoryPreset = FactoryPreset.MEDIUM_WEIGHT;
        } else if (mass <= FactoryPreset.HEAVY_WEIGHT.getMass()) {
            factoryPreset = FactoryPreset.HEAVY_WEIGHT;
        } else if (mass <= FactoryPreset.EXTRA_HEAVY_WEIGHT.getMass()) {
            factoryPreset = FactoryPreset.EXTRA_HEAVY_WEIGHT;
        }
    }

    public FactoryPreset getFactoryPreset() {
        return factoryPreset;
    }

    /**
     * Replaces the chosen profile's entry with ProfileData.changeRange applied to it and its
     * parent, when the parent name is a key in profileDataMap.
     */
    public void synchroWithParentProfile() {
        // The chosen name must be in profileDataMap, or get returns null and this line throws
        // NullPointerException.
        if (profileDataMap.get(chosenProfileName).getProfile().getParentProfile() != null) {
            ProfileData syncProfileData = null;
            parentProfileName = profileDataMap.get(chosenProfileName).getProfile().getParentProfile();
            // parentProfileName has already been updated even if the parent is absent here, in
            // which case the map is left unchanged.
            if (profileDataMap.containsKey(parentProfileName)) {
                try {
                    syncProfileData = ProfileData.changeRange(profileDataMap.get(chosenProfileName), profileDataMap.get(parentProfileName));
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
                // The chosen entry is replaced by the object changeRange returned; any exception
                // from changeRange is wrapped as RuntimeException first.
                profileDataMap.put(chosenProfileName, syncProfileData);
            }
        }
    }

    public Profile getSelectedProfile() {
        return selectedProfile;
    }

    public void setSelectedProfile(Profile selectedProfile) {
        this.selectedProfile = selectedProfile;
    }

    public Patients getChosenPatient() {
        return chosenPatient;
    }

    public void setChosenPatient(Patients chosenPatient) {
        this.chosenPatient = chosenPatient;
    }

    public Users getUserData() {
        return userData;
    }

    public void setUserData(Users userData) {
        this.userData = userData;
    }

    public List<Patients> getPatientList() {
        return patientList;
    }

    public void setPatientList(List<Patients> patientList) {
        this.patientList = patientList;
    }

    /**
     * The returned lists and maps are the live fields, not copies.
     */
    public ConcurrentHashMap<String, BLEDevice> getFoundDevices() {
        return foundDevices;
    }

    public ArrayList<DeviceConnectionData> getListDeviceData() {
        return listDeviceData;
    }

    public ConcurrentHashMap<String, DeviceData> getBindedDeviceList() {
        return bindedDeviceList;
    }

    public void setBindedDeviceList(ConcurrentHashMap<String, DeviceData> bindedDeviceList) {
        this.bindedDeviceList = bindedDeviceList;
    }

    /**
     * The name is appended even if already present, so profileNames can hold duplicates while the
     * map keeps only the latest ProfileData for that name.
     */
    public void addProfile(Profile profile) {
        profileNames.add(profile.getName());
        ProfileData profileData = new ProfileData(profile);
        profileDataMap.put(profile.getName(), profileData);
    }

    /**
     * ArrayList.remove(Object) drops only the first matching name, so a duplicate added earlier
     * stays in profileNames after its map entry is gone.
     */
    public void removeProfile(Profile profile) {
        profileNames.remove(profile.getName());
        profileDataMap.remove(profile.getName());
    }

    /**
     * Null until synchroWithParentProfile has run on a profile with a parent.
     */
    public String getParentProfileName() {
        return parentProfileName;
    }
}
