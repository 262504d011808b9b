/*
 * Shows a flat list of date strings as rows of up to seven dates. The list is cut into groups when
 * the adapter is built or when setGroups is called, and each row binds one group through a
 * MatchDateViewHolder that shares the listener. The current date, selected date and selected index
 * are only stored here and handed to rows as they bind, so a change appears once rows are bound
 * again.
 */
package com.star.app.live.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.star.app.R;
import com.star.app.baseadapter.BaseRecyclerAdapter;
import com.star.app.callback.MatchItemListener;
import com.star.app.live.viewholder.MatchDateViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MatchDateAdapter extends BaseRecyclerAdapter {
    private Context context = null;
    private List<List<String>> groups = null;
    private MatchItemListener listener = null;

    private String currentDate = null;

    private String selectedDate = null;

    private int selectedIndex = -1;

    public MatchDateAdapter(Context context, ArrayList<String> dates, MatchItemListener listener) {
        this.context = context;
        // Seven dates per row, e.g. 16 dates become rows of 7, 7 and 2.
        this.groups = splitIntoGroups(dates, 7);
        this.listener = listener;
    }

    public void setGroups(ArrayList<String> dates) {
        this.groups = splitIntoGroups(dates, 7);
    }

    public void setCurrentDate(String currentDate) {
        this.currentDate = currentDate;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setSelectedDate(String selectedDate) {
        this.selectedDate = selectedDate;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_match_date,parent,false);
        return new MatchDateViewHolder(view,listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MatchDateViewHolder viewHolder = (MatchDateViewHolder) holder;
        // The same selectedIndex and dates are passed to every row.
        viewHolder.bindDates(groups.get(position),selectedIndex,selectedDate,currentDate);
    }

    @Override
    public int getItemCount() {
        return groups == null? 0 : groups.size();
    }

    public List<List<String>> splitIntoGroups(ArrayList<String> data, int groupSize) {

        List<List<String>> sub = new ArrayList<>();
        int listSize = data.size();
        // Ceiling division: 16 items with groupSize 7 give (16 + 6) / 7 = 3 pages.
        int pages = (listSize + groupSize - 1) / groupSize;

        for (int i = 1; i <= pages; i++) {
            int fromIndex = (i - 1) * groupSize;
            int toIndex = i * groupSize;

            if (toIndex > listSize) {
                toIndex = listSize;
            }

            // Group i covers [(i-1)*groupSize, i*groupSize) clipped to the list size, so the third
            // group of 16 is [14, 16). subList gives a view over data, not a copy. An empty list
            // yields no groups, and a null one throws at data.size().
            List<String> childData = data.subList(fromIndex, toIndex);

            sub.add(childData);
        }

        return sub;
    }
}
