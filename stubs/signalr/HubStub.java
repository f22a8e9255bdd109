/*
 * Stand-in for the presenter's SignalR hub (ASP.NET SignalR "classic", protocol 1.3), for runs and tests on this
 * machine. It speaks as much of the protocol as the viewer's client (signalr4j, which tries WebSockets first
 * and drops the connection when they fail) uses: negotiate, connect over the WebSockets transport (init
 * message, keep-alives, hub invocations answered by their id), start, abort; the hub method "connectGroup" joins the caller
 * to a group, and presenter actions reach the group through the client method "receiveAction" (one string
 * argument: the action JSON). A small socket server of its own (the WebSocket upgrade needs the raw socket);
 * the backend stand-in (stubs/backend/BackendStub.java) starts one and gives its address as the settings'
 * signalRURL. A test or a person sends a presenter action to a group with
 *     POST <hub address>signalr/action?group=<group key>    body: the action JSON {Action, Data, ProductTime, ...}
 * (no group: every connection); sendAction(group, json) does the same in-process.
 */
package signalr;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class HubStub {
    private static final String WS_GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";

    private final ServerSocket server;
    /** connection token -> its open WebSocket */
    private final Map<String, OutputStream> sockets = new ConcurrentHashMap<>();
    /** group key -> connection tokens */
    public final Map<String, Set<String>> groups = new ConcurrentHashMap<>();
    private long cursor;

    public HubStub(int port) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket socket = server.accept();
                    Thread connection = new Thread(() -> serve(socket), "hub-stub-connection");
                    connection.setDaemon(true);
                    connection.start();
                } catch (IOException closed) {
                    return;
                }
            }
        }, "hub-stub");
        accept.setDaemon(true);
        accept.start();
        // keep-alive messages ("{}") well within the negotiated KeepAliveTimeout
        Thread keepAlive = new Thread(() -> {
            while (!server.isClosed()) {
                sockets.values().forEach(out -> writeFrame(out, "{}"));
                try {
                    Thread.sleep(5000);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }, "hub-stub-keepalive");
        keepAlive.setDaemon(true);
        keepAlive.start();
    }

    /** The address to give the app as signalRURL, ending in "/" (the client adds "signalr/"). */
    public String base() {
        return "http://127.0.0.1:" + server.getLocalPort() + "/";
    }

    public void stop() throws IOException {
        server.close();
    }

    public static void main(String[] args) throws IOException {
        System.out.println("Stand-in SignalR hub at " + new HubStub(args.length > 0 ? Integer.parseInt(args[0]) : 8081).base());
    }

    /** Sends a receiveAction call with this action JSON to every connection of the group (null: all). */
    public int sendAction(String group, String actionJson) {
        JsonObject call = new JsonObject();
        call.addProperty("H", "chatHub");
        call.addProperty("M", "receiveAction");
        JsonArray args = new JsonArray();
        args.add(actionJson);
        call.add("A", args);
        JsonArray messages = new JsonArray();
        messages.add(call);
        JsonObject message = new JsonObject();
        message.addProperty("C", nextCursor());
        message.add("M", messages);
        Set<String> tokens = group == null ? sockets.keySet() : groups.getOrDefault(group, Set.of());
        int sent = 0;
        for (String token : tokens) {
            OutputStream out = sockets.get(token);
            if (out != null && writeFrame(out, message.toString())) {
                sent++;
            }
        }
        return sent;
    }

    private void serve(Socket socket) {
        try (socket) {
            InputStream in = socket.getInputStream();
            OutputStream out = socket.getOutputStream();
            String[] requestLine = readLine(in).split(" ");
            Map<String, String> headers = new HashMap<>();
            for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
                int colon = line.indexOf(':');
                headers.put(line.substring(0, colon).trim().toLowerCase(Locale.ROOT), line.substring(colon + 1).trim());
            }
            byte[] body = in.readNBytes(Integer.parseInt(headers.getOrDefault("content-length", "0")));
            String target = requestLine[1];
            String path = target.contains("?") ? target.substring(0, target.indexOf('?')) : target;
            String verb = path.substring(path.lastIndexOf('/') + 1);
            Map<String, String> q = params(target.contains("?") ? target.substring(target.indexOf('?') + 1) : "");
            String token = q.get("connectionToken");
            switch (verb) {
                case "negotiate": {
                    JsonObject r = new JsonObject();
                    r.addProperty("Url", path.substring(0, path.length() - verb.length() - 1));
                    r.addProperty("ConnectionToken", UUID.randomUUID().toString());
                    r.addProperty("ConnectionId", UUID.randomUUID().toString());
                    r.addProperty("KeepAliveTimeout", 20.0);
                    r.addProperty("DisconnectTimeout", 30.0);
                    r.addProperty("TryWebSockets", true);
                    r.addProperty("ProtocolVersion", "1.3");
                    r.addProperty("TransportConnectTimeout", 5.0);
                    respond(out, 200, r.toString());
                    return;
                }
                case "connect": case "reconnect":
                    if (!"websocket".equalsIgnoreCase(headers.get("upgrade")) || token == null) {
                        respond(out, 400, "only the webSockets transport is served");
                        return;
                    }
                    webSocket(in, out, headers.get("sec-websocket-key"), token);
                    return;
                case "start":
                    respond(out, 200, "{\"Response\":\"started\"}");
                    return;
                case "abort":
                    respond(out, 200, "");
                    return;
                case "action":
                    respond(out, 200, "{\"sent\":" + sendAction(q.get("group"), new String(body, StandardCharsets.UTF_8)) + "}");
                    return;
                default:
                    respond(out, 404, "");
            }
        } catch (Exception ignored) {
            // the client went away
        }
    }

    /** Upgrades the connection, sends the init message, then answers hub invocations until the socket closes. */
    private void webSocket(InputStream in, OutputStream out, String key, String token) throws Exception {
        String accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                .digest((key + WS_GUID).getBytes(StandardCharsets.ISO_8859_1)));
        out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                + "Sec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        out.flush();
        sockets.put(token, out);
        try {
            writeFrame(out, "{\"C\":\"" + nextCursor() + "\",\"S\":1,\"M\":[]}");
            DataInputStream data = new DataInputStream(in);
            while (true) {
                int opcode = data.readUnsignedByte() & 0x0F;
                int second = data.readUnsignedByte();
                long length = second & 0x7F;
                if (length == 126) length = data.readUnsignedShort();
                else if (length == 127) length = data.readLong();
                byte[] mask = new byte[4];
                if ((second & 0x80) != 0) data.readFully(mask);
                byte[] payload = new byte[(int) length];
                data.readFully(payload);
                for (int i = 0; i < payload.length; i++) payload[i] ^= mask[i % 4];
                if (opcode == 8) return;
                if (opcode == 1) invoke(out, token, new String(payload, StandardCharsets.UTF_8));
            }
        } finally {
            sockets.remove(token);
            groups.values().forEach(tokens -> tokens.remove(token));
        }
    }

    /** A hub invocation {H, M, A, I}: connectGroup joins the group; every call is answered with its id. */
    private void invoke(OutputStream out, String token, String text) {
        JsonObject call = JsonParser.parseString(text).getAsJsonObject();
        if (call.has("M") && "connectGroup".equalsIgnoreCase(call.get("M").getAsString())) {
            groups.computeIfAbsent(call.getAsJsonArray("A").get(0).getAsString(), k -> ConcurrentHashMap.newKeySet()).add(token);
        }
        JsonObject result = new JsonObject();
        result.add("I", call.get("I"));
        writeFrame(out, result.toString());
    }

    private static boolean writeFrame(OutputStream out, String text) {
        byte[] payload = text.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        frame.write(0x81);
        if (payload.length < 126) {
            frame.write(payload.length);
        } else {
            frame.write(126);
            frame.write(payload.length >> 8);
            frame.write(payload.length & 0xFF);
        }
        frame.writeBytes(payload);
        synchronized (out) {
            try {
                out.write(frame.toByteArray());
                out.flush();
                return true;
            } catch (IOException closed) {
                return false;
            }
        }
    }

    private synchronized String nextCursor() {
        return "c-" + (++cursor);
    }

    private static void respond(OutputStream out, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        out.write(("HTTP/1.1 " + status + " " + (status == 200 ? "OK" : "Error") + "\r\nContent-Type: application/json; charset=utf-8"
                + "\r\nContent-Length: " + bytes.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        out.write(bytes);
        out.flush();
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        for (int c = in.read(); c != '\n'; c = in.read()) {
            if (c < 0) throw new IOException("closed");
            if (c != '\r') line.append((char) c);
        }
        return line.toString();
    }

    private static Map<String, String> params(String raw) {
        Map<String, String> map = new HashMap<>();
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                map.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }
}
