/*
 * Binds one ad entry from a HotInformation into a list row: the image is loaded into adIv, a tap
 * on it goes to the HomeActionListener as an item click, and a close button appears only when the
 * int preference sp_key_colse_ad_home_list equals 1. Pressing close reports the item with the
 * adapter and data positions given to bind, so the listener can remove the row.
 */
package com.star.app.home.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.star.app.R;
import com.star.app.baseadapter.BaseViewHolder;
import com.star.app.bean.HotInformation;
import com.star.app.listener.ClickCallback;
import com.star.app.listener.HomeActionListener;
import com.star.app.listener.SafeClickListener;
import com.star.app.utils.AppUtils;
import com.star.app.utils.ImageLoader;

public class HomeAdViewHolder extends BaseViewHolder {
    @BindView(R.id.ad_iv)
    ImageView adIv;
    @BindView(R.id.close_layout)
    RelativeLayout closeLayout;
    /**
     * May be null; each callback checks it before use.
     */
    private HomeActionListener listener = null;

    public HomeAdViewHolder(View itemView, HomeActionListener listener) {
        super(itemView);
        this.listener = listener;
    }

    /**
     * A null hotInfo leaves the row untouched, including any image and listeners from an earlier
     * bind.
     */
    public void bind(Context context, final HotInformation hotInfo, final int position, final int dataPosition) {
        if (null != hotInfo) {
            ImageLoader.loadImage(context, adIv,
                hotInfo.getImage(),
                R.drawable.ad_default,
                R.drawable.ad_default,
                true);



            adIv.setOnClickListener(new SafeClickListener(new ClickCallback() {
                @Override
                public void _onClick(View v) {
                    if (null != listener) {
                        listener.onItemClick(hotInfo);
                    }
                }
            }));

            // Any other stored value, including 0, hides the close button.
            if(AppUtils.getIntPref("sp_key_colse_ad_home_list") == 1) {
                closeLayout.setVisibility(View.VISIBLE);
                closeLayout.setOnClickListener(new SafeClickListener(new ClickCallback() {
                    @Override
                    public void _onClick(View v) {
                        if (null != listener) {
                            listener.onItemRemoved(hotInfo, position, dataPosition);
                        }
                    }
                }));
            }else{
                closeLayout.setVisibility(View.GONE);
            }
        }
    }
}
