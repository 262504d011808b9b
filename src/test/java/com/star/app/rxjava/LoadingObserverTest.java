/*
 * Tests run LoadingObserver against one real request: getLoadingInfo composed with
 * RxSchedulers.applySchedulers. Each test records the callbacks that ran, in order, in calls:
 * "success:" with the status and a space, then "finish", or "failure " alone. The last throwable
 * is kept so its message can be checked. Failures are produced by clearing the shadowed network,
 * by pointing ApiClient.SERVER_SETTING at a closed local port, or by pointing it at a listening
 * socket that never answers while the dialog is dismissed. The property is restored in finally
 * blocks so that later requests use the usual server even if a wait fails.
 */
package com.star.app.rxjava;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;

import com.star.app.JobTest;
import com.star.app.api.AppApi;
import com.star.app.bean.LoadingInfo;
import com.star.app.network.ApiClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A request made through ApiClient from a LoadingObserver comes back to onSuccess and onFinish,
 * or to onFailure, with the loading dialog and messages as LoadingObserver says.
 */
public class LoadingObserverTest extends JobTest {

    /**
     * Both the anonymous observer and the assertions use this buffer, and the failure test empties
     * it with setLength(0) before each case.
     */
    private final StringBuilder calls = new StringBuilder();
    private Throwable failure;

    private LoadingObserver<LoadingInfo> observer(Activity activity) {
        return new LoadingObserver<LoadingInfo>(activity, true) {
            @Override
            public void onSuccess(LoadingInfo info) {
                calls.append("success:").append(info.getStatus()).append(' ');
            }

            @Override
            public void onFailure(Throwable e) {
                failure = e;
                calls.append("failure ");
            }

            @Override
            public void onFinish() {
                calls.append("finish");
            }
        };
    }

    private void request(Activity activity) {
        ApiClient.getInstance().create(AppApi.class).getLoadingInfo()
                .compose(RxSchedulers.<LoadingInfo>applySchedulers()).subscribe(observer(activity));
    }

    @Test
    public void successShowsTheDialogThenFinishes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        request(activity);
        // The loading dialog is already showing when subscribe returns, before any answer arrives,
        // so it is checked right after the request.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertNotNull(loading);
        assertTrue(loading.isShowing());
        // Success is complete once "finish" is appended after the "success:" entry, and the dialog
        // has closed by then.
        waitFor("the answer", () -> calls.toString().endsWith("finish"));
        assertTrue(calls.toString(), calls.toString().startsWith("success:"));
        assertFalse(loading.isShowing());
    }

    @Test
    public void failuresReachOnFailureOnly() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // No network: fails at once with net_error, no dialog, no request.
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        // Without a network, onFailure runs within subscribe itself, so calls is checked at once
        // with no wait. No dialog is ever created.
        request(activity);
        assertEquals("failure ", calls.toString());
        assertEquals("网络不可用，请检查网络设置", failure.getMessage());
        assertNull(ShadowDialog.getLatestDialog());
        shadowOf(cm).setActiveNetworkInfo(network);

        // Server unreachable: the connect failure toast, and no onFinish.
        calls.setLength(0);
        String setting = System.getProperty(ApiClient.SERVER_SETTING);
        int closed;
        // Binding port 0 takes a free port, and closing the socket leaves nothing listening there,
        // so the connection is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        System.setProperty(ApiClient.SERVER_SETTING, "127.0.0.1:" + closed);
        try {
            request(activity);
            waitFor("the failure", () -> calls.length() > 0);
        } finally {
            System.setProperty(ApiClient.SERVER_SETTING, setting);
        }
        // Only "failure " is recorded, so onFinish does not run after this error.
        assertEquals("failure ", calls.toString());
        assertEquals("网络访问失败！", ShadowToast.getTextOfLatestToast());

        // The dialog dismissed before the answer (a server that never answers): the reload failure.
        calls.setLength(0);
        try (ServerSocket silent = new ServerSocket(0)) {
            // This socket stays bound but nothing accepts or answers, so the request hangs until
            // the loading dialog is dismissed.
            System.setProperty(ApiClient.SERVER_SETTING, "127.0.0.1:" + silent.getLocalPort());
            request(activity);
            ShadowDialog.getLatestDialog().dismiss();
            waitFor("the dismiss", () -> calls.length() > 0);
        } finally {
            System.setProperty(ApiClient.SERVER_SETTING, setting);
        }
        assertEquals("failure ", calls.toString());
        // Dismissing the dialog ends the request with the reload message rather than a network
        // message.
        assertEquals("加载失败，点击重新加载", failure.getMessage());
    }
}
