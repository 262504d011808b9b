/*
 * Static helpers shared across the app: resource lookups, view-tree release, a one-shot TabLayout
 * width fix, date strings, count formatting, URL parameter parsing and AppApi calls. The network
 * helpers share one pattern: create the AppApi proxy from ApiClient, apply
 * RxSchedulers.applySchedulers(), and subscribe a LoadingObserver whose onSuccess does the work.
 * Persistent state lives in SpUtils. isNewDay keeps the last seen day under "lastDate".
 * saveSwitchConfig writes integer switches that getIntPref reads back with 0 as the default.
 * checkAppUpdate calls isNewDay, so both share that once-per-day flag.
 */
package com.star.app.utils;

import android.app.Activity;
import android.content.Context;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.star.app.account.AccountManager;
import com.star.app.api.AppApi;
import com.star.app.bean.AppUpdateInfo;
import com.star.app.bean.SwitchResInfo;
import com.star.app.bean.VersionCheckInfo;
import com.star.app.network.ApiClient;
import com.star.app.context.MyApplication;
import com.star.app.rxjava.LoadingObserver;
import com.star.app.rxjava.RxBaseResponse;
import com.star.app.rxjava.RxSchedulers;

import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AppUtils {

    /**
     * Each resource lookup goes through MyApplication.getContext(); a missing id makes Resources
     * throw Resources.NotFoundException.
     */
    public static int getDimensionPixelSize(int resid) {
        Context context = MyApplication.getContext();
        return context.getResources().getDimensionPixelSize(resid);
    }

    public static int getColorValue(int resId) {
        Context context = MyApplication.getContext();
        return context.getResources().getColor(resId);
    }

    public static String getStringValue(int resId) {
        Context context = MyApplication.getContext();
        return context.getResources().getString(resId);
    }

    public static String[] getStringArray(int resId) {
        Context context = MyApplication.getContext();
        return context.getResources().getStringArray(resId);
    }

    /**
     * Afterwards every ViewGroup in the tree is empty and every background drawable is detached
     * from its view; null input is accepted.
     */
    public static void recycleView(View view) {
        releaseViewTree(view);
    }

    /**
     * Release view
     *
     * @param view
     */
    private static void releaseViewTree(View view) {
        if (view == null) {
            return;
        }

        // Clearing the drawable's callback stops the drawable from keeping a reference back to
        // this view.
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }

        if (view instanceof ViewGroup) {
            // Children are released before removeAllViews, because removing them first would leave
            // them unvisited; the recursion reaches nested groups at any depth.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                releaseViewTree(((ViewGroup) view).getChildAt(i));
            }

            // Any exception from removeAllViews is swallowed, so it never reaches the caller.
            try {
                ((ViewGroup) view).removeAllViews();
            } catch (Exception e) {
            }
        }
    }

    public static void clearList(List list) {
        if (list != null) {
            list.clear();
        }
    }

    /**
     * Defers adjustTabWidths to the first global layout pass, when the tab views have been laid
     * out and report real widths.
     */
    public static void fixTabStripWidth(final TabLayout tabLayout) {
        tabLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        adjustTabWidths(tabLayout);
                        // At first time, let's remove current observer
                        // so we don't be checked with this every new configuration coming
                        tabLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                });
    }

    /**
     * Shrinks each tab to its label's width and centres it, with equal side margins, inside the
     * slot width it had before.
     */
    private static void adjustTabWidths(TabLayout tabLayout) {
        try {
            // Reads the private fields "slidingTabIndicator" and "textView" by reflection. If the TabLayout
            // in use has no such field, the exception is logged and the remaining tabs keep their
            // sizes.
            Field tabStripField = tabLayout.getClass().getDeclaredField("slidingTabIndicator");
            tabStripField.setAccessible(true);
            LinearLayout tabStrip = (LinearLayout) tabStripField.get(tabLayout);

            for (int i = 0; i < tabStrip.getChildCount(); ++i) {
                View tabView = tabStrip.getChildAt(i);
                Field textViewField = tabView.getClass().getDeclaredField("textView");
                textViewField.setAccessible(true);
                TextView textView = (TextView) textViewField.get(tabView);

                // Padding is cleared so the tab's content fits the label width set below.
                tabView.setPadding(0, 0, 0, 0);

                int width = textView.getWidth();
                // Before the label is laid out, getWidth() is 0; measure(0, 0) passes UNSPECIFIED
                // specs, so the label reports its natural size.
                if (width == 0) {
                    textView.measure(0, 0);
                    width = textView.getMeasuredWidth();
                }
                // Set the width
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                layoutParams.width = width;
                // The freed space is split evenly, based on the tab's current width. For example,
                // a 200 px tab with a 120 px label gets width 120 and 40 px on each side. An odd
                // difference such as 81 loses 1 px to integer division.
                layoutParams.leftMargin = (tabView.getWidth() - width) / 2;
                layoutParams.rightMargin = (tabView.getWidth() - width) / 2;

                // setLayoutParams requests a new layout with the narrowed width and the new
                // margins.
                tabView.setLayoutParams(layoutParams);
                tabView.invalidate();
            }

        } catch (NoSuchFieldException noSuchFieldException) {
            noSuchFieldException.printStackTrace();
        } catch (IllegalAccessException illegalAccessException) {
            illegalAccessException.printStackTrace();
        }
    }

    /**
     * 取得当前日期
     *
     * @return
     */
    public static String getCurrentDate() {
        // A new SimpleDateFormat is made on each call, so no instance of that non-thread-safe
        // class is shared; the device's default locale and time zone apply.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        java.util.Date currentTime = new java.util.Date();
        return formatter.format(currentTime);
    }

    /**
     * Same approach as getCurrentDate, but gives 24-hour clock time.
     */
    public static String getCurrentTime() {
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
        java.util.Date currentTime = new java.util.Date();
        return formatter.format(currentTime);
    }


    /**
     * 超过一万时转换为以万为单位
     *
     * @param countText
     * @return
     */
    public static String formatCount(String countText) {
        String ret = "";
        if (TextUtils.isEmpty(countText)) {
            return "";
        }
        // Text that is not an int, such as "abc" or "3000000000", throws NumberFormatException
        // here, and the method returns the initial empty string.
        try {
            int count = Integer.parseInt(countText);
            // Values below 10000, negatives included, come back unchanged. Larger values are
            // divided by 10000 and shown with at most two decimals plus 万. For example, "12345"
            // becomes 1.2345, then "1.23万", and "10000" becomes "1万".
            if (count < 10000) {
                ret = countText;
            } else {
                DecimalFormat decimalFormat = new DecimalFormat("#.##");
                double dCount = (count * 1.0) / (10000 * 1.0);
                ret = decimalFormat.format(dCount) + "万";
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }


    /**
     * 从url中取得对应的did参数
     *
     * @param url
     * @return
     */
    public static String getDidWithComment(String url) {
        // Null or empty input is returned as given.
        if (TextUtils.isEmpty(url)) {
            return url;
        }

        // Takes the first &-separated segment that contains did= and splits into exactly two parts
        // on =. For example, "page?did=42&x=1" gives the segment "page?did=42", the parts
        // ["page?did","42"] and the result "42". A bare "did=" (one part) or "did=a=b" (three
        // parts) is skipped.
        String[] array = url.split("&");
        String did = null;
        if (array != null && array.length > 0) {
            for (int i = 0; i < array.length; i++) {
                String param = array[i];
                if (param != null && param.contains("did=")) {
                    String[] keyValue = param.split("=");
                    if (keyValue != null && keyValue.length == 2) {
                        did = keyValue[1];
                        // The suffix is added whenever "comment" appears anywhere in the URL, so
                        // "page?did=42&type=comment" gives "42comment".
                        if (url.contains("comment")) {
                            did = did + "comment";
                        }
                        return did;
                    }
                }
            }
        }

        // Null when no segment qualifies.
        return did;
    }


    /**
     * 从url中取得对应的did参数
     *
     * @param url
     * @return
     */
    public static String getDid(String url) {
        // Same parsing as getDidWithComment, without the comment suffix.
        if (TextUtils.isEmpty(url)) {
            return url;
        }

        String[] array = url.split("&");
        String did = null;
        if (array != null && array.length > 0) {
            for (int i = 0; i < array.length; i++) {
                String param = array[i];
                if (param != null && param.contains("did=")) {
                    String[] keyValue = param.split("=");
                    if (keyValue != null && keyValue.length == 2) {
                        did = keyValue[1];
                        return did;
                    }
                }
            }
        }

        return did;
    }


    /**
     * 从url中取得对应的title参数
     *
     * @param url
     * @return
     */
    public static String getTitleParam(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        // The loop does not stop at a match, so the last qualifying title= segment wins. Empty
        // input gives null, a value containing = is skipped, and no URL decoding is done.
        String[] array = url.split("&");
        String title = null;
        if (array != null && array.length > 0) {
            for (int i = 0; i < array.length; i++) {
                String param = array[i];
                if (param != null && param.contains("title=")) {
                    String[] keyValue = param.split("=");
                    if (keyValue != null && keyValue.length == 2) {
                        title = keyValue[1];
                    }
                }
            }
        }
        return title;
    }


    /**
     * 判断是不是新的一天
     *
     * @return
     */
    public static boolean isNewDay() {
        // Returns true at most once per calendar day. The first call with no stored day, or with
        // an earlier stored day, saves today under "lastDate"; later calls that day see equal
        // dates and return false.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String oldDate = SpUtils.getString("lastDate", "");
        String newDate = format.format(new Date());
        if (TextUtils.isEmpty(oldDate)) {
            SpUtils.putString("lastDate", format.format(new Date()));
            return true;
        } else {
            try {
                Date lastDay = format.parse(oldDate);
                Date today = format.parse(newDate);
                // A stored day later than today, such as after the clock moved back, gives false
                // and leaves the stored value as it is. A stored value that fails to parse also
                // gives false.
                if (lastDay.before(today)) {
                    SpUtils.putString("lastDate", format.format(today));
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return false;
    }


    /**
     * context is cast to Activity for the LoadingObserver, so a non-Activity context throws
     * ClassCastException. showResult goes to the observer and also decides whether an up-to-date
     * result is announced.
     */
    public static void checkAppUpdate(final Context context, final boolean showResult) {
        ApiClient.getInstance().create(AppApi.class).getNewVersion(AppInfo.getChannel()).compose(RxSchedulers.applySchedulers()).subscribe(new LoadingObserver<VersionCheckInfo>((Activity) context, showResult) {
            @Override
            public void onSuccess(VersionCheckInfo response) {
                if (response != null) {
                    try {
                        VersionCheckInfo.VersionResultInfo data = response.getData();
                        if (data != null) {
                            boolean hasNew = false;

                            // An isNew of 1 means no update; any other number counts as an update.
                            // A non-numeric isNew or forceUpdate throws into the catch below, and
                            // nothing is shown.
                            int isNew = Integer.parseInt(data.getIsNew());
                            if (isNew == 1) {
                                hasNew = false;
                            } else {
                                hasNew = true;
                            }
                            if (hasNew) {
                                AppUpdateInfo updateInfo = new AppUpdateInfo();
                                updateInfo.downloadUrl = data.getUrl();
                                updateInfo.message = response.getMessage();
                                updateInfo.version = data.getVersion();
                                int flag = Integer.parseInt(data.getForceUpdate());
                                // Any non-zero forceUpdate marks the update as forced, and a
                                // forced update shows the dialog on every check.
                                updateInfo.forceUpdate = (flag == 0) ? false : true;
                                if (updateInfo.forceUpdate) {
                                    DialogHelper.showUpdateDialog(context, updateInfo);
                                } else {
                                    // Optional updates are offered at most once per day. This call
                                    // also stores today's date, so another caller of isNewDay
                                    // later that day gets false.
                                    boolean ret = AppUtils.isNewDay();
                                    if (ret) {
                                        DialogHelper.showUpdateDialog(context, updateInfo);
                                    }
                                }
                            } else {
                                if (showResult) {
                                    DialogHelper.showToast("已是最新版本!");
                                }
                            }


                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onFinish() {

            }

            // Request errors produce no message from here, even when showResult is true.
            @Override
            public void onFailure(Throwable e) {

            }
        });
    }


    /**
     * 提交关闭广告反馈给后台
     */
    public static void submitFeedback(Activity context, String feedback) {
        // The server's reply is ignored, and failures are silent.
        String userId = AccountManager.getUserId();
        ApiClient.getInstance().create(AppApi.class).closeAd(userId, feedback)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new LoadingObserver<RxBaseResponse>(context, false) {

                    @Override
                    public void onSuccess(RxBaseResponse response) {

                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onFailure(Throwable e) {

                    }
                });

    }


    /**
     * Fetches the switch values for this channel and stores them through saveSwitchConfig; a null
     * response or null data leaves the stored values unchanged.
     */
    public static void fetchSwitchConfig(Activity context) {
        ApiClient.getInstance().create(AppApi.class).getConfig(AppInfo.getChannel())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new LoadingObserver<SwitchResInfo>(context, false) {
                    @Override
                    public void onSuccess(SwitchResInfo response) {
                        if (response != null) {
                            try {
                                SwitchResInfo.SwitchInfo data = response.getData();
                                if (data != null) {
                                    saveSwitchConfig(data);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onFailure(Throwable e) {

                    }
                });
    }


    public static void saveSwitchConfig(SwitchResInfo.SwitchInfo switchInfo) {
        // Keys are written one at a time, so a field that fails to parse stops the rest: earlier
        // keys hold new values and later keys keep their old ones. A null switchInfo throws
        // NullPointerException, which the catch below absorbs.
        try {
            SpUtils.putInt("sp_key_share_state", Integer.parseInt(switchInfo.getIs_share()));
            SpUtils.putInt("sp_key_colse_live_state", Integer.parseInt(switchInfo.is_play));
            SpUtils.putInt("sp_key_colse_ad_home", Integer.parseInt(switchInfo.SHOW_CLOSE_AD_HOME));
            SpUtils.putInt("sp_key_colse_ad_home_list", Integer.parseInt(switchInfo.SHOW_CLOSE_AD_HOME_LIST));
            SpUtils.putInt("sp_key_colse_ad_attent", Integer.parseInt(switchInfo.SHOW_CLOSE_AD_MY_FOLLOW));
            SpUtils.putInt("sp_key_colse_ad_news", Integer.parseInt(switchInfo.SHOW_CLOSE_AD_NEWS));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static int getIntPref(String key) {
        // A missing key reads as 0, which is what every switch returns before saveSwitchConfig has
        // stored it.
        return SpUtils.getInt(key, 0);
    }


    /**
     * Characters that pass the XML range test are copied as they are. The others are taken in
     * pairs; each adds its code minus 0x30, and each pair is written as a decimal entity of that
     * sum plus 0x4023. For example, codes 0x1 and 0x2 give -47 + -46 + 16419 = 16326, written as
     * &#16326;. A pair may have copied characters between its halves. A last unpaired character
     * writes nothing, and a null value throws NullPointerException.
     */
    public static String encodeNumericEntities(String value) {
        int length = value.length();
        String newTitle = "";
        int count = 0;
        int c = 0;
        for (int i = 0; i < value.length(); i++) {
            int code = (int) value.charAt(i);
            if (isNonXmlChar((char) code)) {
                int ge = code - 0x30;
                count++;
                c += ge;
                if (count % 2 == 0) {
                    c += 0x4023;
                    String trans = "&#" + c + ";";
                    newTitle += trans;
                    count = 0;
                    c = 0;
                }
            } else {
                String valueString = new String(Character.toString((char) code));
                newTitle += valueString;
            }
        }
        return newTitle;
    }


    /**
     * 字符不为0且不在XML允许的字符范围内时返回true
     */
    private static boolean isNonXmlChar(char ch) {
        // The test looks at one UTF-16 char, so a surrogate half falls in none of the ranges and
        // counts as non-XML, while 0x0 counts as allowed.
        return !((ch == 0x0) || (ch == 0x9) || (ch == 0xA) || (ch == 0xD) || ((ch >= 0x20) && (ch <= 0xD7FF))
                || ((ch >= 0xE000) && (ch <= 0xFFFD)) || ((ch >= 0x10000) && (ch <= 0x10FFFF)));
    }

}
