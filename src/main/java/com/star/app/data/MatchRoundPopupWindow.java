/*
 * A full-window popup over a translucent mask that lists the round names from R.array.match_round.
 * It is its own adapter's RoundClickListener: a tap on a name updates the header, passes the name
 * and index to the outer listener, then closes the popup. The fragment also uses it as the source
 * of round names, through getRound and getRoundCount. showAt places the list at the anchor view's
 * top and marks the given index as selected.
 */
package com.star.app.data;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.star.app.R;
import com.star.app.baseadapter.MyLinearLayoutManager;
import com.star.app.listener.ClickCallback;
import com.star.app.listener.RoundClickListener;
import com.star.app.listener.SafeClickListener;
import com.star.app.data.adapter.MatchRoundAdapter;
import com.star.app.utils.AppUtils;
import com.star.app.widgets.MyRecylerView;

import java.util.Arrays;
import java.util.List;

public class MatchRoundPopupWindow implements RoundClickListener{

    @BindView(R.id.recyler_view)
    MyRecylerView recylerView;
    @BindView(R.id.root_layout)
    LinearLayout rootLayout;
    @BindView(R.id.match_round_tv)
    TextView matchRoundTv;

    /**
     * ARGB value: alpha 0x66 is 102 of 255, about 40% opaque black behind the list.
     */
    private final int maskColor = 0x66000000;
    private Context context = null;
    private RoundClickListener listener = null;
    private List<String> rounds = null;
    private PopupWindow popupWindow = null;
    /**
     * Window y of the anchor, measured on the first showAt and reused afterwards. A value of 0
     * means not yet measured, so an anchor at y 0 is measured again each time.
     */
    private int anchorTop = 0;
    private MatchRoundAdapter roundAdapter = null;

    public MatchRoundPopupWindow(Context context,RoundClickListener listener){
        this.context = context;
        this.listener = listener;
        initView();
    }

    private void  initView(){
        popupWindow = new PopupWindow(context);
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_window_match_round,null);
        // Fills the @BindView fields from the inflated layout.
        ButterKnife.bind(this,contentView);
        // Unclipped and match-parent in both directions, so the mask covers the whole window.
        popupWindow.setClippingEnabled(false);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        ColorDrawable drawable = new ColorDrawable(maskColor);
        popupWindow.setBackgroundDrawable(drawable);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setContentView(contentView);

        // A tap on the content view itself closes the popup.
        contentView.setOnClickListener(new SafeClickListener(new ClickCallback() {
            @Override
            public void _onClick(View view) {
                dismiss();
            }
        }));
        initRecycler();
    }

    private void initRecycler(){
        String[] roundNames = AppUtils.getStringArray(R.array.match_round);
        if(roundNames != null && roundNames.length > 0){
            // Left null when the array is null or empty.
            rounds = Arrays.asList(roundNames);
        }
        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recylerView.setLayoutManager(layoutManager);
        roundAdapter = new MatchRoundAdapter(context,this,rounds);
        recylerView.setAdapter(roundAdapter);
    }

    /**
     * Returns null for an index outside 0 to size - 1, for example -1 or size. Callers treat that
     * null as "no such round".
     */
    public String  getRound(int index){
        if(index >= 0 && index < rounds.size()){
            return rounds.get(index);
        }
        return null;
    }

    public int getRoundCount(){
        return rounds == null ? 0 : rounds.size();
    }

    public void showAt(View view,int round){
        popupWindow.setAnimationStyle(R.style.popupwindow_style);
        // The anchor is measured once, then the cached value is reused.
        if(anchorTop == 0){
            int[] location = new int[2];
            view.getLocationInWindow(location);
            anchorTop = location[1];
        }

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) rootLayout.getLayoutParams();
        // Pushes the list down to the anchor's top. For example, an anchor at y 300 px gives a 300
        // px top margin.
        layoutParams.topMargin = anchorTop;
        // The context must be an Activity, since its decor view is the parent. The popup is placed
        // at 0,0 of that view.
        popupWindow.showAtLocation(((Activity)context).getWindow().getDecorView(), Gravity.NO_GRAVITY, 0,0);

        // Marks the current index in the list and redraws it. The header shows that index's name,
        // or null when the index is out of range.
        roundAdapter.setSelected(round);
        roundAdapter.notifyDataSetChanged();
        matchRoundTv.setText(getRound(round));
    }

    public void  dismiss(){
        if(popupWindow != null && popupWindow.isShowing()){
            popupWindow.dismiss();
        }
    }

    @Override
    public void onRoundSelected(String round, int index) {
        // An empty name is ignored and the popup stays open.
        if(TextUtils.isEmpty(round))  return;

        matchRoundTv.setText(round);
        // Forwards the choice before closing. The listener may still reject an index past the
        // round count.
        if(listener != null)  listener.onRoundSelected(round,index);
        dismiss();
    }
}
