/*
 * Lists countries one row per entry and passes each row both its position and the current
 * highlight index, so the holder can tell whether it is the highlighted one. Taps are reported
 * through the listener given to every holder. Both setters only store values. After
 * setHighlightIndex, rows already on screen keep their old look until the adapter is notified and
 * rebinds them.
 */
package com.star.app.attention.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.star.app.R;
import com.star.app.attention.viewholder.AttentionCountryViewHolder;
import com.star.app.baseadapter.BaseRecyclerAdapter;
import com.star.app.bean.CountryInfo;
import com.star.app.listener.AttentionCountryListener;

import java.util.ArrayList;

public class AttentionCountryAdapter extends BaseRecyclerAdapter {

    private Context context = null;
    private ArrayList<CountryInfo> countries = null;
    private AttentionCountryListener listener = null;
    /**
     * Starts at 0; it is passed unchanged to every bind together with that row's position.
     */
    private int highlightIndex = 0;

    public AttentionCountryAdapter(Context context, ArrayList<CountryInfo> countries, AttentionCountryListener listener) {
        super();
        this.context = context;
        this.countries = countries;
        this.listener = listener;
    }

    public void setCountries(ArrayList<CountryInfo> countries) {
        this.countries = countries;
    }

    public void setHighlightIndex(int index) {
        this.highlightIndex = index;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_attent_country, parent, false);
        return new AttentionCountryViewHolder(itemView, this.listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((AttentionCountryViewHolder) holder).bindCountry(this.countries.get(position), position, this.highlightIndex);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder is never reached with it.
        return countries == null ? 0 :countries.size();
    }
}
