/*
 * Shows a list of match reports, inflating one report row per item and handing each
 * MatchReportViewHolder the row style given at construction. Binding hands all field filling to
 * the holder.
 */
package com.star.app.data.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.star.app.R;
import com.star.app.baseadapter.BaseRecyclerAdapter;
import com.star.app.bean.MatchReportInfo;
import com.star.app.data.viewholder.MatchReportViewHolder;

import java.util.ArrayList;

public class MatchReportAdapter extends BaseRecyclerAdapter {
  private Context context = null;
  private ArrayList<MatchReportInfo> reports = null;
  /**
   * Only 0 gives rows an opaque background in the holder; any other value makes them transparent.
   */
  private int rowStyle = 0;//0：有背景色  1：无背景色

  public MatchReportAdapter(Context context, ArrayList<MatchReportInfo> reports, int rowStyle) {
    this.context = context;
    this.reports = reports;
    this.rowStyle = rowStyle;
  }

  /**
   * Replaces the list without notifying, so the caller must call a notify method afterwards for
   * the change to show.
   */
  public void setReports(ArrayList<MatchReportInfo> reports) {
    this.reports = reports;
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(context).inflate(R.layout.item_match_report, parent, false);
    return new MatchReportViewHolder(view, rowStyle);
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    ((MatchReportViewHolder) holder).bindData(context, reports.get(position));
  }

  @Override public int getItemCount() {
    // A null list counts as empty, so onBindViewHolder is not reached for it.
    return reports == null ? 0 : reports.size();
  }
}
