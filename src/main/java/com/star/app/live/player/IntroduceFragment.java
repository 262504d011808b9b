/*
 * Shows a match introduction text in a lazily loaded fragment, or a status image when the text is
 * blank.
 */
package com.star.app.live.player;

import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.star.app.R;
import com.star.app.context.LazyFragment;
import com.star.app.widgets.StatusView;

public class IntroduceFragment extends LazyFragment {

    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.introduce_tv)
    TextView introduceTv;
    @BindView(R.id.status_view)
    StatusView statusView;

    /**
     * Holds the last text given so loadData can apply it once the views exist.
     */
    private String introduceText = null;

    @Override
    public void loadData() {
        showIntroduce(introduceText);
    }

    @Override
    public void initView(View view) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_introduce;
    }

    public Fragment showIntroduce(String introduce) {
        introduceText = introduce;
        // Before the views are bound, only the text is stored. Null, empty or whitespace-only text
        // shows the status image in place of the scroll view.
        if (introduceTv != null) {
            if (introduce == null || TextUtils.isEmpty(introduce.trim())) {
                statusView.showStatus(scrollView, R.drawable.status_match_introduce, "", null);
            } else {
                statusView.showContent(scrollView);
                introduceTv.setText(introduce);
            }
        }
        // Returns the fragment itself so a caller can set the text and pass it on as a Fragment in
        // one expression.
        return this;
    }
}
