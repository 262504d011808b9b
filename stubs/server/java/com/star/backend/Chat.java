package com.star.backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import static com.star.backend.BackendServer.obj;

/**
 * Live-room chat in the protocol of the app's ChatWebSocketClient: 1001 login into a room (the
 * match id), 1002 send with an ack, 1003 room broadcast of type 1 (joined), 2 (someone else's
 * message) or 3 (the receiver's own message).
 */
final class Chat extends WebSocketServer {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm:ss");
    private static final int MAX_MESSAGE = 200;

    private final Gson gson = new Gson();
    private final Map<WebSocket, Session> sessions = new ConcurrentHashMap<>();
    private final AtomicInteger nextSession = new AtomicInteger(1);
    private final CountDownLatch started = new CountDownLatch(1);
    private volatile Exception startError;

    private static final class Session {
        String id, room, name;
    }

    Chat(int port) {
        super(new InetSocketAddress(port));
        setReuseAddr(true);
    }

    /** Starts the server and waits until its port is bound. */
    void startAndWait() throws IOException {
        start();
        try {
            if (!started.await(10, TimeUnit.SECONDS)) {
                throw new IOException("chat server did not start");
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException(e);
        }
        if (startError != null) {
            throw new IOException("chat server failed to start", startError);
        }
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        sessions.remove(conn);
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        if (conn == null) {
            // The server socket itself failed (e.g. the port is taken).
            startError = ex;
            started.countDown();
        }
    }

    @Override
    public void onMessage(WebSocket conn, String text) {
        JsonObject in;
        try {
            JsonElement e = JsonParser.parseString(text);
            if (!e.isJsonObject()) {
                return;
            }
            in = e.getAsJsonObject();
        } catch (RuntimeException e) {
            return;
        }
        String service = str(in, "serviceId");
        if ("1001".equals(service)) {
            login(conn, in);
        } else if ("1002".equals(service)) {
            say(conn, in);
        }
    }

    private void login(WebSocket conn, JsonObject in) {
        String room = str(in, "roomId");
        if (room == null || room.trim().isEmpty()) {
            send(conn, obj("serviceId", "1001", "isSucc", false));
            return;
        }
        Session s = new Session();
        s.id = "s" + nextSession.getAndIncrement();
        s.room = room;
        String name = str(in, "name");
        s.name = name == null || name.trim().isEmpty() ? "游客" + s.id.substring(1) : name.trim();
        sessions.put(conn, s);
        send(conn, obj("serviceId", "1001", "isSucc", true, "requestId", s.id));
        broadcast(s, conn, "1", "进入直播间");
    }

    private void say(WebSocket conn, JsonObject in) {
        Session s = sessions.get(conn);
        String message = str(in, "message");
        boolean ok = s != null && s.id.equals(str(in, "requestId"))
                && message != null && !message.trim().isEmpty() && message.length() <= MAX_MESSAGE;
        send(conn, obj("serviceId", "1002", "isSucc", ok));
        if (ok) {
            broadcast(s, conn, null, message);
        }
    }

    /** Sends to everyone in s's room; type null means 3 for the sender and 2 for the others. */
    private void broadcast(Session s, WebSocket from, String type, String message) {
        String time = LocalTime.now().format(TIME);
        for (Map.Entry<WebSocket, Session> e : sessions.entrySet()) {
            if (!e.getValue().room.equals(s.room)) {
                continue;
            }
            String t = type != null ? type : (e.getKey() == from ? "3" : "2");
            send(e.getKey(), obj("serviceId", "1003", "type", t, "name", s.name, "message", message, "time", time));
        }
    }

    private void send(WebSocket conn, Object body) {
        if (conn.isOpen()) {
            conn.send(gson.toJson(body));
        }
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
