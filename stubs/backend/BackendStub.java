/*
 * Stand-in for the seminar backend (both API hosts, the app-settings JSON and the files/media host), for runs
 * and tests on this machine. A small HTTP server over its own data file, stubs/backend-data.json: tenant
 * lookup by e-mail, Basic-auth sign-in giving a bearer token with expiry (wrong password: 401), seminar
 * lists with paging and status/keyword/product-type filters, details, viewer/offline/demo data, the viewer's
 * writes (attendance, codes, poll answers, questions, ratings, tracking) and the tracking progress read back
 * from them, message read/closed state, push opt-in and token removal, quality options, handouts, downloads,
 * support contacts, demos (open to the login screen), a tenant's external sign-in page, settings, and
 * files/media (GET and HEAD with their size).
 * State lives in memory; the data file is not written.
 * "{base}" in the data stands for this server's own address, "{hub}" for the SignalR hub stand-in it starts
 * (stubs/signalr/HubStub.java).
 * Start alone: see README ("Stand-in backend"). The app reaches it with -Dallelix.server=<its address>.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public final class BackendStub {
    private final HttpServer server;
    private final JsonObject data;
    private final String base;
    /** access token -> {customer, expiry millis} */
    private final Map<String, Object[]> tokens = new ConcurrentHashMap<>();
    /** every write the app made, by path (lower case), in order */
    public final Map<String, List<JsonObject>> writes = new ConcurrentHashMap<>();
    /** the SignalR hub stand-in whose address the settings give as signalRURL ("{hub}" in the data) */
    public final signalr.HubStub hub;

    public BackendStub(int port, Path dataFile) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        hub = new signalr.HubStub(0);
        data = JsonParser.parseString(Files.readString(dataFile).replace("{base}", base).replace("{hub}", hub.base())).getAsJsonObject();
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    /** The address to give the app as allelix.server, ending in "/". */
    public String base() {
        return base;
    }

    public void stop() {
        server.stop(0);
        try {
            hub.stop();
        } catch (IOException ignored) {
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path file = Path.of(args.length > 1 ? args[1] : "stubs/backend-data.json");
        System.out.println("Stand-in backend at " + new BackendStub(port, file).base());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath().replaceAll("^/+", "");
            Map<String, String> q = params(ex.getRequestURI().getRawQuery());
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if ("application/x-www-form-urlencoded".equals(ex.getRequestHeaders().getFirst("Content-Type"))) {
                q.putAll(params(body));
            }
            route(ex, ex.getRequestMethod(), path, path.toLowerCase(Locale.ROOT), q, body);
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "{\"message\":\"" + e + "\"}");
        } finally {
            ex.close();
        }
    }

    private void route(HttpExchange ex, String method, String path, String p, Map<String, String> q, String body) throws IOException {
        String[] seg = p.split("/");
        String last = seg[seg.length - 1];
        // open paths: tenants, sign-in, settings, files
        if (p.equals("mobile/customertenant") || p.startsWith("mobile/tenant/") && !p.startsWith("mobile/tenant/support/")) {
            String email = (q.containsKey("email") ? q.get("email") : seg[2]).replace("&amp;", "&");
            JsonArray out = new JsonArray();
            JsonObject customer = customer(email);
            if (customer != null) {
                for (JsonElement t : data.getAsJsonArray("tenants")) {
                    if (customer.getAsJsonArray("tenantIds").contains(t.getAsJsonObject().get("tenantId"))) out.add(t);
                }
            }
            send(ex, out.isEmpty() ? 400 : 200, out.isEmpty() ? "{\"message\":\"No account for this e-mail\"}" : out.toString());
            return;
        }
        if (p.startsWith("token/mobile/")) {
            signIn(ex, Integer.parseInt(seg[2]), q.get("token"));
            return;
        }
        if (p.equals("mobileappsettings.json")) { send(ex, 200, data.get("settings").toString()); return; }
        if (p.equals("settings/default")) { send(ex, 200, data.get("defaultSettings").toString()); return; }
        if (p.startsWith("files/")) { file(ex, method, path.substring(6)); return; }
        if (p.startsWith("tracking/")) { record(p, body); send(ex, 200, "{}"); return; }
        if (p.equals("pollquestion")) { record("pollanswers", new Gson().toJson(q)); send(ex, 200, "<html><body>Thank you</body></html>"); return; }
        if (p.equals("certificate")) {
            // the certificate page is the signed-in site's: it answers only with the site's cookie
            boolean cookie = ex.getRequestHeaders().getFirst("Cookie") != null;
            send(ex, cookie ? 200 : 401, cookie ? data.get("certificate").toString() : "{\"message\":\"Sign in to see the certificate.\"}");
            return;
        }
        // the login screen's demos, and the external (single sign-on) login page of a tenant
        if (p.startsWith("mobile/demo/viewer/")) { sendJson(ex, byKey("demoViewer", last, null)); return; }
        if (p.equals("mobile/demo/list")) { send(ex, 200, data.get("demos").toString()); return; }
        if (p.startsWith("sso/")) { send(ex, 200, "<html><body><form><input name=\"email\"><input name=\"password\" type=\"password\"></form></body></html>"); return; }

        JsonObject customer = authorised(ex);
        if (customer == null) { send(ex, 401, "{\"message\":\"Authorization has been denied for this request.\"}"); return; }
        int customerId = customer.get("customerid").getAsInt();
        switch (p) {
            case "mobile/seminars/mylist": sendJson(ex, seminarList(customerId, q)); return;
            case "mobile/seminar/producttypes": {
                Map<String, JsonObject> types = new LinkedHashMap<>();
                for (JsonObject s : mine(customerId)) {
                    JsonObject t = new JsonObject();
                    t.add("productType", s.get("productType"));
                    t.add("productTypeId", s.get("productTypeId"));
                    types.putIfAbsent(s.get("productTypeId").getAsString(), t);
                }
                send(ex, 200, new Gson().toJson(types.values()));
                return;
            }
            case "mobile/customer": send(ex, 200, customer.get("profile").toString()); return;
            case "mobile/customer/messagelist": {
                JsonArray out = new JsonArray();
                for (JsonElement m : data.getAsJsonArray("messages")) {
                    // a message with a customerId is that customer's only
                    if (m.getAsJsonObject().has("customerId") && m.getAsJsonObject().get("customerId").getAsInt() != customerId) continue;
                    if (!m.getAsJsonObject().has("isClosed") || !m.getAsJsonObject().get("isClosed").getAsBoolean()) out.add(m);
                }
                send(ex, 200, out.toString());
                return;
            }
            case "mobile/customer/messagemarkasread": {
                for (JsonElement m : data.getAsJsonArray("messages")) {
                    JsonObject msg = m.getAsJsonObject();
                    if (msg.get("mobileAppAlertId").getAsString().equals(q.get("MobileAppAlertId"))) {
                        msg.addProperty("isRead", Boolean.parseBoolean(q.get("IsRead")));
                        msg.addProperty("isClosed", Boolean.parseBoolean(q.get("IsClosed")));
                    }
                }
                send(ex, 200, "");
                return;
            }
            case "mobile/savepushnotification":
                customer.addProperty("enablePushNotification", Boolean.parseBoolean(q.get("enabled")));
                send(ex, 200, "true");
                return;
            case "mobile/removetoken":
                customer.getAsJsonArray("pushTokens").remove(new Gson().toJsonTree(q.get("token")));
                send(ex, 200, "");
                return;
            case "mobile/slide/list": sendJson(ex, byKey("slides", q.get("parentProductId"), "[]")); return;
            case "mobile/viewer/pollquestionanswerd": {
                boolean answered = false;
                // the poll page's answer names its question, and its registrant where it has one
                for (JsonObject a : writes.getOrDefault("pollanswers", List.of())) {
                    answered |= q.get("pollQuestionId").equals(a.get("pollQuestionId").getAsString())
                            && (!a.has("programRegistrantId") || q.get("programRegistrantId").equals(a.get("programRegistrantId").getAsString()));
                }
                send(ex, 200, String.valueOf(answered));
                return;
            }
            case "mobile/viewer/trackingtablesasurl": send(ex, 200, new Gson().toJson(base + "tracking/session?sv=stub")); return;
            case "mobile/viewer/trackingixtablesasurl": send(ex, 200, new Gson().toJson(base + "tracking/ix?sv=stub")); return;
            case "mobile/seminars/trackingprogress": {
                // each asked registrant the viewer tracked: the last ProductTime it wrote, of its seminar's mediaDuration
                JsonArray out = new JsonArray();
                for (String id : q.getOrDefault("programRegistrantIds", "").split(",")) {
                    JsonElement time = null;
                    for (JsonObject w : writes.getOrDefault("tracking/session", List.of())) {
                        if (w.has("ProductTime") && !w.get("ProductTime").isJsonNull() && id.equals(w.get("ProgramRegistrantId").getAsString())) time = w.get("ProductTime");
                    }
                    if (time == null) continue;
                    JsonObject progress = new JsonObject();
                    progress.addProperty("programRegistrantId", Integer.parseInt(id));
                    progress.add("lastProductTime", time);
                    progress.add("totalTime", mediaDuration(id));
                    out.add(progress);
                }
                send(ex, 200, out.toString());
                return;
            }
            case "mobile/viewer/saveattendance": {
                JsonObject a = record(p, body);
                int missed = 0;
                for (JsonObject w : writes.get(p)) {
                    if (w.get("programRegistrantId").equals(a.get("programRegistrantId")) && w.get("status").getAsInt() == 1) missed++;
                }
                send(ex, 200, String.valueOf(missed));
                return;
            }
            case "mobile/viewer/savecertcode": case "mobile/viewer/restartsection": case "mobile/viewer/deleteattendance":
            case "mobile/viewer/updaterestartbuttontype": case "mobile/viewer/savequestion": case "mobile/viewer/writetotracking":
                record(p, body);
                send(ex, 200, "true");
                return;
            case "mobile/customers/saverating": case "mobile/viewer/submitlogoutdate":
                record(p, body.isEmpty() || body.startsWith("{") ? body : new Gson().toJson(q));
                send(ex, 200, "");
                return;
            default:
        }
        if (p.startsWith("mobile/seminars/details/")) { sendJson(ex, find(mine(customerId), "programRegistrantId", last)); return; }
        if (p.startsWith("mobile/viewer/details/") || p.startsWith("mobile/offline/details/")) {
            sendJson(ex, byKey("viewer", last, null));
            return;
        }
        if (p.startsWith("mobile/offline/qualityoptions/")) { sendJson(ex, byKey("qualityOptions", q.get("programRegistrantId"), "[]")); return; }
        if (p.startsWith("mobile/seminars/handouts/")) { sendJson(ex, byKey("handouts", last, "[]")); return; }
        if (p.startsWith("mobile/seminars/classroomhandouts/")) { sendJson(ex, byKey("classroomHandouts", last, "[]")); return; }
        if (p.startsWith("mobile/seminars/downloadseminar/")) { sendJson(ex, byKey("downloads", last, "[]")); return; }
        if (p.startsWith("mobile/seminars/updatedownloadcount/")) { record(p, "{}"); send(ex, 200, ""); return; }
        if (p.startsWith("mobile/seminars/myclassroomlist")) { sendJson(ex, byKey("classroomList", q.get("programregistrantid"), "[]")); return; }
        if (p.startsWith("mobile/seminars/getclassroomdetails")) { sendJson(ex, byKey("classroomDetails", q.get("programregistrantid"), null)); return; }
        if (p.startsWith("mobile/tenant/support/")) { sendJson(ex, byKey("support", last, "[]")); return; }
        send(ex, 404, "{\"message\":\"No such path: " + path + "\"}");
    }

    private void signIn(HttpExchange ex, int tenantId, String pushToken) throws IOException {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        JsonObject customer = null;
        if (auth != null && auth.startsWith("Basic ")) {
            String[] pair = new String(Base64.getDecoder().decode(auth.substring(6).trim()), StandardCharsets.UTF_8).split(":", 2);
            JsonObject c = customer(pair[0]);
            if (c != null && pair.length == 2 && c.get("password").getAsString().equals(pair[1])
                    && c.getAsJsonArray("tenantIds").contains(new Gson().toJsonTree(tenantId))) customer = c;
        }
        if (customer == null) { send(ex, 401, "{\"message\":\"The user name or password is incorrect.\"}"); return; }
        if (pushToken != null && !pushToken.isEmpty()) customer.getAsJsonArray("pushTokens").add(pushToken);
        int seconds = data.get("tokenSeconds").getAsInt();
        String token = UUID.randomUUID().toString();
        tokens.put(token, new Object[]{customer, System.currentTimeMillis() + seconds * 1000L});
        JsonObject t = customer.getAsJsonObject("token").deepCopy();
        t.addProperty("access_token", token);
        t.addProperty("token_type", "Bearer");
        t.addProperty("expires_in", seconds);
        t.add("customerid", customer.get("customerid"));
        t.addProperty("tenantid", tenantId);
        t.add("enablePushNotification", customer.get("enablePushNotification"));
        send(ex, 200, t.toString());
    }

    private JsonObject authorised(HttpExchange ex) {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        Object[] entry = auth == null ? null : tokens.get(auth.replaceFirst("^Bearer ", ""));
        return entry != null && (Long) entry[1] > System.currentTimeMillis() ? (JsonObject) entry[0] : null;
    }

    private JsonObject customer(String email) {
        for (JsonElement c : data.getAsJsonArray("customers")) {
            if (c.getAsJsonObject().get("email").getAsString().equalsIgnoreCase(email)) return c.getAsJsonObject();
        }
        return null;
    }

    private List<JsonObject> mine(int customerId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement s : data.getAsJsonArray("seminars")) {
            if (s.getAsJsonObject().get("customerId").getAsInt() == customerId) out.add(s.getAsJsonObject());
        }
        return out;
    }

    /** Pages count from 1; a page past the end is 404, as the app expects. */
    private JsonElement seminarList(int customerId, Map<String, String> q) {
        String keyword = q.getOrDefault("keyword", "").toLowerCase(Locale.ROOT);
        String status = q.get("pendingStatus"), type = q.get("productTypeId");
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject s : mine(customerId)) {
            if (!keyword.isEmpty() && !s.get("name").getAsString().toLowerCase(Locale.ROOT).contains(keyword)) continue;
            if (status != null && !status.equals("0") && !status.equals(s.get("pendingStatus").getAsString())) continue;
            if (type != null && !type.equals("0") && !type.equals(s.get("productTypeId").getAsString())) continue;
            hits.add(s);
        }
        int size = Integer.parseInt(q.getOrDefault("pageSize", "10")), page = Integer.parseInt(q.getOrDefault("pageNumber", "1"));
        int from = Math.max(0, (page - 1) * size);
        if (from >= hits.size()) return null;
        JsonArray out = new JsonArray();
        hits.subList(from, Math.min(hits.size(), from + size)).forEach(out::add);
        return out;
    }

    private JsonObject find(List<JsonObject> list, String key, String value) {
        for (JsonObject o : list) if (o.get(key).getAsString().equals(value)) return o;
        return null;
    }

    /** The mediaDuration of the registrant's seminar, or of its session among a classroom's (null when it has none). */
    private JsonElement mediaDuration(String registrantId) {
        List<JsonElement> rows = new ArrayList<>();
        data.getAsJsonArray("seminars").forEach(rows::add);
        data.getAsJsonObject("classroomList").entrySet().forEach(c -> c.getValue().getAsJsonArray().forEach(rows::add));
        for (JsonElement r : rows) {
            JsonObject o = r.getAsJsonObject();
            if (o.get("programRegistrantId").getAsString().equals(registrantId) && o.has("mediaDuration")) return o.get("mediaDuration");
        }
        return null;
    }

    private String byKey(String table, String key, String otherwise) {
        JsonElement e = data.getAsJsonObject(table).get(key);
        return e != null ? e.toString() : otherwise;
    }

    private JsonObject record(String path, String body) {
        JsonObject o = body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        writes.computeIfAbsent(path, k -> new ArrayList<>()).add(o);
        return o;
    }

    /** Files are text in the data file or, given a "size", that many generated bytes. */
    private void file(HttpExchange ex, String method, String name) throws IOException {
        JsonElement f = data.getAsJsonObject("files").get(name);
        if (f == null) { send(ex, 404, ""); return; }
        byte[] bytes = f.isJsonPrimitive() ? f.getAsString().getBytes(StandardCharsets.UTF_8)
                : new byte[f.getAsJsonObject().get("size").getAsInt()];
        String type = name.endsWith(".json") ? "application/json" : name.endsWith(".vtt") ? "text/vtt"
                : name.endsWith(".pdf") ? "application/pdf" : name.endsWith(".mp4") ? "video/mp4" : "application/octet-stream";
        ex.getResponseHeaders().set("Content-Type", type);
        if (method.equals("HEAD")) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(bytes.length));
            ex.sendResponseHeaders(200, -1);
        } else {
            ex.sendResponseHeaders(200, bytes.length);
            ex.getResponseBody().write(bytes);
        }
    }

    /** 200 with the JSON, or 404 when there is none. */
    private static void sendJson(HttpExchange ex, Object json) throws IOException {
        if (json == null) send(ex, 404, "{\"message\":\"Not found\"}");
        else send(ex, 200, json.toString());
    }

    private static void send(HttpExchange ex, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        if (bytes.length > 0) ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) ex.getResponseBody().write(bytes);
    }

    private static Map<String, String> params(String raw) {
        Map<String, String> out = new HashMap<>();
        if (raw == null || raw.isEmpty()) return out;
        for (String pair : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            out.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return out;
    }
}
