/*
 * Binds one star row in the search results. An entry with an id shows the row with head image,
 * name, description text and a follow button. The button's look and click depend on the follow
 * value, and a tap on the row goes to onStarClick. An entry without an id hides the row and
 * divider and shows a not-found message built from the searched keyword. The position passed to
 * bindData is handed unchanged to onFollowClick.
 */
package com.star.app.home.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.star.app.R;
import com.star.app.baseadapter.BaseViewHolder;
import com.star.app.bean.SearchStarInfo;
import com.star.app.listener.ClickCallback;
import com.star.app.listener.SafeClickListener;
import com.star.app.listener.SearchCallback;
import com.star.app.utils.AppUtils;
import com.star.app.utils.ImageLoader;
import com.star.app.utils.StringUtils;

public class SearchStarViewHolder extends BaseViewHolder {

    @BindView(R.id.no_search_star_tv)
    TextView noDataTv;

    @BindView(R.id.search_star_root_layout)
    LinearLayout rootLayout;

    @BindView(R.id.search_star_head_iv)
    ImageView starHeadIv;

    @BindView(R.id.divide_view)
    View divideView;

    @BindView(R.id.search_star_name_tv)
    TextView starNameTv;

    @BindView(R.id.search_popular_num_tv)
    TextView popularNumTv;

    @BindView(R.id.search_attent_tv)
    TextView attentTv;
    /**
     * Used only for image loading.
     */
    private Context context = null;
    private SearchCallback listener = null;

    public SearchStarViewHolder(View view, Context context, SearchCallback listener) {
        super(view);
        this.context = context;
        this.listener = listener;
    }

    public void bindData(final SearchStarInfo info, final int position, String searchKey) {
        if(info != null) {
            if (info.getId() != null) {

                rootLayout.setVisibility(View.VISIBLE);
                divideView.setVisibility(View.VISIBLE);
                noDataTv.setVisibility(View.GONE);

                // The head image URL is a fixed prefix joined with the stored image value.
                ImageLoader.loadImage(context, starHeadIv, "http://img.example" + info.getImage(), R.drawable.star_default_icon, R.drawable.star_default_icon, true);
                starNameTv.setText(info.getName());
                popularNumTv.setText(info.desc);

                // A missing or non-numeric follow value reads as 0, so the row never keeps the
                // previous star's button and handler.
                String follow = StringUtils.isNumeric(info.getFollow()) ? info.getFollow() : "0";

                if (StringUtils.isNumeric(follow)) {
                    // Only a follow value of exactly 1 counts as followed: it shows the followed
                    // label, the default background and no click handler. A value of 0 or 2, or a
                    // non-numeric value replaced by 0, shows the follow button wired to
                    // onFollowClick.
                    if (Integer.parseInt(follow) == 1) {
                        attentTv.setText("已关注");
                        attentTv.setBackgroundResource(R.drawable.shape_login_default);
                        attentTv.setOnClickListener(null);
                    } else {
                        attentTv.setText(" 关  注 ");
                        attentTv.setBackgroundResource(R.drawable.shape_login_focus);
                        attentTv.setOnClickListener(new SafeClickListener(new ClickCallback() {
                            @Override
                            public void _onClick(View v) {
                                if (listener != null) {

                                    // position is the value given at bind time; if rows shift
                                    // later, it is not refreshed until the next bind.
                                    listener.onFollowClick(info,position);
                                }
                            }
                        }));

                    }
                }

                rootLayout.setOnClickListener(new SafeClickListener(new ClickCallback() {
                    @Override
                    public void _onClick(View v) {
                        if(listener != null){
                           listener.onStarClick(info);
                        }
                    }
                }));
            } else {
                rootLayout.setVisibility(View.GONE);
                divideView.setVisibility(View.GONE);
                noDataTv.setVisibility(View.VISIBLE);
                // The no_search_star resource is used as a format pattern filled with searchKey.
                noDataTv.setText(String.format(AppUtils.getStringValue(R.string.no_search_star),searchKey));
            }
        }
    }
}
