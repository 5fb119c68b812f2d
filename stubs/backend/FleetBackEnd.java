/*
 * Stand-in for the fleet back end and the outside services the app calls: the fleet API (token,
 * password flows, audits, tenants' header images, dashboard, vehicles, alerts, trips and points),
 * the make logo and model picture service (Basic auth), the video service (device info, live and
 * playback links), Google Roads snap-to-roads and Nominatim reverse geocoding. Plain HTTP on
 * 127.0.0.1; the data comes from data.json beside this file (times in it are minutes before now)
 * and the pictures from images/. State (tokens, links, changed passwords) lives in memory only.
 */
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public final class FleetBackEnd {

    // ---- The data file, as Gson reads it (field name = key in data.json) ----

    static final class Data {
        List<Client> clients = new ArrayList<>();
        List<TenantRec> tenants = new ArrayList<>();
        List<UserRec> users = new ArrayList<>();
        List<DeviceType> deviceTypes = new ArrayList<>();
        List<VehicleRec> vehicles = new ArrayList<>();
        List<TripRec> trips = new ArrayList<>();
        List<RuleRec> alertRules = new ArrayList<>();
        List<AlertRec> alerts = new ArrayList<>();
        List<Place> places = new ArrayList<>();
        List<MakeRec> makes = new ArrayList<>();
        List<ModelRec> models = new ArrayList<>();
    }
    static final class Client { String name, password; }
    static final class TenantRec { String tenantId, name, displayName, headerImage; }
    static final class Membership { String tenantId, userId; }
    static final class Settings { Integer videoDefaultChannel; Boolean videoAutoPlay; }
    static final class UserRec {
        String email, password, status, timeZoneId, resetData;
        boolean emailDeliveryFails;
        List<Membership> tenants = new ArrayList<>();
        Settings settings;
    }
    static final class Channel { String name; Integer key, value; }
    static final class DeviceType {
        String code, name, protocol;
        boolean supportHighQuality, hasIpCamera;
        List<Channel> channels = new ArrayList<>();
    }
    static final class Device { String numericId, serialNo, deviceCode, msisdn; boolean connected; }
    static final class LatLng { double lat, lng; }
    static final class VehicleRec {
        int vehicleId, year;
        String tenantId, name, plateNo, chassisNo, make, model, currentLocation;
        boolean available;
        Boolean engineOn;
        double speed;
        LatLng position;
        Integer lastReportMinutesAgo;
        Device device;
    }
    static final class TripRec {
        int routeId, vehicleId, startMinutesAgo, idleMinutes;
        Integer endMinutesAgo;
        String start, end;
        double distanceKm;
        List<double[]> points = new ArrayList<>();
    }
    static final class RuleRec { int alertRuleId; String name, icon; }
    static final class AlertRec {
        int alertId, vehicleId, ruleId, minutesAgo;
        Integer routeId;
        double lat, lng;
        boolean closed;
    }
    static final class Place { String name, town, state, country, countryCode; double lat, lng; }
    static final class MakeRec { int makeId; String name, code, logo; }
    static final class ModelRec { String make, name, image; }

    // ---- Plumbing ----

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final DateTimeFormatter APP_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
    private static final DateTimeFormatter CHART_HOUR = DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm:ss", Locale.US);
    private static final DateTimeFormatter CHART_DAY = DateTimeFormatter.ofPattern("dd-MM-yyyy", Locale.US);
    private static final DateTimeFormatter STREAM_TIME = DateTimeFormatter.ofPattern("yyyyMMddHHmmss", Locale.US);
    /** The app's own rule for a new password (ValidationUtils.validatePassword). */
    private static final Pattern STRONG_PASSWORD =
            Pattern.compile("^(?=.*[A-Za-z])(?=(.*[\\d]){1,})(?=(.*[\\W_]){1,})(?!.*\\s).{8,}$");
    private static final long TOKEN_SECONDS = 24 * 3600;
    private static final String STREAM_HOST = "127.0.0.1";

    /** An answer other than 200, thrown from a handler. */
    static final class HttpError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        final Object body;
        HttpError(int status, Object body) { super("HTTP " + status); this.status = status; this.body = body; }
    }

    enum Auth { NONE, BEARER, BASIC }

    interface Handler { Object handle(Req r) throws IOException; }

    static final class Route {
        final String method; final Auth auth; final boolean tenantRequired; final Handler handler;
        Route(String method, Auth auth, boolean tenantRequired, Handler handler) {
            this.method = method; this.auth = auth; this.tenantRequired = tenantRequired; this.handler = handler;
        }
    }

    static final class Session {
        final UserRec user; final Instant expires;
        Session(UserRec user, Instant expires) { this.user = user; this.expires = expires; }
    }

    /** One request: query and form fields in one case-insensitive map, the JSON body if any. */
    static final class Req {
        final HttpExchange ex;
        final Instant now = Instant.now();
        final Map<String, String> params = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        JsonObject json;
        UserRec user;
        String token;

        Req(HttpExchange ex) throws IOException {
            this.ex = ex;
            parseInto(ex.getRequestURI().getRawQuery(), params);
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase(Locale.ROOT);
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (type.contains("application/x-www-form-urlencoded")) parseInto(text, params);
            else if (type.contains("json") && !text.isEmpty()) {
                JsonElement parsed;
                try { parsed = JsonParser.parseString(text); } catch (RuntimeException e) { throw bad("body is not JSON"); }
                if (!parsed.isJsonObject()) throw bad("body is not a JSON object");
                json = parsed.getAsJsonObject();
            }
        }

        String get(String name) { return params.get(name); }
        String get(String name, String fallback) { String v = params.get(name); return v == null || v.isEmpty() ? fallback : v; }
        String need(String name) {
            String v = params.get(name);
            if (v == null || v.trim().isEmpty()) throw bad(name + " is required");
            return v.trim();
        }
        int needInt(String name) {
            try { return Integer.parseInt(need(name)); } catch (NumberFormatException e) { throw bad(name + " is not a number"); }
        }
        double needDouble(String name) {
            try { return Double.parseDouble(need(name)); } catch (NumberFormatException e) { throw bad(name + " is not a number"); }
        }
        String jsonString(String name) {
            if (json == null || !json.has(name) || json.get(name).isJsonNull()) return null;
            return json.get(name).getAsString();
        }
        Instant ago(int minutes) { return now.minus(minutes, ChronoUnit.MINUTES); }
    }

    private static void parseInto(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            into.putIfAbsent(k, v);
        }
    }

    /** A JSON object with its keys in the given order: obj("a", 1, "b", 2). */
    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
    static HttpError bad(String why) { return new HttpError(400, obj("result", "INVALID_REQUEST", "message", why)); }
    static HttpError unauthorized() { return new HttpError(401, obj("Message", "Authorization has been denied for this request.")); }
    static HttpError notFound(Object body) { return new HttpError(404, body); }

    // ---- The server ----

    private final Data data;
    private final HttpServer server;
    private final boolean echo;
    private final List<String> log = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, String> images = new HashMap<>();          // file name -> Base64
    private final Map<String, Session> tokens = new ConcurrentHashMap<>();
    private final Map<String, UserRec> forgotLinks = new ConcurrentHashMap<>(); // data value -> user
    private final Map<String, UserRec> resetLinks = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();

    private FleetBackEnd(int port, Path dataFile, boolean echo) throws IOException {
        this.echo = echo;
        this.data = GSON.fromJson(Files.readString(dataFile), Data.class);
        Path imageDir = dataFile.toAbsolutePath().getParent().resolve("images");
        List<String> names = new ArrayList<>();
        data.tenants.forEach(t -> names.add(t.headerImage));
        data.alertRules.forEach(r -> names.add(r.icon));
        data.makes.forEach(m -> names.add(m.logo));
        data.models.forEach(m -> names.add(m.image));
        for (String n : names) images.put(n, Base64.getEncoder().encodeToString(Files.readAllBytes(imageDir.resolve(n))));
        for (UserRec u : data.users) if (u.resetData != null) resetLinks.put(u.resetData, u);
        registerRoutes();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", this::dispatch);
        server.start();
    }

    /** Starts on 127.0.0.1:port (0 = any free port) with the data read fresh from dataFile. */
    public static FleetBackEnd start(int port, Path dataFile) {
        return start(port, dataFile, false);
    }

    private static FleetBackEnd start(int port, Path dataFile, boolean echo) {
        try {
            return new FleetBackEnd(port, dataFile, echo);
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the fleet stand-in: " + e.getMessage(), e);
        }
    }

    public int port() { return server.getAddress().getPort(); }
    public String url() { return "http://127.0.0.1:" + port() + "/"; }
    public List<String> log() { synchronized (log) { return new ArrayList<>(log); } }
    public void stop() { server.stop(0); }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8099;
        Path file = Paths.get(args.length > 1 ? args[1] : "stubs/backend/data.json");
        FleetBackEnd backEnd = start(port, file, true);
        System.out.println("Fleet stand-in back end listening on " + backEnd.url());
    }

    private void log(String line) {
        log.add(line);
        if (echo) System.out.println(line);
    }

    private void registerRoutes() {
        // Fleet API: sign-in and the password flows made signed out
        route("POST", "/token", Auth.NONE, false, this::token);
        route("POST", "/api/Account/ForgotPassword", Auth.NONE, false, this::forgotPassword);
        route("GET", "/api/Account/ForgotPasswordValidation", Auth.NONE, false, r -> validateLink(r, forgotLinks));
        route("POST", "/api/Account/ForgotPasswordConfirmed", Auth.NONE, false, r -> useLink(r, forgotLinks, "forgot"));
        route("POST", "/api/Account/ResetPassword", Auth.NONE, false, r -> useLink(r, resetLinks, "reset"));
        route("GET", "/api/Account/ResetPasswordValidation", Auth.NONE, false, r -> validateLink(r, resetLinks));
        // Fleet API, signed in (bearer token, tenant of the token's user)
        route("POST", "/api/Account/ChangePassword", Auth.BEARER, true, this::changePassword);
        route("POST", "/api/Audits/Logout", Auth.BEARER, true, this::logout);
        route("POST", "/api/Audits/AddActionAudit", Auth.BEARER, true, this::audit);
        route("GET", "/api/TenantResources/HeaderImage", Auth.BEARER, true, this::headerImages);
        route("GET", "/api/Dashboard/GetUserSetting", Auth.BEARER, true, this::userSetting);
        route("GET", "/api/Dashboard/Statistics", Auth.BEARER, true, this::statistics);
        route("GET", "/api/Dashboard/ChartData", Auth.BEARER, true, this::chartData);
        route("GET", "/api/Alerts/AlertSheet", Auth.BEARER, true, this::alertSheet);
        route("GET", "/api/Alerts/VehicleAlerts", Auth.BEARER, true, this::vehicleAlerts);
        route("GET", "/api/Alerts/VehicleAlertList", Auth.BEARER, true, this::vehicleAlertList);
        route("GET", "/api/Vehicles/GetMapVehicles", Auth.BEARER, true, this::mapVehicles);
        route("GET", "/api/Vehicles/GetVehicles", Auth.BEARER, true, this::vehicles);
        route("GET", "/api/Vehicles/DeviceStreamingInfo", Auth.BEARER, true, this::deviceStreamingInfo);
        route("GET", "/api/routes/VehicleTrips", Auth.BEARER, true, this::vehicleTrips);
        route("GET", "/api/Routes/GetPoints", Auth.BEARER, true, this::points);
        // Pictures (Basic auth with a client pair of the data file)
        route("GET", "/api/Makes/Logo", Auth.BASIC, false, this::makeLogo);
        route("GET", "/api/Models/Model", Auth.BASIC, false, this::modelImage);
        // Video service (bearer token; the tenant travels as tenantName)
        route("GET", "/api/DeviceMetaData/DeviceInfo", Auth.BEARER, false, this::deviceInfo);
        route("POST", "/Live/Link", Auth.BEARER, false, r -> streamLink(r, false));
        route("POST", "/Playback/Link", Auth.BEARER, false, r -> streamLink(r, true));
        // Outside services
        route("GET", "/v1/snapToRoads", Auth.NONE, false, this::snapToRoads);
        route("GET", "/reverse", Auth.NONE, false, this::reverseGeocode);
    }

    /** Paths match ignoring case, as on the real back end (the app writes api/routes and api/Routes). */
    private void route(String method, String path, Auth auth, boolean tenantRequired, Handler h) {
        routes.put(path.toLowerCase(Locale.ROOT), new Route(method, auth, tenantRequired, h));
    }

    private void dispatch(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath();
        String line = method + " " + ex.getRequestURI().getRawPath()
                + (ex.getRequestURI().getRawQuery() == null ? "" : "?" + ex.getRequestURI().getRawQuery());
        int status;
        Object body;
        try {
            Route route = routes.get(path.toLowerCase(Locale.ROOT));
            if (route == null) {
                throw notFound(obj("Message", "No HTTP resource was found that matches the request URI '" + path + "'."));
            }
            if (!route.method.equals(method)) {
                ex.getResponseHeaders().set("Allow", route.method);
                throw new HttpError(405, obj("Message", "The requested resource does not support http method '" + method + "'."));
            }
            Req r = new Req(ex);
            String version = r.get("api-version");
            if (version != null && !version.equals("2.0")) throw bad("unsupported api-version " + version);
            if (route.auth == Auth.BEARER) checkBearer(r, route.tenantRequired);
            if (route.auth == Auth.BASIC) checkBasic(r);
            body = route.handler.handle(r);
            status = 200;
        } catch (HttpError e) {
            status = e.status;
            body = e.body;
        } catch (RuntimeException e) {
            status = 500;
            body = obj("Message", "An error has occurred: " + e);
        }
        byte[] bytes = body == null ? new byte[0] : GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
        log(line + " -> " + status);
    }

    // ---- Authentication ----

    private void checkBearer(Req r, boolean tenantRequired) {
        String[] h = authorization(r, "bearer");
        Session s = h == null ? null : tokens.get(h[1]);
        if (s == null) throw deny(r, "Bearer");
        if (s.expires.isBefore(r.now)) { tokens.remove(h[1]); throw deny(r, "Bearer"); }
        r.user = s.user;
        r.token = h[1];
        List<String> asked = new ArrayList<>();
        for (String name : new String[] {"tenantId", "tenantIds"}) {
            String v = r.get(name);
            if (v != null) for (String t : v.split(",")) asked.add(t.trim());
        }
        String bodyTenant = r.jsonString("TenantId");
        if (bodyTenant != null) asked.add(bodyTenant.trim());
        if (tenantRequired && asked.isEmpty()) throw unauthorized();
        for (String t : asked) if (membership(r.user, t) == null) throw unauthorized();
    }

    private void checkBasic(Req r) {
        String[] h = authorization(r, "basic");
        if (h == null) throw deny(r, "Basic realm=\"fleet\"");
        String pair;
        try { pair = new String(Base64.getDecoder().decode(h[1]), StandardCharsets.UTF_8); }
        catch (IllegalArgumentException e) { throw deny(r, "Basic realm=\"fleet\""); }
        for (Client c : data.clients) if (pair.equals(c.name + ":" + c.password)) return;
        throw deny(r, "Basic realm=\"fleet\"");
    }

    private static HttpError deny(Req r, String challenge) {
        r.ex.getResponseHeaders().set("WWW-Authenticate", challenge);
        return unauthorized();
    }

    /** {scheme, credentials} of the Authorization header when its scheme is the one asked for. */
    private static String[] authorization(Req r, String scheme) {
        String h = r.ex.getRequestHeaders().getFirst("Authorization");
        if (h == null) return null;
        String[] parts = h.trim().split("\\s+", 2);
        return parts.length == 2 && parts[0].equalsIgnoreCase(scheme) ? parts : null;
    }

    private static Membership membership(UserRec u, String tenantId) {
        for (Membership m : u.tenants) if (m.tenantId.equals(tenantId)) return m;
        return null;
    }

    private TenantRec tenant(String id) {
        return data.tenants.stream().filter(t -> t.tenantId.equals(id)).findFirst().orElse(null);
    }

    private UserRec userByEmail(String email) {
        if (email == null) return null;
        return data.users.stream().filter(u -> u.email.equalsIgnoreCase(email.trim())).findFirst().orElse(null);
    }

    private String newSecret(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    // ---- Sign-in and passwords ----

    private Object token(Req r) {
        if (!"password".equals(r.get("grant_type"))) throw new HttpError(400, obj("error", "unsupported_grant_type"));
        UserRec u = userByEmail(r.get("email"));
        if (u == null || u.password == null || !u.password.equals(r.get("password"))) throw grantError("INVALID_USER");
        if ("deactivated".equals(u.status)) throw grantError("DEACTIVATED_USER");
        if ("forbidden".equals(u.status)) throw grantError("FORBIDDEN_USER");
        String token = newSecret(24);
        tokens.put(token, new Session(u, r.now.plusSeconds(TOKEN_SECONDS)));
        List<Map<String, Object>> tenants = new ArrayList<>();
        for (Membership m : u.tenants) {
            TenantRec t = tenant(m.tenantId);
            tenants.add(obj("tenantId", t.tenantId, "userId", m.userId, "name", t.name, "displayName", t.displayName));
        }
        Map<String, Object> first = tenants.get(0);
        log("signed in " + u.email + ": token=" + token + " deviceName=" + r.get("deviceName") + " udid=" + r.get("udid")
                + " softwareVersion=" + r.get("softwareVersion") + " registrationToken=" + r.get("registrationToken"));
        return obj("access_token", token, "token_type", "bearer", "expires_in", TOKEN_SECONDS - 1,
                "userName", u.email, "userId", first.get("userId"), "tenantId", first.get("tenantId"),
                "tenantName", first.get("name"), "tenantDisplayName", first.get("displayName"),
                "timeZoneId", u.timeZoneId, "tenants", GSON.toJson(tenants));
    }

    private static HttpError grantError(String why) {
        return new HttpError(400, obj("error", "invalid_grant", "error_description", why));
    }

    private Object forgotPassword(Req r) {
        UserRec u = userByEmail(r.get("email"));
        if (u == null) throw notFound(obj("result", "INVALID_USER"));
        if (u.emailDeliveryFails) {
            log("forgot password for " + u.email + ": e-mail delivery failed");
            return obj("result", "EMAIL_DELIVERY_ERROR");
        }
        forgotLinks.values().removeIf(x -> x == u); // a new link replaces the user's older ones
        String value = "fp" + newSecret(12);
        forgotLinks.put(value, u);
        log("forgot password link for " + u.email + ": data=" + value);
        return obj("result", "OK");
    }

    private Object validateLink(Req r, Map<String, UserRec> links) {
        String value = r.get("data");
        return obj("result", value != null && links.containsKey(value) ? "OK" : "INVALID_REQUEST");
    }

    /** ForgotPasswordConfirmed and ResetPassword: {"Data": link value, "Password": new password}. */
    private Object useLink(Req r, Map<String, UserRec> links, String kind) {
        if (r.json == null) throw new HttpError(400, obj("result", "ACCOUNT_MODEL_IS_REQUIRED"));
        String value = r.jsonString("Data"), password = r.jsonString("Password");
        UserRec u = value == null ? null : links.get(value);
        if (u == null) return obj("result", "INVALID_REQUEST");
        if (password == null || !STRONG_PASSWORD.matcher(password).matches()) return obj("result", "FAILED_TO_RESET_PASSWORD");
        synchronized (this) { u.password = password; }
        links.remove(value);
        log(kind + " password link used by " + u.email + ": data=" + value + " (new password set)");
        return obj("result", "OK");
    }

    private Object changePassword(Req r) {
        Membership m = membership(r.user, r.get("TenantId"));
        if (!Objects.equals(m.userId, r.get("UserId"))) throw unauthorized();
        String old = r.get("OldPassword"), next = r.get("NewPassword"), confirm = r.get("ConfirmPassword");
        if (old == null || next == null || confirm == null) return obj("result", "ACCOUNT_MODEL_IS_REQUIRED");
        synchronized (this) {
            if (!old.equals(r.user.password)) return obj("result", "OLD_PASSWORD_IS_INCORRECT");
            if (!next.equals(confirm)) return obj("result", "PASSWORDS_NOT_MATCH");
            if (!STRONG_PASSWORD.matcher(next).matches()) return obj("result", "FAILED_TO_CHANGE_PASSWORD");
            r.user.password = next;
        }
        log("password changed for " + r.user.email);
        return obj("result", "PASSWORD_HAS_BEEN_CHANGED");
    }

    // ---- Audits, tenants, settings ----

    private Object logout(Req r) {
        Membership m = membership(r.user, r.get("TenantId"));
        if (!Objects.equals(m.userId, r.get("UserId"))) throw unauthorized();
        tokens.remove(r.token); // the token is given up with the session
        log("logout " + r.user.email + " TenantId=" + m.tenantId + " UserId=" + r.get("UserId") + " DeviceType=" + r.get("DeviceType")
                + " Platform=" + r.get("Platform") + " SystemVersion=" + r.get("SystemVersion") + " udid=" + r.get("udid"));
        return obj("result", "OK");
    }

    private Object audit(Req r) {
        log("audit from " + r.user.email + ": " + GSON.toJson(r.json));
        return obj("result", "OK");
    }

    private Object headerImages(Req r) {
        List<Object> list = new ArrayList<>();
        for (String id : r.need("tenantIds").split(",")) {
            TenantRec t = tenant(id.trim());
            list.add(obj("tenantId", t.tenantId, "image", images.get(t.headerImage)));
        }
        return obj("result", "OK", "headerImages", list);
    }

    private Object userSetting(Req r) {
        Membership m = membership(r.user, r.need("tenantId"));
        if (!m.userId.equals(r.need("userId"))) throw unauthorized();
        Settings s = r.user.settings;
        if (s == null) return obj("videoDefaultChannel", null, "videoAutoPlay", null, "result", "NO_RESULT");
        return obj("videoDefaultChannel", s.videoDefaultChannel, "videoAutoPlay", s.videoAutoPlay, "result", "OK");
    }

    // ---- Filters and lookups over the data ----

    private static int periodMinutes(Req r) {
        String p = r.need("periodFilter");
        switch (p) {
            case "DAILY": return 24 * 60;
            case "THREE": return 3 * 24 * 60;
            case "WEEKLY": return 7 * 24 * 60;
            default: throw bad("periodFilter must be DAILY, THREE or WEEKLY");
        }
    }

    /** alertFilter: All = every alert, Active = the ones not closed. */
    private static boolean activeOnly(Req r) {
        String f = r.need("alertFilter");
        if (f.equalsIgnoreCase("All")) return false;
        if (f.equalsIgnoreCase("Active")) return true;
        throw bad("alertFilter must be All or Active");
    }

    /** The zone named by the request, else the user's, else UTC. */
    private static ZoneId zone(Req r, String param) {
        for (String z : new String[] {r.get(param), r.user.timeZoneId}) {
            try { if (z != null && !z.isEmpty()) return ZoneId.of(z); } catch (RuntimeException ignored) { }
        }
        return ZoneOffset.UTC;
    }

    private static String time(Instant t, ZoneId z) { return t == null ? null : APP_TIME.format(t.atZone(z)); }

    private List<VehicleRec> vehiclesOf(String tenantId) {
        return data.vehicles.stream().filter(v -> v.tenantId.equals(tenantId))
                .sorted(Comparator.comparing(v -> v.name)).collect(Collectors.toList());
    }

    private VehicleRec vehicle(Req r) {
        int id = r.needInt("vehicleId");
        String tenantId = r.need("tenantId");
        return data.vehicles.stream().filter(v -> v.vehicleId == id && v.tenantId.equals(tenantId)).findFirst()
                .orElseThrow(() -> notFound(obj("result", "NO_RESULT")));
    }

    private DeviceType deviceType(VehicleRec v) {
        if (v.device == null) return null;
        return data.deviceTypes.stream().filter(t -> t.code.equals(v.device.deviceCode)).findFirst().orElse(null);
    }

    private boolean canStream(VehicleRec v) {
        DeviceType t = deviceType(v);
        return t != null && !t.channels.isEmpty();
    }

    private TripRec activeTrip(VehicleRec v) {
        return data.trips.stream().filter(t -> t.vehicleId == v.vehicleId && t.endMinutesAgo == null).findFirst().orElse(null);
    }

    private static boolean idling(VehicleRec v) { return Boolean.TRUE.equals(v.engineOn) && v.speed == 0; }

    /** The vehicle's trips that overlap the last `period` minutes, newest first. */
    private List<TripRec> tripsOf(int vehicleId, int period) {
        return data.trips.stream()
                .filter(t -> t.vehicleId == vehicleId && (t.endMinutesAgo == null || t.endMinutesAgo <= period))
                .sorted(Comparator.comparingInt(t -> t.startMinutesAgo)).collect(Collectors.toList());
    }

    /** The vehicle's alerts of the last `period` minutes, newest first. */
    private List<AlertRec> alertsOf(int vehicleId, int period, boolean activeOnly) {
        return data.alerts.stream()
                .filter(a -> a.vehicleId == vehicleId && a.minutesAgo <= period && !(activeOnly && a.closed))
                .sorted(Comparator.comparingInt(a -> a.minutesAgo)).collect(Collectors.toList());
    }

    private RuleRec rule(int id) {
        return data.alertRules.stream().filter(x -> x.alertRuleId == id).findFirst().orElse(null);
    }

    private Map<String, Object> ruleJson(RuleRec rule, int count) {
        String icon = images.get(rule.icon);
        return obj("alertRuleId", rule.alertRuleId, "alertRuleName", rule.name, "count", count,
                "icon", icon, "image", icon, "name", rule.name);
    }

    private static Map<String, Object> latLng(LatLng p) { return p == null ? null : obj("lat", p.lat, "lng", p.lng); }

    private static double round1(double x) { return Math.round(x * 10) / 10.0; }

    private static Map<String, Object> distance(double km) {
        return obj("value", round1(km), "text", round1(km) + " km", "unit", "km");
    }

    private Map<String, Object> vehicleJson(VehicleRec v) {
        Device d = v.device;
        return obj("vehicleId", v.vehicleId, "name", v.name, "plateNo", v.plateNo, "chassisNo", v.chassisNo,
                "primaryDevice", d == null ? null : obj("msisdn", d.msisdn, "numericId", d.numericId),
                "location", latLng(v.position), "make", v.make, "currentLocation", v.currentLocation,
                "isAvailable", v.available, "engineState", v.engineOn, "currentLocationLatLng", latLng(v.position),
                "canStream", canStream(v),
                "device", d == null ? null : obj("numericId", d.numericId, "serialNo", d.serialNo, "deviceCode", d.deviceCode));
    }

    private static Predicate<VehicleRec> searchFilter(Req r) {
        String s = r.get("search", "").trim().toLowerCase(Locale.ROOT);
        return v -> s.isEmpty() || v.name.toLowerCase(Locale.ROOT).contains(s) || v.plateNo.toLowerCase(Locale.ROOT).contains(s);
    }

    /** The app's Constants.VehicleFilters, read against the data. */
    private Predicate<VehicleRec> statusFilter(String filter, int period) {
        switch (filter.toLowerCase(Locale.ROOT)) {
            case "all": return v -> true;
            case "ontrips": return v -> activeTrip(v) != null;
            case "activealerts": return v -> !alertsOf(v.vehicleId, period, true).isEmpty();
            case "available": return v -> v.available;
            case "idling": return FleetBackEnd::idling;
            case "streaming": return this::canStream;
            case "on": return v -> Boolean.TRUE.equals(v.engineOn);
            case "off": return v -> Boolean.FALSE.equals(v.engineOn);
            default: throw bad("unknown filter " + filter);
        }
    }

    // ---- Vehicles ----

    private Object mapVehicles(Req r) {
        List<Object> list = vehiclesOf(r.need("tenantId")).stream().filter(searchFilter(r)).filter(v -> v.position != null)
                .map(this::vehicleJson).collect(Collectors.toList());
        return obj("vehicles", list, "total", list.size(), "result", "OK");
    }

    private Object vehicles(Req r) {
        int page = r.needInt("pageNumber"), size = r.needInt("pageSize");
        if (page < 1 || size < 1) throw bad("pageNumber and pageSize start at 1");
        int period = r.get("periodFilter") == null ? 24 * 60 : periodMinutes(r);
        List<VehicleRec> all = vehiclesOf(r.need("tenantId")).stream().filter(searchFilter(r))
                .filter(statusFilter(r.get("filter", "All"), period)).collect(Collectors.toList());
        int from = (int) Math.min((long) (page - 1) * size, all.size()), to = (int) Math.min((long) page * size, all.size());
        List<Object> list = all.subList(from, to).stream().map(this::vehicleJson).collect(Collectors.toList());
        return obj("vehicles", list, "total", all.size(), "result", "OK");
    }

    private Object deviceStreamingInfo(Req r) {
        VehicleRec v = vehicle(r);
        String result;
        if (!canStream(v)) result = "NO_STREAMING_DEVICE";
        else if (v.position == null) result = "NO_VEHICLE_STATE";
        else if (!v.device.connected) result = "DEVICE_NOT_CONNECTED";
        else result = "OK";
        return obj("result", result);
    }

    // ---- Dashboard ----

    private Object statistics(Req r) {
        int period = periodMinutes(r);
        boolean active = activeOnly(r);
        int onTrips = 0, withAlerts = 0, alerts = 0, available = 0, idle = 0;
        List<VehicleRec> fleet = vehiclesOf(r.need("tenantId"));
        for (VehicleRec v : fleet) {
            int n = alertsOf(v.vehicleId, period, active).size();
            onTrips += activeTrip(v) != null ? 1 : 0;
            withAlerts += n > 0 ? 1 : 0;
            alerts += n;
            available += v.available ? 1 : 0;
            for (TripRec t : tripsOf(v.vehicleId, period)) idle += t.idleMinutes;
        }
        return obj("result", "OK", "data", obj("vehiclesOnTrips", String.valueOf(onTrips),
                // the share of the fleet with alerts, a fraction the app shows as a percentage
                "vehcileWithAlerts", String.valueOf(fleet.isEmpty() ? 0 : (double) withAlerts / fleet.size()), "totalActiveAlerts", String.valueOf(alerts),
                "availableVehicles", String.valueOf(available),
                "totalIdlingTime", String.format("%d:%02d", idle / 60, idle % 60)));
    }

    /**
     * Buckets of 3 hours for DAILY and of a calendar day otherwise, from the bucket holding the
     * period's start up to now. A trip counts in the bucket where it starts (or where the period
     * starts, if it began before); idling is in minutes.
     */
    private Object chartData(Req r) {
        ZoneId z = zone(r, "timeZone");
        int period = periodMinutes(r);
        boolean active = activeOnly(r), hourly = r.get("periodFilter").equals("DAILY");
        Instant from = r.ago(period);
        List<Instant> starts = new ArrayList<>();
        ZonedDateTime b = from.atZone(z).truncatedTo(hourly ? ChronoUnit.HOURS : ChronoUnit.DAYS);
        for (; b.toInstant().isBefore(r.now); b = hourly ? b.plusHours(3) : b.plusDays(1)) starts.add(b.toInstant());
        double[] km = new double[starts.size()];
        int[] alerts = new int[starts.size()], idle = new int[starts.size()];
        for (VehicleRec v : vehiclesOf(r.need("tenantId"))) {
            for (TripRec t : tripsOf(v.vehicleId, period)) {
                Instant s = r.ago(t.startMinutesAgo);
                int i = bucket(starts, s.isBefore(from) ? from : s);
                km[i] += t.distanceKm;
                idle[i] += t.idleMinutes;
            }
            for (AlertRec a : alertsOf(v.vehicleId, period, active)) alerts[bucket(starts, r.ago(a.minutesAgo))]++;
        }
        List<Object> distances = new ArrayList<>(), alertCounts = new ArrayList<>(), idling = new ArrayList<>();
        double totalKm = 0;
        int totalAlerts = 0, totalIdle = 0;
        for (int i = 0; i < starts.size(); i++) {
            String label = (hourly ? CHART_HOUR : CHART_DAY).format(starts.get(i).atZone(z));
            distances.add(obj("date", label, "distance", round1(km[i]), "text", round1(km[i]) + " km", "unit", "km"));
            alertCounts.add(obj("date", label, "count", alerts[i]));
            idling.add(obj("date", label, "count", idle[i]));
            totalKm += km[i];
            totalAlerts += alerts[i];
            totalIdle += idle[i];
        }
        return obj("result", "OK", "data", obj("from", time(from, z), "to", time(r.now, z), "timeZone", z.getId(),
                "totalDistance", distances, "activeAlerts", alertCounts, "idling", idling,
                "totals", obj("distance", obj("value", round1(totalKm), "unit", "km"), "idling", totalIdle, "alerts", totalAlerts)));
    }

    private static int bucket(List<Instant> starts, Instant t) {
        int i = 0;
        while (i + 1 < starts.size() && !starts.get(i + 1).isAfter(t)) i++;
        return i;
    }

    // ---- Alerts ----

    private Object alertSheet(Req r) {
        ZoneId z = zone(r, "timeZoneId");
        int period = periodMinutes(r);
        boolean active = activeOnly(r);
        List<VehicleRec> vehicles = vehiclesOf(r.need("tenantId"));
        List<Object> groups = new ArrayList<>();
        for (RuleRec rule : data.alertRules) {
            List<Map<String, Object>> rows = new ArrayList<>();
            int total = 0;
            for (VehicleRec v : vehicles) {
                List<AlertRec> list = alertsOf(v.vehicleId, period, active).stream()
                        .filter(a -> a.ruleId == rule.alertRuleId).collect(Collectors.toList());
                if (list.isEmpty()) continue;
                total += list.size();
                rows.add(obj("vehicleName", v.name, "plateNo", v.plateNo,
                        "lastDate", time(r.ago(list.get(0).minutesAgo), z), "count", list.size()));
            }
            rows.sort(Comparator.comparing((Map<String, Object> m) -> (String) m.get("lastDate")).reversed());
            if (total > 0) groups.add(obj("name", rule.name, "count", total, "alerts", rows, "image", images.get(rule.icon)));
        }
        return obj("result", "OK", "alertRules", groups);
    }

    private Object vehicleAlerts(Req r) {
        VehicleRec v = vehicle(r);
        List<AlertRec> alerts = alertsOf(v.vehicleId, periodMinutes(r), activeOnly(r));
        List<Map<String, Object>> rules = new ArrayList<>();
        for (RuleRec rule : data.alertRules) {
            rules.add(ruleJson(rule, (int) alerts.stream().filter(a -> a.ruleId == rule.alertRuleId).count()));
        }
        List<Map<String, Object>> top = rules.stream().filter(m -> (int) m.get("count") > 0)
                .sorted(Comparator.comparing((Map<String, Object> m) -> (int) m.get("count")).reversed())
                .limit(6).collect(Collectors.toList());
        return obj("result", "OK", "data", obj("make", v.make, "model", v.model, "vehicleYear", v.year,
                "topAlertRules", top, "alertRules", rules));
    }

    private Object vehicleAlertList(Req r) {
        VehicleRec v = vehicle(r);
        ZoneId z = zone(r, "timeZoneId");
        String ruleParam = r.get("alertRuleId", "");
        Integer ruleId = null;
        if (!ruleParam.isEmpty()) {
            try { ruleId = Integer.valueOf(ruleParam); } catch (NumberFormatException e) { throw bad("alertRuleId is not a number"); }
        }
        List<Object> list = new ArrayList<>();
        for (AlertRec a : alertsOf(v.vehicleId, periodMinutes(r), activeOnly(r))) {
            if (ruleId != null && a.ruleId != ruleId) continue;
            RuleRec rule = rule(a.ruleId);
            list.add(obj("alertRuleName", rule.name, "lastDate", time(r.ago(a.minutesAgo), z),
                    "icon", images.get(rule.icon), "isClosed", a.closed));
        }
        return obj("result", "OK", "alerts", list);
    }

    // ---- Trips and points ----

    private Object vehicleTrips(Req r) {
        VehicleRec v = vehicle(r);
        ZoneId z = zone(r, "timeZoneId");
        int period = periodMinutes(r);
        boolean active = activeOnly(r), all = "true".equalsIgnoreCase(r.get("all"));
        List<TripRec> trips = tripsOf(v.vehicleId, period);
        List<TripRec> page = trips;
        if (!all) {
            int number = r.needInt("pageNumber"), size = r.needInt("pageSize");
            if (number < 1 || size < 1) throw bad("pageNumber and pageSize start at 1");
            int from = (int) Math.min((long) (number - 1) * size, trips.size()), to = (int) Math.min((long) number * size, trips.size());
            page = trips.subList(from, to);
        }
        double km = 0;
        long driveMinutes = 0;
        for (TripRec t : trips) {
            km += t.distanceKm;
            driveMinutes += (t.endMinutesAgo == null ? t.startMinutesAgo : t.startMinutesAgo - t.endMinutesAgo);
        }
        Map<String, Object> state = null;
        if (v.position != null) {
            TripRec current = activeTrip(v);
            state = obj("speed", v.speed,
                    "location", obj("lat", v.position.lat, "lng", v.position.lng, "address", v.currentLocation,
                            "timeStamp", time(r.ago(v.lastReportMinutesAgo == null ? 0 : v.lastReportMinutesAgo), z)),
                    "completionTime", current == null ? 0 : current.startMinutesAgo);
        }
        List<Object> tripJson = page.stream().map(t -> tripJson(r, t, z, active)).collect(Collectors.toList());
        return obj("result", "OK", "data", obj("name", v.name, "plateNo", v.plateNo, "distance", distance(km),
                "driveTime", (int) driveMinutes, "totalAlerts", alertsOf(v.vehicleId, period, active).size(),
                "vehicleState", state, "trips", tripJson, "totalItem", trips.size()));
    }

    private Map<String, Object> tripJson(Req r, TripRec t, ZoneId z, boolean activeOnly) {
        Instant start = r.ago(t.startMinutesAgo), end = t.endMinutesAgo == null ? null : r.ago(t.endMinutesAgo);
        double[] first = t.points.get(0), last = t.points.get(t.points.size() - 1);
        // Alerts at one spot are grouped into one marker (isGrouped) listing their rules.
        Map<String, List<AlertRec>> spots = new LinkedHashMap<>();
        data.alerts.stream().filter(a -> Objects.equals(a.routeId, t.routeId) && !(activeOnly && a.closed))
                .sorted(Comparator.comparingInt(a -> a.minutesAgo))
                .forEach(a -> spots.computeIfAbsent(String.format(Locale.US, "%.5f,%.5f", a.lat, a.lng), k -> new ArrayList<>()).add(a));
        List<Object> alerts = new ArrayList<>();
        int count = 0;
        for (List<AlertRec> spot : spots.values()) {
            Map<Integer, Integer> perRule = new LinkedHashMap<>();
            for (AlertRec a : spot) perRule.merge(a.ruleId, 1, Integer::sum);
            List<Object> rules = new ArrayList<>();
            perRule.forEach((id, n) -> rules.add(ruleJson(rule(id), n)));
            boolean grouped = spot.size() > 1;
            alerts.add(obj("openLatitude", spot.get(0).lat, "openLongitude", spot.get(0).lng,
                    "image", grouped ? null : images.get(rule(spot.get(0).ruleId).icon),
                    "isGrouped", grouped, "alertCount", spot.size(), "alertRules", rules));
            count += spot.size();
        }
        return obj("actRouteId", t.routeId, "isActive", end == null,
                "address", obj("start", t.start, "end", t.end),
                "time", obj("start", time(start, z), "end", time(end, z)),
                "distance", distance(t.distanceKm),
                "duration", (int) Duration.between(start, end == null ? r.now : end).toMinutes(),
                "alertCount", count, "alerts", alerts,
                "startLocation", obj("lat", first[0], "lng", first[1]), "endLocation", obj("lat", last[0], "lng", last[1]));
    }

    private Object points(Req r) {
        int routeId = r.needInt("routeId");
        String tenantId = r.need("tenantId");
        TripRec trip = data.trips.stream().filter(t -> t.routeId == routeId).findFirst().orElse(null);
        VehicleRec v = trip == null ? null : data.vehicles.stream().filter(x -> x.vehicleId == trip.vehicleId).findFirst().orElse(null);
        if (v == null || !v.tenantId.equals(tenantId)) throw notFound(obj("points", null, "result", "NO_RESULT"));
        List<Object> points = trip.points.stream().map(p -> obj("lat", p[0], "lng", p[1])).collect(Collectors.toList());
        return obj("points", points, "result", "OK");
    }

    // ---- Pictures ----

    private Object makeLogo(Req r) {
        String name = r.need("make");
        MakeRec m = data.makes.stream().filter(x -> x.name.equalsIgnoreCase(name)).findFirst()
                .orElseThrow(() -> notFound(obj("result", "NO_RESULT", "makes", null)));
        return obj("result", "OK", "makes", obj("makeId", m.makeId, "name", m.name, "code", m.code,
                "brandBase64String", images.get(m.logo)));
    }

    private Object modelImage(Req r) {
        String make = r.need("makeName"), model = r.need("modelName");
        ModelRec m = data.models.stream().filter(x -> x.make.equalsIgnoreCase(make) && x.name.equalsIgnoreCase(model))
                .findFirst().orElseThrow(() -> notFound(obj("result", "NO_RESULT", "models", null)));
        return obj("result", "OK", "models", obj("imageBase64String", images.get(m.image)));
    }

    // ---- Video service ----

    /** The app sends the device's numericId under serialNo; either number finds the device. */
    private VehicleRec vehicleByDevice(String serial, Predicate<VehicleRec> where) {
        return data.vehicles.stream().filter(v -> v.device != null && where.test(v)
                && (serial.equals(v.device.numericId) || serial.equals(v.device.serialNo))).findFirst().orElse(null);
    }

    private Object deviceInfo(Req r) {
        String serial = r.need("serialNo"), code = r.need("deviceCode");
        VehicleRec v = vehicleByDevice(serial, x -> membership(r.user, x.tenantId) != null && code.equals(x.device.deviceCode));
        if (v == null) throw notFound(obj("deviceTypeMeta", null, "mediaServerUrl", null, "result", "NO_RESULT"));
        DeviceType t = deviceType(v);
        List<Object> channels = t.channels.stream().map(c -> obj("name", c.name, "key", c.key, "value", c.value))
                .collect(Collectors.toList());
        return obj("deviceTypeMeta", obj("name", t.name, "code", t.code, "protocol", t.protocol, "channelCount", channels.size(),
                        "supportHighQuality", t.supportHighQuality, "hasIpCamera", t.hasIpCamera, "ipCameraApi", null,
                        "ipCameraChannelNo", null, "channelMetas", channels, "serverIpAddress", STREAM_HOST),
                "mediaServerUrl", url(), "result", "OK");
    }

    /**
     * Live/Link and Playback/Link: result 0 with the stream URL in data; otherwise 1 = no such
     * device, 2 = device not connected, 3 = bad channel or times.
     */
    private Object streamLink(Req r, boolean playback) {
        String tenantName = r.need("tenantName");
        Membership m = r.user.tenants.stream().filter(x -> tenant(x.tenantId).name.equals(tenantName)).findFirst()
                .orElseThrow(FleetBackEnd::unauthorized);
        String serial = r.need("serialNo");
        VehicleRec v = vehicleByDevice(serial, x -> x.tenantId.equals(m.tenantId));
        if (v == null) throw notFound(obj("result", 1, "data", null));
        if (!v.device.connected) throw new HttpError(409, obj("result", 2, "data", null));
        String channel = r.need("channel");
        if (!canStream(v) || deviceType(v).channels.stream().noneMatch(c -> String.valueOf(c.key).equals(channel))) {
            throw new HttpError(400, obj("result", 3, "data", null));
        }
        String link;
        if (playback) {
            LocalDateTime from, to;
            try {
                from = LocalDateTime.parse(r.need("startTime"), APP_TIME);
                to = LocalDateTime.parse(r.need("endTime"), APP_TIME);
            } catch (RuntimeException e) {
                throw new HttpError(400, obj("result", 3, "data", null));
            }
            if (!from.isBefore(to)) throw new HttpError(400, obj("result", 3, "data", null));
            link = "rtmp://" + STREAM_HOST + "/playback/" + serial + "_" + channel + "_" + STREAM_TIME.format(from) + "_" + STREAM_TIME.format(to);
        } else {
            link = "rtmp://" + STREAM_HOST + "/live/" + serial + "_" + channel;
        }
        log((playback ? "playback" : "live") + " link for " + r.user.email + ": " + link);
        return obj("result", 0, "data", link);
    }

    // ---- Outside services ----

    /**
     * Google Roads snap-to-roads. There is no road data here, so each point given is answered as
     * its own snapped point (a plain stand-in: the route is drawn as it was recorded).
     */
    private Object snapToRoads(Req r) {
        // Any key that is not empty is accepted here, whereas Google Roads rejects a key that is
        // not valid for the API.
        if (r.get("key", "").isEmpty()) {
            throw new HttpError(400, obj("error", obj("code", 400, "message", "The provided API key is invalid.", "status", "INVALID_ARGUMENT")));
        }
        String[] parts = r.need("path").split("\\|");
        if (parts.length > 100) {
            throw new HttpError(400, obj("error", obj("code", 400, "message", "Too many points (at most 100).", "status", "INVALID_ARGUMENT")));
        }
        List<Object> snapped = new ArrayList<>();
        // The interpolate parameter is ignored, so each input point gives exactly one result with
        // its originalIndex; Google Roads with interpolate=true also returns points in between
        // that carry no originalIndex.
        for (int i = 0; i < parts.length; i++) {
            String[] ll = parts[i].split(",");
            try {
                snapped.add(obj("location", obj("latitude", Double.parseDouble(ll[0].trim()), "longitude", Double.parseDouble(ll[1].trim())),
                        "originalIndex", i, "placeId", "stand-in-" + i));
            } catch (RuntimeException e) {
                throw new HttpError(400, obj("error", obj("code", 400, "message", "Invalid path point: " + parts[i], "status", "INVALID_ARGUMENT")));
            }
        }
        return obj("snappedPoints", snapped);
    }

    /** Nominatim reverse geocoding: the nearest place of the data file. */
    private Object reverseGeocode(Req r) {
        if (r.ex.getRequestHeaders().containsKey("Authorization")) log("Authorization sent to the geocoder");
        double lat = r.needDouble("lat"), lon = r.needDouble("lon");
        String format = r.get("format", "xml");
        if (!format.equals("json") && !format.equals("jsonv2")) throw new HttpError(400, obj("error", "this stand-in answers format=json only"));
        Place best = null;
        double bestKm = Double.MAX_VALUE;
        // Nominatim uses the zoom parameter to choose the level of detail; here zoom is ignored
        // and the single nearest place by great-circle distance is returned, however far away it
        // is.
        for (Place p : data.places) {
            double km = kilometres(lat, lon, p.lat, p.lng);
            if (km < bestKm) { best = p; bestKm = km; }
        }
        if (best == null) return obj("error", "Unable to geocode");
        int index = data.places.indexOf(best);
        Map<String, Object> answer = obj("place_id", 100000 + index, "licence", "Places of the fleet stand-in's data file",
                "osm_type", "node", "osm_id", 200000 + index, "lat", String.valueOf(best.lat), "lon", String.valueOf(best.lng),
                "display_name", String.join(", ", best.name, best.town, best.country));
        // The address breakdown is left out unless addressdetails is given and is not 0, whereas
        // Nominatim's reverse lookup includes it by default.
        if (!"0".equals(r.get("addressdetails", "0"))) {
            answer.put("address", obj("neighbourhood", best.name, "town", best.town, "state", best.state,
                    "country", best.country, "country_code", best.countryCode));
        }
        return answer;
    }

    private static double kilometres(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }
}
