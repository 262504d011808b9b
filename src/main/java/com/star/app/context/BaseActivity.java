/*
 * Runs the setup shared by every screen: onCreate sets the layout from getLayoutId, binds views
 * with ButterKnife, then calls initTitle and initView in that order. onResume and onPause report
 * the page to UmengHelper by the concrete class name. The nested ActivityHandler lets subclasses
 * post messages that end in handleMessage. onDestroy marks destroyed and drops every queued
 * message.
 */
package com.star.app.context;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.star.app.utils.UmengHelper;

import java.lang.ref.WeakReference;

/**
 * Base for activities whose layout comes from getLayoutId. After the layout is set and bound,
 * initTitle and then initView run.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Set in onDestroy, so late results can leave the views alone.
     */
    public boolean destroyed = false;

    /**
     * Subclasses that post messages create it as an ActivityHandler; its messages reach
     * handleMessage.
     */
    public Handler handler = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        destroyed = false;
        // setContentView can be overridden; BaseTitleBarActivity wraps the layout here, so its
        // title bar views exist before binding and before the hooks run.
        setContentView(getLayoutId());
        // Binding happens before the hooks so they can use the bound fields.
        ButterKnife.bind(this);
        initTitle();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // getClass gives the concrete subclass, so each screen is reported under its own name.
        UmengHelper.onResume(this, this.getClass().getName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmengHelper.onPause(this, this.getClass().getName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
        if (handler != null) {
            // A null token removes every callback and message, so none reaches handleMessage after
            // destruction.
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Layout resource that onCreate passes to setContentView.
     */
    public abstract int getLayoutId();

    /**
     * Sets up the title, before initView. Pages with a title bar override it.
     */
    public void initTitle() {}

    /**
     * Runs last in onCreate, when views are bound and the title is set.
     */
    public abstract void initView();

    /**
     * Receives the messages of handler. It does nothing by default.
     */
    public void handleMessage(Message msg) {}

    public static class ActivityHandler extends Handler {

        /**
         * Weak, so queued messages do not keep a closed activity alive.
         */
        private final WeakReference<BaseActivity> activityRef;

        public ActivityHandler(BaseActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            BaseActivity activity = activityRef.get();
            // Once the activity has been collected, the message is dropped without being handled.
            if (activity == null) {
                return;
            }
            activity.handleMessage(msg);
        }
    }
}
