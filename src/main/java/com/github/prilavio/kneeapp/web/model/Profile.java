/*
 * Holds one set of knee settings with patient details, and keeps it in step with local storage and
 * a REST server. Values arrive through setters, from a DeviceInformation via the seven-argument
 * constructor, or from a server reply via copyData, and leave again through profileToDevInf.
 * create, update and delete ask Utils.isWebOn whether to send an asynchronous Retrofit call or go
 * straight to the local file. Every response and failure callback of the create and update calls
 * ends up writing the local file, so a copy is kept even when the server request fails. inCloud
 * turns true after a successful server reply.
 */
package com.github.prilavio.kneeapp.web.model;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.github.prilavio.kneeapp.localdatastorage.DeviceInformation;
import com.github.prilavio.kneeapp.utils.LocalStorageUtils;
import com.github.prilavio.kneeapp.utils.Utils;
import com.github.prilavio.kneeapp.utils.retrof.RestAPI;

import java.io.FileNotFoundException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Profile implements Serializable {

    /**
     * Pattern that setProtected checks passwords against.
     */
    public static final String REHAB_PASSWORD = "123456";

    /**
     * Server-side id: it stays 0 until setProfileId or a successful create reply sets it, and
     * editProfile and deleteProfile use it to pick the record.
     */
    private int profileId;
    private String     name;
    /**
     * No method of this class assigns usersId; toString is its only reader.
     */
    private int        usersId;
    private String     patName;
    private String     patSurname;
    private String     patPatronymic;
    private int        patYear;
    private int        height;
    private int        weight;
    private int        hipCorner;
    private int        bendingResistance;
    private int        extensionResistance;
    private int        walkingAngle;
    private int        flexionSquats;
    private int        flexionDuringDescent;
    private int        extensionSafe;
    private int        flexionSafe;
    /**
     * Protection flag, changed only through setProtected or setDefence. Neither constructor nor
     * copyData sets it, and createProfileOnlineUser sends false in its place.
     */
    private boolean    defence;
    private boolean speedAdaptation;
    private boolean sitting;
    private boolean squatSupport;
    private boolean standingSupport;
    private boolean stairsClimbing;
    private boolean preflex;
    private boolean enablingSleepMode;
    private boolean car;
    private boolean bicycle;
    /**
     * Timestamp text. update() overwrites it with the current time, and it travels to both server
     * calls, to the local file and to DeviceInformation.
     */
    private String last_update;
    private String parent_profile;
    /**
     * Turns true after a successful server reply for this profile; copyData takes the value from
     * the source profile, and failed calls leave it as it was.
     */
    private boolean inCloud = false;

    public Profile() {
    }

    /**
     * Builds a profile with identity fields only: every numeric setting starts at 0, every flag at
     * false, and last_update and parent_profile at null until set.
     */
    public Profile(String name, String patName, String patSurname, String patPatronymic, int patYear) {
        this.name = name;
        this.patName = patName;
        this.patSurname = patSurname;
        this.patPatronymic = patPatronymic;
        this.patYear = patYear;
    }

    /**
     * Copies all settings and last_update from di, so di must not be null; defence and
     * parent_profile are not taken from it and keep false and null.
     */
    public Profile(int profileId, String name, String patName, String patSurname, String patPatronymic, int patYear, DeviceInformation di) {
        this.profileId = profileId;
        this.name = name;
        this.patName = patName;
        this.patSurname = patSurname;
        this.patPatronymic = patPatronymic;
        this.patYear = patYear;
        this.height = di.getHeight();
        this.weight = di.getWeight();
        this.hipCorner = di.getHipCorner();
        this.bendingResistance = di.getBendingResistance();
        this.extensionResistance = di.getExtensionResistance();
        this.walkingAngle = di.getWalkingAngle();
        this.flexionSquats = di.getFlexionSquats();
        this.flexionDuringDescent = di.getFlexionDuringDescent();
        this.extensionSafe = di.getExtensionSafe();
        this.flexionSafe = di.getFlexionSafe();
        this.speedAdaptation = di.isSpeedAdaptation();
        this.sitting = di.isSitting();
        this.squatSupport = di.isSquatSupport();
        this.standingSupport = di.isStandingSupport();
        this.stairsClimbing = di.isStairsClimbing();
        this.preflex = di.isPreflex();
        this.enablingSleepMode = di.isEnablingSleepMode();
        this.car = di.isCar();
        this.bicycle = di.isBicycle();
        this.last_update = di.getLastUpdate();
    }

    public int getProfileId() {
        return profileId;
    }

    public String getName() {
        return name;
    }

    public int getHeight() {
        return height;
    }

    public int getWeight() {
        return weight;
    }

    public int getHipCorner() {
        return hipCorner;
    }

    public int getBendingResistance() {
        return bendingResistance;
    }

    public int getExtensionResistance() {
        return extensionResistance;
    }

    public int getWalkingAngle() {
        return walkingAngle;
    }

    public int getFlexionSquats() {
        return flexionSquats;
    }

    public int getFlexionDuringDescent() {
        return flexionDuringDescent;
    }

    public int getExtensionSafe() {
        return extensionSafe;
    }

    public int getFlexionSafe() {
        return flexionSafe;
    }

    public boolean isDefence() {
        return defence;
    }

    public void setProfileId(int profileId) {
        this.profileId = profileId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPatName() {
        return patName;
    }

    public void setPatName(String patName) {
        this.patName = patName;
    }

    public String getPatSurname() {
        return patSurname;
    }

    public void setPatSurname(String patSurname) {
        this.patSurname = patSurname;
    }

    public String getPatPatronymic() {
        return patPatronymic;
    }

    public void setPatPatronymic(String patPatronymic) {
        this.patPatronymic = patPatronymic;
    }

    public int getPatYear() {
        return patYear;
    }

    public void setPatYear(int patYear) {
        this.patYear = patYear;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public void setHipCorner(int hipCorner) {
        this.hipCorner = hipCorner;
    }

    public void setBendingResistance(int bendingResistance) {
        this.bendingResistance = bendingResistance;
    }

    public void setExtensionResistance(int extensionResistance) {
        this.extensionResistance = extensionResistance;
    }

    public void setWalkingAngle(int walkingAngle) {
        this.walkingAngle = walkingAngle;
    }

    public void setFlexionSquats(int flexionSquats) {
        this.flexionSquats = flexionSquats;
    }

    public void setFlexionDuringDescent(int flexionDuringDescent) {
        this.flexionDuringDescent = flexionDuringDescent;
    }

    public void setExtensionSafe(int extensionSafe) {
        this.extensionSafe = extensionSafe;
    }

    public void setFlexionSafe(int flexionSafe) {
        this.flexionSafe = flexionSafe;
    }

    public void setSpeedAdaptation(boolean speedAdaptation) {
        this.speedAdaptation = speedAdaptation;
    }

    public void setSitting(boolean sitting) {
        this.sitting = sitting;
    }

    public void setSquatSupport(boolean squatSupport) {
        this.squatSupport = squatSupport;
    }

    public void setStandingSupport(boolean standingSupport) {
        this.standingSupport = standingSupport;
    }

    public void setStairsClimbing(boolean stairsClimbing) {
        this.stairsClimbing = stairsClimbing;
    }

    public void setPreflex(boolean preflex) {
        this.preflex = preflex;
    }

    public void setEnablingSleepMode(boolean enablingSleepMode) {
        this.enablingSleepMode = enablingSleepMode;
    }

    public void setCar(boolean car) {
        this.car = car;
    }

    public void setBicycle(boolean bicycle) {
        this.bicycle = bicycle;
    }

    public void setLast_update(String last_update) {
        this.last_update = last_update;
    }

    public void setDefence(boolean defence) {
        this.defence = defence;
    }

    public boolean isSpeedAdaptation() {
        return speedAdaptation;
    }

    public boolean isSitting() {
        return sitting;
    }

    public boolean isSquatSupport() {
        return squatSupport;
    }

    public boolean isStandingSupport() {
        return standingSupport;
    }

    public boolean isStairsClimbing() {
        return stairsClimbing;
    }

    public boolean isPreflex() {
        return preflex;
    }

    public boolean isEnablingSleepMode() {
        return enablingSleepMode;
    }

    public boolean isCar() {
        return car;
    }

    public boolean isBicycle() {
        return bicycle;
    }

    public String getLast_update() {
        return last_update;
    }

    public String getParentProfile() { return parent_profile; }

    public void setParentProfile(String parent_profile) {this.parent_profile = parent_profile;}

    public boolean isInCloud() { return inCloud; }

    public void setInCloud(boolean inCloud) { this.inCloud = inCloud; }

    /**
     * Returns 1 and stores state in defence only when the whole password matches REHAB_PASSWORD;
     * otherwise it returns 0 and defence is unchanged. For example, the right password with one
     * extra trailing character returns 0, because matches needs a full match. A null password
     * throws NullPointerException.
     */
    public int setProtected(boolean state, String password) {
        if (password.matches(REHAB_PASSWORD)){
            defence = state;
            return 1;
        }
        else return 0;
    }

    /**
     * Builds a new DeviceInformation from this profile's settings, the reverse of the
     * seven-argument constructor, but it also carries parent_profile and the protection flag. Any
     * exception from the setters is rethrown as a RuntimeException that wraps the cause, so
     * callers need no try block.
     */
    public DeviceInformation profileToDevInf(){
        DeviceInformation dI = new DeviceInformation();
        try {
            dI.setHeight(height);
            dI.setWeight(weight);
            dI.setHipCorner(hipCorner);
            dI.setBendingResistance(bendingResistance);
            dI.setExtensionResistance(extensionResistance);
            dI.setWalkingAngle(walkingAngle);
            dI.setFlexionSquats(flexionSquats);
            dI.setFlexionDuringDescent(flexionDuringDescent);
            dI.setExtensionSafe(extensionSafe);
            dI.setFlexionSafe(flexionSafe);
            dI.setSpeedAdaptation(speedAdaptation);
            dI.setSitting(sitting);
            dI.setSquatSupport(squatSupport);
            dI.setStandingSupport(standingSupport);
            dI.setStairsClimbing(stairsClimbing);
            dI.setPreflex(preflex);
            dI.setEnablingSleepMode(enablingSleepMode);
            dI.setCar(car);
            dI.setBicycle(bicycle);
            dI.setLastUpdate(last_update);
            dI.setParentProfile(parent_profile);
            // The defence flag goes over through DeviceInformation.setProtected, which takes a
            // password argument; a string literal is passed here rather than REHAB_PASSWORD.
            dI.setProtected(isDefence(), "123456");
        }catch (Exception e) {
            throw new RuntimeException(e);
        }
        return dI;
    }

    /**
     * Stamps last_update before choosing a path, so both the server request and the local file
     * carry the new stamp. Offline the edit goes straight to the local file; online, updateOnline
     * writes the file once the reply or failure arrives.
     */
    public void update(Context activityCtx){
        // The pattern always gives 19 characters: 4+1+2+1+2 = 10 for the date, one space, then
        // 2+1+2+1+2 = 8 for a 24-hour time, in the default time zone.
        String dateLastEdit = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
        setLast_update(dateLastEdit);

        if (Utils.getInstance().isWebOn()){
            updateOnline(activityCtx);
        } else {
            createLocaly(activityCtx);
        }
    }

    /**
     * Online, the server reply supplies the id and sets inCloud; offline, the profile is only
     * written locally, with profileId and inCloud left as they were.
     */
    public void create(Context activityCtx){
        if (Utils.getInstance().isWebOn()){
            createOnline(activityCtx);
        } else {
            createLocaly(activityCtx);
        }
    }

    /**
     * Passes name together with the profile; deleteLocaly later passes only name, so name is what
     * links the written file to its deletion.
     */
    public void createLocaly(Context activityCtx){
        LocalStorageUtils.createProfileInfFile(activityCtx, name, this);
    }

    public void createOnline(Context applicationContext) {
            createProfileOnlineUser(applicationContext);
    }

    /**
     * Sends every field, including profileId, defence and parent_profile, to editProfile and
     * returns at once. If the network is off at this moment it does nothing at all, so a direct
     * caller that skips update() gets no local write either.
     */
    public void updateOnline(Context applicationContext) {
        if (Utils.getInstance().isWebOn()) {
            RestAPI api = Utils.getInstance().getApi();
            Call<Profile> call = api.editProfile(getProfileId(), getName(), getPatName(), getPatSurname(), getPatPatronymic(), getPatYear(), getHeight(), getWeight(), getHipCorner(), getBendingResistance(), getExtensionResistance(), getWalkingAngle(), getFlexionSquats(), getFlexionDuringDescent(), getExtensionSafe(), getFlexionSafe(), isSpeedAdaptation(), isSitting(), isSquatSupport(), isStandingSupport(), isStairsClimbing(), isPreflex(), isEnablingSleepMode(), isCar(), isBicycle(), getLast_update(), isDefence(), getParentProfile());
            // enqueue does not wait for the reply, so the fields below change later, inside the
            // callback, after updateOnline has already returned.
            call.enqueue(new Callback<Profile>() {
                @Override
                public void onResponse(Call<Profile> call, Response<Profile> response) {
                    if (response.isSuccessful()) {
                        Profile resultProfile = response.body();
                        // copyData ignores a null body but also copies the reply's inCloud, so
                        // setInCloud(true) has to come after it, or the flag could be reset to the
                        // reply's value.
                        copyData(resultProfile);
                        setInCloud(true);
                        Log.d("REST CONNECTION", "Profile: " + getName() + " updated successfully");
                        Log.d("REST CONNECTION", "Profile: " + Profile.this);
                        ((Activity)applicationContext).runOnUiThread(() -> {
                            Toast.makeText(applicationContext, "Профиль: " + getName() + " обновлён", Toast.LENGTH_LONG).show();
                        });
                        // Runs after copyData and setInCloud, so the local file holds the server's
                        // version marked as known to the server.
                        createLocaly(applicationContext);
                    } else {
                        // Failed responses are logged and the edit is written locally.
                        Log.e("REST CONNECTION", "ERROR WHILE TRYING TO UPDATE " + getName() + " code: " + response.errorBody());
                        createLocaly(applicationContext);
                    }
                }

                @Override
                public void onFailure(Call<Profile> call, Throwable t) {
                    // A transport-level failure: inCloud keeps its earlier value, and the local
                    // file still gets the edit.
                    Log.e("REST CONNECTION", "FAILED WHILE TRYING TO UPDATE " + getName() + " message: " + t.getMessage());
                    t.printStackTrace();
                    createLocaly(applicationContext);
                }
            });
        }
    }

    /**
     * Overwrites the patient details, settings, last_update and inCloud with those of
     * profileFromSrv. profileId, usersId, defence and parent_profile are not copied, and a null
     * argument leaves this profile unchanged.
     */
    public void copyData(Profile profileFromSrv) {
        if (profileFromSrv!=null){
        this.name = profileFromSrv.getName();
        this.patName = profileFromSrv.getPatName();
        this.patSurname = profileFromSrv.getPatSurname();
        this.patPatronymic = profileFromSrv.getPatPatronymic();
        this.patYear = profileFromSrv.getPatYear();
        this.height = profileFromSrv.getHeight();
        this.weight = profileFromSrv.getWeight();
        this.hipCorner = profileFromSrv.getHipCorner();
        this.bendingResistance = profileFromSrv.getBendingResistance();
        this.extensionResistance = profileFromSrv.getExtensionResistance();
        this.walkingAngle = profileFromSrv.getWalkingAngle();
        this.flexionSquats = profileFromSrv.getFlexionSquats();
        this.flexionDuringDescent = profileFromSrv.getFlexionDuringDescent();
        this.extensionSafe = profileFromSrv.getExtensionSafe();
        this.flexionSafe = profileFromSrv.getFlexionSafe();
        this.speedAdaptation = profileFromSrv.isSpeedAdaptation();
        this.sitting = profileFromSrv.isSitting();
        this.squatSupport = profileFromSrv.isSquatSupport();
        this.standingSupport = profileFromSrv.isStandingSupport();
        this.stairsClimbing = profileFromSrv.isStairsClimbing();
        this.preflex = profileFromSrv.isPreflex();
        this.enablingSleepMode = profileFromSrv.isEnablingSleepMode();
        this.car = profileFromSrv.isCar();
        this.bicycle = profileFromSrv.isBicycle();
        this.last_update = profileFromSrv.getLast_update();
        this.inCloud = profileFromSrv.isInCloud();
        }
    }

    /**
     * Posts the profile to addProfile without a profileId, since the reply supplies it. The
     * protection flag always goes as false, whatever defence holds, and last_update goes as
     * stored, which is null for a profile built by the five-argument constructor and never
     * updated.
     */
    private void createProfileOnlineUser(Context applicationContext) {
        if (Utils.getInstance().isWebOn()) {
            RestAPI api = Utils.getInstance().getApi();
            Call<Profile> call = api.addProfile(getName(), getPatName(), getPatSurname(), getPatPatronymic(), getPatYear(), getHeight(), getWeight(), getHipCorner(), getBendingResistance(), getExtensionResistance(), getWalkingAngle(), getFlexionSquats(), getFlexionDuringDescent(), getExtensionSafe(), getFlexionSafe(), isSpeedAdaptation(), isSitting(), isSquatSupport(), isStandingSupport(), isStairsClimbing(), isPreflex(), isEnablingSleepMode(), isCar(), isBicycle(), last_update, false, getParentProfile());
            call.enqueue(new Callback<Profile>() {
                @Override
                public void onResponse(Call<Profile> call, Response<Profile> response) {
                    if (response.isSuccessful()) {
                        Profile prof = response.body();
                        if (prof != null){
                            copyData(prof);
                            // copyData skips profileId, so the server-assigned id is taken
                            // separately here; later editProfile and deleteProfile calls depend on
                            // it.
                            setProfileId(prof.getProfileId());
                            // inCloud is set before the local write so the stored copy is marked
                            // as known to the server; the toast reads name after copyData, so it
                            // shows the server's value.
                            setInCloud(true);
                            createLocaly(applicationContext);
                            ((Activity)applicationContext).runOnUiThread(() -> {
                                Toast.makeText(applicationContext, "Профиль: " + name + " создан", Toast.LENGTH_LONG).show();
                            });
                            Log.d("REST CONNECTION", "Profile [" + name + "] created successfully");
                        } else {
                            // A successful reply with an empty body leaves profileId and inCloud
                            // unchanged, but the profile is still saved locally.
                            Log.d("REST CONNECTION", "profile not returned after creation");
                            createLocaly(applicationContext);
                        }
                    } else {
                        Log.d("REST CONNECTION", "createProfileOnlineRehab not successfull");
                        createLocaly(applicationContext);
                    }
                }

                @Override
                public void onFailure(Call<Profile> call, Throwable t) {
                    // On failure the profile is written locally with inCloud still false.
                    Log.e("REST CONNECTION", "Profile [" + name + "] creation failed.");
                    t.printStackTrace();
                    createLocaly(applicationContext);
                }
            });
        }
    }

    /**
     * Removes the local file first, then asks the server only when online. Nothing here records an
     * offline deletion for a later server request, so the server record then stays.
     */
    public void delete (Context applicationContext) {

        deleteLocaly(applicationContext);

        if (Utils.getInstance().isWebOn()){
            deleteOnline(applicationContext);
        }

    }
    /**
     * A false return and a missing file are both only logged; no exception reaches the caller.
     */
    private void deleteLocaly (Context activityCtx) {
        try {
        if (!LocalStorageUtils.deleteProfileFile(name, activityCtx)) {
            Log.e("Profile", "Delete file for profile " + name + " unsuccessful");
        }
        } catch (FileNotFoundException e) {
            Log.e("Profile", "Could not delete file for: " + name + "! File does not exist!");
        }
    }

    public void deleteOnline (Context activityCtx) {
        deleteProfileOnline(activityCtx);
    }

    /**
     * deleteProfile is sent with profileId, which is still 0 for a profile that never got a server
     * id. The reply is only logged, and local state is unchanged whatever the outcome.
     */
    private void deleteProfileOnline(Context applicationContext) {
        if (Utils.getInstance().isWebOn()){
            Utils.getInstance().getApi();
            Utils.getInstance().getApi().deleteProfile(profileId).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        Log.d("REST CONNECTION", "Профиль " + name + " удалён успешно.");
                    } else {
                        Log.e("REST CONNECTION", "ERROR WHILE TRYING TO DELETE "+name+" code: " + response.errorBody());
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    Log.e("REST CONNECTION", "Delete not successful for profile: " + name+" error: "+t.getMessage());
                }
            });
        }
    }

    /**
     * Lists every field, including usersId and inCloud; updateOnline logs this full text after a
     * successful update.
     */
    @Override
    public String toString() {
        return "Profile{" +
                "profileId=" + profileId +
                ", name='" + name + '\'' +
                ", usersId=" + usersId +
                ", patName='" + patName + '\'' +
                ", patSurname='" + patSurname + '\'' +
                ", patPatronymic='" + patPatronymic + '\'' +
                ", patYear=" + patYear +
                ", height=" + height +
                ", weight=" + weight +
                ", hipCorner=" + hipCorner +
                ", bendingResistance=" + bendingResistance +
                ", extensionResistance=" + extensionResistance +
                ", walkingAngle=" + walkingAngle +
                ", flexionSquats=" + flexionSquats +
                ", flexionDuringDescent=" + flexionDuringDescent +
                ", extensionSafe=" + extensionSafe +
                ", flexionSafe=" + flexionSafe +
                ", speedAdaptation=" + speedAdaptation +
                ", sitting=" + sitting +
                ", squatSupport=" + squatSupport +
                ", standingSupport=" + standingSupport +
                ", stairsClimbing=" + stairsClimbing +
                ", preflex=" + preflex +
                ", enablingSleepMode=" + enablingSleepMode +
                ", car=" + car +
                ", bicycle=" + bicycle +
                ", last_update='" + last_update + '\'' +
                ", defence=" + defence +
                ", parent_profile='" + parent_profile + '\'' +
                ", in cloud='" + inCloud + '\'' +
                '}';
    }
}
