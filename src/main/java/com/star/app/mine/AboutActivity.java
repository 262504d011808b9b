/*
 * Shows a screen whose title text is set and whose version line is built as "<app name> V<version
 * name>" from the app-name string and AppInfo.getVersionName().
 */
package com.star.app.mine;

import android.widget.TextView;

import butterknife.BindView;

import com.star.app.R;
import com.star.app.context.BaseTitleBarActivity;
import com.star.app.utils.AppInfo;
import com.star.app.utils.AppUtils;

public class AboutActivity extends BaseTitleBarActivity{

    @BindView(R.id.version_tv)
    TextView versionTv;

    @Override
    public void initTitle() {
        setTitleText("关于我们");
    }

    @Override
    public void initView() {
        versionTv.setText(AppUtils.getStringValue(R.string.app_name) + " V" + AppInfo.getVersionName());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }
}
