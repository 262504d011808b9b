/*
 * Reacts to broadcasts by working out whether Wi-Fi is present and passing that boolean to the
 * LiveStateCallback set through setListener. With no listener set, the result is dropped.
 */
package com.star.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;

import com.star.app.listener.LiveStateCallback;

/**
 * @desc 检查网络与连接WIFI状态的广播监听器
 */
public class NetworkStateReceiver extends BroadcastReceiver {
    private LiveStateCallback listener = null;

    public void setListener(LiveStateCallback l) {
        this.listener = l;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Below API 21 it asks for the Wi-Fi NetworkInfo by type and reports its isConnected
        // value.
        if (Build.VERSION.SDK_INT < 21) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifiNetworkInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (listener != null) {
                listener.onWifiStateChanged(wifiNetworkInfo.isConnected());
            }
        } else {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            Network[] networks = connectivityManager.getAllNetworks();
            boolean isConn = false;
            // From API 21 it scans every network and reports true as soon as any entry has Wi-Fi
            // type; an empty array reports false.
            for (int i = 0; i < networks.length; i++) {
                NetworkInfo info = connectivityManager.getNetworkInfo(networks[i]);
                if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI) {
                    isConn = true;
                }
            }

            if (listener != null) {
                listener.onWifiStateChanged(isConn);
            }
        }
    }
}
