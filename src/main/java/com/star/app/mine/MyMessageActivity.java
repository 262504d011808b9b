package com.star.app.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.star.app.R;
import com.star.app.context.BaseTitleBarActivity;
import com.star.app.listener.ClickCallback;
import com.star.app.listener.SafeClickListener;

//我的消息
@Deprecated
public class MyMessageActivity extends BaseTitleBarActivity implements ClickCallback {
    @BindView(R.id.reply_me_iv)
    ImageView replyMeIv;//未读回复我小红点
    @BindView(R.id.system_iv)
    ImageView systemIv;//未读系统消息小红点
    @BindView(R.id.notice_iv)
    ImageView noticeIv;//未读官方公告消息小红点
    @BindView(R.id.reply_iv)
    ImageView replyIv;//未读反馈消息小红点

    private int clickedType = -1;//点击的入口类型
    private int systemNum = 0;
    private int officialNum = 0;
    private int bugNum = 0;
    private int replyMeNum = 0;

    @Override
    public void initTitle() {
        setTitleText("我的消息");
    }

    @Override
    public void initView() {
        receiveIntent();
        updateView();
        initListener();
    }

    private void receiveIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            systemNum = intent.getIntExtra("system_msg_num", 0);
            officialNum = intent.getIntExtra("official_msg_num", 0);
            bugNum = intent.getIntExtra("bug_msg_num", 0);
            replyMeNum = intent.getIntExtra("reply_me_num",0);
        }
    }

    private void initListener() {
        findViewById(R.id.official_notice_layout).setOnClickListener(new SafeClickListener(this));
        findViewById(R.id.system_message_layout).setOnClickListener(new SafeClickListener(this));
        findViewById(R.id.feed_back_reply_layout).setOnClickListener(new SafeClickListener(this));
        findViewById(R.id.reply_me_layout).setOnClickListener(new SafeClickListener(this));
    }

    //更新角标显示
    private void updateView() {
        if (systemNum > 0) {
            systemIv.setVisibility(View.VISIBLE);
        } else {
            systemIv.setVisibility(View.GONE);
        }

        if (officialNum > 0) {
            noticeIv.setVisibility(View.VISIBLE);
        } else {
            noticeIv.setVisibility(View.GONE);
        }

        if (bugNum > 0) {
            replyIv.setVisibility(View.VISIBLE);
        } else {
            replyIv.setVisibility(View.GONE);
        }

        if(replyMeNum > 0){
            replyMeIv.setVisibility(View.VISIBLE);
        }else {
            replyMeIv.setVisibility(View.GONE);
        }

    }

    @Override
    public void _onClick(View v) {
        switch (v.getId()) {
            case R.id.feed_back_reply_layout:
                //反馈回复
                clickedType = 3;//设置点击的类型
                bugNum = 0;
                break;
            case R.id.system_message_layout:
                //系统通知
                clickedType = 2;//设置点击的类型
                systemNum = 0;
                break;
            case R.id.official_notice_layout:
                //官方公告
                clickedType = 1;//设置点击的类型
                officialNum = 0;
                break;
            case R.id.reply_me_layout:
                //回复我的消息
                clickedType = 4;
                replyMeNum = 0;
                break;
        }
        updateView();//更新未读角标状态
    }


    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putExtra("system_msg_num", systemNum);
        intent.putExtra("official_msg_num", officialNum);
        intent.putExtra("bug_msg_num", bugNum);
        intent.putExtra("reply_me_num",replyMeNum);
        setResult(Activity.RESULT_OK, intent);
        super.finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_message;
    }

}
