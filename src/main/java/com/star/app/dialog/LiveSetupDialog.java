/*
 * Builds a right-aligned live-playback settings panel in a Dialog and passes its controls to a
 * LiveControlListener: the lock switch, the brightness and volume seek bars, and a two-column grid
 * of routes. The constructor inflates the layout, binds the views, creates the dialog, attaches
 * listeners and fills the route grid in that order, so every bound view exists before any listener
 * or adapter uses it. setProgress is the only method that opens the dialog. Route clicks come back
 * through RouteClickListener, update selectedIndex, repaint the grid and pass the route's url on.
 */
package com.star.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.star.app.R;
import com.star.app.bean.RouteInfo;
import com.star.app.callback.LiveControlListener;
import com.star.app.listener.RouteClickListener;
import com.star.app.live.adapter.RouteAdapter;
import com.star.app.utils.AppUtils;
import com.star.app.widgets.MyRecylerView;
import com.star.app.widgets.SwitchButton;
import com.star.app.widgets.ijkplayer.PlayerSettings;

import java.util.ArrayList;

public class LiveSetupDialog implements RouteClickListener {
    @BindView(R.id.switch_btn)
    SwitchButton switchBtn;
    @BindView(R.id.bright_sb)
    SeekBar brightSb;
    @BindView(R.id.bright_tv)
    TextView brightTv;
    @BindView(R.id.voice_sb)
    SeekBar voiceSb;
    @BindView(R.id.voice_tv)
    TextView voiceTv;
    @BindView(R.id.recyler_view)
    MyRecylerView recylerView;

    private Context context = null;
    private Dialog dialog = null;
    private int selectedIndex = 0;//选中的某个线路

    private ArrayList<RouteInfo> routes = null;
    private RouteAdapter adapter = null;
    private LiveControlListener listener = null;

    /**
     * All setup happens here, and the dialog stays hidden until setProgress is called; listener
     * may be null because every callback checks it first.
     */
    public LiveSetupDialog(Context context, LiveControlListener listener, ArrayList<RouteInfo> routes) {
        this.context = context;
        this.listener = listener;
        this.routes = routes;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_live_setup, null);
        ButterKnife.bind(this, view);

        // The switch takes its starting state from PlayerSettings before bindListeners attaches
        // the state listener, so this setState is not reported to onSwitchChanged.
        PlayerSettings playerSettings = new PlayerSettings(context);
        switchBtn.setState(playerSettings.isLocked());

        dialog = new Dialog(context, R.style.DialogLiveSetupStyle);
        //全屏
        if (Build.VERSION.SDK_INT < 19) {
            // Below API 19 the window goes fullscreen; from API 19 on, the status and navigation
            // bars are made translucent instead, because those flags exist only from that level.
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        // MATCH_PARENT fills the height, and the width is then replaced by the live_setup_height
        // dimension, so with TOP | RIGHT the panel is a full-height strip on the right edge.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setGravity(Gravity.TOP | Gravity.RIGHT);
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        attributes.width = AppUtils.getDimensionPixelSize(R.dimen.live_setup_height);
        dialog.getWindow().setAttributes(attributes);
        // Listeners are attached only after the dialog exists, because the last of them is set on
        // the dialog itself.
        bindListeners();

        initRecycler();
    }

    private void bindListeners() {
        switchBtn.setOnStateChangedListener(new SwitchButton.SwitchStateListener() {
            @Override
            public void onOpen() {
                if (listener != null) {
                    listener.onSwitchChanged(true);
                }
            }

            @Override
            public void onClose() {
                if (listener != null) {
                    listener.onSwitchChanged(false);
                }
            }
        });
        brightSb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The label shows the raw progress with a percent sign, e.g. progress 40 gives
                // 40%, and the same unscaled value goes to the listener.
                brightTv.setText(progress + "%");
                if (listener != null) {
                    listener.onBrightnessChanged(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        voiceSb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                voiceTv.setText(progress + "%");
                if (listener != null) {
                    listener.onVolumeChanged(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
    }

    private void initRecycler() {
        // Two columns in vertical orientation fill each row left then right; the adapter gets this
        // object as its click listener and the same routes list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recylerView.setLayoutManager(gridLayoutManager);
        adapter = new RouteAdapter(context, this, routes);
        recylerView.setAdapter(adapter);
    }

    /**
     * Pushes selectedIndex to the adapter and redraws every row, so both the old and the new
     * selected item update.
     */
    private void refreshRoutes() {
        adapter.setSelectedPosition(selectedIndex);
        adapter.notifyDataSetChanged();
    }

    /**
     * Setting progress on the seek bars fires their onProgressChanged when the value changes, so
     * the labels update and the listener also receives these values back; the dialog is then shown
     * if it is not already showing.
     */
    public void setProgress(int bright, int voice) {
        brightSb.setProgress(bright);
        voiceSb.setProgress(voice);

        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * index comes from the adapter and becomes the highlighted position; route must be non-null
     * because its url is read for the listener.
     */
    @Override
    public void onRouteClick(RouteInfo route, int index) {
        this.selectedIndex = index;
        refreshRoutes();
        if (listener != null) {
            listener.onRouteChanged(route.url);
        }
    }
}
