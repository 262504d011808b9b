/*
 * Rotates a list of items through a TextSwitcher, one at a time, sliding each new line up from
 * below while the old one slides out the top. A 1001 message delivered to onMessage advances
 * currentIndex and passes the list and the wrapped index to the subclass's showItem. When the list
 * has more than one item, it then schedules the next 1001 after scrollDuration; a 1002 message
 * drops any advance still queued. Messages travel through a WeakHandler that reaches the switcher
 * only through a weak reference. Clicks on a child TextView report the list index of the item
 * currently shown.
 */
package com.star.app.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.star.app.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public abstract class DefTextSwitcher<T> extends TextSwitcher implements ViewSwitcher.ViewFactory {
    /**
     * Read by setTextList to decide whether to restart from the first item; onMessage sets it to
     * false on 1002.
     */
    private boolean isRunning;                                                //是否正在滚动切换
    private List<T> textList;
    private int scrollDuration = 3000;                                        //滚动时长
    private int animDuration = 1500;                                          //动画时长
    private float textSize = 24;                                              //字体大小
    private int textPaddingLeft = 20;                                         //字体padding左量
    private int textColor = Color.BLACK;                                      //字体颜色
    /**
     * -1 means nothing has been shown yet, and the first advance brings it to 0. It only grows,
     * and every use wraps it with % size, so with three items the values 0, 1, 2, 3 show items 0,
     * 1, 2, 0.
     */
    private int currentIndex = -1;                                            //当前展示条目的索引
    private OnItemClickListener itemClickListener;
    private WeakHandler handler = null;
    protected Context context;

    public DefTextSwitcher(Context context) {
        this(context, null);
    }

    public DefTextSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Attribute values replace the field initialisers. When an attribute is absent, the
        // default passed here wins, so the animation lasts 300 ms rather than 1500 and the padding
        // is 0 rather than 20. getDimension returns pixels, which is why makeView sets the size in
        // px.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.DefTextSwitcher);
        textSize = array.getDimension(R.styleable.DefTextSwitcher_switcherTextSize, 24);
        textPaddingLeft = (int) array.getDimension(R.styleable.DefTextSwitcher_textPaddingLeft, 0);
        scrollDuration = array.getInteger(R.styleable.DefTextSwitcher_scrollDuration, 3000);
        animDuration = array.getInteger(R.styleable.DefTextSwitcher_animDuration, 300);
        textColor = array.getColor(R.styleable.DefTextSwitcher_switcherTextColor, Color.BLACK);
        array.recycle();
        // Runs after the attributes are read because it builds the animations from animDuration,
        // and its setFactory call creates the child TextViews from the text settings.
        initView();
    }

    /**
     * 展示条目
     */
    protected abstract void showItem(List<T> textList, int index);

    /**
     * 消息处理
     */
    public void onMessage(Message msg) {
        switch (msg.what) {
            case 1001:
                //将当前index指向切换到下一个文本
                if (textList.size() > 0) {
                    currentIndex++;
                    showItem(textList, currentIndex % textList.size());
                }
                // With a single item nothing is rescheduled, so that item stays on screen without
                // repeating the animation.
                if (textList.size() > 1) {
                    //延迟发送即将切换的消息
                    handler.sendEmptyMessageDelayed(1001, scrollDuration);
                }
                break;
            case 1002:
                isRunning = false;
                //移除待切换的消息
                handler.removeMessages(1001);
                break;
        }
    }

    private void initView() {
        handler = new WeakHandler(this);
        isRunning = false;
        textList = new ArrayList<>();
        setFactory(this);
        // Moves only along y, from one parent height below (RELATIVE_TO_PARENT 1.0) to its own
        // resting place.
        Animation in = new TranslateAnimation(Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f, Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        in.setDuration(animDuration);
        in.setInterpolator(new AccelerateInterpolator());
        // Moves from its resting place to one parent height above, so the incoming and outgoing
        // lines both travel upward.
        Animation out = new TranslateAnimation(Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_PARENT, -1.0f);
        out.setDuration(animDuration);
        out.setInterpolator(new AccelerateInterpolator());
        setInAnimation(in);
        setOutAnimation(out);
    }

    /**
     * 设置文本数据，供动画展示使用
     */
    public void setTextList(List<T> textList) {
        // Copies the items into the list this view owns, so later changes to the caller's list
        // don't affect the rotation.
        this.textList.clear();
        this.textList.addAll(textList);
        // When not running, the next advance starts again at item 0. Otherwise the index carries
        // on, and the modulo fits it to the new size.
        if (!isRunning) {
            currentIndex = -1;
        }
    }

    /**
     * 设置滚动延时
     */
    public void setScrollDuration(int scrollDuration) {
        // Takes effect from the next reschedule; an advance that is already queued keeps its old
        // delay.
        this.scrollDuration = scrollDuration;
    }

    @Override
    public View makeView() {
        // Called by the ViewSwitcher for each child it creates, so both children get the same
        // style and click handler.
        TextView t = new TextView(context);
        //设置文本充满View
        t.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        t.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        t.setMaxLines(1);
        t.setPadding(textPaddingLeft, 0, 0, 0);
        t.setTextColor(textColor);
        t.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        t.setClickable(true);
        t.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A currentIndex of -1 means nothing is shown yet, and the empty check guards the
                // modulo.
                if (null != itemClickListener && textList.size() > 0 && currentIndex != -1) {
                    itemClickListener.onItemClick(currentIndex % textList.size());
                }
            }
        });
        return t;
    }
    /**
     * 条目点击事件
     */
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
    public interface OnItemClickListener {
        void onItemClick(int index);
    }

    /**
     * 防止内存泄露
     */
    public static class WeakHandler extends Handler {
        /**
         * Weak so that delayed 1001 messages waiting in the queue don't keep the view alive. Once
         * the view is collected, the null check below drops those messages.
         */
        private final WeakReference<DefTextSwitcher> switcherRef;

        public WeakHandler(DefTextSwitcher switcher) {
            switcherRef = new WeakReference<DefTextSwitcher>(switcher);
        }

        @Override
        public void handleMessage(Message msg) {
            if (switcherRef.get() == null) {
                return;
            }
            switcherRef.get().onMessage(msg);
        }

    }

}
