/*
 * Draws one round name in a list and reports taps on its row to a RoundClickListener with the name
 * and position captured when the row was bound. The selected row gets the color_f2f2f2 background
 * and the others a transparent one.
 */
package com.star.app.data.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.star.app.R;
import com.star.app.baseadapter.BaseViewHolder;
import com.star.app.listener.ClickCallback;
import com.star.app.listener.RoundClickListener;
import com.star.app.listener.SafeClickListener;
import com.star.app.utils.AppUtils;

public class MatchRoundViewHolder extends BaseViewHolder {

  @BindView(R.id.root_layout)
  LinearLayout root_layout;
  @BindView(R.id.tv)
  TextView tv;

  private RoundClickListener listener = null;

  public MatchRoundViewHolder(View itemView, RoundClickListener listener) {
    super(itemView);
    this.listener = listener;
  }

  /**
   * An empty or null text skips the whole update, so a reused row keeps its previous text,
   * background and click listener.
   */
  public void bindData(final String text, final int position, boolean isSelect) {
    if (!TextUtils.isEmpty(text)) {
      tv.setText(text);

      if (isSelect) {
        tv.setBackgroundColor(AppUtils.getColorValue(R.color.color_f2f2f2));
      } else {
        tv.setBackgroundColor(AppUtils.getColorValue(R.color.color_transparent));
      }

      root_layout.setOnClickListener(new SafeClickListener(new ClickCallback() {
        @Override public void _onClick(View v) {
          // The listener may be null, in which case taps do nothing.
          if (listener != null) {
            listener.onRoundSelected(text, position);
          }
        }
      }));
    }
  }
}
