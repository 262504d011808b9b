/*
 * Keeps one shared WebSocket connection to a live-room chat server and speaks a small JSON
 * protocol over it, keyed by serviceId. connect opens the socket for a room, and onOpen sends the
 * login frame. A successful login reply sets connected and stores the requestId that later
 * sendMessage frames carry. Incoming frames are parsed into ChatInfo and routed by serviceId, and
 * chat messages go to the registered listener.
 */
package com.star.app.live.manager;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.star.app.account.AccountManager;
import com.star.app.bean.ChatInfo;
import com.star.app.callback.MessageCallback;
import com.star.app.network.ApiClient;
import com.star.app.utils.DialogHelper;
import com.star.app.utils.LogUtils;

import java.lang.reflect.Type;
import java.net.URI;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatWebSocketClient {
    private static final ChatWebSocketClient instance = new ChatWebSocketClient();
    public final String serverUrl = "ws://203.0.113.10:7120/";
    /**
     * Set true only by a successful login reply in handleMessage. While it is true, connect
     * returns at once, so joining another room needs disconnect first.
     */
    public boolean connected = false;
    private String roomId = null;
    /**
     * Issued by the server in the login reply and null until then.
     */
    private String requestId = null;
    private String userName = null;

    // Service ids of the chat protocol: login, send, incoming message
    private final String loginServiceId = "1001";
    private final String sendServiceId = "1002";
    private final String receiveServiceId = "1003";

    private WebSocketClient socketClient = null;
    public MessageCallback listener = null;

    private ChatWebSocketClient() {
    }

    public static ChatWebSocketClient getInstance() {
        return instance;
    }

    /**
     * The room and nickname are stored before the empty check, so sendMessage can reconnect to the
     * same room. The socket connects asynchronously, and login follows in onOpen.
     */
    public void connect(String roomId) {
        if (connected) {
            return;
        }
        this.roomId = roomId;
        userName = AccountManager.getNickName();

        if (TextUtils.isEmpty(roomId)) {
            DialogHelper.showToast("直播间ID不能为空！");
            return;
        }

        try {
            // ApiClient.localUrl maps serverUrl before parsing, and a malformed result is only
            // printed.
            URI uri = new URI(ApiClient.localUrl(serverUrl));
            socketClient = new WebSocketClient(uri) {
                @Override
                public void onOpen(ServerHandshake handshake) {
                    LogUtils.info("onOpen");
                    sendLogin();
                }

                @Override
                public void onMessage(String message) {
                    LogUtils.info(message);
                    handleMessage(message);
                }

                @Override
                public void onClose(int code, String reason, boolean remote) {
                    LogUtils.info("onClose");
                }

                @Override
                public void onError(Exception ex) {
                    LogUtils.info("onError");
                }
            };

            socketClient.connect();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void disconnect() {
        // Clearing listener stops callbacks to a screen that has gone. The socket is closed and
        // dropped only while it is still open.
        connected = false;
        listener = null;
        if (socketClient != null && socketClient.isOpen()) {
            socketClient.close();
            socketClient = null;
        }
    }

    private void sendLogin() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("name", userName);
            jsonObject.put("serviceId", loginServiceId);
            jsonObject.put("roomId", roomId);
            socketClient.send(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void sendMessage(String msg) {
        // With no open socket this reconnects to the last room instead of sending, and msg is not
        // queued.
        if (socketClient == null || !socketClient.isOpen()) {
            connected = false;
            connect(roomId);
            DialogHelper.showToast("聊天服务器已断开，正在重连...");
            return;
        }

        try {
            JSONObject object = new JSONObject();
            object.put("requestId", requestId);
            object.put("name", userName);
            object.put("serviceId", sendServiceId);
            object.put("message", msg);
            socketClient.send(object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void handleMessage(String message) {
        LogUtils.info(requestId + "\n" + message);

        Type type = new TypeToken<ChatInfo>() {
        }.getType();
        Gson gson = new Gson();
        // Gson gives null for empty input, which is skipped below. Frames with an unknown
        // serviceId match no branch.
        ChatInfo info = gson.fromJson(message, type);

        if (info == null) {
            return;
        }

        // A failed login leaves connected false and requestId unchanged.
        if (TextUtils.equals(loginServiceId, info.serviceId)) {
            if (info.isSucc) {
                connected = true;
                requestId = info.requestId;
            }
        } else if (TextUtils.equals(sendServiceId, info.serviceId)) {
            // Only failed sends are reported; success acknowledgements are ignored.
            if (listener != null && !info.isSucc) {
                listener.onFailure("消息发送失败！");
            }
        } else if (TextUtils.equals(receiveServiceId, info.serviceId)) {
            if (listener != null) {
                listener.onMessage(info);
            }
        }
    }
}
