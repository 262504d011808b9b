/*
 * Shows a list of ShotAssistInfo entries with one item_shot_assist row each, passing each entry
 * and its position to ShotAssistViewHolder.updateInfo. ShotAssistFragment creates it once and
 * swaps the list with setItems on later loads.
 */
package com.star.app.data.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.star.app.R;
import com.star.app.baseadapter.BaseRecyclerAdapter;
import com.star.app.bean.ShotAssistInfo;
import com.star.app.data.viewholder.ShotAssistViewHolder;

import java.util.ArrayList;

public class ShotAssistAdapter extends BaseRecyclerAdapter {
  private Context context = null;
  private ArrayList<ShotAssistInfo> items = null;

  public ShotAssistAdapter(Context context, ArrayList<ShotAssistInfo> items) {
    this.context = context;
    this.items = items;
  }

  /**
   * Replaces the list without notifying; ShotAssistFragment follows it with notifyDataSetChanged
   * or setAdapter.
   */
  public void setItems(ArrayList<ShotAssistInfo> items) {
    this.items = items;
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View itemView = LayoutInflater.from(context).inflate(R.layout.item_shot_assist, parent, false);
    return new ShotAssistViewHolder(itemView);
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    ((ShotAssistViewHolder) holder).updateInfo(items.get(position), position);
  }

  @Override public int getItemCount() {
    // A null list counts as empty.
    return items == null ? 0 : items.size();
  }
}
