/*
 * Binds one chat message to a single TextView: the constructor hands the item view to
 * BaseViewHolder, and bindChatInfo restyles that view by message type, so it can be called again
 * each time the holder is reused for another message.
 */
package com.star.app.live.viewholder;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.star.app.R;
import com.star.app.baseadapter.BaseViewHolder;
import com.star.app.bean.ChatInfo;
import com.star.app.utils.AppUtils;

public class ChatViewHolder extends BaseViewHolder {

    @BindView(R.id.msg_tv)
    TextView msgTv;
    public ChatViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * A null chatInfo returns without touching the view, so it keeps whatever the previous bind
     * left on it.
     */
    public void bindChatInfo(ChatInfo chatInfo) {
        if (chatInfo != null) {
            // Text color, padding and background are reset to dark gray, zero and transparent
            // first, so a recycled holder that last showed a type "1" or "3" row does not keep
            // that row's styling.
            msgTv.setTextColor(0xFF333333);
            msgTv.setPadding(0,0,0,0);
            msgTv.setBackgroundColor(0x00000000);
            // Type "1" gets padded, HTML-styled text around the name on a rounded gray background;
            // "2" shows name and message; "3" shows the message in red; any other type, including
            // null, shows fixed fallback text.
            if (TextUtils.equals("1", chatInfo.type)) {
                int vertical = AppUtils.getDimensionPixelSize(R.dimen.dimen_size_5);
                int horizontal = AppUtils.getDimensionPixelSize(R.dimen.dimen_size_15);
                msgTv.setPadding(horizontal,vertical,horizontal,vertical);
                String html = "欢迎：<font color='#666666'>"+chatInfo.name +"</font>进入直播间";
                msgTv.setText(Html.fromHtml(html));
                msgTv.setBackgroundResource(R.drawable.shape_round_gray_solid);
            }else if ( TextUtils.equals("2", chatInfo.type)) {
                msgTv.setText(chatInfo.name+"："+chatInfo.message);
            } else if (TextUtils.equals("3", chatInfo.type)) {
                msgTv.setTextColor(0xFFFF0000);
                msgTv.setText("我自己："+ chatInfo.message);
            }else {
                msgTv.setText("未知消息");
            }
        }
    }
}
