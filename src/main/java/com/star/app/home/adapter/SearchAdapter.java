/*
 * Shows a mixed search list of hot search entries, plain search words, name strings, matched stars
 * and articles, choosing each row's layout from the runtime class of its item. setItems replaces
 * the list and setKeyword stores the text handed to star rows; neither calls a notify method here.
 * When the list sits in a grid, a span lookup makes hot search entries narrow and the result rows
 * wider.
 */
package com.star.app.home.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.star.app.R;
import com.star.app.baseadapter.BaseRecyclerAdapter;
import com.star.app.baseadapter.BaseViewHolder;
import com.star.app.bean.HotSearchInfo;
import com.star.app.bean.SearchCloseArticle;
import com.star.app.bean.SearchStarInfo;
import com.star.app.listener.SearchCallback;
import com.star.app.home.viewholder.HotSearchViewHolder;
import com.star.app.home.viewholder.SearchCloseArticleViewHolder;
import com.star.app.home.viewholder.SearchNameViewHolder;
import com.star.app.home.viewholder.SearchStarViewHolder;

import java.util.ArrayList;

public class SearchAdapter extends BaseRecyclerAdapter {
        //热门搜索
        private final int TYPE_HOT_SEARCH_INFO = 1;
        //普通搜索词
        private final int TYPE_HOT_SEARCH_TEXT = 2;
        //同时含"*"和"_"的搜索词
        private final int TYPE_SEARCH_NAME = 3;
        //艺人信息
        private final int TYPE_SEARCH_STAR = 4;
        //文章
        private final int TYPE_CLOSE_ARTICLE = 5;


        private Context context = null;

        private SearchCallback listener = null;
        private LayoutInflater inflater = null;
        /**
         * Holds items of several classes, which getItemViewType tells apart with instanceof; only
         * HotSearchInfo, String, SearchStarInfo and SearchCloseArticle get a row type of their
         * own.
         */
        private ArrayList<Object> items = null;
        private String keyword = null;

        public SearchAdapter(Context context, SearchCallback listener) {
            this.context = context;
            this.listener = listener;
            inflater = LayoutInflater.from(context);
        }

        public void setItems(ArrayList<Object> items) {
            this.items = items;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            BaseViewHolder viewHolder = null;
            // Hot search entries and plain words share one layout and holder, and the holder
            // receives the item as an Object in both cases.
            if (viewType == TYPE_HOT_SEARCH_INFO || viewType == TYPE_HOT_SEARCH_TEXT) {
                View view = inflater.inflate(R.layout.item_hot_search, parent, false);
                viewHolder = new HotSearchViewHolder(view, listener);
            } else if (viewType == TYPE_SEARCH_NAME){
                View view = inflater.inflate(R.layout.item_search_name, parent, false);
                viewHolder = new SearchNameViewHolder(view, listener);
            } else if (viewType == TYPE_SEARCH_STAR) {
                View view = inflater.inflate(R.layout.item_search_star, parent, false);
                viewHolder = new SearchStarViewHolder(view, context, listener);
            } else if (viewType == TYPE_CLOSE_ARTICLE) {
                View view = inflater.inflate(R.layout.item_search_close_article, parent, false);
                viewHolder = new SearchCloseArticleViewHolder(view, listener);
            }
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof HotSearchViewHolder) {
                ((HotSearchViewHolder) holder).bindData(items.get(position));
            } else if (holder instanceof SearchNameViewHolder) {
                ((SearchNameViewHolder) holder).bindData((String) items.get(position));
            } else if (holder instanceof SearchStarViewHolder) {
                ((SearchStarViewHolder) holder).bindData((SearchStarInfo) items.get(position), position, keyword);
            } else if (holder instanceof SearchCloseArticleViewHolder) {
                ((SearchCloseArticleViewHolder)holder).bindData((SearchCloseArticle)items.get(position));
            }

        }

        @Override
        public int getItemCount() {
            // A null list counts as empty, so getItemViewType and onBindViewHolder, which read
            // items without a null check, are not reached.
            return items == null ? 0 : items.size();
        }

        @Override
        public int getItemViewType(int position) {
            if (this.items.get(position) instanceof HotSearchInfo) {
                return TYPE_HOT_SEARCH_INFO;
            } else if (this.items.get(position) instanceof String) {
                String string = (String) this.items.get(position);
                // A string containing both "*" and "_", such as "a*b_c", becomes a name row, while
                // one with only one of them, such as "a_b", stays a plain word.
                if (string != null && string.contains("*") && string.contains("_")) {
                    return TYPE_SEARCH_NAME;
                } else {
                    return TYPE_HOT_SEARCH_TEXT;
                }
            } else if (this.items.get(position) instanceof SearchStarInfo){
                return TYPE_SEARCH_STAR;
            } else if (this.items.get(position) instanceof SearchCloseArticle) {
                return TYPE_CLOSE_ARTICLE;
            }
            return super.getItemViewType(position);
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            // Only a grid layout gets the span lookup; any other layout manager keeps its own
            // sizing.
            if (layoutManager instanceof GridLayoutManager) {
                final GridLayoutManager manager = (GridLayoutManager) layoutManager;
                manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        if (getItemViewType(position) == TYPE_SEARCH_NAME || getItemViewType(position) == TYPE_SEARCH_STAR
                                || getItemViewType(position) == TYPE_CLOSE_ARTICLE) {
                            // Name, star and article rows take three spans and hot search entries
                            // take one, so with a span count of 3 the entries sit three to a line
                            // under full-width result rows; any other type takes the whole row.
                            return 3;
                        } else if (getItemViewType(position) == TYPE_HOT_SEARCH_INFO || getItemViewType(position) == TYPE_HOT_SEARCH_TEXT) {
                            return 1;
                        }
                        return manager.getSpanCount();
                    }
                });
                manager.setSpanCount(manager.getSpanCount());
            }
            super.onAttachedToRecyclerView(recyclerView);
        }
}
