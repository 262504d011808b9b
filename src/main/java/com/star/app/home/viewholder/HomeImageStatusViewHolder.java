/*
 * Fills a list row for a HotInformation item that carries an author head image, name, publish
 * time, title, image count, up to three labels, a comment count and a cover picture. Each of the
 * three constructors stores the context and one kind of listener, and bind wires a tap on the
 * whole row to whichever listener was given. bind resets the labels before filling them and wraps
 * all work in a try block, so a failure while binding is printed and the rest of the row stays as
 * it was.
 */
package com.star.app.home.viewholder;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.star.app.R;
import com.star.app.baseadapter.BaseViewHolder;
import com.star.app.bean.HotInformation;
import com.star.app.listener.AttentionCountryListener;
import com.star.app.listener.ClickCallback;
import com.star.app.listener.HomeActionListener;
import com.star.app.listener.HotInfoSelectListener;
import com.star.app.listener.SafeClickListener;
import com.star.app.utils.ImageLoader;
import com.star.app.utils.StringUtils;
import com.star.app.widgets.ShapedImageView;

public class HomeImageStatusViewHolder extends BaseViewHolder {
    @BindView(R.id.image_status_layout)
    ConstraintLayout statusLayout;
    @BindView(R.id.head_iv)
    ShapedImageView headIv;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.time_tv)
    TextView timeTv;
    @BindView(R.id.cover_iv)
    ImageView coverIv;
    @BindView(R.id.img_num_tv)
    TextView imgNumTv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.discuss_tv)
    TextView discussNumTv;
    @BindView(R.id.end_layout)
    LinearLayout endLayout;
    @BindView(R.id.lable_tv1)
    TextView lableTv1;
    @BindView(R.id.lable_tv2)
    TextView lableTv2;
    @BindView(R.id.lable_tv3)
    TextView lableTv3;

    /**
     * Used by every image load in bind; set once in the constructor.
     */
    private Context context = null;
    /**
     * Only one of these three listeners is set, depending on which constructor ran; the other two
     * stay null.
     */
    private HomeActionListener listener = null;
    private AttentionCountryListener actionListener = null;
    private HotInfoSelectListener selectListener = null;

    public HomeImageStatusViewHolder(Context context, View itemView, AttentionCountryListener actionListener) {
        super(itemView);
        this.context = context;
        this.actionListener = actionListener;
    }

    public HomeImageStatusViewHolder(Context context, View itemView, HomeActionListener listener) {
        super(itemView);
        this.context = context;
        this.listener = listener;
    }

    public HomeImageStatusViewHolder(Context context, View itemView, HotInfoSelectListener listener) {
        super(itemView);
        this.context = context;
        this.selectListener = listener;
    }

    /**
     * showEnd toggles the endLayout footer before the null check, so even a null item updates it;
     * a null item changes nothing else.
     */
    public void bind(final HotInformation hotInfo, boolean showEnd) {
        try {
            if (showEnd) {
                endLayout.setVisibility(View.VISIBLE);
            } else {
                endLayout.setVisibility(View.GONE);
            }

            if (null != hotInfo) {
                titleTv.setText(hotInfo.getTitle());
                timeTv.setText(hotInfo.getPublishDate());
                nameTv.setText(hotInfo.getName());
                // All three labels are hidden first so a row bound before keeps none of its old
                // labels when the new item has fewer or none.
                lableTv1.setVisibility(View.GONE);
                lableTv2.setVisibility(View.GONE);
                lableTv3.setVisibility(View.GONE);

                String lable = hotInfo.label;
                if (!TextUtils.isEmpty(lable)) {
                    // Labels are comma separated and up to three are shown: "a,b" shows two, and
                    // "a,b,c,d" shows the first three. split drops trailing empty parts, so "a," shows just
                    // "a".
                    if (lable.contains(",")) {
                        String labels[] = lable.split(",");
                        // A value made only of commas, such as ",,", splits into an empty array,
                        // so no label is shown.
                        if (null != labels && labels.length > 0) {
                            if (labels.length == 1) {
                                lableTv1.setVisibility(View.VISIBLE);
                                lableTv1.setText(labels[0]);
                            } else if (labels.length == 2) {
                                lableTv1.setVisibility(View.VISIBLE);
                                lableTv2.setVisibility(View.VISIBLE);
                                lableTv1.setText(labels[0]);
                                lableTv2.setText(labels[1]);
                            } else if (labels.length >= 3) {
                                lableTv1.setVisibility(View.VISIBLE);
                                lableTv2.setVisibility(View.VISIBLE);
                                lableTv3.setVisibility(View.VISIBLE);
                                lableTv1.setText(labels[0]);
                                lableTv2.setText(labels[1]);
                                lableTv3.setText(labels[2]);
                            }
                        }
                    } else {
                        // Without a comma the whole string is one label.
                        lableTv1.setVisibility(View.VISIBLE);
                        lableTv1.setText(lable);
                    }
                }

                // A null or non-numeric comment count shows 0. Counts over 999 show "999+", for
                // example 1500 becomes "999+".
                int discuss = StringUtils.toInt(hotInfo.getCommentNum());
                // The test is strict, so exactly 999 still shows "999".
                if (discuss > 999) {
                    discussNumTv.setText("999+");
                } else {
                    discussNumTv.setText(discuss + "");
                }

                ImageLoader.loadImage(
                    context,
                    headIv,
                    hotInfo.headImage,
                    R.drawable.star_default_icon,
                    R.drawable.star_default_icon,
                    true);

                // imgNum is shown as given, with no cap or formatting, unlike the comment count.
                imgNumTv.setText(hotInfo.imgNum);
                String imageUrls = hotInfo.getImage();
                // The image field holds comma separated URLs and only the first becomes the cover.
                // A null image loads no cover and shows the default.
                String[] urlArray = imageUrls == null ? new String[1] : imageUrls.split(",");
                // The row's click listener is set only inside this block, after the cover load has
                // been started.
                if (null != urlArray && urlArray.length > 0) {
                    ImageLoader.loadImage(
                        context,
                        coverIv,
                        urlArray[0],
                        R.drawable.hot_infomation_default,
                        R.drawable.hot_infomation_default,
                        true);

                    // Every non-null listener is called in the order home, select, country; since
                    // each constructor sets one, a tap reaches a single listener.
                    statusLayout.setOnClickListener(new SafeClickListener(new ClickCallback() {
                        @Override
                        public void _onClick(View v) {
                            if (null != listener) {
                                listener.onItemClick(hotInfo);
                            }
                            if (null != selectListener) {
                                selectListener.onSelect(hotInfo);
                            }
                            if (null != actionListener) {
                                actionListener.onHotInfoClick(hotInfo);
                            }
                        }
                    }));
                }
            }
        } catch (Exception e) {
            // Any exception from a view or from the item's getters is only printed; views already
            // updated keep their new values.
            e.printStackTrace();
        }
    }
}
