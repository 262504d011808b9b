/*
 * Shows a list of round names, each drawn by a MatchRoundViewHolder that reports taps to the one
 * RoundClickListener given here. The single position held in selectedIndex is drawn as selected.
 */
package com.star.app.data.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.star.app.R;
import com.star.app.baseadapter.BaseRecyclerAdapter;
import com.star.app.listener.RoundClickListener;
import com.star.app.data.viewholder.MatchRoundViewHolder;

import java.util.List;

public class MatchRoundAdapter extends BaseRecyclerAdapter {
  private Context context = null;
  private List<String> rounds = null;
  private RoundClickListener listener = null;
  /**
   * Starts at 0, so the first round is highlighted until setSelected is called.
   */
  private int selectedIndex = 0;

  public MatchRoundAdapter(Context context, RoundClickListener listener, List<String> rounds) {
    this.context = context;
    this.listener = listener;
    this.rounds = rounds;
  }

  /**
   * Only changes which row is highlighted on its next bind. Without a notify call, rows already on
   * screen keep their old highlight.
   */
  public void setSelected(int selected) {
    this.selectedIndex = selected;
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(context).inflate(R.layout.item_textview, parent, false);
    return new MatchRoundViewHolder(view, listener);
  }

  /**
   * Each row learns whether its position matches selectedIndex; with selectedIndex 2, only the
   * third row is highlighted.
   */
  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    ((MatchRoundViewHolder) holder).bindData(rounds.get(position), position, selectedIndex ==position);
  }

  @Override public int getItemCount() {
    return rounds == null ? 0 : rounds.size();
  }
}
