/*
 * Builds one poster view per PosterInfo up front and serves them to a ViewPager. With more than
 * two posters, the pager reports an effectively endless page count and maps each page back onto
 * the cached views by remainder, so the banner loops. Views are inflated and bound once, in the
 * constructor; after that the pager callbacks only attach and detach them. Tapping a view passes
 * its PosterInfo to the HomeActionListener.
 */
package com.star.app.home.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.star.app.R;
import com.star.app.bean.PosterInfo;
import com.star.app.listener.ClickCallback;
import com.star.app.listener.HomeActionListener;
import com.star.app.listener.SafeClickListener;
import com.star.app.utils.ImageLoader;

import java.util.ArrayList;

public class BannerPagerAdapter extends PagerAdapter {
    private Context context = null;
    private ArrayList<PosterInfo> posters = null;
    /**
     * Holds one cached view per poster, in the same order as posters; the paging callbacks reuse
     * these views instead of inflating new ones.
     */
    private ArrayList<View> itemViews = null;
    private LayoutInflater inflater = null;
    private HomeActionListener listener = null;

    public BannerPagerAdapter(Context context, ArrayList<PosterInfo> posters, HomeActionListener listener) {
        this.context = context;
        this.posters = posters;
        this.listener = listener;
        inflater = LayoutInflater.from(this.context);
        itemViews = new ArrayList<>();
        initItemViews();
    }

    private void initItemViews() {
        if (posters != null && posters.size() > 0) {
            for (int i = 0; i < posters.size(); i++) {
                // Inflated without a parent because instantiateItem attaches the view to the pager
                // later.
                View view = inflater.inflate(R.layout.item_poster_adapter, null);
                bindPoster(view, i);
                bindClickListener(view, i);
                itemViews.add(view);
            }
        }
    }

    private void bindPoster(View view, int position) {
        PosterInfo posterInfo = posters.get(position);
        if (posterInfo != null) {
            ImageView ivPoster = view.findViewById(R.id.poster_iv);
            TextView tvTitle = view.findViewById(R.id.poster_title_tv);
            ImageLoader.loadImage(context, ivPoster, posterInfo.getImage(),
                    R.drawable.poster_default, R.drawable.poster_default, true);
            tvTitle.setText(posterInfo.getTitle());
        }
    }

    private void bindClickListener(View view, final int position) {
        view.setOnClickListener(new SafeClickListener(new ClickCallback() {
            @Override
            public void _onClick(View v) {
                // The poster is looked up at tap time, so this bounds check stops a list that has
                // since shrunk from throwing.
                if (listener != null && position < posters.size()) {
                    listener.onPosterClick(posters.get(position));
                }
            }
        }));
    }

    @Override
    public int getCount() {
        if (itemViews != null) {
            // More than two views turns looping on: with Integer.MAX_VALUE pages the user can
            // swipe almost without end, while two or fewer pages scroll normally.
            if (itemViews.size() > 2) {
                return Integer.MAX_VALUE;
            } else {
                return itemViews.size();
            }
        } else {
            return 0;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // In looping mode the view stays attached, because one cached view serves many pages and
        // instantiateItem detaches it before adding it again.
        if (itemViews.size() <= 2) {
            container.removeView((View) object);
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (itemViews.size() > 2) {
            // Maps a looping page onto a cached view; for example, with 5 posters, page 12 gives
            // 12 % 5 = 2.
            position %= itemViews.size();
            if (position < 0) {
                position = itemViews.size() + position;
            }
        }
        if (itemViews.size() > 2) {
            // A view can have only one parent, so it is detached first in case another page that
            // used it still has it attached.
            container.removeView(itemViews.get(position));
        }
        container.addView(itemViews.get(position));
        return itemViews.get(position);
    }
}
