/*
 * Keeps process-wide app state in one eagerly created singleton and offers helpers that send
 * settings to the knee device and call a REST server. The shared state includes the
 * device-connected flag, web/offline mode, user privilege, the session key, the current mark and
 * session data. Parameter arrays flow through saveToDevice: the Bluetooth control sender gets them
 * only while isDeviceOn is set, and saveLocal separately mirrors them into MenuFragment.dataSet
 * and local log files. Most server helpers build their URL as base + session key + path, so a
 * session must be set first and endSession clears it. Each helper uses a fresh RestTemplate and
 * blocks until the server replies.
 */
package com.github.prilavio.kneeapp.utils;

import android.content.Context;
import android.util.Log;

import com.android.volley.NetworkError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.github.prilavio.kneeapp.ble.BluetoothConnection;
import com.github.prilavio.kneeapp.ble.SettingsSystem;
import com.github.prilavio.kneeapp.localdatastorage.DeviceInformation;
import com.github.prilavio.kneeapp.ui.main.MenuFragment;
import com.github.prilavio.kneeapp.utils.retrof.RestAPI;
import com.github.prilavio.kneeapp.utils.retrof.RestService;
import com.github.prilavio.kneeapp.utils.tasks.BGThreadManager;
import com.github.prilavio.kneeapp.web.exceptions.NotFound;
import com.github.prilavio.kneeapp.web.exceptions.UpgradeRequired;
import com.github.prilavio.kneeapp.web.model.Patients;
import com.github.prilavio.kneeapp.web.model.Prosthesis;
import com.github.prilavio.kneeapp.web.model.SessionKeys;
import com.github.prilavio.kneeapp.web.model.TestShort;
import com.github.prilavio.kneeapp.web.model.Users;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Optional;

import org.springframework.core.io.FileSystemResource;
import org.springframework.core.io.Resource;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.http.converter.FormHttpMessageConverter;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.RestTemplate;

import se.simbio.encryption.Encryption;

/**
 * Reached only through getInstance, since the constructor is private; its instance fields act as
 * global app state shared by every screen that calls getInstance.
 */
public class Utils {
    /**
     * Default server base, used only when getServerURL finds no system property; it ends with a
     * slash because every caller appends a path with no leading slash.
     */
    private static final String serverURL = "http://203.0.113.10:18548/";
    /**
     * Gates writeToDevice: while false, parameter arrays are logged as not written instead of
     * being sent over Bluetooth.
     */
    public boolean isDeviceOn = false;
    public boolean isOnEnterPage = true;
    public boolean isInTestMode = false;
    public RestService restService;
    public int userPrivilege;
    /**
     * Created together with the singleton, so there is one background manager per process.
     */
    public BGThreadManager bgManager = new BGThreadManager();
    int numberOfRequestsCompleted;
    /**
     * Its getValue() is spliced in as the first path segment of most server URLs; it is null until
     * startSession, setSession or logUserWithNewPass runs and again after endSession, and the
     * request helpers dereference it without a check.
     */
    private SessionKeys session;
    /**
     * Built during class initialisation, so getInstance never returns null and needs no locking.
     */
    private static Utils inst = new Utils();
    /**
     * Compared with PASSWORD_OFFLINE in isOffline; an exact match on both switches the app to
     * offline mode.
     */
    private static String LOGIN_OFFLINE = "test";
    private static String PASSWORD_OFFLINE = "test";
    /**
     * Passed to Encryption.getDefault in encrypt alongside the login.
     */
    private static String SD = "ALAGONDAR";
    /**
     * Starts true; isOffline and setWebOn change it, and saveRemote reads it to choose its result.
     */
    private boolean isWebOn = true;
    private int currentMark = 0;
    private SessionData sessionData = new SessionData();
    /**
     * Package-private, so classes in this package may read or write it directly as well as through
     * its accessor pair.
     */
    boolean isOnModeFactoryPresetting = false;

    /**
     * Static shortcut over the singleton's userPrivilege; setUserType writes the same field, so
     * both views always agree.
     */
    public static int getUserType() {
        return getInstance().userPrivilege;
    }

    public static void setUserType(int type) {
        getInstance().userPrivilege = type;
    }

    /**
     * Tags which kind of packet a ParamDataBool belongs to.
     */
    public enum PACKET_TYPE {
        CONFIG,
        TELEMETRY
    }

    /**
     * Formats the current time in the default time zone and locale as
     * month-day-year-hour-minute-second on a 24-hour clock, joined only by hyphens; a new
     * SimpleDateFormat is built on each call, so concurrent callers share no formatter.
     */
    public static String getTodayDate() {
        String pattern = "MM-dd-yyyy-HH-mm-ss";
        DateFormat df = new SimpleDateFormat(pattern);
        Date today = Calendar.getInstance().getTime();
        String todayAsString = df.format(today);
        return todayAsString;
    }

    /**
     * One device parameter write: position selects the setting slot, value is what goes to the
     * device and into dataSet, and logValue is the number written to the device log by saveLocal.
     * The fields are package-private and read directly by the static helpers here.
     */
    public static class ParamDataInt {
        int position;
        int value;
        int logValue;

        public ParamDataInt(int position, int value, int logValue) {
            this.position = position;
            this.value = value;
            this.logValue = logValue;
        }

        public int getPosition() {
            return position;
        }

        public int getValue() {
            return value;
        }

        public int getLogValue() {
            return logValue;
        }
    }

    /**
     * A non-static inner class, so each instance needs an enclosing Utils, for example
     * Utils.getInstance().new ParamDataBool(...).
     */
    public class ParamDataBool {
        int position;
        boolean value;
        PACKET_TYPE type;

        public ParamDataBool(int position, boolean value, PACKET_TYPE type) {
            this.position = position;
            this.value = value;
            this.type = type;
        }

        public int getPosition() {
            return position;
        }

        public boolean getValue() {
            return value;
        }

        public PACKET_TYPE getType() {
            return type;
        }
    }

    private Utils() {
    }

    /**
     * Hands out the stored SessionKeys object itself, so the key seen here is whatever the last
     * login or setSession stored.
     */
    public SessionKeys getSession() {
        return session;
    }

    public void setSession(SessionKeys session) {
        this.session = session;
    }

    /**
     * Order matters: the session is stored before the RestService is built from its key, and
     * getApi throws until this has run once.
     */
    public void startSession(SessionKeys session) {
        setSession(session);
        restService = new RestService(session.getValue());
    }

    /**
     * Fails fast with a NullPointerException carrying "Api not started" when startSession has not
     * been called; otherwise it returns the api of the current RestService.
     */
    public RestAPI getApi(){
        if (restService==null)
            throw (new NullPointerException("Api not started"));
        return restService.api;
    }

    /**
     * Returns a list holding only the Jackson JSON converter; getAllUsers installs it in place of
     * RestTemplate's defaults, so that call can decode JSON responses only.
     */
    private List<HttpMessageConverter<?>> getMessageConverters() {
        List<HttpMessageConverter<?>> converters = new ArrayList<HttpMessageConverter<?>>();
        converters.add(new MappingJackson2HttpMessageConverter());
        return converters;
    }

    /**
     * Gives the same text as String.valueOf(flag).
     */
    public static String booleanToString(boolean flag) {
        if (flag) {
            return "true";
        } else
            return "false";
    }

    public static Utils getInstance() {
        return inst;
    }

    /**
     * Builds an encryptor from the login and SD with a 16-byte array, then encrypts code;
     * encryptOrNull returns null instead of throwing when encryption fails, so callers must handle
     * a null result.
     */
    public static String encrypt(String login, String code) {
        Encryption encryption = Encryption.getDefault(login, SD, new byte[16]);
        String encrypted = encryption.encryptOrNull(code);
        return encrypted;
    }

    // privileges 1, 2 and 3 are users that work with the server
    public boolean isUserNoWeb() {
        // userPrivilege defaults to 0, so until setUserType or the field is set, this reports a
        // user who does not work with the server.
        return userPrivilege != 2 && userPrivilege != 1 && userPrivilege != 3;
    }

    /**
     * Reads the flag from the singleton, then sends one control packet per entry in array order;
     * an empty array sends nothing, and while disconnected nothing is sent and a single warning is
     * logged for the whole array.
     */
    public static void writeToDevice(ParamDataInt[] paramData) {
        boolean isDeviceOn = getInstance().isDeviceOn;
        if (isDeviceOn){
        for (ParamDataInt line : paramData) {
            BluetoothConnection.mControlPacketSender.SendControlPacket(line.position, line.value);
        }} else {
            Log.w("WRITE TO DEVICE", "Data not written because no device connected");
        }
    }

    /**
     * Returns true while web mode is on, logging one error line per entry, and false in offline
     * mode; nothing here talks to the server, so the result reflects only isWebOn.
     */
    public static boolean saveRemote(ParamDataInt[] paramData) {
        boolean isWebOn = getInstance().isWebOn;
        if (isWebOn) {
            for (ParamDataInt line : paramData) {
                Log.e("SAVE REMOTE", "MESSAGE TO DB WASN'T SENT!");
            }
            return true;
        } else
            return false;
    }


    /**
     * Does nothing while MenuFragment.dataSet is null. Otherwise each entry updates the adjust
     * data at its position and adds a device-log line for that position, and then the whole
     * profile is written once.
     */
    public static void saveLocal(ParamDataInt[] paramDataProfile, Context context) {
        if (MenuFragment.dataSet != null) {
            for (ParamDataInt line : paramDataProfile) {
                MenuFragment.dataSet.setAdjustData(line.position, line.value);

                // Maps the parameter position to a string resource id; the resolved text becomes
                // the log entry's label, keyed by the device's mac.
                int val = SettingsSystem.SetElement.nameIDOfPosition(line.position).nameID;
                {
                    LocalStorageUtils.saveDeviceLogToFile
                            (MenuFragment.dataSet.mac, context, context.getString(val), line.logValue);

                }
            }
            // Runs once after the loop; if any entry throws, the profile file is not rewritten
            // although earlier log lines were already appended.
            LocalStorageUtils.saveProfileInfToFile(context, MenuFragment.dataSet);
        }
    }


    /**
     * Sends to the device first and then calls saveRemote, whose boolean is discarded; local
     * storage is not touched, so callers that also want it must call saveLocal themselves.
     */
    public static void saveToDevice(ParamDataInt[] paramData) {
        writeToDevice(paramData);
        saveRemote(paramData);
    }


    Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            boolean isNetworkError = error instanceof NetworkError;
        }
    };

    /**
     * Both strings are compared case-sensitively, and a null login throws. Either way the call
     * overwrites isWebOn, so a later online login turns web mode back on.
     */
    public boolean isOffline(String login, String pass) {
        if (login.equals(LOGIN_OFFLINE) && pass.equals(PASSWORD_OFFLINE)) {
            this.isWebOn = false;
            return true;
        } else this.isWebOn = true;
        return false;
    }

    /**
     * Sends the profile name plus every setting of deviceInformation as form fields in a PUT to
     * base + key + "/profile/add". It returns true whenever put returns, because RestTemplate
     * reports 4xx and 5xx replies by throwing.
     */
    public boolean addProfile(DeviceInformation deviceInformation, String profileName) {
        System.out.println("addProfile");

        final RestTemplate restTemplate = new RestTemplate();
        // Both converters are appended after RestTemplate's default list, which is searched in
        // order.
        restTemplate.getMessageConverters().add(new FormHttpMessageConverter());
        restTemplate.getMessageConverters().add(new MappingJackson2HttpMessageConverter());

        MultiValueMap<String, Object> body = new LinkedMultiValueMap<>();
        body.add("name", profileName);
        body.add("height", deviceInformation.getHeight());
        body.add("weight", deviceInformation.getWeight());
        body.add("hipCorner", deviceInformation.getHipCorner());

        body.add("bendingResistance", deviceInformation.getBendingResistance());
        body.add("extensionResistance", deviceInformation.getExtensionResistance());
        body.add("walkingAngle", deviceInformation.getWalkingAngle());
        body.add("flexionSquats", deviceInformation.getFlexionSquats());

        body.add("flexionDuringDescent", deviceInformation.getFlexionDuringDescent());
        body.add("extensionSafe", deviceInformation.getExtensionSafe());
        body.add("flexionSafe", deviceInformation.getFlexionSafe());

        body.add("speedAdaptation", deviceInformation.isSpeedAdaptation());
        body.add("sitting", deviceInformation.isSitting());
        body.add("squatSupport", deviceInformation.isSquatSupport());

        body.add("standingSupport", deviceInformation.isStandingSupport());
        body.add("stairsClimbing", deviceInformation.isStairsClimbing());
        body.add("preflex", deviceInformation.isPreflex());
        body.add("EnablingSleepMode", deviceInformation.isEnablingSleepMode());
        body.add("car", deviceInformation.isCar());
        body.add("bicycle", deviceInformation.isBicycle());

        // The session must already be set, or building this URL throws before any request is made.
        restTemplate.put(getServerURL() + session.getValue() + "/profile/add", body);

        return true;
    }

    /**
     * Sends the same fields as addProfile except the name, which instead becomes the last path
     * segment of the URL; put treats the string as a URI template and percent-encodes it.
     */
    public boolean editProfile(DeviceInformation deviceInformation, String profileName) {
        System.out.println("addProfile");

        final RestTemplate restTemplate = new RestTemplate();
        restTemplate.getMessageConverters().add(new FormHttpMessageConverter());
        restTemplate.getMessageConverters().add(new MappingJackson2HttpMessageConverter());

        MultiValueMap<String, Object> body = new LinkedMultiValueMap<>();
        body.add("height", deviceInformation.getHeight());
        body.add("weight", deviceInformation.getWeight());
        body.add("hipCorner", deviceInformation.getHipCorner());

        body.add("bendingResistance", deviceInformation.getBendingResistance());
        body.add("extensionResistance", deviceInformation.getExtensionResistance());
        body.add("walkingAngle", deviceInformation.getWalkingAngle());
        body.add("flexionSquats", deviceInformation.getFlexionSquats());

        body.add("flexionDuringDescent", deviceInformation.getFlexionDuringDescent());
        body.add("extensionSafe", deviceInformation.getExtensionSafe());
        body.add("flexionSafe", deviceInformation.getFlexionSafe());

        body.add("speedAdaptation", deviceInformation.isSpeedAdaptation());
        body.add("sitting", deviceInformation.isSitting());
        body.add("squatSupport", deviceInformation.isSquatSupport());

        body.add("standingSupport", deviceInformation.isStandingSupport());
        body.add("stairsClimbing", deviceInformation.isStairsClimbing());
        body.add("preflex", deviceInformation.isPreflex());
        body.add("EnablingSleepMode", deviceInformation.isEnablingSleepMode());
        body.add("car", deviceInformation.isCar());
        body.add("bicycle", deviceInformation.isBicycle());

        restTemplate.put(getServerURL() + session.getValue() + "/profile/edit/"+profileName, body);

        return true;
    }


    /**
     * Issues a PUT with an empty form body, not an HTTP DELETE; the profile name is carried only
     * in the path.
     */
    public boolean deleteProfile(String profileName) {
        System.out.println("delete profile");
        final RestTemplate restTemplate = new RestTemplate();
        restTemplate.getMessageConverters().add(new FormHttpMessageConverter());
        restTemplate.getMessageConverters().add(new MappingJackson2HttpMessageConverter());
        MultiValueMap<String, Object> body = new LinkedMultiValueMap<>();

        restTemplate.put(getServerURL() + session.getValue() + "/profile/delete/"+profileName, body);

        return true;
    }


    /**
     * Hashes login+password, so the server never receives the password itself. For example, login
     * "ann" with password "x1" sends getHash("annx1"), which is 32 hex characters. A 426 reply
     * becomes UpgradeRequired and a 404 becomes NotFound; other 4xx replies give an empty
     * Optional, and server errors propagate.
     */
    public Optional<SessionKeys> logUserIn(String login, String pass) throws UpgradeRequired{
        System.out.println("logUserIn");

        final RestTemplate restTemplate = new RestTemplate();
        restTemplate.getMessageConverters().add(new FormHttpMessageConverter());
        restTemplate.getMessageConverters().add(new MappingJackson2HttpMessageConverter());

        String hash = getHash(login+pass);
        try {
            ResponseEntity<LoginRequest> entity = restTemplate.getForEntity(
                    java.net.URI.create(getServerURL()+"login?login="+encodeQueryParam(login)+"&hash="+hash), LoginRequest.class);
            LoginRequest lr = entity.getBody();
            // Optional.of throws if the body or its key is null; the key is not stored here, so
            // callers must pass it to startSession or setSession.
            return Optional.of(lr.key);
        }catch (HttpClientErrorException ex){
            if (ex.getStatusCode().value() == HttpStatus.UPGRADE_REQUIRED.value())
                throw(new UpgradeRequired());
            if (ex.getStatusCode().value() == HttpStatus.NOT_FOUND.value())
                throw(new NotFound());
            return Optional.empty();
        }
    }

    /**
     * Calls the login_new endpoint, which returns SessionKeys directly; unlike logUserIn it stores
     * the result in the session field but builds no RestService, and every HTTP error propagates.
     */
    public Optional<SessionKeys> logUserWithNewPass(String login, String pass) {
        System.out.println("logUserWithNewPass");

        final RestTemplate restTemplate = new RestTemplate();
        restTemplate.getMessageConverters().add(new FormHttpMessageConverter());
        restTemplate.getMessageConverters().add(new MappingJackson2HttpMessageConverter());

        String hash = getHash(login+pass);
        ResponseEntity<SessionKeys> entity = restTemplate.getForEntity(
                java.net.URI.create(getServerURL()+"login_new?login="+encodeQueryParam(login)+"&hash="+hash), SessionKeys.class);
        this.session = entity.getBody();
        return Optional.of(this.session);
    }

    /**
     * The DELETE to base + key + "/close" runs before the key is cleared; if that request throws,
     * the session stays set.
     */
    public void endSession() {

        final RestTemplate restTemplate = new RestTemplate();
        restTemplate.getMessageConverters().add(new FormHttpMessageConverter());
        restTemplate.getMessageConverters().add(new MappingJackson2HttpMessageConverter());
        restTemplate.delete(
                 getServerURL()+session.getValue()+"/close");
        this.session = null;
    }




    /**
     * Asks the server for the user's privilege but does not store it; callers that want
     * isUserNoWeb and getUserType to reflect it must call setUserType.
     */
    public Integer getUserPrivilege(){
        System.out.println("getUserPrivilege");

        final RestTemplate restTemplate = new RestTemplate();
        restTemplate.getMessageConverters().add(new FormHttpMessageConverter());
        restTemplate.getMessageConverters().add(new MappingJackson2HttpMessageConverter());

        ResponseEntity<Integer> entity = restTemplate.getForEntity(
                getServerURL()+session.getValue()+"/users/privilege", Integer.class);
        return entity.getBody();
    }

    /**
     * Replaces the default converters with JSON only and sends an Accept: application/json header;
     * the returned fixed-size list is backed by the response array, and a missing body makes
     * Arrays.asList throw.
     */
    public List<Users> getAllUsers(){
        System.out.println("getAllUsers");

        final String URI = getServerURL()+session.getValue()+"/users/list";

        final RestTemplate restTemplate = new RestTemplate();
        restTemplate.setMessageConverters(getMessageConverters());
        final HttpHeaders headers = new HttpHeaders();
        headers.setAccept(Arrays.asList(MediaType.APPLICATION_JSON));
        final HttpEntity<String> entity = new HttpEntity<String>(headers);
        ResponseEntity<Users[]>  response = restTemplate.exchange(URI, HttpMethod.GET, entity,
                Users[].class, "1");
        Users[] resource = response.getBody();

        return Arrays.asList(resource);
    }

    /**
     * Uses HTTP DELETE on base + key + "/users/" + id and returns true once the server accepts it.
     */
    public boolean removeUser(Integer id){
        System.out.println("removeUser");

        final RestTemplate restTemplate = new RestTemplate();
        restTemplate.getMessageConverters().add(new FormHttpMessageConverter());
        restTemplate.getMessageConverters().add(new MappingJackson2HttpMessageConverter());
        restTemplate.delete(
                getServerURL()+session.getValue()+"/users/"+id);
        return true;
    }

    /**
     * Also an HTTP DELETE; only the trailing reset_password segment tells it apart from
     * removeUser.
     */
    public boolean resetUserPassword(Integer id){
        System.out.println("resetUserPassword");

        final RestTemplate restTemplate = new RestTemplate();
        restTemplate.getMessageConverters().add(new FormHttpMessageConverter());
        restTemplate.getMessageConverters().add(new MappingJackson2HttpMessageConverter());
        restTemplate.delete(
                getServerURL()+session.getValue()+"/users/"+id+"/reset_password");
        return true;
    }


    /**
     * A PUT with no body; grantForUser and revokeForUser differ only in the last path segment.
     */
    public boolean grantForUser(Integer id){
        System.out.println("grantForUser");

        final RestTemplate restTemplate = new RestTemplate();
        restTemplate.getMessageConverters().add(new FormHttpMessageConverter());
        restTemplate.getMessageConverters().add(new MappingJackson2HttpMessageConverter());
        restTemplate.put(
                getServerURL()+session.getValue()+"/users/"+id+"/grant", null);
        return true;
    }


    public boolean revokeForUser(Integer id){
        System.out.println("revokeForUser");

        final RestTemplate restTemplate = new RestTemplate();
        restTemplate.getMessageConverters().add(new FormHttpMessageConverter());
        restTemplate.getMessageConverters().add(new MappingJackson2HttpMessageConverter());
        restTemplate.put(
                getServerURL()+session.getValue()+"/users/"+id+"/revoke",null);
        return true;
    }


    /**
     * Posts the patient fields as a form and returns true only for exactly 200 OK. A 201 or 204
     * gives false, while 4xx and 5xx replies throw instead of returning false.
     */
    public boolean addUserData(String patientsName,
                               String lastName,
                               String familyName,
                               Double weight,
                               Integer age){
        System.out.println("addUserData");

        final RestTemplate restTemplate = new RestTemplate();
        restTemplate.getMessageConverters().add(new FormHttpMessageConverter());
        restTemplate.getMessageConverters().add(new MappingJackson2HttpMessageConverter());

        MultiValueMap<String, Object> body = new LinkedMultiValueMap<>();
        body.add("name", patientsName);
        body.add("last", lastName);
        body.add("family", familyName);
        body.add("weight", weight);
        body.add("age", age);

        ResponseEntity<String> entity = restTemplate.postForEntity(
                getServerURL()+session.getValue()+"/users/data/add",  body, String.class );

        return entity.getStatusCode().equals(HttpStatus.OK);
    }

    /**
     * GETs the current user's patient record, decoded by Jackson into Patients; the body may be
     * null when the server sends none.
     */
    public Patients getUserData(){
        System.out.println("getUsersData");
        final RestTemplate restTemplate = new RestTemplate();
        restTemplate.getMessageConverters().add(new FormHttpMessageConverter());
        restTemplate.getMessageConverters().add(new MappingJackson2HttpMessageConverter());

        ResponseEntity<Patients> entity = restTemplate.getForEntity(
                getServerURL()+session.getValue()+"/users/data", Patients.class);
        return entity.getBody();
    }

    /**
     * The only request here whose URL has no session key, so it can run before anyone is logged
     * in; the caller supplies the hash and token already computed.
     */
    public boolean addUser(String login,
                           String hash,
                           String token){
        System.out.println("addUser");

        final RestTemplate restTemplate = new RestTemplate();
        restTemplate.getMessageConverters().add(new FormHttpMessageConverter());
        restTemplate.getMessageConverters().add(new MappingJackson2HttpMessageConverter());

        MultiValueMap<String, Object> body = new LinkedMultiValueMap<>();
        body.add("login", login);
        body.add("hash", hash);
        body.add("token", token);
        restTemplate.put(
                getServerURL()+"users/add", body);

        return true;
    }

    /**
     * Lists every prosthesis under /prosthesis/list, whereas getAllMyProsthesis reads
     * /my/prosthesis/list.
     */
    public List<Prosthesis> getAllProsthesis(){
        System.out.println("getAllProsthesis");

        final RestTemplate restTemplate = new RestTemplate();
        restTemplate.getMessageConverters().add(new FormHttpMessageConverter());
        restTemplate.getMessageConverters().add(new MappingJackson2HttpMessageConverter());

        ResponseEntity<Prosthesis[]> entity = restTemplate.getForEntity(
                getServerURL()+session.getValue()+"/prosthesis/list", Prosthesis[].class);
        return Arrays.asList(entity.getBody());
    }


    /**
     * Client errors reach the caller as HttpClientErrorException, as the signature declares;
     * server errors also propagate.
     */
    public boolean addProsthesis(String code) throws HttpClientErrorException{
        System.out.println("addProsthesis");

        final RestTemplate restTemplate = new RestTemplate();
        restTemplate.getMessageConverters().add(new FormHttpMessageConverter());
        restTemplate.getMessageConverters().add(new MappingJackson2HttpMessageConverter());

        MultiValueMap<String, Object> body = new LinkedMultiValueMap<>();
        body.add("code", code);

        try {
            restTemplate.put(
                    getServerURL()+session.getValue()+"/prosthesis/add", body);
        } catch (HttpClientErrorException ex){
            throw(ex);
        }

        return true;
    }


    /**
     * Turns any 4xx reply into false; 5xx and I/O errors still throw.
     */
    public boolean bindProsthesis(String code){
        System.out.println("bindProsthesis");

        final RestTemplate restTemplate = new RestTemplate();
        restTemplate.getMessageConverters().add(new FormHttpMessageConverter());
        restTemplate.getMessageConverters().add(new MappingJackson2HttpMessageConverter());

        MultiValueMap<String, Object> body = new LinkedMultiValueMap<>();
        body.add("code", code);

        try {
            restTemplate.put(
                    getServerURL()+session.getValue()+"/my/prosthesis/bind", body);
        }catch (HttpClientErrorException e){
            return false;
        }

        return true;
    }


    /**
     * Deletes from the user's own list under /my/prosthesis, not from the full list that
     * addProsthesis writes to.
     */
    public boolean deleteProsthesis(Integer id){
        System.out.println("deleteProsthesis");

        final RestTemplate restTemplate = new RestTemplate();
        restTemplate.getMessageConverters().add(new FormHttpMessageConverter());
        restTemplate.getMessageConverters().add(new MappingJackson2HttpMessageConverter());

        restTemplate.delete(
                getServerURL()+session.getValue()+"/my/prosthesis/"+id);

        return true;
    }


    public List<Prosthesis> getAllMyProsthesis(){
        System.out.println("getAllMyProsthesis");

        final RestTemplate restTemplate = new RestTemplate();
        restTemplate.getMessageConverters().add(new FormHttpMessageConverter());
        restTemplate.getMessageConverters().add(new MappingJackson2HttpMessageConverter());

        ResponseEntity<Prosthesis[]> entity = restTemplate.getForEntity(
                getServerURL()+session.getValue()+"/my/prosthesis/list", Prosthesis[].class);
        // Arrays.asList throws if the server sends no body, and the list it returns cannot grow or
        // shrink.
        return Arrays.asList(entity.getBody());
    }


    /**
     * Returns summary records only; getMyTestFile fetches the contents of one test by its id.
     */
    public List<TestShort> getAllMyTests() {
        System.out.println("getAllMyTests");

        final RestTemplate restTemplate = new RestTemplate();
        restTemplate.getMessageConverters().add(new FormHttpMessageConverter());
        restTemplate.getMessageConverters().add(new MappingJackson2HttpMessageConverter());

        ResponseEntity<TestShort[]> entity = restTemplate.getForEntity(
                getServerURL()+session.getValue()+"/my/tests/list", TestShort[].class);
        return Arrays.asList(entity.getBody());
    }

    /**
     * Saves test id to file_name, resolved against the working directory when relative. It returns
     * that File, or null when an IOException occurs while creating directories or copying; HTTP
     * errors are not caught.
     */
    public File getMyTestFile(Integer id, String file_name){
        System.out.println("getMyTestFile");

        final RestTemplate restTemplate = new RestTemplate();
        restTemplate.getMessageConverters().add(new FormHttpMessageConverter());
        restTemplate.getMessageConverters().add(new MappingJackson2HttpMessageConverter());
        Path pathToFile = Paths.get(file_name);
            File file = pathToFile.toFile();
        try {
            // A bare file name has no parent, so directory creation is skipped and the file lands
            // in the working directory.
            if (pathToFile.getParent() != null)
                Files.createDirectories(pathToFile.getParent());

            ResponseEntity<Resource>  entity = restTemplate.getForEntity(
                    getServerURL()+session.getValue()+"/my/tests/"+id, Resource.class);

            InputStream in = entity.getBody().getInputStream();
            // REPLACE_EXISTING lets a repeat download overwrite an earlier copy instead of failing
            // with FileAlreadyExistsException.
            Files.copy(in, pathToFile, StandardCopyOption.REPLACE_EXISTING);
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file;
    }

    /**
     * A FileSystemResource value makes the form converter send multipart/form-data, carrying the
     * file next to the prosthesis id it belongs to.
     */
    public boolean addTest(File file, Integer id){
        System.out.println("addTest");


        final RestTemplate restTemplate = new RestTemplate();
        restTemplate.getMessageConverters().add(new FormHttpMessageConverter());
        restTemplate.getMessageConverters().add(new MappingJackson2HttpMessageConverter());

        MultiValueMap<String, Object> body = new LinkedMultiValueMap<>();
        body.add("file", new FileSystemResource(file));
        body.add("prosthesis", id);
        restTemplate.postForEntity(
                getServerURL()+session.getValue()+"/my/tests/add", body, String.class);

        return true;
    }

    /**
     * Deletes one of the user's tests by id and returns true once the DELETE succeeds, because
     * error replies throw.
     */
    public boolean deleteTest(Integer id){
        final RestTemplate restTemplate = new RestTemplate();
        restTemplate.getMessageConverters().add(new FormHttpMessageConverter());
        restTemplate.getMessageConverters().add(new MappingJackson2HttpMessageConverter());
        restTemplate.delete(
                getServerURL()+session.getValue()+"/my/tests/"+id);

        return true;
    }






    /**
     * Form-style encoding: spaces become '+' and reserved characters are percent-encoded, so "a
     * b@c" becomes "a+b%40c". UTF-8 is always available, so the catch exists only to satisfy the
     * checked exception.
     */
    private static String encodeQueryParam(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Returns the MD5 digest of the string's UTF-8 bytes as 32 lowercase hex characters; if MD5
     * cannot be obtained, it returns the input unchanged.
     */
    public static String getHash(String str){
        MessageDigest md;
        try {
            md = MessageDigest.getInstance("MD5");
            byte[] hashInBytes = md.digest(str.getBytes(StandardCharsets.UTF_8));
            //bytes to hex
            StringBuilder sb = new StringBuilder();
            for (byte b : hashInBytes) {
                // Formatting a byte with %02x uses its unsigned value, so byte -1 gives "ff" and
                // 10 gives "0a"; each byte always adds exactly two characters.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return str;
        }
    }

    /**
     * The system property kneeapp.serverURL, when set, points the app at another server (for
     * instance the replacement server on 127.0.0.1 in tests); it is read on every call.
     */
    public static String getServerURL() {
        // Any override must end with a slash like the default, because callers append paths such
        // as "login?..." directly.
        return System.getProperty("kneeapp.serverURL", serverURL);
    }

    public int getCurrentMark() {
        return currentMark;
    }

    public void setCurrentMark(int value) {
        currentMark = value;
    }

    public boolean isOnModeFactoryPresetting() {
        return isOnModeFactoryPresetting;
    }

    public void setOnModeFactoryPresetting(boolean onModeFactoryPresetting) {
        isOnModeFactoryPresetting = onModeFactoryPresetting;
    }


    public SessionData getSessionData() {
        return sessionData;
    }

    /**
     * setRelevant is called on the incoming object, not on the old field value, so a null argument
     * throws before anything is stored.
     */
    public void setSessionData(SessionData sessionData) {
        sessionData.setRelevant(true);
        this.sessionData = sessionData;
    }


    public boolean isWebOn() {
        return isWebOn;
    }

    /**
     * Sets the same flag that isOffline changes, so the next isOffline call overwrites whatever is
     * set here.
     */
    public void setWebOn(boolean webOn) {
        isWebOn = webOn;
    }


}
