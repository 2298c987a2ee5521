// Stands in for the club backend that LoginService and AppService call: every endpoint, answered from data.json kept in memory.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

public class StubServer {
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("M/d/yyyy");
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final HttpServer http;
    private final JsonObject data;

    /** An HTTP status other than 200. */
    private static class Status extends RuntimeException {
        final int code;
        Status(int code, String message) { super(message); this.code = code; }
    }

    private StubServer(int port, JsonObject data) throws IOException {
        this.data = data;
        http = HttpServer.create(new InetSocketAddress(port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(executor);
        http.start();
    }

    /** Starts a server on the port with the data loaded fresh from stubs/server/data.json (or -Dstub.data). */
    public static StubServer start(int port) {
        try {
            String file = System.getProperty("stub.data", "stubs/server/data.json");
            return new StubServer(port, JsonParser.parseString(Files.readString(Paths.get(file))).getAsJsonObject());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** Serves on the port of the given URL or port number, else 18089. */
    public static void main(String[] args) {
        int port = args.length == 0 ? 18089 : args[0].matches("\\d+") ? Integer.parseInt(args[0]) : URI.create(args[0]).getPort();
        start(port);
        System.out.println("Stub server at http://localhost:" + port + "/");
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> p = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), p);
        parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        int code = 200;
        String body;
        synchronized (this) {
            try {
                body = gson.toJson(route(path, p));
            } catch (Status e) {
                code = e.code;
                body = message(e.getMessage());
            } catch (RuntimeException e) {
                code = 400;
                body = message(String.valueOf(e));
            }
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonElement route(String path, Map<String, String> p) {
        String userId = p.get("AppUserID");
        switch (path) {
            case "AppUserLogin": {
                JsonObject m = find("members", o -> str(o, "UserName").equalsIgnoreCase(p.getOrDefault("Login", ""))
                        && !str(o, "Password").isEmpty() && str(o, "Password").equals(p.get("Password")));
                if (m == null) throw new Status(401, "Wrong username or password");
                m.addProperty("SessionID", UUID.randomUUID().toString());
                return withoutPassword(m);
            }
            case "GetMemberByBarcode":
                return withoutPassword(found(find("members", o -> is(o, "Barcode", p.get("Barcode")))));
            case "GetUserInfoByAppUserID":
                return withoutPassword(found(member(userId)));
            case "RemindPassword": {
                String email = p.getOrDefault("Email", "").trim();
                JsonObject m = find("members", o -> !email.isEmpty() && str(o, "Email").equalsIgnoreCase(email));
                JsonArray result = new JsonArray();
                result.add(m == null ? idValue(0, "Email address not found") : idValue(m.get("AppUserID").getAsInt(), "Success"));
                return result;
            }
            case "GetOrganizations":
                return data.get("clubs");
            case "GetOrganizationHoursAllDays": {
                JsonElement hours = data.getAsJsonObject("hours").get(p.get("OrganizationID"));
                return hours == null ? new JsonArray() : hours;
            }
            case "GetUserNotifications":
                return filter("notifications", o -> is(o, "AppUserID", userId));
            case "DeleteNotification":
                return idValue(num(p.get("ID")), remove("notifications", o -> is(o, "ID", p.get("ID")) && is(o, "AppUserID", userId))
                        ? "" : "Notification not found");
            case "DeleteClassReviewReminder":
                return idValue(num(p.get("ID")), remove("notifications", o -> is(o, "ID", p.get("ID")) && is(o, "MessageType", "ClassReview"))
                        ? "" : "Class review reminder not found");
            case "GetUserTransactions": {
                LocalDate from = LocalDate.parse(p.get("DateFrom"), DATE), to = LocalDate.parse(p.get("DateTo"), DATE);
                return filter("transactions", o -> {
                    LocalDate date = LocalDate.parse(str(o, "TransactionDate"), DATE);
                    return is(o, "AppUserID", userId) && !date.isBefore(from) && !date.isAfter(to);
                });
            }
            case "GetFeaturedLinks":
                return filter("featuredLinks", o -> is(o, "OrganizationID", p.get("OrganizationID")));
            case "GetAppBanner":
                return filter("banners", o -> is(o, "OrganizationID", p.get("OrganizationID")));
            case "UpdateFavoriteOrganization": {
                JsonObject m = found(member(userId));
                JsonObject club = found(find("clubs", o -> is(o, "OrganizationID", p.get("OrganizationID"))));
                m.add("FavoriteOrganizationID", club.get("OrganizationID"));
                return club;
            }
            case "UpdateUserImage": {
                JsonObject m = found(member(userId));
                m.addProperty("ProfileFileName", p.get("FileName"));
                JsonArray result = new JsonArray();
                result.add(idValue(num(userId), "Success"));
                return result;
            }
            case "AppUserRegister": {
                // Sign-up and password reset both end here: the member is found by id and barcode.
                JsonObject m = find("members", o -> is(o, "AppUserID", userId) && is(o, "Barcode", p.get("Barcode")));
                String name = p.getOrDefault("UserName", "").trim(), password = p.getOrDefault("Password", "");
                String error = m == null ? "Member not found"
                        : name.isEmpty() || password.isEmpty() ? "Username and password are required"
                        : taken(name, m) ? "Username is already taken" : null;
                if (error != null) return idValue(num(userId), error);
                m.addProperty("UserName", name);
                m.addProperty("Password", password);
                if (!p.getOrDefault("Email", "").isEmpty()) m.addProperty("Email", p.get("Email"));
                m.addProperty("FavoriteOrganizationID", num(p.get("OrganizationID")));
                return idValue(num(userId), "Success");
            }
            case "RateClass": {
                int rating = num(p.get("Rating"));
                if (member(userId) == null || rating < 1 || rating > 5) return idValue(num(userId), "Rating not accepted");
                JsonObject entry = new JsonObject();
                entry.addProperty("AppUserID", num(userId));
                entry.addProperty("ScheduleID", num(p.get("ScheduleID")));
                entry.addProperty("Rating", rating);
                data.getAsJsonArray("ratings").add(entry);
                return idValue(num(userId), "Success");
            }
            case "UpdateUserInfo": {
                JsonObject m = found(member(userId));
                String name = p.getOrDefault("UserName", "").trim();
                if (name.isEmpty() || taken(name, m)) return idValue(num(userId), "Username is empty or already taken");
                m.addProperty("Email", p.getOrDefault("Email", ""));
                m.addProperty("Phone", p.getOrDefault("Phone", ""));
                m.addProperty("UserName", name);
                if (!p.getOrDefault("Password", "").isEmpty()) m.addProperty("Password", p.get("Password"));
                return idValue(num(userId), "Success");
            }
            case "AppUserLogout": {
                JsonObject m = member(userId);
                if (m == null) return idValue(num(userId), "User not found");
                m.remove("SessionID");
                return idValue(num(userId), "Success");
            }
            default:
                throw new Status(404, "No endpoint " + path);
        }
    }

    private static void parse(String encoded, Map<String, String> into) {
        if (encoded == null || encoded.isEmpty()) return;
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq), value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private JsonObject member(String appUserId) {
        return find("members", o -> is(o, "AppUserID", appUserId));
    }

    private boolean taken(String userName, JsonObject owner) {
        return find("members", o -> o != owner && str(o, "UserName").equalsIgnoreCase(userName)) != null;
    }

    private JsonObject find(String list, Predicate<JsonObject> test) {
        for (JsonElement e : data.getAsJsonArray(list)) if (test.test(e.getAsJsonObject())) return e.getAsJsonObject();
        return null;
    }

    private JsonArray filter(String list, Predicate<JsonObject> test) {
        JsonArray result = new JsonArray();
        for (JsonElement e : data.getAsJsonArray(list)) if (test.test(e.getAsJsonObject())) result.add(e);
        return result;
    }

    private boolean remove(String list, Predicate<JsonObject> test) {
        for (Iterator<JsonElement> it = data.getAsJsonArray(list).iterator(); it.hasNext(); ) {
            if (test.test(it.next().getAsJsonObject())) {
                it.remove();
                return true;
            }
        }
        return false;
    }

    private static JsonObject found(JsonObject o) {
        if (o == null) throw new Status(404, "Not found");
        return o;
    }

    private static JsonObject withoutPassword(JsonObject member) {
        JsonObject copy = member.deepCopy();
        copy.remove("Password");
        return copy;
    }

    /** The value of a key as text ("" when absent or null), numbers included. */
    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static boolean is(JsonObject o, String key, String value) {
        return value != null && !value.isEmpty() && str(o, key).equals(value.trim());
    }

    private static int num(String value) {
        try {
            return Integer.parseInt(value == null ? "" : value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static JsonObject idValue(int id, String value) {
        JsonObject o = new JsonObject();
        o.addProperty("ID", id);
        o.addProperty("Value", value);
        return o;
    }

    private String message(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("Message", text);
        return gson.toJson(o);
    }
}
