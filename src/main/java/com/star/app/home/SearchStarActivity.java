/*
 * Drives a star search screen in one three-column grid fed by a single SearchAdapter. Before a
 * search it lists saved history and paged hot keywords; after a search it lists matching stars,
 * articles and suggested stars. Pressing Enter, tapping a suggestion, or returning logged in from
 * a login jump runs doSearch, which saves the keyword to preferences and swaps the adapter to
 * result rows. Clearing the input swaps it back to suggestion rows. suggestItems and resultItems
 * are reused lists rebuilt in place, each section a string header followed by its entries, and
 * whichever refresh runs first creates the adapter.
 */
package com.star.app.home;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.star.app.HomeActivity;
import com.star.app.R;
import com.star.app.account.AccountManager;
import com.star.app.api.AppApi;
import com.star.app.api.StarApi;
import com.star.app.network.ApiClient;
import com.star.app.bean.HotSearchInfo;
import com.star.app.bean.SearchCloseArticle;
import com.star.app.bean.SearchResultListInfo;
import com.star.app.bean.SearchStarInfo;
import com.star.app.listener.ClickCallback;
import com.star.app.listener.SafeClickListener;
import com.star.app.listener.SearchCallback;
import com.star.app.context.BaseActivity;
import com.star.app.home.adapter.SearchAdapter;
import com.star.app.rxjava.LoadingObserver;
import com.star.app.rxjava.RxBaseResponse;
import com.star.app.rxjava.RxSchedulers;
import com.star.app.utils.AppUtils;
import com.star.app.utils.DialogHelper;
import com.star.app.utils.ImageLoader;
import com.star.app.utils.KeyboardUtils;
import com.star.app.utils.SpUtils;
import com.star.app.webview.WebViewActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Serves as the search callback for adapter taps (suggestion, star, article, follow, clear
 * history, next page) and as the click callback for the clear and cancel buttons.
 */
public class SearchStarActivity extends BaseActivity implements SearchCallback, ClickCallback {

	@BindView(R.id.search_recyler_view)
	RecyclerView recyclerView;

	@BindView(R.id.search_edit)
	EditText editText;

	@BindView(R.id.clear_layout)
	RelativeLayout clearLayout;

	private SearchAdapter adapter = null;
	/**
	 * Rows shown before a search: an optional history header with keywords, then a hot-search
	 * header with either hot entries or a placeholder string.
	 */
	private ArrayList<Object> suggestItems = null;
	/**
	 * Rows shown after a search, rebuilt by buildResultItems from starResults, articleResults and
	 * favoriteStars.
	 */
	private ArrayList<Object> resultItems = null;
	private ArrayList<HotSearchInfo> hotSearches = null;
	/**
	 * Saved keywords, newest first, mirrored in the pipe-separated preference that
	 * loadSearchHistory reads.
	 */
	private ArrayList<String> searchHistory = null;
	private ArrayList<SearchStarInfo> starResults = null;
	private ArrayList<SearchStarInfo> favoriteStars = null;
	private ArrayList<SearchCloseArticle> articleResults = null;

	/**
	 * Hot-search page sent to the server; loadNextPage increments it and buildSuggestionItems
	 * resets it to 0 when there are no hot entries.
	 */
	private int page = 1;

	/**
	 * Whether the field was empty just before the current edit; beforeTextChanged sets it so
	 * onTextChanged can detect a change from text to empty.
	 */
	private boolean inputEmpty = true;
	/**
	 * Last submitted keyword, read by doSearch and passed to the adapter.
	 */
	private String keyword = null;

	@Override
	public int getLayoutId() {
		return R.layout.activity_search_star;
	}

	@Override
	public void initView() {
		suggestItems = new ArrayList<>();
		resultItems = new ArrayList<>();
		handler = new ActivityHandler(this);

		// Three spans per row in a vertical grid.
		GridLayoutManager manager = new GridLayoutManager(this, 3);
		manager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(manager);

		initListeners();
		// 获取热搜
		loadInitialData();
	}

	private void initListeners() {
		clearLayout.setOnClickListener(new SafeClickListener(this));
		findViewById(R.id.search_cancle_layout).setOnClickListener(new SafeClickListener(this));
		KeyboardUtils.setImeAction(editText, EditorInfo.IME_ACTION_SEARCH);
		editText.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Reacts only to the release of Enter, so one press searches once. Blank or
				// whitespace-only input shows a hint toast and returns false, letting the event
				// pass on.
				if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
					keyword = editText.getText().toString();
					if (keyword == null || keyword.trim().length() <= 0) {
						DialogHelper.showToast(R.string.search_star_hint);
					} else {
						doSearch();
						return true;
					}
				}
				return false;
			}
		});
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				String text = s.toString();
				if (text != null && text.length() > 0) {
					inputEmpty = false;
				} else {
					inputEmpty = true;
				}
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String keyword = s.toString();
				if (keyword != null && keyword.length() > 0) {
					// The clear button is visible whenever there is text, and stays laid out but
					// invisible when the field is empty.
					clearLayout.setVisibility(View.VISIBLE);
				} else {
					clearLayout.setVisibility(View.INVISIBLE);
				}
				// Suggestions are rebuilt only when the text turns empty after having content,
				// e.g. deleting the last character or tapping clear; typing leaves the list alone.
				if (keyword == null || (keyword.length() <= 0 && !inputEmpty)) {
					refreshSuggestions();
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				ImageLoader.noopTrim(SearchStarActivity.this, newState);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A fresh search runs only when a login jump was flagged and the user is now logged in.
		// The flag is cleared first so later resumes do not search again.
		boolean jumpState = AccountManager.isJumpToLogin();
		boolean loginState = jumpState && AccountManager.isLoggedIn();
		boolean shouldRefresh = (jumpState && loginState);
		if (shouldRefresh) {
			if (loginState) {
				AccountManager.clearJumpToLogin();
			}
			// 重新搜索
			doSearch();
		}
	}

	@Override
	public void _onClick(View v) {
		if (v.getId() == R.id.search_cancle_layout) {
			// 取消
			onBackPressed();
		} else if (v.getId() == R.id.clear_layout) {
			// Emptying the text goes through the TextWatcher, which hides the clear button and
			// shows the suggestions again.
			editText.setText("");
		}
	}

	@Override
	public void onSearchClick(String keyword) {
		// The cursor is moved to the end of the keyword before the search runs; the text is
		// non-empty, so the watcher does not rebuild suggestions.
		editText.setText(keyword);
		editText.setSelection(keyword.length());
		this.keyword = keyword;

		doSearch();
	}

	@Override
	public void loadNextPage() {
		// The fetched page replaces the current hot list rather than adding to it.
		page++;
		fetchHotSearch();
	}

	@Override
	public void onStarClick(SearchStarInfo starInfo) {
		// Only stars whose follow flag is "1" open HomeActivity; taps on other stars do nothing.
		if (starInfo != null && TextUtils.equals("1", starInfo.getFollow())) {
			HomeActivity.start(this, 2, starInfo.getName());
		}
	}

	@Override
	public void onArticleClick(SearchCloseArticle article) {
		if (article != null) {
			String title = article.getName();
			// Content type defaults to 1 with the article name as title. Type "1" switches to 5
			// with the article title, and type "2" switches to 6 keeping the name.
			int contentType = 1;
			if (TextUtils.equals(article.type, "1")) {
				title = article.getTitle();
				contentType = 5;
			} else if (TextUtils.equals(article.type, "2")) {
				contentType = 6;
			}
			WebViewActivity.startWebView(this, contentType, 1, title,
					article.getTitle(), article.getUrl(), article.image, article.getId());
		}
	}

	@Override
	public void onFollowClick(SearchStarInfo info, int position) {
		if (info != null) {
			requestFollow(info, position);
		}
	}

	@Override
	public void onClearHistoryClick() {
		clearHistory();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Empties every list the activity held once it is destroyed.
		AppUtils.clearList(suggestItems);
		AppUtils.clearList(resultItems);
		AppUtils.clearList(hotSearches);
		AppUtils.clearList(searchHistory);
		AppUtils.clearList(starResults);
		AppUtils.clearList(favoriteStars);
		AppUtils.clearList(articleResults);
	}

	private void refreshSuggestions() {
		// The adapter is created and attached on first use; later calls reuse it and only swap in
		// the rebuilt suggestion list.
		if (adapter == null) {
			adapter = new SearchAdapter(this, this);
			buildSuggestionItems();
			adapter.setItems(suggestItems);
			recyclerView.setAdapter(adapter);
		} else {
			buildSuggestionItems();
			adapter.setItems(suggestItems);
			adapter.notifyDataSetChanged();
		}
	}

	private void buildSuggestionItems() {
		// Example: history [a, b] with no hot entries gives [history header, a, b, hot header,
		// no-hot placeholder].
		suggestItems.clear();
		if (searchHistory != null && searchHistory.size() > 0) {
			suggestItems.add(AppUtils.getStringValue(R.string.search_history));
			suggestItems.addAll(searchHistory);
		}
		if (hotSearches != null && hotSearches.size() > 0) {
			suggestItems.add(AppUtils.getStringValue(R.string.hot_search));
			suggestItems.addAll(hotSearches);
		} else {
			suggestItems.add(AppUtils.getStringValue(R.string.hot_search));
			suggestItems.add(AppUtils.getStringValue(R.string.no_hot_search));
			// With no hot entries the page resets to 0, so the next loadNextPage asks for page 1.
			page = 0;
		}
	}

	private void refreshResults() {
		if (adapter == null) {
			adapter = new SearchAdapter(this, this);
			// doSearch found no adapter to hand the keyword to (no hot keywords came back).
			adapter.setKeyword(keyword);
			buildResultItems();
			adapter.setItems(resultItems);
			recyclerView.setAdapter(adapter);
		} else {
			buildResultItems();
			adapter.setItems(resultItems);
			adapter.notifyDataSetChanged();
		}
	}

	private void buildResultItems() {
		// Layout: a stars header plus the stars, or one blank SearchStarInfo placeholder instead.
		// The article and guess-star sections follow only when they are non-empty.
		resultItems.clear();
		if (starResults != null && starResults.size() > 0) {
			resultItems.add(AppUtils.getStringValue(R.string.close_star));
			resultItems.addAll(starResults);
		} else {
			// show empty view
			resultItems.add(new SearchStarInfo());
		}
		if (articleResults != null && articleResults.size() > 0) {
			resultItems.add(AppUtils.getStringValue(R.string.close_article));
			resultItems.addAll(articleResults);
		}
		if (favoriteStars != null && favoriteStars.size() > 0) {
			resultItems.add(AppUtils.getStringValue(R.string.guess_star));
			resultItems.addAll(favoriteStars);
		}
	}

	private void loadInitialData() {
		// History is read synchronously from preferences before the hot-search request, so it is
		// already in place when that response rebuilds the suggestions.
		loadSearchHistory();
		fetchHotSearch();
	}

	private void fetchHotSearch() {
		// Failure and finish are ignored, so on error the list stays as it was.
		ApiClient.getService().create(AppApi.class).getPopSearchStars(page).compose(RxSchedulers.io())
				.subscribe(new LoadingObserver<ArrayList<HotSearchInfo>>(this, true) {

					@Override
					public void onSuccess(ArrayList<HotSearchInfo> list) {
						// The old list is emptied first. If the response is null, hotSearches
						// stays as that empty list and the placeholder row appears.
						if (hotSearches != null) {
							hotSearches.clear();
						}
						if (list != null) {
							hotSearches = list;
						}
						refreshSuggestions();
					}

					@Override
					public void onFailure(Throwable e) {

					}

					@Override
					public void onFinish() {

					}
				});
	}

	private void saveSearchHistory(String keyword) {
		if (keyword == null) {
			return;
		}

		// The new history list starts with the keyword itself, then keeps the older entries in
		// order while dropping any copy of it.
		ArrayList<String> list = new ArrayList<>();
		list.add(keyword);

		final int maxHistory = 10;
		String history = SpUtils.getString("sp_key_search_history", null);

		StringBuffer buffer = new StringBuffer();
		if (history != null) {
			String[] oldHistories = history.split("\\|");
			if (oldHistories != null && oldHistories.length > 0) {
				// At most nine older entries are kept beside the new keyword, ten in total. Each
				// skipped duplicate raises maxItems by one so the next entry fills its slot.
				// Example: stored "a|b|c" with keyword "b" keeps a and c and saves "b|a|c".
				int maxItems = (oldHistories.length < maxHistory) ? oldHistories.length : (maxHistory - 1);
				for (int i = 0; i < maxItems; i++) {
					if (i < oldHistories.length) {
						if (keyword.equals(oldHistories[i])) {
							maxItems++;
						} else {
							list.add(oldHistories[i]);
							buffer.append("|" + oldHistories[i]);
						}
					}
				}
			}
		}
		if (searchHistory != null) {
			searchHistory.clear();
		}
		searchHistory = list;

		// Stored as the keyword followed by "|entry" for each kept entry, matching the split in
		// loadSearchHistory.
		SpUtils.putString("sp_key_search_history", keyword + buffer.toString());
	}

	private void clearHistory() {
		if (searchHistory != null) {
			searchHistory.clear();
		}
		// Removing the preference key and refreshing shows the suggestions without the history
		// section.
		SpUtils.remove("sp_key_search_history");

		refreshSuggestions();
	}

	private void loadSearchHistory() {
		String history = SpUtils.getString("sp_key_search_history", null);
		if (history != null) {
			// Splits on a literal pipe, escaped for the regex. The pieces are copied into
			// searchHistory, which is created on the first load.
			String[] oldHistories = history.split("\\|");
			if (oldHistories != null && oldHistories.length > 0) {
				List<String> list = Arrays.asList(oldHistories);
				if (searchHistory == null) {
					searchHistory = new ArrayList<>();
				}
				searchHistory.clear();
				searchHistory.addAll(list);
			}
		}
	}

	private void doSearch() {
		// The adapter receives the keyword here only if it already exists; refreshResults sets it
		// when it creates one.
		if (adapter != null) {
			adapter.setKeyword(keyword);
		}
		// History is saved before the request, so the keyword is recorded even if the search
		// fails.
		saveSearchHistory(keyword);

		String uid = AccountManager.getPhoneNum();
		// The search is sent with the phone number and the keyword.
		ApiClient.getService().create(AppApi.class).searchStars(uid, keyword).compose(RxSchedulers.io())
				.subscribe(new LoadingObserver<SearchResultListInfo>(this, true) {

					@Override
					public void onSuccess(SearchResultListInfo resultListInfo) {
						// Responses that arrive after the activity is destroyed are dropped.
						if (destroyed) {
							return;
						}

						// Each old list is emptied and then replaced by the response's lists. A
						// null response leaves them empty, so only the star placeholder row
						// appears.
						if (starResults != null) {
							starResults.clear();
						}
						if (favoriteStars != null) {
							favoriteStars.clear();
						}
						if (articleResults != null) {
							articleResults.clear();
						}

						if (resultListInfo != null) {
							starResults = resultListInfo.getStars();
							favoriteStars = resultListInfo.getFavoriteStars();
							articleResults = resultListInfo.getArticles();
						}
						refreshResults();
					}

					@Override
					public void onFailure(Throwable e) {

					}

					@Override
					public void onFinish() {

					}
				});
	}

	private void requestFollow(final SearchStarInfo info, final int position) {
		// Nothing is sent unless checkLogin returns true.
		boolean isLoggedIn = AccountManager.checkLogin(this);
		if (!isLoggedIn) {
			return;
		}

		String uid = AccountManager.getPhoneNum();
		String starId = info.getId();

		ApiClient.getService().create(StarApi.class).followStars(uid, starId).compose(RxSchedulers.io())
				.subscribe(new LoadingObserver<RxBaseResponse>(this, true) {

					@Override
					public void onSuccess(RxBaseResponse bean) {
						if (destroyed) {
							return;
						}
						if (bean != null) {
							// Status "_0000" means success: the star is flagged as followed, only
							// its row at position is redrawn, and a preference flag is set. Any
							// other status shows the server message, or a default toast if the
							// message is empty.
							if ("_0000".equals(bean.getStatus())) {
								info.setFollow("1");
								adapter.notifyItemChanged(position);
								DialogHelper.showToast("关注成功");
								SpUtils.putBoolean("sp_key_attent_opeation", true);
							} else {
								String message = bean.getMessage();
								DialogHelper.showToast(TextUtils.isEmpty(message) ? "关注失败" : message);
							}
						} else {
							DialogHelper.showToast("关注失败");
						}
					}

					@Override
					public void onFailure(Throwable e) {

					}

					@Override
					public void onFinish() {

					}
				});
	}
}
