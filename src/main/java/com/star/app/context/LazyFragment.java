/*
 * Gives fragments the same lifecycle handling as a plain base fragment, plus a lazy data load:
 * layout inflation, ButterKnife binding, resume and pause logging to UmengHelper, and a weakly
 * held handler cleared in onDestroy. loadData runs from tryLoadData only when the view exists (set
 * in onCreateView) and the fragment has been marked visible through setUserVisibleHint. Whichever
 * of these two events arrives second triggers the load, which suits fragments whose visibility
 * hint changes as pages are swiped. After a load both flags are reset, so later visibility changes
 * on the same view do not reload.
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

public abstract class LazyFragment extends Fragment {

    public boolean isDestroyed = false;
    public boolean isResumed = false;
    /**
     * Set after initView in onCreateView and cleared after a load; together with isVisibleToUser
     * it gates loadData.
     */
    public boolean isViewCreated = false;
    public boolean isVisibleToUser = false;
    /**
     * When false, tryLoadData returns before loading and leaves both gate flags set, so loadData
     * is never called from this class.
     */
    public boolean isLazyLoadEnabled = true;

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
        LayoutInflater viewInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = viewInflater.inflate(getLayoutId(), container, false);

        ButterKnife.bind(this, view);

        initView(view);

        // Set before tryLoadData so that a fragment already marked visible loads as soon as its
        // view exists.
        isViewCreated = true;
        tryLoadData();

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only a true hint can start a load; a false hint just clears the flag, so a later true
        // hint is needed.
        if (isVisibleToUser) {
            this.isVisibleToUser = true;
            tryLoadData();
        } else {
            this.isVisibleToUser = false;
        }
    }

    /**
     * Example: a pager sets the hint true before the view exists, so this call does nothing;
     * onCreateView then sets isViewCreated and calls here again, and loadData runs. A later true
     * hint finds isViewCreated false and skips loading until the view is created again.
     */
    private void tryLoadData() {
        if (isViewCreated && isVisibleToUser) {
            if (!isLazyLoadEnabled) {
                return;
            }
            loadData();

            // 数据只加载一次
            isViewCreated = false;
            isVisibleToUser = false;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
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

        // Removing with a null token clears every pending message, so onMessage is not reached
        // after destruction.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * 布局资源ID
     */
    public abstract int getLayoutId();

    /**
     * 初始化View层
     */
    public abstract void initView(View view);

    /**
     * 加载数据
     */
    public abstract void loadData();

    public void onMessage(Message msg) {}

    /**
     * Keeps a weak reference so pending messages do not hold the fragment; messages for a
     * collected fragment are dropped.
     */
    public static class WeakHandler extends Handler {

        private final WeakReference<LazyFragment> fragmentRef;

        public WeakHandler(LazyFragment fragment) {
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

    public WeakHandler handler = null;

}
