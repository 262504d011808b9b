/*
 * Holds a text and a duration, builds one Toast on the main thread at the first show, and then
 * reuses it by changing its text. Repeated shows therefore reuse one Toast instead of making new
 * ones.
 */
package com.star.app.widgets;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * One reusable toast. The Toast is made and shown on the main thread, so callers on other threads
 * may use it too.
 */
public class ToastWidget {
    private final Context context;
    private final int duration;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String text;
    private Toast toast = null;

    private ToastWidget(Context context, String text, int duration) {
        // Keeps only the application context, so the widget does not hold on to a passed-in
        // Activity.
        this.context = context.getApplicationContext();
        this.text = text;
        this.duration = duration;
    }

    public static ToastWidget create(Context context, String text, int duration) {
        return new ToastWidget(context, text, duration);
    }

    public void setText(String text) {
        this.text = text;
    }

    public void show() {
        // The text is captured now, so a setText after a show from another thread does not change
        // the toast already posted.
        final String message = text;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showNow(message);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    showNow(message);
                }
            });
        }
    }

    private void showNow(String message) {
        if (toast == null) {
            // The duration is used only here. Later shows keep the first toast's duration.
            toast = Toast.makeText(context, message, duration);
        } else {
            toast.setText(message);
        }
        toast.show();
    }
}
