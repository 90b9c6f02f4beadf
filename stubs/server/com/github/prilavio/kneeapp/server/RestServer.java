// Stands in for the app's REST server, which can't be had. It answers the requests of
// utils/retrof/RestAPI that the app makes, computed from what it is sent, with the JSON shapes of
// web.model (Gson, Java field names). Data lives in memory; accounts, distributor codes and
// prostheses it should know are given when it is built (see main for the command-line form).
package com.github.prilavio.kneeapp.server;

import com.github.prilavio.kneeapp.utils.LoginRequest;
import com.github.prilavio.kneeapp.web.model.Patients;
import com.github.prilavio.kneeapp.web.model.Profile;
import com.github.prilavio.kneeapp.web.model.Prosthesis;
import com.github.prilavio.kneeapp.web.model.SessionData;
import com.github.prilavio.kneeapp.web.model.SessionKeys;
import com.github.prilavio.kneeapp.web.model.Stats;
import com.github.prilavio.kneeapp.web.model.Users;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.function.Predicate;

import se.simbio.encryption.Encryption;

/**
 * In-process use: {@code new RestServer().account(...).code(...).start(0)}, then point the app at
 * {@link #url()} with the system property kneeapp.serverURL; {@link #stop()} ends it.
 * Paths: login, reset_nonreg_password, users/spec/add and activate (the link a registration prints
 * where the real server would mail it) at the root, the rest under the session key as first
 * segment. Unknown session key: 401.
 */
public class RestServer {
    /** Salt Utils.encrypt uses with the login as key and a zero IV. */
    static final String SALT = "ALAGONDAR";
    static final String DATE = "yyyy-MM-dd HH:mm:ss";

    static class Account {
        int id;
        String login, hash, token, surname, name, patronymic;
        int type;
        boolean active, reset, requested;
    }

    private final Gson gson = new Gson();
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Set<String> codes = new TreeSet<>();
    private final Map<String, Account> sessions = new HashMap<>();
    private final List<JsonObject> profiles = new ArrayList<>();
    private final List<JsonObject> prostheses = new ArrayList<>();
    private final Map<Integer, Integer> prosthesisOwner = new HashMap<>();
    private final List<JsonObject> stats = new ArrayList<>();
    /** Links of a specialist (reab_id) to a patient (user): patientsId, reab_id, user. */
    private final List<JsonObject> patients = new ArrayList<>();
    private int lastId;
    private HttpServer http;
    /** A path under the session key whose requests lose their connection unanswered, or null. */
    private volatile String cutOff;

    /** A known, active account; type 1 admin, 2 rehabilitation specialist, 3 user. */
    public synchronized RestServer account(String login, String password, int type,
                                           String surname, String name, String patronymic) {
        Account a = new Account();
        a.id = ++lastId;
        a.login = login;
        a.hash = md5(login + password);
        a.type = type;
        a.surname = surname;
        a.name = name;
        a.patronymic = patronymic;
        a.active = true;
        accounts.put(login, a);
        return this;
    }

    /** A distributor code that registers a specialist. */
    public synchronized RestServer code(String distributorCode) {
        codes.add(distributorCode);
        return this;
    }

    /** A prosthesis (MAC and code word) bound to the account login, listed by my/prosthesis/list. */
    public synchronized RestServer prosthesis(String login, String mac, String codeWord) {
        JsonObject p = addProsthesis(mac, codeWord);
        prosthesisOwner.put(p.get("prosthesisId").getAsInt(), accounts.get(login).id);
        return this;
    }

    /** From now on, requests to that path under the session key get no answer: the connection drops. */
    public RestServer cutOff(String path) {
        cutOff = path;
        return this;
    }

    /** Listens on 127.0.0.1; port 0 takes a free one. */
    public RestServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::exchange);
        http.start();
        return this;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** Arguments: port=N (0 or absent: a free port), account=login,password,type[,surname,name,patronymic],
     *  code=DISTRIBUTOR_CODE, prosthesis=login,mac,codeWord; each may repeat. */
    public static void main(String[] args) throws IOException {
        RestServer s = new RestServer();
        int port = 0;
        for (String arg : args) {
            String k = arg.substring(0, arg.indexOf('=')), v = arg.substring(arg.indexOf('=') + 1);
            String[] p = v.split(",", -1);
            switch (k) {
                case "port": port = Integer.parseInt(v); break;
                case "account": s.account(p[0], p[1], Integer.parseInt(p[2]), p.length > 3 ? p[3] : null,
                        p.length > 4 ? p[4] : null, p.length > 5 ? p[5] : null); break;
                case "code": s.code(v); break;
                case "prosthesis": s.prosthesis(p[0], p[1], p[2]); break;
                default: throw new IllegalArgumentException("unknown argument " + arg);
            }
        }
        s.start(port);
        System.out.println("RestServer on " + s.url() + " (start the app with -Dkneeapp.serverURL=" + s.url() + ")");
    }

    // ---- HTTP ----

    private static class Reply {
        final int code;
        final String body;

        Reply(int code, String body) {
            this.code = code;
            this.body = body;
        }
    }

    private void exchange(HttpExchange ex) throws IOException {
        if (cutOff != null && ex.getRequestURI().getPath().matches("/[^/]+/" + cutOff)) {
            ex.close();
            return;
        }
        Reply r;
        try {
            String form = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Map<String, String> in = params(ex.getRequestURI().getRawQuery());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded"))
                in.putAll(params(form));
            synchronized (this) {
                r = route(ex.getRequestMethod(), ex.getRequestURI().getPath().substring(1), in);
            }
        } catch (RuntimeException e) {
            r = new Reply(400, null);
        }
        if (r.body == null) {
            ex.sendResponseHeaders(r.code, -1);
        } else {
            byte[] b = r.body.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(r.code, b.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(b);
            }
        }
        ex.close();
    }

    private static Map<String, String> params(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return m;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    private Reply json(Object o) {
        return new Reply(200, gson.toJson(o));
    }

    private static Reply status(int code) {
        return new Reply(code, null);
    }

    // ---- routes ----

    private Reply route(String method, String path, Map<String, String> in) {
        switch (method + " " + path) {
            case "GET login": return login(in.get("login"), in.get("hash"));
            case "POST users/spec/add": return register(in);
            case "GET activate": return activate(in.get("login"), in.get("token"));
            case "DELETE reset_nonreg_password": return resetPassword(in.get("login"), in.get("token"));
        }
        int slash = path.indexOf('/');
        Account me = sessions.get(slash < 0 ? path : path.substring(0, slash));
        if (me == null) return status(401);
        String rest = slash < 0 ? "" : path.substring(slash + 1);
        // numbers in the path become {id}, the first of them is id
        String[] parts = rest.split("/");
        int id = 0;
        StringBuilder shape = new StringBuilder(method).append(' ');
        for (int i = 0; i < parts.length; i++) {
            boolean num = parts[i].matches("\\d+");
            if (num && id == 0) id = Integer.parseInt(parts[i]);
            shape.append(i > 0 ? "/" : "").append(num ? "{id}" : parts[i]);
        }
        switch (shape.toString()) {
            case "GET users/privilege": return json(me.type);
            case "GET data": {
                JsonObject d = new JsonObject();
                d.add("myProsthesis", myProstheses(me));
                d.add("myProfiles", profilesOf(me.id));
                return json(typed(SessionData.class, d));
            }
            case "GET profile/list": return json(profilesOf(me.id));
            case "POST profile/add": {
                JsonObject p = profileFields(new JsonObject(), in);
                p.addProperty("profileId", ++lastId);
                p.addProperty("usersId", me.id);
                p = typed(Profile.class, p);
                profiles.add(p);
                return json(p);
            }
            case "PUT profile/edit/{id}": {
                JsonObject old = find(profiles, "profileId", id, "usersId", me.id);
                if (old == null) return status(404);
                JsonObject p = typed(Profile.class, profileFields(old.deepCopy(), in));
                profiles.set(profiles.indexOf(old), p);
                return json(p);
            }
            case "DELETE profile/delete/{id}":
                return profiles.remove(find(profiles, "profileId", id, "usersId", me.id)) ? status(200) : status(404);
            case "GET users/list": return json(users(a -> true));
            case "GET users/request/list": return json(users(a -> a.requested));
            case "PUT users/{id}/grant":
            case "PUT users/{id}/revoke": {
                Account a = byId(id);
                if (a == null) return status(404);
                a.type = path.endsWith("/grant") ? 2 : 3;
                a.requested = false;
                return status(200);
            }
            case "PUT users/type": me.requested = true; return status(200);
            case "PUT prosthesis/add": addProsthesis(in.get("mac"), in.get("code")); return status(200);
            case "GET prosthesis/list": return json(prostheses);
            case "GET my/prosthesis/list": return json(myProstheses(me));
            case "POST stat/add": {
                JsonObject s = new JsonObject();
                s.addProperty("statsId", ++lastId);
                s.addProperty("stepCount", in.get("step_count"));
                s.addProperty("date", in.get("time"));
                s.addProperty("userId", me.id);
                s.addProperty("prosthesisId", in.get("prosthesis"));
                stats.add(typed(Stats.class, s));
                return status(200);
            }
            case "GET stat/get/period": return statsByPeriod(in);
            case "GET Rehab/patients": {
                JsonArray a = new JsonArray();
                for (JsonObject p : patients)
                    if (p.get("reab_id").getAsInt() == me.id) a.add(patient(p));
                return json(a);
            }
            case "GET Rehab/patients/list": return json(users(a -> a.type == 3));
            case "POST Rehab/addpatient": {
                Account u = byId(Integer.parseInt(in.get("user_id")));
                if (u == null) return status(404);
                if (find(patients, "user", u.id, "reab_id", me.id) != null) return status(409);
                JsonObject link = new JsonObject();
                link.addProperty("patientsId", ++lastId);
                link.addProperty("reab_id", me.id);
                link.addProperty("user", u.id);
                patients.add(link);
                return json(patient(link));
            }
            case "DELETE Rehab/delete":
                return patients.remove(find(patients, "patientsId", Integer.parseInt(in.get("patient_id")), "reab_id", me.id))
                        ? status(200) : status(404);
            default: return status(404);
        }
    }

    // ---- accounts ----

    private Reply login(String login, String hash) {
        Account a = accounts.get(login);
        if (a == null) return status(404);
        if (a.reset) return status(426);
        if (!a.hash.equals(hash)) return status(404);
        SessionKeys key = null;
        if (a.active) {
            JsonObject k = new JsonObject();
            k.addProperty("sessionKeysId", ++lastId);
            k.addProperty("createTime", new SimpleDateFormat(DATE).format(new Date()));
            k.addProperty("usersId", a.id);
            k.addProperty("value", UUID.randomUUID().toString().replace("-", ""));
            key = gson.fromJson(k, SessionKeys.class);
            sessions.put(key.getValue(), a);
        }
        return json(new LoginRequest(key, a.active));
    }

    /** 403 when the code, decrypted as Utils.encrypt encrypts it, is no distributor code; 409 for a
     *  taken login; else 201 and an inactive specialist whose activation link (the e-mail's
     *  stand-in) is printed. */
    private Reply register(Map<String, String> in) {
        String login = in.get("login");
        String code = Encryption.getDefault(login, SALT, new byte[16]).decryptOrNull(in.get("code"));
        if (code == null || !codes.contains(code)) return status(403);
        if (accounts.containsKey(login)) return status(409);
        Account a = new Account();
        a.id = ++lastId;
        a.login = login;
        a.hash = in.get("hash");
        a.token = in.get("token");
        a.type = 2;
        accounts.put(login, a);
        System.out.println("RestServer: activation link for " + login + ": " + url() + "activate?login="
                + URLEncoder.encode(login, StandardCharsets.UTF_8) + "&token=" + a.token);
        return status(201);
    }

    private Reply activate(String login, String token) {
        Account a = accounts.get(login);
        if (a == null || a.token == null || !a.token.equals(token)) return status(404);
        a.active = true;
        return status(200);
    }

    /** Marks the password reset, so login answers 426 from then on. */
    private Reply resetPassword(String login, String token) {
        Account a = accounts.get(login);
        if (a == null) return status(404);
        a.reset = true;
        a.token = token;
        return status(200);
    }

    /** The hash the server keeps for a password: MD5 of login followed by password, lower-case hex. */
    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private Account byId(int id) {
        for (Account a : accounts.values())
            if (a.id == id) return a;
        return null;
    }

    private JsonArray users(Predicate<Account> which) {
        JsonArray r = new JsonArray();
        for (Account a : accounts.values())
            if (which.test(a)) r.add(user(a));
        return r;
    }

    private JsonObject user(Account a) {
        JsonObject u = new JsonObject();
        u.addProperty("usersId", a.id);
        u.addProperty("login", a.login);
        u.addProperty("type", a.type);
        u.addProperty("name", a.name);
        u.addProperty("surname", a.surname);
        u.addProperty("patronymic", a.patronymic);
        u.add("profile", profilesOf(a.id));
        return typed(Users.class, u);
    }

    /** The Patients record of a link, with the patient's current profiles. */
    private JsonObject patient(JsonObject link) {
        JsonObject p = new JsonObject();
        p.addProperty("patientsId", link.get("patientsId").getAsInt());
        p.addProperty("reab_id", link.get("reab_id").getAsInt());
        p.add("users", user(byId(link.get("user").getAsInt())));
        return typed(Patients.class, p);
    }

    // ---- profiles, prostheses, stats ----

    /** Form fields as RestAPI.addProfile/editProfile send them, under Profile's field names; a
     *  profile sent without lastUpdate is stamped now. */
    private static JsonObject profileFields(JsonObject p, Map<String, String> in) {
        for (Map.Entry<String, String> e : in.entrySet()) {
            String k = e.getKey();
            k = k.equals("EnablingSleepMode") ? "enablingSleepMode" : k.equals("lastUpdate") ? "last_update"
                    : k.equals("parent") ? "parent_profile" : k;
            p.addProperty(k, e.getValue());
        }
        if (!in.containsKey("lastUpdate"))
            p.addProperty("last_update", new SimpleDateFormat(DATE).format(new Date()));
        return p;
    }

    private JsonArray profilesOf(int usersId) {
        JsonArray r = new JsonArray();
        for (JsonObject p : profiles)
            if (p.get("usersId").getAsInt() == usersId) r.add(p);
        return r;
    }

    private JsonObject addProsthesis(String mac, String codeWord) {
        JsonObject p = new JsonObject();
        p.addProperty("prosthesisId", ++lastId);
        p.addProperty("code", mac);       // Prosthesis.getMac reads code
        p.addProperty("codeWord", codeWord);
        p = typed(Prosthesis.class, p);
        prostheses.add(p);
        return p;
    }

    private JsonArray myProstheses(Account me) {
        JsonArray r = new JsonArray();
        for (JsonObject p : prostheses)
            if (Integer.valueOf(me.id).equals(prosthesisOwner.get(p.get("prosthesisId").getAsInt()))) r.add(p);
        return r;
    }

    /** start_time and finish_time as ItemStats sends them ("dd - MM - yyyy"), both days included. */
    private Reply statsByPeriod(Map<String, String> in) {
        SimpleDateFormat day = new SimpleDateFormat("dd - MM - yyyy"), iso = new SimpleDateFormat("yyyy-MM-dd");
        String from, to;
        try {
            from = iso.format(day.parse(in.get("start_time")));
            to = iso.format(day.parse(in.get("finish_time")));
        } catch (ParseException e) {
            return status(400);
        }
        int prosthesis = Integer.parseInt(in.get("prosthesis"));
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject s : stats) {
            String d = s.get("date").getAsString().substring(0, 10);
            if (s.get("prosthesisId").getAsInt() == prosthesis && d.compareTo(from) >= 0 && d.compareTo(to) <= 0)
                r.add(s);
        }
        r.sort((a, b) -> a.get("date").getAsString().compareTo(b.get("date").getAsString()));
        return json(r);
    }

    // ---- helpers ----

    /** Passes the fields through the app's model class, so only its fields, with its types, remain. */
    private JsonObject typed(Class<?> model, JsonObject raw) {
        return gson.toJsonTree(gson.fromJson(raw, model)).getAsJsonObject();
    }

    /** The row whose field is id and whose ownerField is owner, or null. */
    private static JsonObject find(List<JsonObject> rows, String field, int id, String ownerField, int owner) {
        for (JsonObject r : rows)
            if (r.get(field).getAsInt() == id && r.get(ownerField).getAsInt() == owner) return r;
        return null;
    }
}
