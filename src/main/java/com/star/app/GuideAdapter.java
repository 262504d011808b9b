/*
 * Supplies a ViewPager with guide pages built once, up front: the constructor inflates one view
 * per guideTexts entry into guideViews, and instantiateItem and destroyItem only attach and detach
 * those cached views. Only the third page's image gets a click handler, which reports completion
 * through OnGuideFinishListener.
 */
package com.star.app;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.star.app.listener.ClickCallback;
import com.star.app.listener.SafeClickListener;

import java.util.ArrayList;
import java.util.List;

// 引导页adapter
public class GuideAdapter extends PagerAdapter {

    private Context context = null;
    private List<String> guideTexts = null;
    private OnGuideFinishListener listener = null;
    /**
     * One inflated page per text entry, indexed by pager position, filled only in the constructor.
     */
    private ArrayList<View> guideViews = null;
    private LayoutInflater inflater = null;

    public GuideAdapter(Context context, OnGuideFinishListener listener,
            List<String> guideTexts) {
        this.context = context;
        this.listener = listener;
        this.guideTexts = guideTexts;
        inflater = LayoutInflater.from(context);
        guideViews = new ArrayList<>();
        addGuideViews();
    }

    private void addGuideViews() {
        if (guideTexts != null && guideTexts.size() > 0) {
            for (int i = 0; i < guideTexts.size(); i++) {
                View guideItemView = inflater.inflate(R.layout.item_guide, null);
                setupGuideItem(guideItemView, i);
                guideViews.add(guideItemView);
            }
        }
    }

    private void setupGuideItem(View view, int position) {
        // A null or empty text leaves that page's image unset; the text is never put into the
        // view.
        if (!TextUtils.isEmpty(guideTexts.get(position))) {
            ImageView guideIv = view.findViewById(R.id.guide_iv);
            if (position == 0) {
                guideIv.setImageResource(R.drawable.guide1);
            } else if (position == 1) {
                guideIv.setImageResource(R.drawable.guide2);
            } else if (position == 2) {
                guideIv.setImageResource(R.drawable.guide3);
                // Tapping the third image calls onGuideFinished if a listener was given; pages
                // from index 3 onward get neither image nor handler.
                guideIv.setOnClickListener(new SafeClickListener(
                        new ClickCallback() {
                    @Override
                    public void _onClick(View v) {
                        if (listener != null) {
                            listener.onGuideFinished();
                        }
                    }
                }));
            }
        }
    }

    @Override
    public int getCount() {
        // A null list gives zero pages, matching addGuideViews, which builds nothing then.
        return guideTexts == null ? 0 : guideTexts.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Returns the same cached view it adds, so isViewFromObject matches by identity.
        container.addView(guideViews.get(position));

        return guideViews.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public interface OnGuideFinishListener {
        public void onGuideFinished();
    }

}
