/*
 * Shows a country's description as HTML text, fetched through StarApi.getNationInfo for the code
 * passed to setCountryCode. The reply's content is kept in descHtml and rendered into the bound
 * text view. onResume renders the kept text again, so it reappears once the view is back. Failed
 * or empty replies leave the text view as it was.
 */
package com.star.app.attention;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.star.app.R;
import com.star.app.api.StarApi;
import com.star.app.network.ApiClient;
import com.star.app.bean.CountryResourceInfo;
import com.star.app.context.AppContext;
import com.star.app.context.BaseFragment;
import com.star.app.rxjava.LoadingObserver;
import com.star.app.rxjava.RxBaseData;
import com.star.app.rxjava.RxSchedulers;

/**
 * 资料界面
 */
public class ResourceFragment extends BaseFragment {

    @BindView(R.id.desc_tv)
    TextView descTv;

    private Activity activity = null;
    private String countryCode = null;
    /**
     * Raw HTML from the last reply; when it is null or empty, setCountryCode fetches again even
     * for the same code.
     */
    private String descHtml = null;

    /**
     * 获取资料
     *
     * @param countryCode 国家编码
     */
    public void setCountryCode(String countryCode) {
        // For example, calling this with the same code after a reply with empty content still
        // loads, because descHtml is empty.
        if (TextUtils.equals(countryCode, this.countryCode) && !TextUtils.isEmpty(descHtml)) {
            return;
        }
        this.countryCode = countryCode;
        loadResource();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_attent_resource;
    }

    @Override
    public void initView(View view) {
        // Context for the loading box; the top activity is preferred over the host activity.
        activity = AppContext.getInstance().getTopActivity();
        if (activity == null) {
            activity = getActivity();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Renders the cached text again; nothing is fetched here.
        if (!TextUtils.isEmpty(descHtml)) {
            descTv.setText(Html.fromHtml(descHtml));
        }
    }

    /**
     * 获取资料数据
     */
    private void loadResource() {
        ApiClient.getInstance().create(StarApi.class).getNationInfo(countryCode)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new LoadingObserver<RxBaseData<CountryResourceInfo>>(activity, true) {
                    @Override
                    public void onSuccess(RxBaseData<CountryResourceInfo> response) {
                        if (ResourceFragment.this.isDestroyed) {
                            return;
                        }
                        if (response != null) {
                            CountryResourceInfo resourceInfo = response.data;
                            if (resourceInfo != null) {
                                // A null response or null data leaves both descHtml and the shown
                                // text unchanged.
                                descHtml = resourceInfo.content;
                                descTv.setText(Html.fromHtml(descHtml));
                            }
                        }
                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onFailure(Throwable throwable) {

                    }
                });
    }
}
