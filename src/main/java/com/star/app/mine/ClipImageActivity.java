/*
 * Lets the user crop a picked picture and upload it as a new avatar. The picture URI comes from
 * the launching intent's data and is loaded into ClipViewLayout. On confirm, the cropped bitmap is
 * saved as head.png in FileUtils.headDir and then sent as a multipart upload with the account's
 * phone number. A successful upload returns the server's URL to the caller as the "headUrl" extra
 * with RESULT_OK.
 */
package com.star.app.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.star.app.R;
import com.star.app.account.AccountManager;
import com.star.app.api.UserApi;
import com.star.app.network.ApiClient;
import com.star.app.bean.HeaderUploadInfo;
import com.star.app.listener.ClickCallback;
import com.star.app.listener.SafeClickListener;
import com.star.app.context.BaseActivity;
import com.star.app.rxjava.LoadingObserver;
import com.star.app.rxjava.RxSchedulers;
import com.star.app.utils.DialogHelper;
import com.star.app.utils.FileUtils;
import com.star.app.widgets.ClipViewLayout;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * @Description: 头像编辑
 */
public class ClipImageActivity extends BaseActivity implements ClickCallback{

    @BindView(R.id.clip_layout)
    ClipViewLayout clipLayout;

    @BindView(R.id.cancle_tv)
    TextView cancleTv;

    @BindView(R.id.select_tv)
    TextView selectTv;

    @Override
    public void initView() {
        // Both buttons go through the shared _onClick, which tells them apart by view id.
        cancleTv.setOnClickListener(new SafeClickListener(this));
        selectTv.setOnClickListener(new SafeClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        Intent intent = getIntent();
        // The source is reloaded on every resume, not only on first creation.
        clipLayout.setImageSrc(intent.getData());
    }

    @Override
    public void _onClick(View v) {
        if(v.getId() == R.id.cancle_tv){
            finish();
        }else if(v.getId() == R.id.select_tv){
            // The crop is written to the same fixed file each time, overwriting the last one. If
            // saving fails, nothing is uploaded and no message is shown.
            Bitmap bitmap = clipLayout.clip();
            String path = FileUtils.headDir + "head.png";
            boolean success = FileUtils.saveBitmap(bitmap, path);
            if(success){
                uploadImage(path);
            }
        }
    }

    private void uploadImage(String path){
        File file = new File(path);
        // A missing file, for example because it was deleted after saving, ends with the failure
        // toast and no request.
        if(file.exists()){
            RequestBody requestBody = RequestBody.create(MediaType.parse(""), file);
            // The form field is named "file" and uses the saved file's name, head.png.
            MultipartBody.Part multipartBody = MultipartBody.Part.createFormData("file", file.getName(),requestBody);

            ApiClient.getInstance().create(UserApi.class)
                    .uploadHeader(multipartBody, AccountManager.getPhoneNum())
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(new LoadingObserver<HeaderUploadInfo>(ClipImageActivity.this, true) {
                        @Override
                        public void onSuccess(HeaderUploadInfo response) {
                            DialogHelper.showToast("上传成功！");
                            // The caller reads the new avatar address from the "headUrl" extra.
                            Intent intent = new Intent();
                            intent.putExtra("headUrl", response.getUrl());
                            setResult(RESULT_OK, intent);
                            ClipImageActivity.this.finish();
                        }

                        @Override
                        public void onFinish() {

                        }

                        @Override
                        public void onFailure(Throwable e) {

                        }
                    });
        }else {
            DialogHelper.showToast("上传失败！");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_clip_image;
    }
}
