/*
 * Shows one reply-to-my-comment message: avatar, name, date, the reply text, and the original
 * comment behind a grey prefix rendered through Html.fromHtml. A tap on the row hands the bound
 * bean to the MessageClickListener given at construction.
 */
package com.star.app.mine.viewholder;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.star.app.R;
import com.star.app.baseadapter.BaseViewHolder;
import com.star.app.bean.MyMessageInfo;
import com.star.app.listener.ClickCallback;
import com.star.app.listener.MessageClickListener;
import com.star.app.listener.SafeClickListener;
import com.star.app.utils.ImageLoader;
import com.star.app.widgets.ShapedImageView;

/**
 * @desc 回复我得评论，消息列表条目ViewHolder
 */
public class ReplyMeMsgViewHolder extends BaseViewHolder {
    @BindView(R.id.root_layout)
    LinearLayout rootLayout;
    @BindView(R.id.head_iv)
    ShapedImageView headIv;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.time_tv)
    TextView timeTv;
    @BindView(R.id.reply_tv)
    TextView replyTv;
    @BindView(R.id.comment_tv)
    TextView commentTv;

    private MessageClickListener listener = null;

    public ReplyMeMsgViewHolder(View view, MessageClickListener l) {
        super(view);
        this.listener = l;
    }

    public void bind(Context context, final MyMessageInfo info) {
        // With a null info nothing is set, so the row keeps whatever a previous bind left in it.
        if (info != null) {
            //加载用户头像
            ImageLoader.loadImage(context, headIv, info.headImg, R.drawable.discuss_user_icon, R.drawable.discuss_user_icon, true);

            nameTv.setText(info.name);
            timeTv.setText(info.commentDate);
            replyTv.setText(info.replyCmt);

            // info.cmt is joined into the markup as it is, so fromHtml parses any tags it holds as
            // well.
            final String html = "<font color='#666666'>回复我的评论：</font>"
                    + info.cmt;

            commentTv.setText(Html.fromHtml(html));

            rootLayout.setOnClickListener(new SafeClickListener(new ClickCallback() {
                @Override
                public void _onClick(View view) {
                    // A null listener makes the tap a no-op.
                    if (listener != null) {
                        listener.onMessageClick(info);
                    }
                }
            }));
        }
    }
}
