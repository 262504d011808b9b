/*
 * Hosts one WebView page whose layout and behavior depend on an integer type from the launching
 * intent, with a bottom bar for commenting, bookmarking and sharing. startWebView packs the
 * extras, and readIntentExtras (run from initTitle) unpacks them. For most types it also rebuilds
 * the url from account and app-setting query parameters. initView then creates the WebView, hands
 * it to WebViewHelper and wires the bar. WebViewHelper reports titles, ids, loading and
 * page-finished events back through WebPageListener, while collect, cancel and comment requests go
 * to AppApi using the shared statusId and commentType fields.
 */
package com.star.app.webview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.star.app.GuideActivity;
import com.star.app.HomeActivity;
import com.star.app.R;
import com.star.app.account.AccountManager;
import com.star.app.api.AppApi;
import com.star.app.network.ApiClient;
import com.star.app.bean.CollectStateInfo;
import com.star.app.bean.DiscussResultInfo;
import com.star.app.bean.ShareStatusInfo;
import com.star.app.listener.ClickCallback;
import com.star.app.listener.CanScrollUpListener;
import com.star.app.listener.SafeClickListener;
import com.star.app.listener.WebPageListener;
import com.star.app.context.BaseTitleBarActivity;
import com.star.app.share.ShareManager;
import com.star.app.rxjava.LoadingObserver;
import com.star.app.rxjava.RxBaseResponse;
import com.star.app.rxjava.RxSchedulers;
import com.star.app.utils.AppInfo;
import com.star.app.utils.AppUtils;
import com.star.app.utils.DialogHelper;
import com.star.app.utils.LogUtils;
import com.star.app.widgets.MySwipeRefreshLayout;
import com.star.app.widgets.StatusView;

import java.net.URLDecoder;

/**
 * Activity for WebView
 *
 */
public class WebViewActivity extends BaseTitleBarActivity implements WebPageListener, CanScrollUpListener, ClickCallback {

	private final int maxLength = 256;
	private WebView webView = null;
	private WebViewHelper webHelper = null;

	@BindView(R.id.webview_refreshLayout)
	MySwipeRefreshLayout refreshLayout;

	@BindView(R.id.webview_content)
	LinearLayout webViewContentLayout;

	@BindView(R.id.status_view)
	StatusView statusView;
	@BindView(R.id.divide_view)
	View divideView;
	@BindView(R.id.discuss_layout)
	LinearLayout discussLayout;//发表评论布局
	@BindView(R.id.discuss_et)
	EditText discussEt;
	@BindView(R.id.collect_layout)
	RelativeLayout collectLayout;//收藏布局
	@BindView(R.id.collect_iv)
	ImageView collectIv;
	@BindView(R.id.share_layout)
	RelativeLayout shareLayout;//分享布局

	/**
	 * Types handled here are 1, 2, 3 (guide page), 4 (news detail), 6 (picture detail) and others;
	 * any other value disables pull-to-refresh and hides the bottom bar.
	 */
	private int webViewType = 1;//WebView类型

	private int titleState = 1;//1表示显示标题，其它表示隐藏
	private String title = null;
	private String url = null;
	/**
	 * Id sent with every collect and comment request; readIntentExtras strips any "comment" marker
	 * from it, and the page may replace it through setStatusId.
	 */
	private String statusId = null;
	private String label = null;
	private String imageUrl = null;
	/**
	 * Shared query prefix that ends in "&browseType=", so callers append 0 (in-app) or 1 (share)
	 * and then "&commentType=...".
	 */
	private String queryString = null;
	/**
	 * Sent to WebViewHelper and to every server request; readIntentExtras switches it to "2" for
	 * type 4, otherwise it stays "1".
	 */
	private String commentType = "1";
	private int collectState = 0;//收藏状态，0未收藏，1已收藏
	private ShareManager shareHelper = null;
	private String commentText = null;

	/**
	 * Open new activity and load url
	 * @param activity
	 * @param webViewType
	 * @param titleState, 1 means show title bar, otherwise hide title bar
	 * @param title
	 * @param label, description text for share
	 * @param url
	 * @param imageurl, image url used when sharing
	 * @param statusId
	 */
	public static void startWebView(Activity activity, int webViewType, int titleState,
									String title, String label, String url,
									String imageurl, String statusId) {
		// These keys must match readIntentExtras exactly, including the "webview_lable" spelling.
		Intent intent = new Intent(activity, WebViewActivity.class);
		intent.putExtra("webview_type", webViewType);
		intent.putExtra("webview_title_state", titleState);
		intent.putExtra("webview_title", title);
		intent.putExtra("webview_lable", label);
		intent.putExtra("webview_url", url);
		intent.putExtra("webview_imageurl", imageurl);
		intent.putExtra("webview_status_id", statusId);
		activity.startActivity(intent);
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_webview;
	}

	@Override
	public void initTitle() {
		// The fields read here drive both the title bar and later initView, so they must be read
		// before anything consults webViewType or url.
		readIntentExtras();
		if (titleState == 1) {
			showTitleBar();
			setTitleText(title);
		}
		else {
			hideTitleBar();
		}
		// Type 6 pages get the more-comments button at once; other types may gain it later in
		// onPageLoaded when the url carries album=1.
		if (webViewType == 6) {
			setupMoreComments();
		}
	}

	/** 查看更多评论**/
	private void setupMoreComments() {
		setRightImage(R.drawable.web_discuss);
		setRightClickListener(new SafeClickListener(new ClickCallback() {
			@Override
			public void _onClick(View v) {
				// The click first removes the button itself, then loads the comment list with
				// browseType=0 and commentType 1 regardless of the field, and switches the bar to
				// the light style.
				if (webHelper != null) {
					resetPage();
					String moreCommentUrl = "https://www.newsportal.example/app/moreCommit.html" + queryString + "0&commentType=1";
					webHelper.loadUrl(moreCommentUrl);
					webHelper.load();
					applyTheme(true);
				}
			}
		}));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The WebView is created in code, so it is detached from its parent before destroy() and
		// the reference is dropped; nothing is done if it was never set up.
		if (webViewContentLayout != null && webView != null) {
			webViewContentLayout.removeView(webView);
			webView.destroy();
			webView = null;
		}
	}

	@Override
	public void onBackPressed() {
		// Unsent comment text is discarded on every back press.
		if (discussEt != null) {
			discussEt.setText("");
		}
		// The guide page never steps back inside the WebView: it moves on to GuideActivity on
		// first install, otherwise to HomeActivity, and finishes itself.
		if (webViewType == 3) {//引导页
			if (AppInfo.isFirstInstall()) {//首次安装，进入引导页
				startActivity(new Intent(this, GuideActivity.class));
			}
			else {//启动首页
				HomeActivity.start(this, 1);
			}
			finish();
		}
		else {
			// While the WebView has history, the press stays in this activity: it restores the
			// content view hidden by showNoPage, shows the bar again and re-applies the per-type
			// theme and right button.
			if (webHelper != null && webHelper.canGoBack()) {
				statusView.showContent(refreshLayout);
				if (webViewType == 1
						|| webViewType == 6
						|| webViewType == 4) {
					discussLayout.setVisibility(View.VISIBLE);
					if (webViewType == 6) {//图片详情
						setRightImage(R.drawable.web_discuss);
						applyTheme(false);
					}
					else if (webViewType == 1) {
						applyTheme(true);
						resetPage();
					}
				}
				else if (webViewType == 2) {
					// Type 2 shows the bar again only when a status id exists.
					if (!TextUtils.isEmpty(statusId)) {
						discussLayout.setVisibility(View.VISIBLE);
					}
				}
			}
			else {
				// With no history left, the default behavior closes the activity.
				super.onBackPressed();
			}
		}
	}

	@Override
	public void onNewIntent(Intent newIntent) {
		// ShareManager is created only on the first share, so intents arriving before that are not
		// forwarded.
		if (shareHelper != null) {
			shareHelper.onNewIntent(newIntent);
		}
	}

	@Override
	public void initView() {
		// Pull-to-refresh starts enabled and is turned off only in the final branch, for types
		// outside 1, 2, 3, 4 and 6.
		refreshLayout.setEnabled(true);
		if (webViewType == 3) {//引导页
			setBackVisible(false);
		}
		else if (webViewType == 1
				|| webViewType == 6
				|| webViewType == 4) {
			discussLayout.setVisibility(View.VISIBLE);
			loadCollectState();//加载收藏状态
		}
		else if (webViewType == 2) {
			// Reads the raw extra rather than the statusId field, because readIntentExtras has
			// already stripped "comment" from the field; e.g. "42comment" shows the bar, while
			// "42" does not.
			String id = getIntent().getStringExtra("webview_status_id");
			if (!TextUtils.isEmpty(id) && id.contains("comment")) {
				discussLayout.setVisibility(View.VISIBLE);
				loadCollectState();//加载收藏状态
			}
		}
		else {
			refreshLayout.setEnabled(false);
			discussLayout.setVisibility(View.GONE);
		}
		webView = new WebView(this);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		webViewContentLayout.addView(webView, layoutParams);
		// The activity is passed in as the WebPageListener, and commentType is set before the
		// first load().
		webHelper = new WebViewHelper(this, webView, url, this);
		webHelper.setCommentType(commentType);
		webHelper.load();
		bindListeners();
	}


	@Override
	public void showNoPage() {
		// A missing page hides the bottom bar and swaps refreshLayout for a status view;
		// onBackPressed brings both back.
		discussLayout.setVisibility(View.GONE);
		statusView.showStatus(refreshLayout, R.drawable.status_no_page, R.string.no_page, null);
	}



	private void bindListeners() {
		discussLayout.setOnClickListener(new SafeClickListener(this));
		collectLayout.setOnClickListener(new SafeClickListener(this));
		// The share button is wired only when the share preference equals 1, otherwise it is
		// hidden; shareWithCount does not check this preference.
		if (AppUtils.getIntPref("sp_key_share_state") == 1) {//分享已开启
			shareLayout.setOnClickListener(new SafeClickListener(this));
		}
		else {
			shareLayout.setVisibility(View.GONE);
		}

		// The refresh layout asks canScrollUp, so a pull refreshes only when the WebView is at its
		// top.
		refreshLayout.setCanScrollUpListener(this);
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				webHelper.reload();
			}
		});


		discussEt.setImeOptions(EditorInfo.IME_ACTION_SEND);//输入法确认键显示为“发送”
		discussEt.setInputType(InputType.TYPE_CLASS_TEXT);//普通文本
		discussEt.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
				// Enter is handled on key-up only, so one press submits once; returning true
				// consumes the event.
				if (view.getId() == R.id.discuss_et) {
					if (keyCode == KeyEvent.KEYCODE_ENTER
							&& keyEvent.getAction() == KeyEvent.ACTION_UP) {//回车键
						submitComment();
						return true;
					}
				}
				return false;
			}
		});
	}


	@Override
	public void goBack() {
		onBackPressed();
	}

	@Override
	public void closePage() {
		// The guide page closes through onBackPressed, so it still moves on to the guide or home
		// screen.
		if (webViewType == 3) {
			onBackPressed();
		}
		else {
			finish();
		}
	}



	private void readIntentExtras() {
		Intent intent = getIntent();
		if (intent != null) {
			// Without extras, the page defaults to type 1 with a visible title.
			webViewType = intent.getIntExtra("webview_type", 1);
			titleState = intent.getIntExtra("webview_title_state", 1);
			title = intent.getStringExtra("webview_title");
			label = intent.getStringExtra("webview_lable");
			url = intent.getStringExtra("webview_url");
			imageUrl = intent.getStringExtra("webview_imageurl");
			statusId = intent.getStringExtra("webview_status_id");
			try {
				// Type 2 labels arrive URL-encoded and are decoded as UTF-8; if decoding throws,
				// the exception is caught and the label stays encoded.
				if (webViewType == 2 && !TextUtils.isEmpty(label)) {
					label = URLDecoder.decode(label, "utf-8");
				}
				else if (webViewType == 6) {//图片详情
					applyTheme(false);
					if (!TextUtils.isEmpty(imageUrl)) {
						// Only the first entry of a comma-separated list is kept, e.g.
						// "a.jpg,b.jpg" becomes "a.jpg".
						String tokens[] = imageUrl.split(",");
						if (tokens != null && tokens.length > 0) {
							imageUrl = tokens[0];
						}
					}
				}
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			// For these types, or any id marked with "comment", the url passed in is discarded and
			// rebuilt from account and setting values.
			if ((statusId != null && statusId.contains("comment"))
					|| webViewType == 1
					|| webViewType == 6
					|| webViewType == 4
					|| webViewType == 3) {
				if (statusId != null) {
					// Removes every "comment" occurrence, e.g. "42comment" becomes "42", so the
					// bare id goes into did and into later requests.
					statusId = statusId.replaceAll("comment", "");
				}
				int closeAdState = AppUtils.getIntPref("sp_key_colse_ad_news");
				queryString = "?phone=" + AccountManager.getPhoneNum() +
						"&userId=" + AccountManager.getUserId() +
						"&did=" + statusId +
						"&cfrom=android" +
						"&version=" + AppInfo.getVersionName() +
						"&isShowAd=" + closeAdState +
						"&isshare=" + AppUtils.getIntPref("sp_key_share_state") +
						"&channel=" + AppInfo.getChannel() +
						"&browseType=";//0：应用内浏览，1：分享
				if (webViewType == 4) {
					commentType = "2";
				}
				// Appending "0&commentType=" completes browseType=0 for in-app browsing, e.g.
				// "...&browseType=0&commentType=2" for type 4; type 6 uses the image page, and all
				// other types use the index page.
				if (webViewType == 6) {//图片详情
					url = "https://www.newsportal.example/app/imgNew.html" + queryString + "0&commentType=" + commentType;
				}
				else {//其它
					url = "https://www.newsportal.example/app/index.html" + queryString + "0&commentType=" + commentType;
				}
			}
		}
		LogUtils.info(url);
		if (webViewType == 3) {
			// Guide pages open without a transition animation.
			overridePendingTransition(0, 0);//关闭切换动画
		}
	}

	/** 移除标题栏右侧的查看更多评论按钮 **/
	private void resetPage() {
		// Undoes setupMoreComments by clearing both the image and the click handler.
		setRightImage(0);
		setRightClickListener(null);
	}

	/**
	 * The light style shows the divider; the dark style, used on picture pages and album comment
	 * lists, hides it and darkens the bar.
	 */
	private void applyTheme(boolean lightTheme) {
		if (lightTheme) {//浅色背景
			divideView.setVisibility(View.VISIBLE);
			discussLayout.setBackgroundColor(0xffffffff);
			discussEt.setBackgroundResource(R.drawable.shape_search_round_gray);
			discussEt.setTextColor(0xff666666);
			discussEt.setHintTextColor(0xff666666);
		}
		else {//深色背景
			divideView.setVisibility(View.GONE);
			discussLayout.setBackgroundColor(0xff333333);
			discussEt.setBackgroundResource(R.drawable.shape_round_stoke_999999);
			discussEt.setTextColor(0xff999999);
			discussEt.setHintTextColor(0xff999999);
		}
	}

	@Override
	public void _onClick(View v) {
		// A state of 0 triggers collect and 1 triggers cancelCollect; any other value does
		// nothing.
		if (v.getId() == R.id.collect_layout) {//收藏
			if (collectState == 0) {//未收藏，执行收藏
				collect();
			}
			else if (collectState == 1) {//已收藏，取消收藏
				cancelCollect();
			}
		}
		else if (v.getId() == R.id.share_layout) {//分享
			// ShareManager is created lazily and then reused, so onNewIntent and onActivityResult
			// forward only after the first share.
			if (shareHelper == null) {
				shareHelper = new ShareManager(this);
			}
			// The fallback link uses browseType=1. When the helper exists, its current url
			// replaces the fallback, with browseType=0 rewritten to 1 so the shared link is marked
			// as a share.
			String shareUrl = "https://www.newsportal.example/app/index.html" + queryString + "1&commentType=" + commentType;
			if (webHelper != null) {
				shareUrl = webHelper.getCurrentUrl();
				if (!TextUtils.isEmpty(shareUrl)) {
					shareUrl = shareUrl.replaceAll("browseType=0", "browseType=1");//0：应用内浏览，1：分享
				}
			}
			shareHelper.shareStatus(new ShareStatusInfo(title, label, shareUrl, imageUrl));
		}
	}


	@Override
	public void setTitle(String title) {
		// Only news detail pages (type 4) take the page title; an empty title, "null" or one
		// starting with "http" becomes the app name.
		if (webViewType == 4) {//新闻详情
			if (TextUtils.isEmpty(title) || TextUtils.equals("null", title) || title.startsWith("http")) {
				title = AppUtils.getStringValue(R.string.app_name);
			}
			this.title = title;
			setTitleText(title);
		}
		// Any non-empty title, from any type, also becomes the share description.
		if (!TextUtils.isEmpty(title)) {
			this.label = title;
		}
	}

	/** 设置加载状态 **/
	@Override
	public void setLoadingState(boolean isLoading) {
		if (isLoading) {
			showLoadingView();
		}
		else {
			hideLoadingView();
		}
	}


	@Override
	public void onPageLoaded() {
		// Ends a spinner started by a pull-to-refresh reload.
		if (refreshLayout.isRefreshing()) {
			refreshLayout.setRefreshing(false);
		}
		if (webHelper != null) {
			String url = webHelper.getCurrentUrl();
			LogUtils.info("url:" + url);
			// A "pic" query parameter becomes the share image, appended to a fixed prefix; an
			// absent or empty parameter keeps the current image.
			if (!TextUtils.isEmpty(url) && url.contains("pic")) {
				Uri uri = Uri.parse(url);
				String picUrl = uri.getQueryParameter("pic");
				if (!TextUtils.isEmpty(picUrl)) {
					imageUrl = "http://www.newsportal.example/news/" + picUrl;
				}
			}
			if (!TextUtils.isEmpty(url) && url.contains("album")) {
				Uri uri = Uri.parse(url);
				String album = uri.getQueryParameter("album");
				LogUtils.info("album=" + album);
				// album=1 marks a comment list, so the dark style and the more-comments button are
				// applied.
				if (TextUtils.equals("1", album)) {//更多评论
					applyTheme(false);
					setupMoreComments();
				}
			}

		}
	}

	@Override
	public void setStatusId(String statusId) {
		// Empty ids from the page are ignored, so the current id survives.
		if (!TextUtils.isEmpty(statusId)) {
			this.statusId = statusId;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (shareHelper != null) {
			shareHelper.onActivityResult(requestCode, resultCode, data);
		}
	}


	@Override
	public void shareWithCount(String shareType) {
		if (shareHelper == null) {
			shareHelper = new ShareManager(this);
		}
		try {
			// shareType must be an integer string; if parsing fails, the exception is caught and
			// nothing is shared.
			int type = Integer.parseInt(shareType);
			String shareUrl = "https://www.newsportal.example/app/index.html" + queryString + "1&commentType=" + commentType;
			if (webHelper != null) {
				shareUrl = webHelper.getCurrentUrl();
				if (!TextUtils.isEmpty(shareUrl)) {
					shareUrl = shareUrl.replaceAll("browseType=0", "browseType=1");//0：应用内浏览，1：分享
				}
			}
			shareHelper.shareWithStatus(new ShareStatusInfo(title, label, shareUrl, imageUrl), type);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean canScrollUp() {
		// A positive scroll offset means content lies above the viewport, which holds back the
		// refresh gesture.
		return webHelper.getScrollY() > 0;
	}

	/** 更新收藏图标 **/
	private void updateCollectIcon() {
		if (collectState == 0) {//未收藏
			collectIv.setImageResource(R.drawable.collect_default);
		}
		else {//已经收藏
			collectIv.setImageResource(R.drawable.collect_sel);
		}
	}

	/** 加载收藏状态 **/
	private void loadCollectState() {
		ApiClient.getInstance()
				.create(AppApi.class)
				.getStarDynState(AccountManager.getPhoneNum(), statusId, commentType)
				.compose(RxSchedulers.<CollectStateInfo>ioToMain())
				.subscribe(new LoadingObserver<CollectStateInfo>(this, true) {
					@Override
					public void onSuccess(CollectStateInfo collectStateInfo) {
						// The state changes only for status "_0000" with a numeric collected
						// value; otherwise the current state and icon stay as they were.
						if (collectStateInfo != null && "_0000".equals(collectStateInfo.getStatus())) {//收藏状态，0未收藏，1已收藏
							try {
								collectState = Integer.parseInt(collectStateInfo.getCollected());
								updateCollectIcon();
							}
							catch (Exception e) {
								e.printStackTrace();
							}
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


	/** 收藏 **/
	private void collect() {
		// If checkLogin returns false, no request is sent.
		if (!AccountManager.checkLogin(this)) {//未登录
			return;
		}
		ApiClient.getInstance()
				.create(AppApi.class)
				.collectDyn(AccountManager.getPhoneNum(), statusId, commentType)
				.compose(RxSchedulers.<RxBaseResponse>ioToMain())
				.subscribe(new LoadingObserver<RxBaseResponse>(this, true) {
					@Override
					public void onSuccess(RxBaseResponse rxBaseResponse) {
						// A non-null response with another status changes nothing and shows no
						// toast; only a null body or a failure shows the error.
						if (rxBaseResponse != null) {
							if ("_0000".equals(rxBaseResponse.getStatus())) {
								collectState = 1;
								DialogHelper.showToast("已收藏！");
								updateCollectIcon();
							}
						}
						else {
							DialogHelper.showToast("收藏失败！");
						}
					}

					@Override
					public void onFailure(Throwable e) {
						DialogHelper.showToast("收藏失败！");
					}

					@Override
					public void onFinish() {

					}
				});
	}


	/** 取消收藏 **/
	private void cancelCollect() {
		ApiClient.getInstance()
				.create(AppApi.class)
				.cancelCollect(AccountManager.getPhoneNum(), statusId, commentType)
				.compose(RxSchedulers.<RxBaseResponse>ioToMain())
				.subscribe(new LoadingObserver<RxBaseResponse>(this, true) {
					@Override
					public void onSuccess(RxBaseResponse rxBaseResponse) {
						if (rxBaseResponse != null) {
							// Mirrors collect, setting the state back to 0 only on status "_0000".
							if ("_0000".equals(rxBaseResponse.getStatus())) {
								collectState = 0;
								DialogHelper.showToast("已取消收藏");
								updateCollectIcon();
							}
						}
						else {
							DialogHelper.showToast("取消失败！");
						}
					}

					@Override
					public void onFailure(Throwable e) {
						DialogHelper.showToast("取消失败！");
					}

					@Override
					public void onFinish() {

					}
				});
	}

	/** 提交评论 **/
	private void submitComment() {
		if (!AccountManager.checkLogin(this)) {//未登录
			return;
		}
		// The text is kept in commentText; empty input stops with a toast before any request is
		// sent.
		commentText = discussEt.getText().toString();
		if (TextUtils.isEmpty(commentText)) {
			DialogHelper.showToast("请输入评论内容！");
			return;
		}
		ApiClient.getInstance()
				.create(AppApi.class)
				.postComment(AccountManager.getPhoneNum(), statusId, null, commentText, null, null, 0, commentType)
				.compose(RxSchedulers.<DiscussResultInfo>ioToMain())
				.subscribe(new LoadingObserver<DiscussResultInfo>(this, true) {
					@Override
					public void onSuccess(DiscussResultInfo discussResultInfo) {
						// Results arriving after the activity is destroyed are dropped, so no
						// views are touched.
						if (destroyed) {
							return;
						}
						if (discussResultInfo != null) {
							if ("_0000".equals(discussResultInfo.getStatus())) {
								DialogHelper.showToast("评论成功");
								discussEt.setText("");
								// Type 6 pages are not reloaded after a comment; other types
								// reload to show it.
								if (webViewType != 6
										&& webHelper != null) {
									webHelper.reload();
								}
							}
							else {
								String msg = discussResultInfo.getMessage();
								// The server's message is preferred, with a generic failure text
								// when it is empty.
								DialogHelper.showToast(TextUtils.isEmpty(msg) ? "评论失败！" : msg);
							}
						}
						else {
							DialogHelper.showToast("评论失败！");
						}
					}

					@Override
					public void onFailure(Throwable e) {
						DialogHelper.showToast("评论失败！");
					}

					@Override
					public void onFinish() {

					}
				});
	}
}
