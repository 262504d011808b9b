/*
 * Shows a standings table built from one mixed list, where each String is a group header and every
 * other element is a ScoreInfo row. getItemViewType and onBindViewHolder use the same instanceof
 * String test, and onCreateViewHolder builds the holder kind that matches the returned type code.
 * As a result each element reaches a holder of its own kind.
 */
package com.star.app.data.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.star.app.R;
import com.star.app.baseadapter.BaseRecyclerAdapter;
import com.star.app.baseadapter.BaseViewHolder;
import com.star.app.bean.ScoreInfo;
import com.star.app.data.viewholder.ScoreDivideViewHolder;
import com.star.app.data.viewholder.ScoreViewHolder;

import java.util.ArrayList;

public class ScoreAdapter extends BaseRecyclerAdapter {
  /**
   * The two view type codes only need to differ from each other.
   */
  private final int typeDivide = 1;
  private final int typeScore = 2;
  private Context context = null;
  private ArrayList<Object> items = null;

  public ScoreAdapter(Context context, ArrayList<Object> items) {
    this.context = context;
    this.items = items;
  }

  public void setItems(ArrayList<Object> items) {
    this.items = items;
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    BaseViewHolder holder;
    if (viewType == typeDivide) {
      View itemView = LayoutInflater.from(context).inflate(R.layout.item_score_divide, parent, false);
      holder = new ScoreDivideViewHolder(itemView);
    } else {
      View itemView = LayoutInflater.from(context).inflate(R.layout.item_score, parent, false);
      holder = new ScoreViewHolder(itemView);
    }
    return holder;
  }

  /**
   * Elements that are not Strings are cast to ScoreInfo, so the list must hold nothing else. The
   * list position is passed on because the row holder derives the rank from it.
   */
  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    if (items.get(position) instanceof String) {
      ((ScoreDivideViewHolder) holder).bindData((String) items.get(position));
    } else {
      ((ScoreViewHolder) holder).bindData(context, (ScoreInfo) items.get(position), position);
    }
  }

  @Override public int getItemViewType(int position) {
    int type = -1;
    if (items.get(position) instanceof String) {
      type = typeDivide;
    } else {
      type = typeScore;
    }
    return type;
  }

  @Override public int getItemCount() {
    // A null list counts as empty, which keeps the get calls in the other methods from running on
    // it.
    return items == null ? 0 : items.size();
  }
}
