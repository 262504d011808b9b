/*
 * Supplies chat rows to a RecyclerView: each row inflates item_live_chat into a ChatViewHolder,
 * and binding hands that holder the ChatInfo at its position.
 */
package com.star.app.live.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.star.app.R;
import com.star.app.baseadapter.BaseRecyclerAdapter;
import com.star.app.bean.ChatInfo;
import com.star.app.live.viewholder.ChatViewHolder;

import java.util.ArrayList;

public class ChatAdapter extends BaseRecyclerAdapter{
    private Context context = null;
    private ArrayList<ChatInfo> chats = null;

    public ChatAdapter(Context context, ArrayList<ChatInfo> chats) {
        this.context = context;
        this.chats = chats;
    }

    /**
     * Only replaces the list reference; rows show the new chats after the RecyclerView binds them
     * again.
     */
    public void setChats(ArrayList<ChatInfo> chats) {
        this.chats = chats;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_live_chat,parent,false);
        return new ChatViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChatViewHolder viewHolder = (ChatViewHolder) holder;
        viewHolder.bindChatInfo(chats.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so an adapter built with null shows no rows and
        // onBindViewHolder is never reached.
        return chats==null?0:chats.size();
    }
}
