/*
 * Holds one set of prosthesis settings: eleven integer values, nine boolean mode flags, a parent
 * profile name, two timestamps and a protection flag. It converts them to and from the web Profile
 * model, builds them from a FactoryPreset, and pushes them to the device through the static
 * Bluetooth control packet sender. Once isProtected is set, every parameter setter throws until
 * setProtected clears it with the right password, while constructors and the two timestamp setters
 * ignore the flag. getDifference compares two instances field by field and returns ParamLine rows
 * keyed by the same packet ids that sendAllParameters uses.
 */
package com.github.prilavio.kneeapp.localdatastorage;

import android.content.Context;

import com.github.prilavio.kneeapp.R;
import com.github.prilavio.kneeapp.ble.BluetoothConnection;
import com.github.prilavio.kneeapp.utils.FactoryPreset;
import com.github.prilavio.kneeapp.utils.LocalStorageUtils;
import com.github.prilavio.kneeapp.utils.Utils;
import com.github.prilavio.kneeapp.web.model.Profile;

import java.util.HashMap;
import java.util.Map;

/* this is class stores prosthesis parameters. this is class can send them to the prosthesis*/
public class DeviceInformation {

    /**
     * Guard flag checked by every parameter setter, but not by setLastUpdate or setLastSync. It
     * changes only through setProtected or a constructor, so new values can still be put into a
     * protected set by building a fresh instance directly.
     */
    private boolean isProtected;
    /**
     * setProtected compares against this constant with String.matches, so the supplied password
     * must match it as a whole-string regular expression.
     */
    public static final String REHAB_PASSWORD = "123456";

    public int getHipCorner() {
        return hipCorner;
    }

    /**
     * Like every guarded setter here, this throws a plain checked Exception whose message says the
     * profile is protected, and it leaves the field unchanged. Callers must catch or declare
     * Exception even when the instance is unprotected.
     */
    public void setHipCorner(int hipCorner) throws Exception {
        if(isProtected) {
            throw new Exception("Профиль является защищённым и не может быть изменён");
        } else
            this.hipCorner = hipCorner;
    }

    /**
     * Sent under packet id 15 and filled from the preset's getAngleLocked value.
     */
    private int hipCorner;
    /**
     * Sent under packet id 0 and filled from the preset's getLength value.
     */
    private int height;
    public int getHeight() {
        return height;
    }

    public void setHeight(int height) throws Exception {
        if(isProtected) {
            throw new Exception("Профиль является защищённым и не может быть изменён");
        } else
            this.height = height;
    }

    /**
     * Sent under packet id 1 and filled from the preset's getMass value.
     */
    private int weight;

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) throws Exception {
        if(isProtected) {
            throw new Exception("Профиль является защищённым и не может быть изменён");
        } else
            this.weight = weight;
    }

    /**
     * Sent under packet id 4 and filled from the preset's getContracture value.
     */
    private int bendingResistance;

    public int getBendingResistance() {
        return bendingResistance;
    }

    public void setBendingResistance(int bendingResistance) throws Exception {
        if(isProtected) {
            throw new Exception("Профиль является защищённым и не может быть изменён");
        } else
            this.bendingResistance = bendingResistance;
    }

    /**
     * Sent under packet id 8 and filled from the preset's getExtensionDefault value.
     */
    private int extensionResistance;

    public int getExtensionResistance() {
        return extensionResistance;
    }

    public void setExtensionResistance(int extensionResistance) throws Exception {
        if(isProtected) {
            throw new Exception("Профиль является защищённым и не может быть изменён");
        } else
            this.extensionResistance = extensionResistance;
    }

    /**
     * Only the 22-argument constructor stamps this with LocalStorageUtils.now(). The other
     * constructors leave it null until setLastUpdate is called.
     */
    private String lastUpdate;

    /**
     * Not guarded by isProtected, so the timestamp can be changed on a protected instance. The
     * shown body never throws despite the throws clause.
     */
    public void setLastUpdate(String lastUpdate) throws Exception {
        this.lastUpdate = lastUpdate;
    }

    public String getLastUpdate() {
        return lastUpdate;
    }

    /**
     * Sent under packet id 3 and filled from the preset's getFlexDefault value.
     */
    private int walkingAngle;
    public int getWalkingAngle() {
        return walkingAngle;
    }

    public void setWalkingAngle(int walkingAngle) throws Exception {
        if(isProtected) {
            throw new Exception("Профиль является защищённым и не может быть изменён");
        } else
            this.walkingAngle = walkingAngle;
    }

    /**
     * Sent under packet id 6 and filled from the preset's getFixLevel value.
     */
    private int FlexionSquats;
    public int getFlexionSquats() {
        return FlexionSquats;
    }

    public void setFlexionSquats(int flexionSquats) throws Exception {
        if(isProtected) {
            throw new Exception("Профиль является защищённым и не может быть изменён");
        } else
            FlexionSquats = flexionSquats;
    }

    /**
     * Sent under packet id 5 and filled from the preset's getFlexDown value.
     */
    private int FlexionDuringDescent;
    public int getFlexionDuringDescent() {
        return FlexionDuringDescent;
    }

    public void setFlexionDuringDescent(int flexionDuringDescent) throws Exception {
        if(isProtected) {
            throw new Exception("Профиль является защищённым и не может быть изменён");
        } else
            FlexionDuringDescent = flexionDuringDescent;
    }

    /**
     * This on/off flag goes under packet id 16, while its numeric companion speedAdaptationValue
     * goes under id 12.
     */
    private boolean SpeedAdaptation;
    public boolean isSpeedAdaptation() {
        return SpeedAdaptation;
    }

    public void setSpeedAdaptation(boolean speedAdaptation) throws Exception {
        if(isProtected) {
            throw new Exception("Профиль является защищённым и не может быть изменён");
        } else
            SpeedAdaptation = speedAdaptation;
    }

    /**
     * Sent under packet id 17 and filled from the preset's isOnFunctionSit value.
     */
    private boolean Sitting;
    public boolean isSitting() {
        return Sitting;
    }

    public void setSitting(boolean sitting) throws Exception {
        if(isProtected) {
            throw new Exception("Профиль является защищённым и не может быть изменён");
        } else
            Sitting = sitting;
    }

    /**
     * Sent under packet id 18 and filled from the preset's isOnFunctionSitWithHelp value.
     */
    private boolean SquatSupport;

    public boolean isSquatSupport() {
        return SquatSupport;
    }

    public void setSquatSupport(boolean squatSupport) throws Exception {
        if(isProtected) {
            throw new Exception("Профиль является защищённым и не может быть изменён");
        } else
            SquatSupport = squatSupport;
    }

    /**
     * Sent under packet id 19 and filled from the preset's isOnFunctionStandHelp value.
     */
    private boolean StandingSupport;
    public boolean isStandingSupport() {
        return StandingSupport;
    }

    public void setStandingSupport(boolean standingSupport) throws Exception {
        if(isProtected) {
            throw new Exception("Профиль является защищённым и не может быть изменён");
        } else
            StandingSupport = standingSupport;
    }

    /**
     * Sent under packet id 20 and filled from the preset's isOnFunctionStairsObst value.
     */
    private boolean StairsClimbing;
    public boolean isStairsClimbing() {
        return StairsClimbing;
    }

    public void setStairsClimbing(boolean stairsClimbing) throws Exception {
        if(isProtected) {
            throw new Exception("Профиль является защищённым и не может быть изменён");
        } else
            StairsClimbing = stairsClimbing;
    }

    /**
     * Sent under packet id 21 and filled from the preset's isOnPreFlex value.
     */
    private boolean Preflex;
    public boolean isPreflex() {
        return Preflex;
    }

    public void setPreflex(boolean preflex) throws Exception {
        if(isProtected) {
            throw new Exception("Профиль является защищённым и не может быть изменён");
        } else
            Preflex = preflex;
    }

    /**
     * Sent under packet id 22 and filled from the preset's isOnAutoSleepMode value.
     */
    private boolean EnablingSleepMode;
    public boolean isEnablingSleepMode() {
        return EnablingSleepMode;
    }

    public void setEnablingSleepMode(boolean enablingSleepMode) throws Exception {
        if(isProtected) {
            throw new Exception("Профиль является защищённым и не может быть изменён");
        } else
            EnablingSleepMode = enablingSleepMode;
    }

    /**
     * Sent under packet id 23 and filled from the preset's isOnAuto value.
     */
    private boolean Car;
    public boolean isCar() {
        return Car;
    }

    public void setCar(boolean car) throws Exception {
        if(isProtected) {
            throw new Exception("Профиль является защищённым и не может быть изменён");
        } else
            Car = car;
    }

    /**
     * Sent under packet id 24 and filled from the preset's isOnBicycle value.
     */
    private boolean Bicycle;
    public boolean isBicycle() {
        return Bicycle;
    }

    public void setBicycle(boolean bicycle) throws Exception {
        if(isProtected) {
            throw new Exception("Профиль является защищённым и не может быть изменён");
        } else
            Bicycle = bicycle;
    }

    /**
     * Sent under packet id 9 and filled from the preset's getSafeExtension value.
     */
    private int ExtensionSafe;
    public int getExtensionSafe() {
        return ExtensionSafe;
    }

    public void setExtensionSafe(int extensionSafe) throws Exception {
        if(isProtected) {
            throw new Exception("Профиль является защищённым и не может быть изменён");
        } else
            ExtensionSafe = extensionSafe;
    }

    /**
     * Carried over by the Profile constructor and by toProfile(String), but not by toProfile().
     * The factory preset path sets it to null. It is never sent to the device.
     */
    private String parentProfile;
    public String getParentProfile() {
        return parentProfile;
    }

    public void setParentProfile(String parentProfile) throws Exception{
        if(isProtected) {
            throw new Exception("Профиль является защищённым и не может быть изменён");
        } else
            this.parentProfile = parentProfile;
    }

    /**
     * Sent under packet id 7 and filled from the preset's getSafeFlexion value.
     */
    private int FlexionSafe;
    public int getFlexionSafe() {
        return FlexionSafe;
    }

    public void setFlexionSafe(int flexionSafe)throws Exception {
        if(isProtected) {
            throw new Exception("Профиль является защищённым и не может быть изменён");
        } else
            FlexionSafe = flexionSafe;
    }

    /**
     * Sent under packet id 12 and compared in getDifference. Neither toProfile method copies it,
     * and the 21-argument constructor leaves it at 0.
     */
    private int speedAdaptationValue;
    public int getSpeedAdaptationValue() {
        return speedAdaptationValue;
    }

    public void setSpeedAdaptationValue(int speedAdaptationValue) throws Exception {
        if(isProtected) {
            throw new Exception("Профиль является защищённым и не может быть изменён");
        } else
            this.speedAdaptationValue = speedAdaptationValue;
    }

    /**
     * Has a plain getter and setter only; no constructor, conversion or comparison in this class
     * reads or writes it.
     */
    private String lastSync;

    public boolean isProtected() {
        return isProtected;
    }

    /**
     * Returns 1 when the password matches, after setting the flag to the requested value. Returns
     * 0 otherwise and leaves the flag unchanged. Both locking and unlocking need the password:
     * setProtected(false, "x") on a protected instance returns 0, and the instance stays
     * protected. A null password throws NullPointerException from matches.
     */
    public int setProtected(boolean isProtected, String password) {
        if(password.matches(REHAB_PASSWORD)) {
            this.isProtected = isProtected;
            return 1;
        } else
            return 0;
    }

    public void setLoadingScreen() {

    }

    // sends every parameter to the prosthesis, each under its control packet id
    public void sendAllParameters() {
        // Sends twenty packets in this fixed order: the eleven integer values first, then the nine
        // flags under ids 16 to 24. The same id-to-field pairing serves as the map keys in
        // getDifference, so an id changed here must be changed there too. Relies on
        // BluetoothConnection.mControlPacketSender being ready before the call. parentProfile,
        // isProtected and both timestamps are not sent.
        BluetoothConnection.mControlPacketSender.SendControlPacket(0, getHeight());
        BluetoothConnection.mControlPacketSender.SendControlPacket(1, getWeight());
        BluetoothConnection.mControlPacketSender.SendControlPacket(15, getHipCorner());
        BluetoothConnection.mControlPacketSender.SendControlPacket(4, getBendingResistance());
        BluetoothConnection.mControlPacketSender.SendControlPacket(8, getExtensionResistance());
        BluetoothConnection.mControlPacketSender.SendControlPacket(3, getWalkingAngle());
        BluetoothConnection.mControlPacketSender.SendControlPacket(6, getFlexionSquats());
        BluetoothConnection.mControlPacketSender.SendControlPacket(5, getFlexionDuringDescent());
        BluetoothConnection.mControlPacketSender.SendControlPacket(9, getExtensionSafe());
        BluetoothConnection.mControlPacketSender.SendControlPacket(7, getFlexionSafe());
        BluetoothConnection.mControlPacketSender.SendControlPacket(12, getSpeedAdaptationValue());
        // From this line on, boolean values are passed to SendControlPacket instead of ints.
        BluetoothConnection.mControlPacketSender.SendControlPacket(16, isSpeedAdaptation());
        BluetoothConnection.mControlPacketSender.SendControlPacket(17, isSitting());
        BluetoothConnection.mControlPacketSender.SendControlPacket(18, isSquatSupport());
        BluetoothConnection.mControlPacketSender.SendControlPacket(19, isStandingSupport());
        BluetoothConnection.mControlPacketSender.SendControlPacket(20, isStairsClimbing());
        BluetoothConnection.mControlPacketSender.SendControlPacket(21, isPreflex());
        BluetoothConnection.mControlPacketSender.SendControlPacket(22, isEnablingSleepMode());
        BluetoothConnection.mControlPacketSender.SendControlPacket(23, isCar());
        BluetoothConnection.mControlPacketSender.SendControlPacket(24, isBicycle());
    }

    /**
     * Leaves every field at its Java default of 0, false or null, so the instance starts
     * unprotected with no timestamps.
     */
    public DeviceInformation(){

    }

    /**
     * Sets only the three body values; all other fields keep their defaults, including an
     * unprotected flag.
     */
    public DeviceInformation(int height, int weight, int hipCorner) {
        this.height = height;
        this.weight = weight;
        this.hipCorner = hipCorner;
    }

    /**
     * Assigns fields directly and so bypasses the isProtected checks in the setters, which means a
     * protected set can be built in one call. It also stamps lastUpdate with
     * LocalStorageUtils.now().
     */
    public DeviceInformation(int height, int weight, int hipCorner, int bendingResistance, int extensionResistance, int walkingAngle, int flexionSquats, int flexionDuringDescent, int extensionSafe, int flexionSafe, int speedAdaptationValue, boolean speedAdaptation, boolean sitting, boolean squatSupport, boolean standingSupport, boolean stairsClimbing, boolean preflex, boolean enablingSleepMode, boolean car, boolean bicycle, boolean isProtected, String parentProfile) {
        this.height = height;
        this.weight = weight;
        this.hipCorner = hipCorner;
        this.bendingResistance = bendingResistance;
        this.extensionResistance = extensionResistance;
        this.walkingAngle = walkingAngle;
        this.FlexionSquats = flexionSquats;
        this.FlexionDuringDescent = flexionDuringDescent;
        this.ExtensionSafe = extensionSafe;
        this.FlexionSafe = flexionSafe;
        this.speedAdaptationValue = speedAdaptationValue;
        this.SpeedAdaptation = speedAdaptation;
        this.Sitting = sitting;
        this.SquatSupport = squatSupport;
        this.StandingSupport = standingSupport;
        this.StairsClimbing = stairsClimbing;
        this.Preflex = preflex;
        this.EnablingSleepMode = enablingSleepMode;
        this.Car = car;
        this.Bicycle = bicycle;
        this.parentProfile = parentProfile;
        this.lastUpdate = LocalStorageUtils.now();
        this.isProtected = isProtected;
    }

    /**
     * Same as the 22-argument constructor except that speedAdaptationValue stays 0 and lastUpdate
     * stays null. createFactoryPresetDeviceInf builds its result with this constructor.
     */
    public DeviceInformation(int height, int weight, int hipCorner, int bendingResistance, int extensionResistance, int walkingAngle, int flexionSquats, int flexionDuringDescent, int extensionSafe, int flexionSafe, boolean speedAdaptation, boolean sitting, boolean squatSupport, boolean standingSupport, boolean stairsClimbing, boolean preflex, boolean enablingSleepMode, boolean car, boolean bicycle, boolean isProtected, String parentProfile) {
        this.height = height;
        this.weight = weight;
        this.hipCorner = hipCorner;
        this.bendingResistance = bendingResistance;
        this.extensionResistance = extensionResistance;
        this.walkingAngle = walkingAngle;
        this.FlexionSquats = flexionSquats;
        this.FlexionDuringDescent = flexionDuringDescent;
        this.ExtensionSafe = extensionSafe;
        this.FlexionSafe = flexionSafe;
        this.SpeedAdaptation = speedAdaptation;
        this.Sitting = sitting;
        this.SquatSupport = squatSupport;
        this.StandingSupport = standingSupport;
        this.StairsClimbing = stairsClimbing;
        this.Preflex = preflex;
        this.EnablingSleepMode = enablingSleepMode;
        this.Car = car;
        this.Bicycle = bicycle;
        this.isProtected = isProtected;
        this.parentProfile = parentProfile;
    }

    /**
     * Copies the web Profile field by field and maps its defence flag onto isProtected. lastUpdate
     * and lastSync are not taken from the profile. A null profile throws NullPointerException at
     * the first getter.
     */
    public DeviceInformation (Profile myProfile) {
        this.height = myProfile.getHeight();
        this.weight = myProfile.getWeight();
        this.hipCorner = myProfile.getHipCorner();
        this.bendingResistance = myProfile.getBendingResistance();
        this.extensionResistance = myProfile.getExtensionResistance();
        this.walkingAngle = myProfile.getWalkingAngle();
        this.FlexionSquats = myProfile.getFlexionSquats();
        this.FlexionDuringDescent = myProfile.getFlexionDuringDescent();
        this.ExtensionSafe = myProfile.getExtensionSafe();
        this.FlexionSafe = myProfile.getFlexionSafe();
        this.speedAdaptationValue = speedAdaptationValue;
        this.SpeedAdaptation = myProfile.isSpeedAdaptation();
        this.Sitting = myProfile.isSitting();
        this.SquatSupport = myProfile.isSquatSupport();
        this.StandingSupport = myProfile.isStandingSupport();
        this.StairsClimbing = myProfile.isStairsClimbing();
        this.Preflex = myProfile.isPreflex();
        this.EnablingSleepMode = myProfile.isEnablingSleepMode();
        this.Car = myProfile.isCar();
        this.Bicycle = myProfile.isBicycle();
        this.parentProfile = myProfile.getParentProfile();
        this.isProtected = myProfile.isDefence();
    }

    /**
     * Arguments are matched to the 21-argument constructor by position, so reordering either list
     * silently swaps values. The result is unprotected with a null parent profile, so its setters
     * work at once.
     */
    public static DeviceInformation createFactoryPresetDeviceInf(FactoryPreset factoryPreset) {
        return new DeviceInformation (factoryPreset.getLength(), factoryPreset.getMass(), factoryPreset.getAngleLocked()
                , factoryPreset.getContracture(), factoryPreset.getExtensionDefault(), factoryPreset.getFlexDefault()
                , factoryPreset.getFixLevel(), factoryPreset.getFlexDown(), factoryPreset.getSafeExtension(), factoryPreset.getSafeFlexion()
                , factoryPreset.isOnSpeedAdaptation(), factoryPreset.isOnFunctionSit(), factoryPreset.isOnFunctionSitWithHelp()
                , factoryPreset.isOnFunctionStandHelp(), factoryPreset.isOnFunctionStairsObst(), factoryPreset.isOnPreFlex()
                , factoryPreset.isOnAutoSleepMode(), factoryPreset.isOnAuto(), factoryPreset.isOnBicycle(), false, null);
    }

    public String getLastSync() {
        return lastSync;
    }

    public void setLastSync(String lastSync) {
        this.lastSync = lastSync;
    }

    /**
     * Copies the ten integer parameters other than speedAdaptationValue, the nine flags, and
     * isProtected as defence. Unlike toProfile(String), it sets no name and no parentProfile.
     * Neither variant copies the timestamps.
     */
    public Profile toProfile () {
        Profile result = new Profile();
        result.setHeight(height);
        result.setWeight(weight);
        result.setHipCorner(hipCorner);
        result.setBendingResistance(bendingResistance);
        result.setExtensionResistance(extensionResistance);
        result.setWalkingAngle(walkingAngle);
        result.setFlexionSquats(FlexionSquats);
        result.setFlexionDuringDescent(FlexionDuringDescent);
        result.setExtensionSafe(ExtensionSafe);
        result.setFlexionSafe(FlexionSafe);
        result.setSpeedAdaptation(SpeedAdaptation);
        result.setSitting(Sitting);
        result.setSquatSupport(SquatSupport);
        result.setStandingSupport(StandingSupport);
        result.setStairsClimbing(StairsClimbing);
        result.setPreflex(Preflex);
        result.setEnablingSleepMode(EnablingSleepMode);
        result.setCar(Car);
        result.setBicycle(Bicycle);
        result.setDefence(isProtected);
        return  result;
    }

    /**
     * Performs the same copy as toProfile() and also sets the given name and this set's
     * parentProfile.
     */
    public Profile toProfile (String name) {
        Profile result = new Profile();
        result.setName(name);
        result.setHeight(height);
        result.setWeight(weight);
        result.setHipCorner(hipCorner);
        result.setBendingResistance(bendingResistance);
        result.setExtensionResistance(extensionResistance);
        result.setWalkingAngle(walkingAngle);
        result.setFlexionSquats(FlexionSquats);
        result.setFlexionDuringDescent(FlexionDuringDescent);
        result.setExtensionSafe(ExtensionSafe);
        result.setFlexionSafe(FlexionSafe);
        result.setSpeedAdaptation(SpeedAdaptation);
        result.setSitting(Sitting);
        result.setSquatSupport(SquatSupport);
        result.setStandingSupport(StandingSupport);
        result.setStairsClimbing(StairsClimbing);
        result.setPreflex(Preflex);
        result.setEnablingSleepMode(EnablingSleepMode);
        result.setCar(Car);
        result.setBicycle(Bicycle);
        result.setParentProfile(parentProfile);
        result.setDefence(isProtected);
        return  result;
    }

    /**
     * Chooses the comparison by the runtime type of the first argument: an Integer unboxes both
     * values to int, and anything else casts both to boolean. The two arguments must have the same
     * boxed type or a ClassCastException follows, and a null throws NullPointerException on
     * unboxing. For example, compare(80, 75) is false and compare(true, true) is true.
     */
    public static boolean compare (Object profileParam, Object prosthesisParam) {
        if(profileParam instanceof Integer) {
            int profile = (int) profileParam;
            int prosthesis = (int) prosthesisParam;
            return profile == prosthesis;
        } else {
            boolean profile = (boolean) profileParam;
            boolean prosthesis = (boolean) prosthesisParam;
            return profile == prosthesis;
        }
    }

    /**
     * One row of a difference view: the two raw values, a label, a type code and preformatted text
     * for each side.
     */
    public static class ParamLine {
        Object profileParam;
        Object prosthesisParam;
        String text;
        /**
         * Set to 0 when the values are integers and 1 when they are booleans, by the same type
         * test that compare uses.
         */
        int type;
        String profileText;
        String prosthesisText;

        /**
         * Formats the text once, at construction: integers through String.valueOf and booleans
         * through Utils.booleanToString. The profile side gets a trailing space and the prosthesis
         * side a leading space, so ParamLine(80, 75, label) gives "80 " and " 75". Mixed types
         * throw ClassCastException.
         */
        public ParamLine(Object profileParam, Object prosthesisParam, String text) {
            this.profileParam = profileParam;
            this.prosthesisParam = prosthesisParam;
            this.text = text;
            if(profileParam instanceof Integer) {
                type = 0;
                int profile = (int) profileParam;
                int prosthesis = (int) prosthesisParam;
                profileText = String.valueOf(profile) + " ";
                prosthesisText = " " + String.valueOf(prosthesis);
            } else {
                type = 1;
                boolean profile = (boolean) profileParam;
                boolean prosthesis = (boolean) prosthesisParam;
                profileText = Utils.booleanToString(profile) + " ";
                prosthesisText = " " + Utils.booleanToString(prosthesis);
            }
        }

        public Object getProfileParam() {
            return profileParam;
        }

        public Object getProsthesisParam() {
            return prosthesisParam;
        }

        public String getText() {
            return text;
        }

        public int getType() {
            return type;
        }

        public String getProfileText() {
            return profileText;
        }

        public String getProsthesisText() {
            return prosthesisText;
        }
    }

    // map keys are the control packet ids used in sendAllParameters
    public static Map<Integer, ParamLine> getDifference(DeviceInformation set1, DeviceInformation set2, Context context) {
        // Builds a new map with entries only for fields whose values differ, each keyed by the
        // packet id that sendAllParameters uses for that field. Equal sets give an empty map. set1
        // always fills the profile side of each ParamLine and set2 the prosthesis side, and the
        // labels come from string resources through the given context. Example: weights 80 and 75,
        // with all else equal, give one entry under key 1 with texts "80 " and " 75".
        Map<Integer, ParamLine> differenceMap = new HashMap<>();
        differenceMap.clear();

        // HashMap keeps no insertion order, so the order of these checks does not fix the row
        // order; callers that need a stable order must sort the keys.
        if(!compare(set1.getWeight(), set2.getWeight()))
            differenceMap.put(1, new ParamLine(set1.getWeight(), set2.getWeight(), context.getString(R.string.mass)));
        if(!compare(set1.getHeight(), set2.getHeight()))
            differenceMap.put(0, new ParamLine(set1.getHeight(), set2.getHeight(), context.getString(R.string.height_human)));
        if(!compare(set1.getHipCorner(), set2.getHipCorner()))
            differenceMap.put(15, new ParamLine(set1.getHipCorner(), set2.getHipCorner(), context.getString(R.string.contracture)));
        if(!compare(set1.getBendingResistance(), set2.getBendingResistance()))
            differenceMap.put(4, new ParamLine(set1.getBendingResistance(), set2.getBendingResistance(), context.getString(R.string.resistance_on_flexion)));
        if(!compare(set1.getExtensionResistance(), set2.getExtensionResistance()))
            differenceMap.put(8, new ParamLine(set1.getExtensionResistance(), set2.getExtensionResistance(), context.getString(R.string.resistance_on_extension)));
        if(!compare(set1.getWalkingAngle(), set2.getWalkingAngle()))
            differenceMap.put(3, new ParamLine(set1.getWalkingAngle(), set2.getWalkingAngle(), context.getString(R.string.angle_walk)));
        if(!compare(set1.getFlexionSquats(), set2.getFlexionSquats()))
            differenceMap.put(6, new ParamLine(set1.getFlexionSquats(), set2.getFlexionSquats(), context.getString(R.string.flexion_on_squat)));
        if(!compare(set1.getFlexionDuringDescent(), set2.getFlexionDuringDescent()))
            differenceMap.put(5, new ParamLine(set1.getFlexionDuringDescent(), set2.getFlexionDuringDescent(), context.getString(R.string.flexion_on_descent)));
        if(!compare(set1.getExtensionSafe(), set2.getExtensionSafe()))
            differenceMap.put(9, new ParamLine(set1.getExtensionSafe(), set2.getExtensionSafe(), context.getString(R.string.extension_safe)));
        // The value under key 12 and the flag under key 16 share the speed_adaptation label, so a
        // display must use the key or the type code to tell them apart.
        if(!compare(set1.getSpeedAdaptationValue(), set2.getSpeedAdaptationValue()))
            differenceMap.put(12, new ParamLine(set1.getSpeedAdaptationValue(), set2.getSpeedAdaptationValue(), context.getString(R.string.speed_adaptation)));
        if(!compare(set1.getFlexionSafe(), set2.getFlexionSafe()))
            differenceMap.put(7, new ParamLine(set1.getFlexionSafe(), set2.getFlexionSafe(), context.getString(R.string.flexion_safe)));
        if(!compare(set1.isSpeedAdaptation(), set2.isSpeedAdaptation()))
            differenceMap.put(16, new ParamLine(set1.isSpeedAdaptation(), set2.isSpeedAdaptation(), context.getString(R.string.speed_adaptation)));
        if(!compare(set1.isSitting(), set2.isSitting()))
            differenceMap.put(17, new ParamLine(set1.isSitting(), set2.isSitting(), context.getString(R.string.sit)));
        if(!compare(set1.isSquatSupport(), set2.isSquatSupport()))
            differenceMap.put(18, new ParamLine(set1.isSquatSupport(), set2.isSquatSupport(), context.getString(R.string.help_with_sit)));
        if(!compare(set1.isStandingSupport(), set2.isStandingSupport()))
            differenceMap.put(19, new ParamLine(set1.isStandingSupport(), set2.isStandingSupport(), context.getString(R.string.help_with_standing)));
        if(!compare(set1.isStairsClimbing(), set2.isStairsClimbing()))
            differenceMap.put(20, new ParamLine(set1.isStairsClimbing(), set2.isStairsClimbing(), context.getString(R.string.stairs)));
        if(!compare(set1.isPreflex(), set2.isPreflex()))
            differenceMap.put(21, new ParamLine(set1.isPreflex(), set2.isPreflex(), context.getString(R.string.preflex)));
        if(!compare(set1.isEnablingSleepMode(), set2.isEnablingSleepMode()))
            differenceMap.put(22, new ParamLine(set1.isEnablingSleepMode(), set2.isEnablingSleepMode(), context.getString(R.string.Sleep)));
        if(!compare(set1.isCar(), set2.isCar()))
            differenceMap.put(23, new ParamLine(set1.isCar(), set2.isCar(), context.getString(R.string.car)));
        if(!compare(set1.isBicycle(), set2.isBicycle()))
            differenceMap.put(24, new ParamLine(set1.isBicycle(), set2.isBicycle(), context.getString(R.string.bike)));

        // Neither input instance is modified, and the returned map is a fresh HashMap the caller
        // may change freely.
        return differenceMap;
    }
}
