/*
 * Shows a group header row in the standings list by appending 组 to the group name, so "A" reads
 * "A组". An empty name leaves the previous text.
 */
package com.star.app.data.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.star.app.R;
import com.star.app.baseadapter.BaseViewHolder;

public class ScoreDivideViewHolder extends BaseViewHolder {
  @BindView(R.id.group_tv)
  TextView groupTv;

  public ScoreDivideViewHolder(View itemView) {
    super(itemView);
  }

  public void bindData(String group) {
    if (!TextUtils.isEmpty(group)) {
      groupTv.setText(group + "组");
    }
  }
}
