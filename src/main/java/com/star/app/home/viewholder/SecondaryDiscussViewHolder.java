/*
 * Renders one reply under a discussion as a single text. The text holds the user name rendered
 * through HTML with a font color, an optional reply-to name, the comment and an optional date. The
 * date goes after two spaces or on a new line, chosen by estimating how wide the last wrapped line
 * is. A tap on the text hands the reply to DiscussCallback.onReplyClick.
 */
package com.star.app.home.viewholder;

import android.graphics.Rect;
import android.text.Html;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.star.app.R;
import com.star.app.baseadapter.BaseViewHolder;
import com.star.app.bean.SecondaryDiscussInfo;
import com.star.app.listener.ClickCallback;
import com.star.app.listener.DiscussCallback;
import com.star.app.listener.SafeClickListener;
import com.star.app.utils.AppUtils;
import com.star.app.utils.ScreenSupport;

public class SecondaryDiscussViewHolder extends BaseViewHolder {

    @BindView(R.id.content_tv)
    TextView contentTv;
    private DiscussCallback listener = null;

    public SecondaryDiscussViewHolder(View view, DiscussCallback listener) {
        super(view);
        this.listener = listener;
    }

    public void bindData(final SecondaryDiscussInfo info) {
        if (info != null) {

            String userName = "<font color='#333333'>" + info.userName + "：<font/>";
            // setText replaces any earlier content of a recycled row, so every later piece is
            // appended to this fresh start.
            contentTv.setText(Html.fromHtml(userName));

            if (!TextUtils.isEmpty(info.replyName)) {
                contentTv.append("回复 " + info.replyName + "：");
            }

            contentTv.append(info.comment);
            if (!TextUtils.isEmpty(info.commentDate)) {
                // Put the date on a new line when it no longer fits after the last line of text
                int lineWidth = ScreenSupport.SCREEN_WIDTH - AppUtils.getDimensionPixelSize(R.dimen.dimen_size_30);
                TextPaint paint = contentTv.getPaint();
                Rect bounds = new Rect();
                String text = contentTv.getText().toString();
                paint.getTextBounds(text, 0, text.length(), bounds);
                int width = bounds.width();
                // The whole text is measured as one unbroken line, and its width is taken modulo
                // the usable width, as if wrapping happened at exact multiples. Example: a
                // lineWidth of 1000 and a text width of 2300 give 300 on the last line. A date 150
                // wide makes 450, which is under 1000, so the date stays on that line.
                int lastLineTextWidth = width % lineWidth;

                Rect timeBounds = new Rect();
                paint.getTextBounds(info.commentDate, 0, info.commentDate.length(), timeBounds);
                int commentDateWidth = timeBounds.width();
                int lastLineWidth = lastLineTextWidth + commentDateWidth;

                if (lastLineWidth >= lineWidth) {
                    contentTv.append("\n");
                    contentTv.append(info.commentDate);
                } else {
                    contentTv.append("  " + info.commentDate);
                }
            }

            contentTv.setOnClickListener(new SafeClickListener(new ClickCallback() {
                @Override
                public void _onClick(View v) {
                    if (listener != null) {
                        listener.onReplyClick(info);
                    }
                }
            }));
        }
    }
}
