/*
 * Shows live-room chat as a vertical list in a lazily loaded fragment. loadData fetches nothing;
 * messages are pushed in from outside through updateMessages.
 */
package com.star.app.live.player;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.star.app.R;
import com.star.app.baseadapter.MyLinearLayoutManager;
import com.star.app.bean.ChatInfo;
import com.star.app.context.AppContext;
import com.star.app.context.LazyFragment;
import com.star.app.live.adapter.ChatAdapter;
import com.star.app.widgets.MyRecylerView;

import java.util.ArrayList;

public class ChatFragment extends LazyFragment {

    @BindView(R.id.recyler_view)
    MyRecylerView recylerView;

    private Activity activity = null;
    private ChatAdapter adapter = null;

    @Override
    public void loadData() {
    }

    @Override
    public void initView(View view) {
        // Prefers the app's tracked current activity and falls back to the host activity.
        // updateMessages later posts through this activity.
        activity = AppContext.getInstance().getCurrentActivity();
        if (activity == null) {
            activity = getActivity();
        }

        MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recylerView.setLayoutManager(linearLayoutManager);
    }

    /**
     * Can be called off the UI thread because the work is posted through activity. initView must
     * have run first, since activity is null before that.
     */
    public void updateMessages(final ArrayList<ChatInfo> chats, final boolean refresh) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A first call or refresh builds a new adapter; otherwise the existing adapter
                // takes the new list and redraws every row.
                if (adapter == null || refresh) {
                    adapter = new ChatAdapter(activity, chats);
                    recylerView.setAdapter(adapter);
                } else {
                    adapter.setChats(chats);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_chat;
    }
}
