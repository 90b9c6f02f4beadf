/*
 * Stores and loads the app's local data as files in the app's private files directory: a
 * profile-name index, one settings file per profile, a text log and a step-statistics file per
 * device, and the list of bound devices. Most files are JSON read and written with json-simple;
 * profile files are written with Jackson and read back with json-simple, so the keys in
 * saveProfileFile and readProfileFile must stay identical. The statistics methods find their file
 * through the shared static MenuFragment.dataSet.mac, which must be set before they run. Most
 * failures are logged or printed and end in an empty or partly filled result, while some
 * IOExceptions are rethrown as RuntimeException. A Retrofit callback at the end shows the outcome
 * of a request as a toast on the UI thread.
 */
package com.github.prilavio.kneeapp.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.github.prilavio.kneeapp.data.LocalDataSet;
import com.github.prilavio.kneeapp.data.ProfileData;
import com.github.prilavio.kneeapp.localdatastorage.DeviceData;
import com.github.prilavio.kneeapp.localdatastorage.DeviceInformation;
import com.github.prilavio.kneeapp.localdatastorage.StatData;
import com.github.prilavio.kneeapp.ui.main.MenuFragment;
import com.github.prilavio.kneeapp.utils.retrof.APIError;
import com.github.prilavio.kneeapp.web.model.Profile;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.ResponseBody;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Class representing local data storage */
public class LocalStorageUtils {
    /** Filename extension */
    public static String JSON_FILE_ENDING = ".json";
    /** Date format for logs */
    public static final String DATE_FORMAT_NOW = "yyyy-MM-dd HH:mm:ss";
    /** Return current date and time */
    public static String now() {
        // A new SimpleDateFormat is built on every call, so no formatter is shared between
        // threads; the pattern always gives a 19-character string (4+1+2+1+2+1+2+1+2+1+2) with a
        // 24-hour clock.
        Calendar cal = Calendar.getInstance();
        // No Locale is passed, so the device's default locale is used, which is what the
        // suppressed lint check warns about.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT_NOW);
        return sdf.format(cal.getTime());
    }
    /** Full local data storage name */
    public static String LOCAL_DATA_FILE_NAME = "dataStorage.json";
    /** Filename for storing profile names */
    public static String PROFILE_NAMES_FILE = "profiles";
    /** Filename for storing binded devices */
    public static String bindedDevicesFile = "bindedDevices.json";
    /** Patient ID */
    public static int patientID;

    /** Read devices listed in the given file */
    public static List<DeviceData> addDevices(Context context, File testFile) {
        // The list is returned even when reading fails, so callers get an empty list for a missing
        // or unreadable file, and any devices built before a failure stay in it.
        List<DeviceData> devices = new ArrayList<>();
        try {
            if (testFile.exists()) {
                // Try-with-resources closes the reader even when parsing throws; the exception
                // then reaches the outer catch.
                try (Reader reader = new BufferedReader(new FileReader(testFile))) {

                JSONParser parser = new JSONParser();

                // The top level must be a JSON object; a top-level array throws
                // ClassCastException, which the outer catch absorbs.
                JSONObject jsonObject = (JSONObject) parser.parse(reader);

                System.out.println(jsonObject);

                // This file lists devices under "devices" with "MAC_address" and "code" keys, a
                // different layout from the bound-devices file, which uses "bindedDevices" and
                // "mac".
                JSONArray devicesArray = (JSONArray) jsonObject.get("devices");

                assert devicesArray != null;
                // With assertions off (the JVM default), a missing "devices" key leaves null here,
                // the loop throws NullPointerException, and the method returns the empty list.
                for (JSONObject deviceObject : (Iterable<JSONObject>) devicesArray) {
                    System.out.println(deviceObject);
                    String MACAddress = (String) deviceObject.get("MAC_address");
                    System.out.println(MACAddress);
                    String code = (String) deviceObject.get("code");
                    System.out.println(code);

                    // The file holds no device name, so every device read here gets the fixed name
                    // "TESTNAME".
                    DeviceData dev = new DeviceData(MACAddress, "TESTNAME", code);
                    devices.add(dev);
                }
                }
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return devices;
    }
    /** Structure to easly keep data from ProfileNamesFile */
    public static class ProfileAggregatorFileData {
        /** Last chosen profile*/
        String lastProfile = "";
        /** Names of saved profiles */
        ArrayList<String> fileNames = new ArrayList<>();

        /** Constructor with empty data */
        public ProfileAggregatorFileData() {}

        /** Constructor with initialization */
        public ProfileAggregatorFileData(ArrayList<String> fileNames, String lastProfile) {
            // The list reference is stored as given, not copied, and a null lastProfile is kept as
            // null, unlike setLastProfile.
            this.lastProfile = lastProfile;
            this.fileNames = fileNames;
        }

        public String getLastProfile() {
            return lastProfile;
        }

        public void setLastProfile(String lastProfile) {
            // Null becomes "", so a profile index without a "lastProfile" key still gives a
            // non-null last profile.
            if (lastProfile==null)
                this.lastProfile = "";
            else
                this.lastProfile = lastProfile;
        }

        public ArrayList<String> getFileNames() {
            return fileNames;
        }

        public void setFileNames(ArrayList<String> fileNames) {
            this.fileNames = fileNames;
        }

        /**
         * Relies on fileNames being non-null; it starts as an empty list, but the constructor and
         * setFileNames store whatever reference they receive, including the null that a missing
         * "profileNames" key produces.
         */
        public boolean isEmpty() {
            return fileNames.isEmpty();
        }
    }
    /** Save list of profile names in json format to ProfileNamesFile */
    public static boolean saveProfileNamesInFile(@NonNull ArrayList<String> name, String lastProfileName,
                                                 Context context) {
        // "profiles" + ".json" gives "profiles.json", the same name readProfileNamesFromFile and
        // brake use.
        String filename = PROFILE_NAMES_FILE + JSON_FILE_ENDING;
        try {
            File testFile = new File(context.getFilesDir(), filename);
            // A failed creation is only logged; writing still goes ahead because FileWriter opens
            // the path itself.
            if (!testFile.exists()) {
                if (testFile.createNewFile()) {
                    Log.d("LOCAL STORAGE UTILS", "[saveProfileNamesInFileUser]: Created new file because it doesn't exist: " + filename);
                }
                else {
                    Log.e("LOCAL STORAGE UTILS", "[saveProfileNamesInFileUser]: Could not create file: "+filename);
                }
            }
            // The layout {"profileNames": [...], "lastProfile": ...} is the one
            // readProfileNamesFromFile parses.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("profileNames", name);
            jsonObject.put("lastProfile", lastProfileName);
            // FileWriter without the append flag truncates, so the whole index is replaced on each
            // save; write errors are printed and the method still returns true.
            try (PrintWriter out = new PrintWriter(new FileWriter(testFile.getPath()))) {
                out.write(jsonObject.toString());
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        } catch (IOException e) {
            // Only a failure from createNewFile reaches here, and it is rethrown unchecked.
            throw new RuntimeException(e);
        }
        // True on every path that returns normally, including when the write itself failed.
        return true;
    }
    /** Read list of profile names and last chosen profile from ProfileNamesFile */
    public static ProfileAggregatorFileData readProfileNamesFromFile(Context context) {
        ArrayList<String> profilesNames = new ArrayList<>();
        // Starts with an empty name list and lastProfile "", which is what callers get when
        // nothing can be read.
        ProfileAggregatorFileData result = new ProfileAggregatorFileData();
        String filename = PROFILE_NAMES_FILE + JSON_FILE_ENDING;
        try {
            File testFile = new File(context.getFilesDir(), filename);
            if (!testFile.exists()) {
                if (testFile.createNewFile()) {
                    Log.d("LOCAL STORAGE UTILS", "[readProfileNamesFromFileUser]: Created new file because it doesn't exist: " + filename );
                    // A freshly created file is empty and would fail to parse, so the empty result
                    // is returned at once; if creation fails the code goes on to read, the
                    // FileReader throws, and the catch below logs it.
                    return result; // we want to return it empty
                }
                else
                    Log.e("LOCAL STORAGE UTILS", "[readProfileNamesFromFileUser]: Could not create file: " + filename);
            }
            try (BufferedReader reader = new BufferedReader(new FileReader(testFile))) {
            JSONParser parser = new JSONParser();
            // The top level must be a JSON object; anything else is caught below.
            JSONObject jsonObject = (JSONObject) parser.parse(reader);
            System.out.println(jsonObject);
            // json-simple parses arrays as JSONArray, which extends ArrayList, so the cast holds;
            // a missing key gives null.
            profilesNames = (ArrayList<String>) jsonObject.get("profileNames");
            String lastProfile = (String) jsonObject.get("lastProfile");
            result.setFileNames(profilesNames);
            // The names are set before the last profile, so if "lastProfile" is not a string, the
            // ClassCastException leaves a result with the names filled and lastProfile still "".
            result.setLastProfile(lastProfile);
            }
        } catch (Exception ex) {
            // Every failure, including a parse error on an empty file, is logged and the partly
            // filled result is returned instead of throwing.
            Log.e("LocalStorageUtils", "readProfileNamesFromFileUser: Error while trying to read file: " + filename);
            ex.printStackTrace();
        }
        return result;
    }
    /** Delete ProfileNamesFile */
    public static void brake(Context context) {
        // Removing profiles.json resets the index: the next readProfileNamesFromFile recreates it
        // empty and returns an empty result.
        String filename = PROFILE_NAMES_FILE + JSON_FILE_ENDING;
        File testFile = new File(context.getFilesDir(), filename);
        if (testFile.exists()) {
            if (testFile.delete())
                Log.e("LOCAL STORAGE UTILS", "file deleted!: " + filename);
            else
                Log.d("LOCAL STORAGE UTILS", "file could not(!!) be deleted: " + filename);
        }
    }
    /** Read profiles data from files in format of map <String: name, ProfileData: profileData> */
    public static Map<String, ProfileData> readProfileListInfFromFile(
            Context context, ArrayList<String> profileNames) {
        // Names whose file is missing are skipped, so the map can hold fewer entries than names
        // given; duplicate names collapse into one entry.
        Map<String, ProfileData> profilesInf = new HashMap<>();
        for (String profileName : profileNames) {
            try {
                // readProfileFile throws only for a missing file; other read errors give a partly
                // filled ProfileData, which is still put into the map.
                ProfileData pInf = readProfileFile(context, profileName);
                profilesInf.put(profileName, pInf);
            }
            catch (FileNotFoundException e) {
                Log.e("LocalStorageUtils","File for: "+ profileName +" does not exist");
            }
        }
        Log.d("LOCAL STORAGE UTILS", "Read profiles count: " + profilesInf.size());
        return profilesInf;
    }
    /** Save profile */
    public static void saveProfileInfToFile(Context context, LocalDataSet dataSet) {
        // A new Profile is built from the chosen profile's id, the data set's chosen name, the
        // patient name fields and year, and the data set's device information; other fields come
        // from that Profile constructor.
        Profile profile = dataSet.getChosenProfile().getProfile();
        Profile inf;
        inf = new Profile(profile.getProfileId(), dataSet.getChosenProfileName(),profile.getPatName(),
                profile.getPatSurname(), profile.getPatPatronymic(), profile.getPatYear(), dataSet.getDeviceInformation());
        ProfileData profData = new ProfileData(inf);
        saveProfileInFile(context, profData);
    }
    /** Save profile's data*/
    public static void saveProfileInFile(Context context, ProfileData profileData) {
        Profile profile = profileData.getProfile();
        // Uses the same pattern as DATE_FORMAT_NOW, and the stamp is set on profileData even when
        // the save below is skipped.
        profileData.setLastSync(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .format(Calendar.getInstance().getTime()));
        // When MenuFragment.isBLEOffline is true, nothing is written and update is not called.
        if (!MenuFragment.isBLEOffline) {
            try {
                // The file name comes from the profile's own name, e.g. "Home" becomes
                // "Home.json", matching readProfileFile.
                String fileName = profile.getName() + ".json";
                saveProfileFile(profile, fileName, context);
                // Runs only after the file has been written; an exception from either step is
                // printed and swallowed.
                profile.update(context);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
    /** Read profile data from file */
    public static ProfileData readProfileFile(Context context, String name) throws FileNotFoundException {
        // The name is used unchanged as the file stem, so it must match the one given when the
        // file was created.
        String fileName = name + ".json";
        // Fields that are never reached keep whatever defaults ProfileData and its Profile start
        // with.
        ProfileData profileData = new ProfileData();
        File testFile = new File(context.getFilesDir(), fileName);
        if (!testFile.exists()) {
            // Thrown before any parsing, which lets readProfileListInfFromFile tell a missing file
            // apart from a broken one.
            throw new FileNotFoundException("File name: " + fileName);
        }
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(testFile));
            JSONParser parser = new JSONParser();
            JSONObject jsonObject = (JSONObject) parser.parse(reader);
            // json-simple parses JSON integers as Long, so each number is cast to long and
            // narrowed with toIntExact; a missing key throws NullPointerException on unboxing, and
            // a value outside int range throws ArithmeticException.
            profileData.getProfile().setProfileId(Math.toIntExact((long) jsonObject.get("Id")));
            profileData.getProfile().setName((String) jsonObject.get("Name"));
            profileData.getProfile().setPatName((String) jsonObject.get("PatName"));
            profileData.getProfile().setPatSurname((String) jsonObject.get("PatSurname"));
            profileData.getProfile().setPatPatronymic((String) jsonObject.get("PatPatronymic"));
            profileData.getProfile().setPatYear( Math.toIntExact((long) jsonObject.get("PatYear")));

            // Fields are filled in order, so the first missing or mistyped key stops the filling
            // there; the catch then returns the profile with every earlier field set and every
            // later one at its default.
            profileData.getProfile().setHeight( Math.toIntExact((long) jsonObject.get("Height")));
            profileData.getProfile().setWeight( Math.toIntExact((long) jsonObject.get("Weight")));
            profileData.getProfile().setHipCorner( Math.toIntExact((long) jsonObject.get("HipCorner")));
            profileData.getProfile().setBendingResistance( Math.toIntExact((long) jsonObject.get("BendingResistance")));
            profileData.getProfile().setExtensionResistance( Math.toIntExact((long) jsonObject.get("ExtensionResistance")));
            profileData.getProfile().setWalkingAngle( Math.toIntExact((long) jsonObject.get("WalkingAngle")));
            profileData.getProfile().setFlexionSquats( Math.toIntExact((long) jsonObject.get("FlexionSquats")));
            profileData.getProfile().setFlexionDuringDescent( Math.toIntExact((long) jsonObject.get("FlexionDuringDescent")));
            profileData.getProfile().setExtensionSafe( Math.toIntExact((long) jsonObject.get("ExtensionSafe")));
            profileData.getProfile().setFlexionSafe( Math.toIntExact((long) jsonObject.get("FlexionSafe")));

            // These keys must hold JSON true or false; any other JSON type throws
            // ClassCastException, and the catch below takes over.
            profileData.getProfile().setSpeedAdaptation((Boolean) jsonObject.get("SpeedAdaptation"));
            profileData.getProfile().setSitting((Boolean) jsonObject.get("Sitting"));
            profileData.getProfile().setSquatSupport((Boolean) jsonObject.get("SquatSupport"));
            profileData.getProfile().setStandingSupport((Boolean) jsonObject.get("StandingSupport"));
            profileData.getProfile().setStairsClimbing((Boolean) jsonObject.get("StairsClimbing"));
            profileData.getProfile().setPreflex((Boolean) jsonObject.get("Preflex"));
            profileData.getProfile().setEnablingSleepMode((Boolean) jsonObject.get("EnablingSleepMode"));
            profileData.getProfile().setCar((Boolean) jsonObject.get("Car"));
            profileData.getProfile().setBicycle((Boolean) jsonObject.get("Bicycle"));

            // "LastSync" is looked up here, but saveProfileFile writes no such key, so a file
            // written by it leaves lastSync null.
            profileData.getProfile().setLast_update((String)jsonObject.get("LastUpdate"));
            profileData.setLastSync((String) jsonObject.get("LastSync"));
            profileData.getProfile().setParentProfile((String) jsonObject.get("parentProfile"));
            profileData.getProfile().setProtected((Boolean) jsonObject.get("Protected"), DeviceInformation.REHAB_PASSWORD);
            profileData.getProfile().setInCloud((Boolean) jsonObject.get("Cloud"));

            // Closed here on success; on failure the catch closes it instead.
            reader.close();
        } catch (Exception ex) {
            ex.printStackTrace();
            if (reader!=null)
                try {
                    reader.close();
                    Log.d("LOCAL STORAGE UTILS","File: "+fileName+" closed unexpectedly");
                } catch (IOException e) {
                    // Only a failure while closing the reader escapes, as an unchecked exception.
                    throw new RuntimeException(e);
                }
        }
        return profileData;
    }
    /** Delete profile file by name */
    public static boolean deleteProfileFile(String name, Context context) throws FileNotFoundException {
        String fileName = name + ".json";
        File file = new File(context.getFilesDir(), fileName);
        // The result of this first delete is not checked; the existence test below decides whether
        // to try again.
        file.delete();
        boolean deleted = true;
        if (!file.exists()) {
            return deleted;
        }

        try {
            // A second attempt goes through the canonical path, which resolves relative parts and
            // symbolic links.
            file.getCanonicalFile().delete();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        if (file.exists()){
            // A last attempt uses Context.deleteFile with the bare name, which looks it up in the
            // same files directory.
            context.getApplicationContext().deleteFile(file.getName());
        }
        // Returns true on every path, so callers cannot tell from it whether the file is gone.
        return deleted;
    }
    /** Create profile file */
    public static void createProfileInfFile(Context context, String name, Profile profile) {
        // The file name comes from the name argument, not from profile.getName(), so the "Name"
        // stored inside can differ from the file name.
        String fileName = name + ".json";
        saveProfileFile(profile, fileName, context);
    }
    /** Save profile file */
    public static void saveProfileFile(Profile profile, String fileName, Context context) {
        File testFile = new File(context.getFilesDir(), fileName);
        // A failed creation is only logged; the FileWriter below opens the path anyway.
        if (!testFile.exists()) {
            try {
                if (testFile.createNewFile()) {
                    Log.d("LOCAL STORAGE UTILS", "[createProfileInfFileUser]: Created new file because it doesn't exist: " + fileName);
                }
                else {
                    Log.e("LOCAL STORAGE UTILS", "[createProfileInfFileUser]: Could not create file: " + fileName);
                }
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        try {
            // FileWriter without the append flag truncates, so the file always holds only this one
            // profile.
            BufferedWriter writer = new BufferedWriter(new FileWriter(testFile));
            // A HashMap gives no fixed key order in the output; readProfileFile looks keys up by
            // name, so order does not matter.
            Map<String, Object> dataToSave = new HashMap<>();

            // Each key written here must match the key readProfileFile looks up, or that field
            // falls back to its default after reading.
            dataToSave.put("Id", profile.getProfileId());
            String name = profile.getName();
            dataToSave.put("Name", name);
            String patName = profile.getPatName();
            dataToSave.put("PatName", patName);
            String patSurname = profile.getPatSurname();
            dataToSave.put("PatSurname", patSurname);
            String patPatronymic = profile.getPatPatronymic();
            dataToSave.put("PatPatronymic", patPatronymic);
            dataToSave.put("PatYear", profile.getPatYear());

            dataToSave.put("Height", profile.getHeight());
            dataToSave.put("Weight", profile.getWeight());
            dataToSave.put("HipCorner", profile.getHipCorner());
            dataToSave.put("BendingResistance", profile.getBendingResistance());
            dataToSave.put("ExtensionResistance", profile.getExtensionResistance());
            int walkingAngle = profile.getWalkingAngle();
            dataToSave.put("WalkingAngle", walkingAngle);
            int flexionSquats = profile.getFlexionSquats();
            dataToSave.put("FlexionSquats", flexionSquats);
            int flexionDuringDescent = profile.getFlexionDuringDescent();
            dataToSave.put("FlexionDuringDescent", flexionDuringDescent);
            int extensionSafe = profile.getExtensionSafe();
            dataToSave.put("ExtensionSafe", extensionSafe);
            int flexionSafe = profile.getFlexionSafe();
            dataToSave.put("FlexionSafe", flexionSafe);

            boolean speedAdaptation = profile.isSpeedAdaptation();
            dataToSave.put("SpeedAdaptation", speedAdaptation);
            boolean sitting = profile.isSitting();
            dataToSave.put("Sitting", sitting);
            boolean squatSupport = profile.isSquatSupport();
            dataToSave.put("SquatSupport", squatSupport);
            boolean standingSupport = profile.isStandingSupport();
            dataToSave.put("StandingSupport", standingSupport);
            boolean stairsClimbing = profile.isStairsClimbing();
            dataToSave.put("StairsClimbing", stairsClimbing);
            boolean preflex = profile.isPreflex();
            dataToSave.put("Preflex", preflex);
            boolean enablingSleepMode = profile.isEnablingSleepMode();
            dataToSave.put("EnablingSleepMode", enablingSleepMode);
            boolean car = profile.isCar();
            dataToSave.put("Car", car);
            boolean bicycle = profile.isBicycle();
            dataToSave.put("Bicycle", bicycle);
            // isDefence() is stored under "Protected", which readProfileFile passes back to
            // setProtected.
            boolean isProtected = profile.isDefence();
            dataToSave.put("LastUpdate", profile.getLast_update());
            dataToSave.put("parentProfile", profile.getParentProfile());
            dataToSave.put("Protected", isProtected);
            boolean inCloud = profile.isInCloud();
            dataToSave.put("Cloud", inCloud);

            // Jackson writes ints as JSON numbers (read back by json-simple as Long), booleans as
            // true or false, and null strings as null.
            ObjectMapper mapper = new ObjectMapper();
            writer.write(mapper.writeValueAsString(dataToSave));
            // Closing flushes the buffer; before this, the data may sit in memory and the file may
            // still be empty from the truncation.
            writer.close();
            // The map is serialized a second time just for this debug line.
            Log.d("LOCAL_STORAGE_UTILS","Saved profile: " + profile.getName()
                    + " to file: "+mapper.writeValueAsString(dataToSave));
        }
        catch (IOException e) {
            // Jackson's JsonProcessingException is a subclass of IOException, so serialization
            // errors also end up rethrown here unchecked.
            throw new RuntimeException(e);
        }
    }
    /** Save patient ID unless the user type is 3.
     * @return True if the ID was saved
     */
    public static boolean setPatientID(int patientID) {
        // The ID is kept only in the static field, never written to a file, so it lasts only as
        // long as the process.
        if (Utils.getUserType() != 3) {
            LocalStorageUtils.patientID = patientID;
            return true;
        }
        return false;
    }
    /** Save device log to file */
    public static boolean saveDeviceLogToFile(String MACAddress, Context context, String param, Object value) {
        try {
            // The name is the MAC with "log.txt" added directly, e.g. "AA:BB:CC:DD:EE:FF" gives
            // "AA:BB:CC:DD:EE:FFlog.txt"; readDeviceLogFromFile builds the same name.
            File testFile = new File(context.getFilesDir(), MACAddress + "log.txt");
            if (!testFile.exists()) {
                if (testFile.createNewFile()) {
                    Log.d("LOCAL STORAGE UTILS", "[saveDeviceLogToFile]: Created new file because it doesn't exist: " +  MACAddress + "log.txt");
                }
                else {
                    Log.e("LOCAL STORAGE UTILS", "[saveDeviceLogToFile]: Could not create file: " +  MACAddress + "log.txt");
                }
            }
            // The true flag opens in append mode, so each call adds one line after the earlier
            // ones.
            BufferedWriter writer = new BufferedWriter(new FileWriter(testFile, true));
            String strvalue;
            // value must be a Boolean or an Integer; any other type, such as a Long, throws
            // ClassCastException, which the IOException handler below does not catch.
            if (value instanceof Boolean)
                strvalue = Boolean.toString((boolean) value);
            else
                strvalue = Integer.toString((int) value);
            Date date = new Date();
            // Each entry is one line: the now() timestamp in parentheses, then the value and the
            // parameter name, ending in a newline that readDeviceLogFromFile splits on.
            String log = "(" + now() + ") "+ "Установлено значение: "+ strvalue + " для параметра " + param + ".\n";
            writer.write(log);

            writer.close();
        }
        catch (IOException ex) {
            // I/O errors are only printed, and true is returned whether or not the line was
            // written.
            System.out.println(ex.getMessage());
        }
        return true;
    }
    /** Read device log from file */
    public static List<String> readDeviceLogFromFile(String mac, Context context) {
        String fileName = mac + "log.txt";
        // One element per line in file order; a missing file leaves it empty.
        List<String> strings = new LinkedList<>();
        File testFile = new File(context.getFilesDir(), fileName);
        try {
            // There is no existence check here; a missing file raises FileNotFoundException, which
            // is caught below, and the empty list is returned.
            BufferedReader reader = new BufferedReader(new FileReader(testFile));
            String line = reader.readLine();
            while (line != null) {
                strings.add(line);
                line = reader.readLine();
            }
            // After the loop the reader is at end of file, so this read returns and prints -1.
            System.out.println(reader.read());
            reader.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return strings;
    }
    /** Return list of stats */
    public static ArrayList<StatData> readStatFromFile(Context context)  {
        ArrayList<StatData> statsData = new ArrayList<>();
        try {
            // The file name is the current MAC plus "stat.json"; a null MenuFragment.dataSet
            // throws NullPointerException, which the catch below does not cover.
            File testFile = new File(context.getFilesDir(), MenuFragment.dataSet.mac + "stat.json");
            if (testFile.exists()) {
                try (BufferedReader reader = new BufferedReader(new FileReader(testFile))) {

                JSONParser parser = new JSONParser();

                JSONObject jsonObject = (JSONObject) parser.parse(reader);
                System.out.println(jsonObject);

                // Entries are stored under the MAC string itself, so a file whose key is a
                // different MAC gives an empty list.
                JSONArray jsonArray = (JSONArray) jsonObject.get(MenuFragment.dataSet.mac);
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.size(); i++) {
                        JSONObject jsonObject1 = (JSONObject) jsonArray.get(i);
                        // Counts are parsed as Long and narrowed with toIntExact; a missing key
                        // (NullPointerException) or a value outside int range
                        // (ArithmeticException) is not caught here and reaches the caller.
                        StatData statData = new StatData(Math.toIntExact((long) jsonObject1.get("stepTotal")),
                                Math.toIntExact((long) jsonObject1.get("stepToday")),
                                (String) jsonObject1.get("date"));
                        statsData.add(statData);
                    }
                }
                }
            }
        } catch (ParseException | IOException e) {
            // Parsing fails before any entry is built, so this returns an empty list, e.g. for an
            // existing but empty file.
            return statsData;
        }
        return statsData;
    }
    /** Save stat to file */
    public static boolean saveStatToFile(Context context, StatData statData) {
        try {
            // The same MAC-based name as readStatFromFile, so MenuFragment.dataSet.mac must not
            // change between reading and writing.
            File testFile = new File(context.getFilesDir(), MenuFragment.dataSet.mac + "stat.json");
            if (!testFile.exists()) {
                if (testFile.createNewFile()) {
                    Log.d("LOCAL STORAGE UTILS", "[saveStatToFile(StatData)]: Created new file because it doesn't exist: " + MenuFragment.dataSet.mac + "stat.json");
                }
                else {
                    Log.e("LOCAL STORAGE UTILS", "[saveStatToFile(StatData)]: Could not create file: " + MenuFragment.dataSet.mac + "stat.json");
                }
            }
            ArrayList<StatData> statsData = new ArrayList<>();
            JSONArray jsonArray = new JSONArray();
            // All entries stored so far are copied back into the new array, because the file is
            // fully rewritten below; a file with two entries ends up with three.
            if (!readStatFromFile(context).isEmpty()) {
                // An empty or unparsable file gives an empty list, so the new file then holds only
                // the entry passed in.
                statsData = readStatFromFile(context);
                for (StatData st: statsData) {
                    JSONObject jsonStatData = new JSONObject();
                    jsonStatData.put("stepTotal", st.stepTotal);
                    jsonStatData.put("stepToday", st.stepToday);
                    jsonStatData.put("date", st.date);
                    jsonArray.add(jsonStatData);
                }
            }
            // The new entry always goes last, so the file keeps the order in which entries were
            // saved.
            JSONObject jsonStatData = new JSONObject();
            jsonStatData.put("stepTotal", statData.stepTotal);
            jsonStatData.put("stepToday", statData.stepToday);
            jsonStatData.put("date", statData.date);
            jsonArray.add(jsonStatData);
            // The layout {mac: [{"stepTotal", "stepToday", "date"}, ...]} is the one
            // readStatFromFile parses.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(MenuFragment.dataSet.mac, jsonArray);

            // FileWriter truncates the file; the rewritten content includes the old entries copied
            // in above.
            Writer writer = new FileWriter(testFile.getPath());
            writer.write(jsonObject.toString());
            writer.close();
        }
        catch (Exception ex) {
            // Every failure is printed and swallowed, and the method still returns true.
            ex.printStackTrace();
        }

        return true;
    }
    /** Save stat to file */
    public static boolean saveStatToFile(Context context, ArrayList<StatData> statData) {
        try {
            File testFile = new File(context.getFilesDir(), MenuFragment.dataSet.mac + "stat.json");

            if (!testFile.exists()) {
                if (testFile.createNewFile()) {
                    Log.d("LOCAL STORAGE UTILS", "[saveStatToFile(ArrayList<StatData>)]: Created new file because it doesn't exist: " + MenuFragment.dataSet.mac + "stat.json");
                }
                else {
                    Log.e("LOCAL STORAGE UTILS", "[saveStatToFile(ArrayList<StatData>)]: Could not create file: " + MenuFragment.dataSet.mac + "stat.json");
                }
            }
            System.out.println(testFile.getPath());
            // Existing entries come first and the given ones are appended after them, in list
            // order.
            ArrayList<StatData> statsData = readStatFromFile(context);
            for (StatData el: statData){
                statsData.add(el);
            }
            JSONObject jsonObject = new JSONObject();
            // Here the StatData objects themselves go into the JSON object rather than JSONObjects
            // built field by field as in the single-entry overload, so how they appear in the file
            // depends on how json-simple renders them.
            jsonObject.put(MenuFragment.dataSet.mac, statsData);
            // FileWriter truncates, so the file is replaced with the combined list; write errors
            // are printed and swallowed.
            try (PrintWriter out = new PrintWriter(new FileWriter(testFile.getPath()))) {
                out.write(jsonObject.toString());
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        } catch (IOException e) {
            // Only an IOException from createNewFile reaches here, and it is rethrown unchecked.
            throw new RuntimeException(e);
        }
        return true;
    }
    /** Placeholder for saving a device to file; does nothing */
    public static void saveDeviceToFile() {
    }
    /** Save binded devices in file */
    public static void saveBindedDevicesInFile(Context context,
                                               ConcurrentHashMap<String, DeviceData> bindedDevicesList) {
        try {
            // The file is emptied first; since this also creates it, createNewFile below normally
            // returns false and takes the second log branch.
            clearBindedDevicesFile(context);
            File testFile = new File(context.getFilesDir(), LocalStorageUtils.bindedDevicesFile);
            if (testFile.createNewFile()) {
                Log.d("LOCAL STORAGE UTILS", "[saveBindedDevicesInFile]: Created new file because it doesn't exist: " + bindedDevicesFile + " exists: " + testFile.exists());
            }
            else {
                Log.e("LOCAL STORAGE UTILS", "[saveBindedDevicesInFile]: Could not create file: " + bindedDevicesFile + " exists: " + testFile.exists());
            }
            JSONObject jsonObject = new JSONObject();

            JSONArray devices = new JSONArray();
            // The map keys are not written; each device's own MAC goes under "mac", and
            // readBindedDevicesFromFile uses it as the key again.
            bindedDevicesList.forEach((adress, device) -> {
                JSONObject jDevice = new JSONObject();
                jDevice.put("name", device.getName());
                jDevice.put("mac", device.getMACAddress());
                jDevice.put("code", device.getCode());
                devices.add(jDevice);
            });
            // The layout {"bindedDevices": [{"name", "mac", "code"}, ...]} is the one
            // readBindedDevicesFromFile parses.
            jsonObject.put("bindedDevices", devices);
            // FileWriter truncates, so the file holds exactly the devices in the map passed in;
            // write errors are printed and swallowed.
            try (PrintWriter out = new PrintWriter(new FileWriter(testFile.getPath()))) {
                out.write(jsonObject.toString());
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
    /** Clear binded devices file */
    public static void clearBindedDevicesFile(Context context){
        try {
            File testFile = new File(context.getFilesDir(), bindedDevicesFile);
            // Opening a PrintWriter on a File creates it or cuts it to zero length; a later read
            // of this empty file fails to parse and gives an empty map.
            PrintWriter out = new PrintWriter(testFile);
            out.close();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    /** Read binded devices in file and return in format of ConcurrentHashMap<MAC: String, DeviceData></> */
    public static ConcurrentHashMap<String, DeviceData> readBindedDevicesFromFile(Context context) {
        // Keyed by MAC address; the map is returned on every path, empty when nothing could be
        // read.
        ConcurrentHashMap<String, DeviceData> bindedDeviceList = new ConcurrentHashMap<>();
        ArrayList<String> profilesNames = new ArrayList<>();
        try {
            File testFile = new File(context.getFilesDir(), LocalStorageUtils.bindedDevicesFile);
            if (!testFile.exists()) {
                // A freshly created file is filled with {"bindedDevices": []}, so later reads
                // parse it without error; the empty map is returned at once.
                if (testFile.createNewFile()) {
                    Log.d("LOCAL STORAGE UTILS", "[readBindedDevicesFromFile]: Created new file because it doesn't exist: " + bindedDevicesFile + " exists: " + testFile.exists());
                    ArrayList<DeviceData> listToWrite = new ArrayList<>();
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("bindedDevices", listToWrite);
                    try (PrintWriter out = new PrintWriter(new FileWriter(testFile.getPath()))) {
                        out.write(jsonObject.toString());
                    }
                    catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    return bindedDeviceList;
                }
                else {
                    // After a failed creation the code goes on; FileReader then throws
                    // FileNotFoundException, which the outer catch logs.
                    Log.e("LOCAL STORAGE UTILS", "[readBindedDevicesFromFile]: Could not create file: " + bindedDevicesFile);
                }
            }
            else {
                Log.d("LOCAL STORAGE UTILS", "[readBindedDevicesFromFile]: File " + bindedDevicesFile + " exists. Starting to read. (exists: " + testFile.exists() + ")");
            }
            BufferedReader reader = new BufferedReader(new FileReader(testFile));
            try {
                JSONParser parser = new JSONParser();
                JSONObject jsonObject = (JSONObject) parser.parse(reader);
                System.out.println(jsonObject);
                JSONArray devicesArray = (JSONArray) jsonObject.get("bindedDevices");
                assert devicesArray != null;
                // Devices are keyed by their "mac" value, so a MAC listed twice keeps only its
                // last entry; a missing "mac" gives a null key, which ConcurrentHashMap rejects
                // with NullPointerException.
                for (JSONObject deviceObject : (Iterable<JSONObject>) devicesArray) {
                    System.out.println(deviceObject);
                    String name = (String) deviceObject.get("name");
                    System.out.println(name);
                    String MACAddress = (String) deviceObject.get("mac");
                    System.out.println(MACAddress);
                    String code = (String) deviceObject.get("code");
                    System.out.println(code);

                    // The name and code may be null if their keys are missing; only the MAC key
                    // has to be present.
                    DeviceData dev = new DeviceData(MACAddress, name, code);
                    bindedDeviceList.put(MACAddress, dev);
                }
                reader.close();
            }
            catch (Exception ex) {
                // Covers parse errors and bad entries alike; devices put into the map before the
                // failure are kept.
                Log.e("LocalStorageUtils","readBindedDevicesFromFile (stage 1): Error while trying to read file: " + bindedDevicesFile + " context: " + context.getFilesDir());
                ex.printStackTrace();
                // An IOException from this close leaves the inner catch and is handled by the
                // outer catch.
                reader.close();
            }
            return bindedDeviceList;
        }
        catch (Exception ex) {
            Log.e("LocalStorageUtils","readBindedDevicesFromFile: Error while trying to read file: " + bindedDevicesFile + " context: " + context.getFilesDir());
            ex.printStackTrace();
        }
        return bindedDeviceList;
    }
    /** Read file in format: file name - line <> line <> ... line */
    public static void readFileInTestFormat(File file) {
        try {
            // Prints the file name, then each line, to standard output; try-with-resources closes
            // the reader.
            try (BufferedReader br = new BufferedReader(new FileReader(file))) {
                String line;
                System.out.println("Reading file: " + file.getName());
                while ((line = br.readLine()) != null) {
                    System.out.println(line);
                }
            }
        } catch (FileNotFoundException e) {
            // A missing or unreadable file is rethrown unchecked instead of being logged.
            throw new RuntimeException(e);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
    /** Callback that shows the result of an API call in a toast */
    static class CallBackDef<T> implements Callback<ResponseBody> {
        /**
         * Must be an Activity: both callbacks cast it to run the toast on the UI thread, and any
         * other Context throws ClassCastException.
         */
        Context context;
        /**
         * Shown only when the response is successful; failures show error text instead.
         */
        String messageText;
        public CallBackDef(String messageText, Context context){
            this.context = context;
            this.messageText = messageText;
        }

        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            // isSuccessful covers HTTP status codes 200 to 299; any other status shows the text
            // that APIError.getMessage takes from the response.
            if (response.isSuccessful()) {
                ((Activity) getContext()).runOnUiThread(() -> Toast.makeText(getContext(), getMessageText(),
                        Toast.LENGTH_LONG).show());
            }
            else{
                ((Activity) getContext()).runOnUiThread(() -> Toast.makeText(getContext(), APIError.getMessage(response),
                        Toast.LENGTH_LONG).show());
                System.out.println(response.errorBody());
            }
        }

        /**
         * Called when no HTTP response arrives, e.g. a network error; the throwable's message is
         * shown, and it may be null.
         */
        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            ((Activity) getContext()).runOnUiThread(() -> Toast.makeText(getContext(), t.getMessage(), Toast.LENGTH_LONG).show());
            t.printStackTrace();
        }

        public Context getContext() {
            return context;
        }

        public String getMessageText() {
            return messageText;
        }
    }
}
