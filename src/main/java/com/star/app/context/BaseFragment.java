/*
 * Provides a base support-library Fragment that inflates a layout chosen by the subclass, binds
 * its views with ButterKnife and passes the view to initView before returning it. Two public flags
 * track lifecycle state: isResumed follows onResume and onPause, and isDestroyed follows onCreate
 * and onDestroy. Each resume and pause is reported to UmengHelper under the runtime class name, so
 * each subclass is logged separately. A subclass that needs posted work assigns the public handler
 * field a WeakHandler, whose messages arrive at onMessage; onDestroy clears that handler and drops
 * it.
 */
package com.star.app.context;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.star.app.utils.UmengHelper;

import java.lang.ref.WeakReference;

public abstract class BaseFragment extends Fragment {

    /**
     * Set true in onDestroy and reset in onCreate, so callbacks that outlive the fragment can
     * check it before touching views.
     */
    public boolean isDestroyed = false;
    public boolean isResumed = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isDestroyed = false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflation uses the activity's inflater service rather than the supplied inflater;
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        LayoutInflater viewInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = viewInflater.inflate(getLayoutId(), container, false);

        // Binding comes before initView so ButterKnife-injected fields are already set when the
        // subclass sets up the view.
        ButterKnife.bind(this, view);

        initView(view);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
        // The runtime class name is used, so a subclass is logged under its own name; onPause ends
        // the same event.
        UmengHelper.logEvent(this.getClass().getName());
    }

    @Override
    public void onPause() {
        super.onPause();
        isResumed = false;
        UmengHelper.logEventEnd(this.getClass().getName());
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isDestroyed = true;

        // A null token removes every pending callback and message, so none reaches onMessage after
        // destruction; nulling the field means a recreated fragment must assign a new handler.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public abstract int getLayoutId();

    public abstract void initView(View view);

    public void onMessage(Message msg) {}

    /**
     * Holds the fragment only weakly so queued messages do not keep it alive; once it is
     * collected, incoming messages are dropped instead of delivered.
     */
    public static class WeakHandler extends Handler {
        private WeakReference<BaseFragment> fragmentRef;

        public WeakHandler(BaseFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            if (fragmentRef.get() == null) {
                return;
            }
            fragmentRef.get().onMessage(msg);
        }
    }

    /**
     * Null until a subclass creates one; nothing in this class creates it.
     */
    public WeakHandler handler = null;
}
