/*
 * Routes all of the app's HTTP traffic through one shared OkHttp client and a Retrofit instance.
 * Retrofit uses Gson for bodies and RxJava Observables for call results. Every request passes an
 * interceptor that runs its url through localUrl, so the star.server setting can send all traffic
 * for the app's own servers to one machine without any endpoint changing. getInstance builds the
 * pair lazily and reset drops it so the next call rebuilds it. create turns a Retrofit interface
 * into a working service.
 */
package com.star.app.network;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求客户端：Retrofit + Gson + RxJava
 */
public class ApiClient {

    /**
     * Relative paths in Retrofit interfaces resolve against this; Retrofit rejects a base url that
     * does not end in a slash.
     */
    public static final String BASE_URL = "http://www.appserver.example/";

    /**
     * Runtime setting "host:httpPort[:chatPort]" that points all of the app's own servers (the
     * *.example hosts and the chat server's fixed address) at one machine. Unset, the literal
     * addresses in the code are used.
     */
    public static final String SERVER_SETTING = "star.server";

    private static ApiClient instance;

    private final OkHttpClient client;
    private final Retrofit retrofit;

    private ApiClient() {
        client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        // The setting is read on every request, so changing it affects the next
                        // call without rebuilding the client.
                        String url = localUrl(request.url().toString());
                        return chain.proceed(request.newBuilder().url(url).build());
                    }
                })
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    /**
     * Synchronized so two threads calling at once cannot each build a client.
     */
    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    public static ApiClient getService() {
        return getInstance();
    }

    /**
     * Drops the client, so the next request builds a new one (after login, logout or a password
     * change).
     */
    public static synchronized void reset() {
        // Code still holding the old instance, or services made from it, keeps using the old
        // client.
        instance = null;
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }

    public OkHttpClient getClient() {
        return client;
    }

    /**
     * Returns the url pointed at the machine named by the setting when it addresses one of the
     * app's own servers; ws:// urls go to the chat port (7120 when the setting names none).
     */
    public static String localUrl(String url) {
        String setting = System.getProperty(SERVER_SETTING);
        if (setting == null || setting.isEmpty() || url == null) {
            return url;
        }
        String[] parts = setting.split(":");
        boolean ws = url.startsWith("ws://");
        HttpUrl parsed = HttpUrl.parse(ws ? "http://" + url.substring(5) : url);
        if (parsed == null || !(parsed.host().endsWith(".example") || parsed.host().equals("203.0.113.10"))) {
            return url;
        }
        int port = ws ? (parts.length > 2 ? Integer.parseInt(parts[2]) : 7120) : Integer.parseInt(parts[1]);
        String local = parsed.newBuilder().scheme("http").host(parts[0]).port(port).build().toString();
        return ws ? "ws://" + local.substring(7) : local;
    }
}
