/*
 * Shows one top-level comment with its replies and lets the user reply to it or like it. initView
 * reads the ids passed through start(), and loadDiscussDetail uses them to fetch the comment;
 * bindDiscussDetail then puts it into the header views and the list. replyType and replyTarget
 * hold whether the next reply goes to the top-level comment or to a tapped reply. onReplyClick
 * switches to reply-to-reply mode, and the layout listener switches back when the input bar drops.
 * A successful post appends a locally built entry instead of reloading, and a successful like
 * flips likedFlag and raises likeCount.
 */
package com.star.app.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.star.app.R;
import com.star.app.account.AccountManager;
import com.star.app.api.AppApi;
import com.star.app.network.ApiClient;
import com.star.app.baseadapter.MyLinearLayoutManager;
import com.star.app.bean.DiscussResultInfo;
import com.star.app.bean.SecondaryDiscussInfo;
import com.star.app.bean.SecondaryDiscussList;
import com.star.app.listener.ClickCallback;
import com.star.app.listener.DiscussCallback;
import com.star.app.listener.SafeClickListener;
import com.star.app.context.BaseSwipeBackActivity;
import com.star.app.home.adapter.SecondaryDiscussAdapter;
import com.star.app.rxjava.LoadingObserver;
import com.star.app.rxjava.RxBaseResponse;
import com.star.app.rxjava.RxSchedulers;
import com.star.app.utils.DialogHelper;
import com.star.app.utils.ImageLoader;
import com.star.app.utils.KeyboardUtils;
import com.star.app.utils.LogUtils;
import com.star.app.utils.ScreenSupport;
import com.star.app.widgets.ShapedImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 
 * 二级评论
 *
 */
public class SecondaryDiscussActivity extends BaseSwipeBackActivity implements DiscussCallback, ClickCallback {

	@BindView(R.id.recyler_view)
	RecyclerView recylerView;

	@BindView(R.id.head_iv)
	ShapedImageView headIv;

	@BindView(R.id.name_tv)
	TextView nameTv;

	@BindView(R.id.level_tv)
	TextView levelTv;

	@BindView(R.id.time_tv)
	TextView timeTv;

	@BindView(R.id.content_tv)
	TextView contentTv;

	@BindView(R.id.zan_tv)
	TextView zanTv;

	@BindView(R.id.zan_layout)
	LinearLayout zanLayout;

	@BindView(R.id.zan_iv)
	ImageView zanIv;

	@BindView(R.id.et_layout)
	RelativeLayout etLayout;

	@BindView(R.id.discuss_et)
	EditText discussEt;

	@BindView(R.id.send_btn)
	TextView sendBtn;

	@BindView(R.id.shadow_view)
	View shadowView;

	private SecondaryDiscussAdapter adapter = null;
	private ArrayList<SecondaryDiscussInfo> discussList = null;

	/** 一级评论的发布者Id */
	private String commentUserId = null;

	/** 动态Id */
	private String discussId = null;

	/** 一级评论Id */
	private String commentId = null;

	/**
	 * Window y below which the input bar counts as resting at the bottom with the keyboard closed;
	 * set to two thirds of the screen height.
	 */
	private int keyboardThreshold = 0;
	/** 1 回复一级评论，2 回复二级评论 */
	private int replyType = 1;

	/**
	 * The reply tapped in the list; it is the target while replyType is 2, and is only ever set to
	 * a non-null value.
	 */
	private SecondaryDiscussInfo replyTarget = null;

	/**
	 * Sent with every request; readIntentExtras overwrites this default with the intent extra.
	 */
	private String commentType = "1";

	/** 一级评论点赞状态，0未点赞，1已点赞*/
	private String likedFlag = "0";
	/** 一级评论点赞数 */
	private int likeCount = 0;

	/**
	 * Name of the top-level author, used in the default "回复name：" hint.
	 */
	private String userName = null;

	/**
	 * The extra keys used here must match those read in readIntentExtras.
	 */
	public static void start(Activity context, String commentUserId, String discussId, String commentId, String commentType) {
		Intent intent = new Intent(context, SecondaryDiscussActivity.class);
		intent.putExtra("comment_userid", commentUserId);
		intent.putExtra("comment_did", discussId);
		intent.putExtra("comment_cid", commentId);
		intent.putExtra("comment_type", commentType);
		context.startActivity(intent);
	}

	public void initTitleBar() {
		findViewById(R.id.title_bar_mid_layout).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.title_bar_title_tv)).setText("评论");
		((ImageView) findViewById(R.id.title_bar_left_iv)).setImageResource(R.drawable.topbar_back_white);
		findViewById(R.id.title_bar_left_layout).setOnClickListener(new SafeClickListener(new ClickCallback() {
			@Override
			public void _onClick(View v) {
				finish();
			}
		}));
	}

	@Override
	public void initView() {
		// The extras must be read before loadDiscussDetail, which sends discussId, commentId and
		// commentType.
		readIntentExtras();
		initTitleBar();
		MyLinearLayoutManager manager = new MyLinearLayoutManager(this);
		manager.setOrientation(LinearLayoutManager.VERTICAL);
		recylerView.setLayoutManager(manager);
		initListeners();

		// 拉取评论详情
		loadDiscussDetail();
	}

	private void readIntentExtras() {
		Intent data = getIntent();
		commentUserId = data.getStringExtra("comment_userid");
		discussId = data.getStringExtra("comment_did");
		commentId = data.getStringExtra("comment_cid");
		commentType = data.getStringExtra("comment_type");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads the detail after the user returns logged in from a login jump, and clears the
		// flag so this happens only once.
		boolean jumpState = AccountManager.isJumpToLogin();
		boolean loginState = jumpState && AccountManager.isLoggedIn();
		boolean shouldRefresh = (jumpState && loginState);
		if (shouldRefresh) {
			if (loginState) {
				AccountManager.clearJumpToLogin();
			}
			loadDiscussDetail();
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_secondary_discuss;
	}

	@Override
	public void onReplyClick(SecondaryDiscussInfo secondaryDiscussInfo) {
		if (secondaryDiscussInfo != null) {
			// Switches to reply-to-reply mode, raises the keyboard, and sets the hint to name the
			// author of that reply.
			replyTarget = secondaryDiscussInfo;
			KeyboardUtils.focusAndShowKeyboard(discussEt);
			replyType = 2;
			discussEt.setHint("回复" + secondaryDiscussInfo.userName + "：");
		}
	}

	@Override
	public void _onClick(View v) {
		if (v.getId() == R.id.shadow_view) {
			// 遮罩
			KeyboardUtils.hideKeyboard(discussEt);
		} else if (v.getId() == R.id.send_btn) {
			// 发送评论
			boolean isLoggedIn = AccountManager.checkLogin(SecondaryDiscussActivity.this);
			if (!isLoggedIn) {
				return;
			}

			String content = discussEt.getText().toString();
			if (TextUtils.isEmpty(content)) {
				DialogHelper.showToast("请输入评论内容！");
				return;
			}
			// A top-level reply targets the comment id, its author id and the name shown in the
			// header; a reply to a reply takes all three from replyTarget.
			String targetUserId = null;
			String targetUserName = null;
			String targetCmtId = null;
			if (replyType == 1) {
				targetCmtId = commentId;
				targetUserId = commentUserId;
				targetUserName = nameTv.getText().toString();
			} else {
				if (replyTarget != null) {
					targetCmtId = replyTarget.id;
					targetUserId = replyTarget.userId;
					targetUserName = replyTarget.userName;
				}
			}
			submitComment(targetCmtId, targetUserId, targetUserName, content);
		} else if (v.getId() == R.id.zan_layout) {
			// 点赞
			boolean isLoggedIn = AccountManager.checkLogin(SecondaryDiscussActivity.this);
			if (!isLoggedIn) {
				return;
			}

			// Reachable only while the comment is not liked, since updateZanState removes this
			// listener once it is.
			toggleZan();
		}
	}

	private void initListeners() {
		sendBtn.setOnClickListener(new SafeClickListener(this));
		shadowView.setOnClickListener(new SafeClickListener(this));
		View rootLayout = findViewById(R.id.root_layout);
		int currentScreenHeight = ScreenSupport.SCREEN_HEIGHT;
		// Example: a 1920-pixel screen gives 1280, and a bar sitting lower than that is treated as
		// keyboard closed.
		keyboardThreshold = 2 * currentScreenHeight / 3;
		rootLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
			@Override
			public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
									   int oldRight, int oldBottom) {
				// Every layout pass checks where the input bar sits in the window, then toggles
				// the overlay and the reply mode to match.
				int[] location = new int[2];
				etLayout.getLocationInWindow(location);
				int y = location[1];
				LogUtils.info("y:" + y);
				if (y > keyboardThreshold) {
					setInputVisible(false);
				} else {
					setInputVisible(true);
				}
			}
		});
	}

	private void updateZanState() {
		// Not liked: gray text and icon, with the click listener attached. Liked: orange, with the
		// listener removed, so a like cannot be undone from this screen.
		boolean notLiked = TextUtils.equals("0", likedFlag);
		if (notLiked) {
			zanTv.setTextColor(0xFF999999);
			zanIv.setImageResource(R.drawable.click_default_gray);
			zanLayout.setOnClickListener(new SafeClickListener(this));
		} else {
			zanTv.setTextColor(0xFFFF4200);
			zanIv.setImageResource(R.drawable.click_focus);
			zanLayout.setOnClickListener(null);
		}
	}

	private void setInputVisible(boolean visible) {
		// While the keyboard is open the overlay covers the screen so that a tap on it hides the
		// keyboard. Closing also falls back to replying to the top-level comment.
		if (visible) {
			shadowView.setVisibility(View.VISIBLE);
		} else {
			shadowView.setVisibility(View.GONE);
			replyType = 1;
			discussEt.setHint("回复" + userName + "：");
		}
	}

	private void bindDiscussDetail(SecondaryDiscussList list) {
		// bind entry info
		likedFlag = list.liked;
		updateZanState();

		ImageLoader.loadImage(this, headIv, list.userHead, R.drawable.discuss_user_icon, R.drawable.discuss_user_icon, true);
		userName = list.userName;
		nameTv.setText(userName);
		levelTv.setText(list.userLevel);
		timeTv.setText(list.commentDate);
		contentTv.setText(list.comment);

		discussEt.setHint("回复" + userName + "：");

		// A like count that is not an integer is caught, leaving the text and likeCount as they
		// were; counts over 999 show "999+".
		try {
			String likeStr = list.like;
			likeCount = Integer.parseInt(likeStr);
			if (likeCount > 999) {
				zanTv.setText("999+");
			} else {
				zanTv.setText(likeStr);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The list is only built or refreshed when there is at least one reply.
		discussList = list.cmts;
		if (discussList != null && discussList.size() > 0) {
			refreshDiscussList();
		}
	}

	private void refreshDiscussList() {
		// The first call builds the adapter with this activity as the reply callback; later calls
		// hand over the current list.
		if (adapter == null) {
			adapter = new SecondaryDiscussAdapter(this, discussList, this);
			recylerView.setAdapter(adapter);
		} else {
			adapter.setDiscussions(discussList);
			adapter.notifyDataSetChanged();
		}
	}

	private void appendLocalComment(String cmtId) {
		// The sent text is read before the field is cleared. The entry is built from the current
		// user and the current replyType, before the delayed keyboard hide can reset reply mode.
		String content = discussEt.getText().toString();
		discussEt.setText("");

		SecondaryDiscussInfo info = new SecondaryDiscussInfo();
		info.id = cmtId;
		info.comment = content;
		info.userId = AccountManager.getUserId();
		info.userName = AccountManager.getNickName();

		info.type = "" + replyType;

		if (replyType == 1) {
			info.replyId = commentId;
			info.replyName = nameTv.getText().toString();
		} else {
			// replyTarget is non-null here, because replyType only becomes 2 in onReplyClick after
			// a null check.
			info.replyId = replyTarget.id;
			info.replyName = replyTarget.userName;
		}

		// The local date is shown as month and day only.
		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
		info.commentDate = sdf.format(new Date());

		if (discussList == null) {
			discussList = new ArrayList<>();
		}
		discussList.add(info);

		refreshDiscussList();
		// Scrolls to the newly added last item.
		recylerView.scrollToPosition(discussList.size() - 1);
		// 延时50毫秒隐藏键盘
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				KeyboardUtils.hideKeyboard(discussEt);
			}
		}, 50);
	}

	/**
	 * 查看二级评论详情
	 */
	private void loadDiscussDetail() {
		// Only the first element of the response list is used.
		String userId = AccountManager.getUserId();
		ApiClient.getService().create(AppApi.class).getStarDynComments(userId, discussId, commentId,
				commentType).compose(RxSchedulers.io())
				.subscribe(new LoadingObserver<ArrayList<SecondaryDiscussList>>(this, true) {
					@Override
					public void onSuccess(ArrayList<SecondaryDiscussList> details) {
						if (destroyed) {
							return;
						}
						if (details != null && details.size() >= 1) {
							bindDiscussDetail(details.get(0));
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

	/**
	 * 提交评论
	 */
	private void submitComment(final String replyId, final String replyUserId, final String replyUserName,
			final String content) {
		String phoneNum = AccountManager.getPhoneNum();
		// replyType is sent as-is, telling the server whether this answers the top-level comment
		// or a reply.
		ApiClient.getService().create(AppApi.class).postComment(phoneNum, discussId, replyId, content, replyUserId,
				replyUserName, replyType, commentType).compose(RxSchedulers.io())
				.subscribe(new LoadingObserver<DiscussResultInfo>(this, true) {
					@Override
					public void onSuccess(DiscussResultInfo bean) {
						if (destroyed) {
							return;
						}

						if (bean != null) {
							// Success needs status "_0000" and a data object, whose id becomes the
							// id of the local entry. Every other case shows the server message or
							// a default failure toast.
							if ("_0000".equals(bean.getStatus())) {
								DiscussResultInfo.DiscussResult result = bean.data;
								if (result != null) {
									DialogHelper.showToast("评论成功");
									appendLocalComment(result.id);
								} else {
									DialogHelper.showToast("评论失败！");
								}
							} else {
								String message = bean.getMessage();
								DialogHelper.showToast(TextUtils.isEmpty(message) ? "评论失败！" : message);
							}
						} else {
							DialogHelper.showToast("评论失败！");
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

	/**
	 * 一级评论点赞
	 */
	private void toggleZan() {
		// Sends 1 when the comment is not yet liked and 0 otherwise.
		boolean canLike = TextUtils.equals("0", likedFlag);
		String userId = AccountManager.getPhoneNum();
		ApiClient.getService().create(AppApi.class).giveLike(userId, commentId, canLike ? 1 : 0, commentType)
				.compose(RxSchedulers.io())
				.subscribe(new LoadingObserver<RxBaseResponse>(this, true) {

					@Override
					public void onSuccess(RxBaseResponse bean) {
						if (destroyed) {
							return;
						}
						if (bean != null) {
							if ("_0000".equals(bean.getStatus())) {
								DialogHelper.showToast("点赞成功！");

								// On success the flag flips and the like views are redrawn, and
								// likeCount rises by one; e.g. 999 becomes 1000 and shows "999+".
								if (TextUtils.equals("0", likedFlag)) {
									likedFlag = "1";
								} else {
									likedFlag = "0";
								}
								updateZanState();

								likeCount++;
								if (likeCount > 999) {
									zanTv.setText("999+");
								} else {
									zanTv.setText("" + likeCount);
								}
							} else {
								String message = bean.getMessage();
								DialogHelper.showToast(TextUtils.isEmpty(message) ? "点赞失败！" : message);
							}
						} else {
							DialogHelper.showToast("点赞失败！");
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
