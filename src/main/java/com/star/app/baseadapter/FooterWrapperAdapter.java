/*
 * Decorates another RecyclerView adapter with a trailing footer row. Positions 0 to n-1 are
 * forwarded unchanged to the wrapped adapter, and position n, one past its last item, is the
 * footer with its own view type. footerState is read only when the footer is bound, so after
 * setFooterState the caller must notify a change before the footer redraws.
 */
package com.star.app.baseadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.star.app.R;

/**
 * Shows the rows of the wrapped adapter followed by one footer row. The footer says "loading"
 * until setFooterState(0) turns it into "no more".
 */
public class FooterWrapperAdapter<T extends RecyclerView.Adapter> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Must differ from every view type the wrapped adapter returns; a wrapped row of type 100000
     * would be inflated as a footer.
     */
    private static final int TYPE_FOOTER = 100000;

    private final Context context;
    private final T adapter;
    private int footerLayout = R.layout.item_footer;
    /**
     * 0 = no more data, anything else = loading.
     */
    private int footerState = 1;

    public FooterWrapperAdapter(Context context, T adapter) {
        this.context = context;
        this.adapter = adapter;
    }

    public void setFooterLayout(int footerLayout) {
        this.footerLayout = footerLayout;
    }

    public void setFooterState(int footerState) {
        this.footerState = footerState;
    }

    private boolean isFooter(int position) {
        // The footer sits at the wrapped count. With 5 items, positions 0 to 4 are items and 5 is
        // the footer, so an empty wrapped adapter shows only the footer, at 0.
        return position == adapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return isFooter(position) ? TYPE_FOOTER : adapter.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(context).inflate(footerLayout, parent, false);
            // An anonymous holder is enough because the footer is updated by looking its views up
            // by id, not through holder fields.
            return new RecyclerView.ViewHolder(view) {};
        }
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!isFooter(position)) {
            adapter.onBindViewHolder(holder, position);
            return;
        }
        // A custom footer layout without these views is shown as it is.
        View progress = holder.itemView.findViewById(R.id.footer_progress_bar);
        TextView text = holder.itemView.findViewById(R.id.footer_tv);
        if (progress != null) {
            progress.setVisibility(footerState == 0 ? View.GONE : View.VISIBLE);
        }
        if (text != null) {
            text.setText(footerState == 0 ? "没有更多了" : "正在加载…");
        }
    }

    @Override
    public int getItemCount() {
        return adapter.getItemCount() + 1;
    }
}
