/*
 * Shows followed stars one row each, followed by at most one extra row that holds the whole
 * guessed-star list. getItemCount and getItemViewType read counts cached by the two setters, not
 * the lists, so the setters must run before the list is shown or refreshed. For example, with 3
 * followed and 5 guessed stars the count is 3 + 1 = 4. Positions 0–2 are star rows and position 3
 * is the guess row.
 */
package com.star.app.attention.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.star.app.R;
import com.star.app.attention.viewholder.AttentStarViewHolder;
import com.star.app.attention.viewholder.GuessStarViewHolder;
import com.star.app.baseadapter.BaseRecyclerAdapter;
import com.star.app.bean.AttentStarInfo;
import com.star.app.bean.GuessStarInfo;
import com.star.app.listener.AttentStarListener;

import java.util.ArrayList;

/**
 * 关注的明星adapter
 */
@Deprecated
public class AttentStarAdapter extends BaseRecyclerAdapter {

    private final int viewTypeAttentStar = 0;
    private final int viewTypeGuessStar = 1;

    private Context context = null;
    private AttentStarListener listener = null;
    private LayoutInflater inflater = null;
    private ArrayList<AttentStarInfo> attentStars = null;
    private ArrayList<GuessStarInfo> guessStars = null;
    /**
     * Size cached by setAttentStars. Star rows occupy positions 0 to this value minus one.
     */
    private int attentStarCount = 0;
    /**
     * Either 0 or 1, because all guessed stars share a single row rather than one row each.
     */
    private int guessStarCount = 0;

    public AttentStarAdapter(Context context, AttentStarListener listener) {
        super();
        this.context = context;
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
    }

    public void setAttentStars(ArrayList<AttentStarInfo> stars) {
        this.attentStars = stars;
        this.attentStarCount = attentStars == null ? 0 : this.attentStars.size();
    }

    public void setGuessStars(ArrayList<GuessStarInfo> stars) {
        this.guessStars = stars;
        // An empty list counts like null. For example, size 0 gives 0 and size 7 gives 1, so the
        // guess row disappears when there is nothing to guess.
        this.guessStarCount = (this.guessStars == null || this.guessStars.size() <= 0) ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return this.attentStarCount + this.guessStarCount;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions below the followed-star count are star rows; with no followed stars this
        // branch is skipped and position 0 can be the guess row.
        if (this.attentStarCount != 0) {
            if (position <= this.attentStarCount - 1) {
                return this.viewTypeAttentStar;
            }
        }

        // Any position past the star rows is the single guess row.
        if (this.guessStarCount != 0) {
            return this.viewTypeGuessStar;
        }
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder baseViewHolder = null;
        View itemView = null;
        if (viewType == this.viewTypeAttentStar) {
            itemView = this.inflater.inflate(R.layout.item_attent_star, parent, false);
            baseViewHolder = new AttentStarViewHolder(this.context, itemView, this.listener);
        }else if (viewType == this.viewTypeGuessStar) {
            itemView = this.inflater.inflate(R.layout.item_guess_star, parent, false);
            // The guess list is handed over when the holder is created; a later setGuessStars call
            // reaches a holder that already exists when it is bound again.
            baseViewHolder = new GuessStarViewHolder(this.context, itemView, this.guessStars, this.listener);
        }

        return baseViewHolder;
    }

    /**
     * Star rows sit at the first positions, so position indexes attentStars directly with no
     * offset.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The guess row got its data in its constructor and builds its rows again only for a new
        // guess list.
        if (holder instanceof AttentStarViewHolder) {
            ((AttentStarViewHolder) holder).bindStar(this.attentStars.get(position));
        } else if (holder instanceof GuessStarViewHolder) {
            ((GuessStarViewHolder) holder).bindStars(this.guessStars);
        }
    }
}
