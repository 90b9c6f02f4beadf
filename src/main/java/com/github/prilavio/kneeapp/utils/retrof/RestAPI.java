/*
 * Declares the HTTP endpoints the app calls on its server as a Retrofit service interface, from
 * which Retrofit builds an implementation where each method describes one request. Annotations fix
 * the verb and the relative path, and say where each argument goes: query string, path segment,
 * form field, multipart part or converted body. Calling a method only creates a Call; the request
 * is sent when the caller runs execute or enqueue on it, and a Call can run only once. Typed
 * results come from the Retrofit converter, while ResponseBody results hand back the raw response.
 */
package com.github.prilavio.kneeapp.utils.retrof;

import com.github.prilavio.kneeapp.utils.LoginRequest;
import com.github.prilavio.kneeapp.web.model.Patients;
import com.github.prilavio.kneeapp.web.model.Profile;
import com.github.prilavio.kneeapp.web.model.Prosthesis;
import com.github.prilavio.kneeapp.web.model.SessionData;
import com.github.prilavio.kneeapp.web.model.SessionKeys;
import com.github.prilavio.kneeapp.web.model.Stats;
import com.github.prilavio.kneeapp.web.model.TestShort;
import com.github.prilavio.kneeapp.web.model.Users;

import java.util.List;
import java.util.Stack;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Интерфейс для запросов по HTTP к серверу
 * Один публичный метод - один запрос
 */

public interface RestAPI {

    /**
     * Both credentials go into the URL query string, e.g. logUserIn("a", "h") requests
     * login?login=a&hash=h, and the reply is converted into a LoginRequest.
     */
    @GET("login")
    Call<LoginRequest> logUserIn(@Query("login")String login, @Query("hash") String hash);

    /**
     * Same query as logUserIn, but the reply is converted into SessionKeys instead.
     */
    @GET("login_new")
    Call<SessionKeys> logUserWithNewPass(@Query("login")String login, @Query("hash") String hash);

    /**
     * Takes no arguments, so the request carries only the verb and path plus whatever the client
     * adds to every call.
     */
    @DELETE("close")
    Call<ResponseBody> endSession();

    /**
     * FormUrlEncoded is required for the Field parameters below; they travel in the body as
     * login=...&hash=...&..., and a null String field is left out of the body.
     */
    @FormUrlEncoded
    @POST("users/add")
    Call<ResponseBody> addUser(@Field("login")String login, @Field("hash")String hash, @Field("token")String token, @Field("surname")String surname, @Field("name")String name, @Field("patronymic")String patronymic);

    @GET("users/list")
    Call<List<Users>> getAllUsers();

    /**
     * The id replaces {id}, so removeUser(7) sends DELETE users/7.
     */
    @DELETE("users/{id}")
    Call<ResponseBody> removeUser(@Path("id") int id);

    @PUT("users/type")
    Call<ResponseBody> askPrem();

    /**
     * The file part carries its own name and headers, while the int prosthesis id is turned into a
     * part body by the configured converter.
     */
    @Multipart
    @PUT("my/tests/add")
    Call<ResponseBody> addTest(@Part MultipartBody.Part file, @Part("prosthesis") int prosthes_id);

    /**
     * The body is returned unparsed; the caller reads the file bytes from it and must close it
     * when done.
     */
    @GET("my/tests/{id}")
    Call<ResponseBody> getMyTestFile(@Path("id") int testID);

    @GET("data")
    Call<SessionData> getSessionData();

    @GET("users/data")
    Call<Users> getUsersData();

    @GET("myData")
    Call<Users> getMyData();

    @GET("my/tests/list")
    Call<List<TestShort>> getAllMyTests();

    @DELETE("my/tests/{id}")
    Call<ResponseBody> deleteTest(@Path("id") int test_id);

    /**
     * Every argument becomes one form field named by its annotation; ints and booleans go as their
     * text ("12", "true"), and a null String (lastUpdate or parent, for example) is dropped from
     * the form. The server's reply is converted into a Profile.
     */
    @POST("profile/add")
    @FormUrlEncoded
    Call<Profile> addProfile(
            @Field("name") String name,
            @Field("patName") String patName,
            @Field("patSurname") String patSurname,
            @Field("patPatronymic") String patPatronymic,
            @Field("patYear") int patYear,
            @Field("height") int height,
            @Field("weight") int weight,
            @Field("hipCorner") int hipCorner,
            @Field("bendingResistance") int bendingResistance,
            @Field("extensionResistance") int extensionResistance,
            @Field("walkingAngle") int walkingAngle,
            @Field("flexionSquats") int flexionSquats,
            @Field("flexionDuringDescent") int flexionDuringDescent,
            @Field("extensionSafe") int extensionSafe,
            @Field("flexionSafe") int flexionSafe,
            @Field("speedAdaptation") boolean speedAdaptation,
            @Field("sitting") boolean sitting,
            @Field("squatSupport") boolean squatSupport,
            @Field("standingSupport") boolean standingSupport,
            @Field("stairsClimbing") boolean stairsClimbing,
            @Field("preflex") boolean preflex,
            @Field("EnablingSleepMode") boolean EnablingSleepMode,
            @Field("car") boolean car,
            @Field("bicycle") boolean bicycle,
            @Field("lastUpdate") String lastUpdate,
            @Field("defence") boolean defence,
            @Field("parent") String parent
    );

    /**
     * The whole stack goes as the request body, serialized by the converter rather than sent as
     * form fields.
     */
    @POST("profile/addstack")
    Call<ResponseBody> addProfilesStack(@Body java.util.Stack<Profile> profiles);

    /**
     * Both values go in the query string, so this PUT has no content of its own.
     */
    @PUT("prosthesis/add")
    Call<ResponseBody> addProsthesis(@Query("mac") String macAddr, @Query("code") String code);

    /**
     * Weight and age are boxed types, so passing null leaves that field out of the form entirely.
     */
    @FormUrlEncoded
    @POST("users/data/add")
    Call<ResponseBody> addUserData(
             @Field("name") String name,
             @Field("surname") String surname,
             @Field("patronymic") String patronymic,
             @Field("weight") Double weight,
             @Field("age") Integer age);

    /**
     * The time is sent exactly as the caller formats it; nothing here checks its form.
     */
    @FormUrlEncoded
    @POST("stat/add")
    Call<ResponseBody> addStat(@Field("prosthesis") int prosthesis,
                                @Field("step_count") int step_count,
                                @Field("time") String time);

    @GET("prosthesis/list")
    Call<List<Prosthesis>> getAllProsthesis();

    /**
     * The reply body is converted into a single Integer.
     */
    @GET("users/privilege")
    Call<Integer> getUserPrivilege();

    /**
     * Returns only the profile names; getProfilesFull below returns the complete Profile objects.
     */
    @GET("profile/getProfiles")
    Call<List<String>> getProfilesNameByUserID();

    @GET("list/profile/getProfiles")
    Call<List<Profile>> getProfilesFull();

    /**
     * Retrofit URL-encodes the name before putting it in the path, so "a b" becomes a%20b and a
     * slash cannot add a path segment.
     */
    @GET("profile/getProfile/{name}")
    Call<Profile> getProfileByName(@Path("name") String name);

    @DELETE("profile/delete/{id}")
    Call<ResponseBody> deleteProfile(@Path("id") int id);

    /**
     * The id fills the path and the remaining fields match addProfile field for field.
     */
    @PUT("profile/edit/{id}")
    @FormUrlEncoded
    Call<Profile> editProfile(
            @Path("id") int id,
            @Field("name") String name,
            @Field("patName") String patName,
            @Field("patSurname") String patSurname,
            @Field("patPatronymic") String patPatronymic,
            @Field("patYear") int patYear,
            @Field("height") int height,
            @Field("weight") int weight,
            @Field("hipCorner") int hipCorner,
            @Field("bendingResistance") int bendingResistance,
            @Field("extensionResistance") int extensionResistance,
            @Field("walkingAngle") int walkingAngle,
            @Field("flexionSquats") int flexionSquats,
            @Field("flexionDuringDescent") int flexionDuringDescent,
            @Field("extensionSafe") int extensionSafe,
            @Field("flexionSafe") int flexionSafe,
            @Field("speedAdaptation") boolean speedAdaptation,
            @Field("sitting") boolean sitting,
            @Field("squatSupport") boolean squatSupport,
            @Field("standingSupport") boolean standingSupport,
            @Field("stairsClimbing") boolean stairsClimbing,
            @Field("preflex") boolean preflex,
            @Field("EnablingSleepMode") boolean EnablingSleepMode,
            @Field("car") boolean car,
            @Field("bicycle") boolean bicycle,
            @Field("lastUpdate") String lastUpdate,
            @Field("defence") boolean defence,
            @Field("parent") String parent
    );

    @GET("profile/list")
    Call<List<Profile>> getMyProfiles();

    /**
     * The two strings go as the form fields code and code_word.
     */
    @FormUrlEncoded
    @PUT("my/prosthesis/bind")
    Call<ResponseBody> bindProsthesis(
            @Field("code") String prosthesis_code,
            @Field("code_word") String txt
    );

    /**
     * All three go in the query, e.g. (3, "s", "f") gives
     * stat/get/period?prosthesis=3&start_time=s&finish_time=f.
     */
    @GET("stat/get/period")
    Call<List<Stats>> getStatByPeriod(@Query("prosthesis") int prosthesis,
                                      @Query("start_time") String start_time,
                        @Query("finish_time") String finish_time);

    @GET("stat/get/last")
    Call<Stats> getLastStat(@Query("prosthesis") int prosthesis);

    /**
     * The stack is the converted body while the patient id goes in the query string, so both
     * travel in one request.
     */
    @POST("profile/addstack/Rehab")
    Call<ResponseBody> addProfilesStackRehab(@Body java.util.Stack<Profile> profiles, @Query("id") int patient_id);

    /**
     * Same fields as addProfile except that client_id is sent as "id" where addProfile has
     * lastUpdate.
     */
    @FormUrlEncoded
    @POST("profile/add/Rehab")
    Call<ResponseBody> addProfileRehab(
            @Field("name") String name,
            @Field("patName") String patName,
            @Field("patSurname") String patSurname,
            @Field("patPatronymic") String patPatronymic,
            @Field("patYear") int patYear,
            @Field("height") int height,
            @Field("weight") int weight,
            @Field("hipCorner") int hipCorner,
            @Field("bendingResistance") int bendingResistance,
            @Field("extensionResistance") int extensionResistance,
            @Field("walkingAngle") int walkingAngle,
            @Field("flexionSquats") int flexionSquats,
            @Field("flexionDuringDescent") int flexionDuringDescent,
            @Field("extensionSafe") int extensionSafe,
            @Field("flexionSafe") int flexionSafe,
            @Field("speedAdaptation") boolean speedAdaptation,
            @Field("sitting") boolean sitting,
            @Field("squatSupport") boolean squatSupport,
            @Field("standingSupport") boolean standingSupport,
            @Field("stairsClimbing") boolean stairsClimbing,
            @Field("preflex") boolean preflex,
            @Field("EnablingSleepMode") boolean EnablingSleepMode,
            @Field("car") boolean car,
            @Field("bicycle") boolean bicycle,
            @Field("id") int client_id,
            @Field("defence") boolean defence,
            @Field("parent") String parent
    );

    /**
     * Form fields as in addUser, with a code in place of the three name fields.
     */
    @FormUrlEncoded
    @POST("users/spec/add")
    Call<ResponseBody> addSpecialist(@Field("login")String login, @Field("hash")String hash, @Field("token")String token, @Field("code")String code);

    @GET("Rehab/profile/getProfiles")
    Call<List<String>> getProfilesNameByUserIDRehab(@Query("id")int id);

    /**
     * The name fills the path segment and the id goes as the query value.
     */
    @GET("profile/getProfile/{name}/Rehab")
    Call<Profile> getProfileByNameRehab(@Path("name")String name, @Query("id")int id);

    @GET("Rehab/patients")
    Call<List<Patients>> getAllMyPatients();

    /**
     * Takes only the user id in the path; revokeForUser below has the same shape.
     */
    @PUT("users/{id}/grant")
    Call<ResponseBody> grantForUser(@Path("id")int user_id);

    @PUT("users/{id}/revoke")
    Call<ResponseBody> revokeForUser(@Path("id")int user_id);

    @GET("users/request/list")
    Call<List<Users>> getAllUsersRequest();

    @GET("Rehab/users/request/list")
    Call<List<Users>> getAllUsersRehabRequests();

    @GET("Rehab/patients/list")
    Call<List<Users>> getAllPatients();

    @GET("Rehab/profile/list")
    Call<List<Profile>> getProfilesByUserIDRehab(@Query("id")int id);

    @GET("Rehab/patients/profiles")
    Call<List<Profile>> getProfilesOfUserByUserId(@Query("id") int patient_id);

    @DELETE("Rehab/delete")
    Call<ResponseBody> deletePatient(@Query("patient_id")int patient_id);

    /**
     * The user id travels only in the query string, and the reply is converted into a Patients
     * object.
     */
    @POST("Rehab/addpatient")
    Call<Patients> addPatient(@Query("user_id")int user_id);

    /**
     * Uses DELETE with the user id in the path and sends no other data.
     */
    @DELETE("users/{id}/reset_password")
    Call<ResponseBody> resetUserPassword(@Path("id")int user_id);

    /**
     * Both login and token go in the query string of this DELETE.
     */
    @DELETE("reset_nonreg_password")
    Call<ResponseBody> resetPasswordForNonRegUsers(@Query("login")String login, @Query("token")String token);

    /**
     * Selects the profile by name in the path plus an id in the query, unlike deleteProfile, which
     * takes a numeric id.
     */
    @DELETE("profile/delete/{name}/rehab")
    Call<ResponseBody> deleteProfileRehab(@Path("name")String name, @Query("id")int id);

    /**
     * Unlike editProfile, no patName or lastUpdate field is sent, and the raw body comes back
     * instead of a converted Profile.
     */
    @FormUrlEncoded
    @PUT("profile/edit/{id}/Rehab")
    Call<ResponseBody> editProfileByRehab(
            @Path("id") int id,
            @Field("name") String name,
            @Field("patSurname") String patSurname,
            @Field("patPatronymic") String patPatronymic,
            @Field("patYear") int patYear,
            @Field("height") int height,
            @Field("weight") int weight,
            @Field("hipCorner") int hipCorner,
            @Field("bendingResistance") int bendingResistance,
            @Field("extensionResistance") int extensionResistance,
            @Field("walkingAngle") int walkingAngle,
            @Field("flexionSquats") int flexionSquats,
            @Field("flexionDuringDescent") int flexionDuringDescent,
            @Field("extensionSafe") int extensionSafe,
            @Field("flexionSafe") int flexionSafe,
            @Field("speedAdaptation") boolean speedAdaptation,
            @Field("sitting") boolean sitting,
            @Field("squatSupport") boolean squatSupport,
            @Field("standingSupport") boolean standingSupport,
            @Field("stairsClimbing") boolean stairsClimbing,
            @Field("preflex") boolean preflex,
            @Field("EnablingSleepMode") boolean EnablingSleepMode,
            @Field("car") boolean car,
            @Field("bicycle") boolean bicycle,
            @Field("defence") boolean defence,
            @Field("parent") String parent
    );

    /**
     * The body is converted into a list of Integer ids.
     */
    @GET("Rehab/patients/id")
    Call<List<Integer>> getMyPatientsId();

    /**
     * The prosthesis id fills {id} in the path.
     */
    @DELETE("my/prosthesis/{id}")
    Call<ResponseBody> deleteProsthesis(@Path("id")int prosthesis_id);

    /**
     * The reply is converted into a list of Prosthesis objects, like getAllProsthesis but on the
     * my/ path.
     */
    @GET("my/prosthesis/list")
    Call<List<Prosthesis>> getAllMyProsthesis();

}
