/*
 * Adapts MyMessageInfo items for a RecyclerView, using one adapter-wide mode to choose between a
 * reply-to-me row and a plain message row. onCreateViewHolder and onBindViewHolder branch on the
 * same mode value, so the holder built in one is the type cast in the other.
 */
package com.star.app.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.star.app.R;
import com.star.app.baseadapter.BaseRecyclerAdapter;
import com.star.app.baseadapter.BaseViewHolder;
import com.star.app.bean.MyMessageInfo;
import com.star.app.listener.MessageClickListener;
import com.star.app.mine.viewholder.MyMessageViewHolder;
import com.star.app.mine.viewholder.ReplyMeMsgViewHolder;

import java.util.ArrayList;

/**
 * @desc 我的消息，消息列表适配器
 */
public class MyMessageAdapter extends BaseRecyclerAdapter {
    private Context context = null;
    private ArrayList<MyMessageInfo> messages = null;
    private MessageClickListener listener = null;
    /**
     * Starts at -1, which selects the plain message row; set it before the list creates holders,
     * because a holder made under one mode fails the cast in onBindViewHolder under the other.
     */
    private int mode = -1;
    private boolean editMode = false;

    public MyMessageAdapter(Context context, ArrayList<MyMessageInfo> messages, MessageClickListener l) {
        this.context = context;
        this.messages = messages;
        this.listener = l;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setMessages(ArrayList<MyMessageInfo> messages) {
        this.messages = messages;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = null;

        //模式4：回复我的评论
        if (mode == 4) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_msg_reply_me, parent, false);
            holder = new ReplyMeMsgViewHolder(view, listener);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_my_message, parent, false);
            holder = new MyMessageViewHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        // Reply rows get the context, which their holder uses for loading the avatar; plain rows
        // get the edit flag first, then a last-row flag that is true only at the final index, e.g.
        // index 2 of 3.
        if (mode == 4) {
            ReplyMeMsgViewHolder viewHolder = (ReplyMeMsgViewHolder) holder;
            viewHolder.bind(context, messages.get(position));
        } else {
            MyMessageViewHolder viewHolder = (MyMessageViewHolder) holder;
            viewHolder.setEditMode(this.editMode);
            viewHolder.bind(messages.get(position), position == messages.size() - 1);
        }
    }

    @Override
    public int getItemCount() {
        return messages == null ? 0 : messages.size();
    }
}
