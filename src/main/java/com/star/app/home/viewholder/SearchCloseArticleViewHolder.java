/*
 * Shows the title of one related article in the search results. It passes the whole article to
 * SearchCallback.onArticleClick when its row is tapped. A null article leaves the row and its
 * previous click handler unchanged.
 */
package com.star.app.home.viewholder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.star.app.R;
import com.star.app.baseadapter.BaseViewHolder;
import com.star.app.bean.SearchCloseArticle;
import com.star.app.listener.ClickCallback;
import com.star.app.listener.SafeClickListener;
import com.star.app.listener.SearchCallback;

public class SearchCloseArticleViewHolder extends BaseViewHolder {

    @BindView(R.id.search_article_tv)
    TextView articleTv;

    @BindView(R.id.search_article_layout)
    RelativeLayout rootLayout;

    /**
     * Optional; it is checked for null at click time.
     */
    private SearchCallback listener = null;

    public SearchCloseArticleViewHolder(View view, SearchCallback listener) {
        super(view);
        this.listener = listener;
    }

    public void bindData(final SearchCloseArticle article) {
        if (article != null) {
            articleTv.setText(article.getTitle());

            // A new handler is set on each bind, so a recycled row reports the article it
            // currently shows.
            rootLayout.setOnClickListener(new SafeClickListener(new ClickCallback() {
                @Override
                public void _onClick(View v) {
                    if(listener != null){
                        listener.onArticleClick(article);
                    }
                }
            }));
        }
    }
}
