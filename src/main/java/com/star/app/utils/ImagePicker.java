/*
 * Drives a three-step avatar flow through activity results. takePhoto or pickImage starts a camera
 * or gallery activity, and the caller forwards its onActivityResult here. The chosen Uri then goes
 * to ClipImageActivity, and the crop result's "headUrl" extra goes to the ConfirmCallback. The
 * pending file and Uri sit in static fields between these calls, so only one flow can be in
 * progress, and reset clears them. Request codes 4096, 4097 and 4098 mark the three steps.
 */
package com.star.app.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import com.star.app.listener.ConfirmCallback;
import com.star.app.mine.ClipImageActivity;

import java.io.File;

/**
 * 图片选取
 */
public class ImagePicker {

    private static File tempFile;
    private static Uri imageUri;

    public static void onActivityResult(Activity activity, ConfirmCallback callback, int requestCode, int resultCode, Intent intent) {
        switch (requestCode) {
            // After a photo is taken, the crop screen gets a file Uri built from tempFile, even on
            // API 24+, where the camera was given a content Uri.
            case 4096:
                if (resultCode == Activity.RESULT_OK) {
                    // tempFile is gone when the process was killed while the camera was in front.
                    imageUri = tempFile == null ? null : Uri.fromFile(tempFile);
                    startCrop(activity);
                }
                break;
            case 4097:
                if (resultCode == Activity.RESULT_OK) {
                    // A result intent without data leaves imageUri null, and startCrop then does
                    // nothing.
                    imageUri = intent.getData();
                    startCrop(activity);
                }
                break;
            case 4098:
                // The crop result is forwarded only when both the intent and the callback are
                // present.
                if (null != intent && callback != null && resultCode == Activity.RESULT_OK) {
                    String result = intent.getStringExtra("headUrl");
                    callback.onHeadChanged(result);
                }
                break;
        }
    }

    public static void takePhoto(Activity activity, String fileName) {
        tempFile = new File(fileName);
        if (Build.VERSION.SDK_INT >= 24) {
            imageUri = FileProviderHelper.getUriForFile(activity, tempFile);
        } else {
            imageUri = Uri.fromFile(tempFile);
        }
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT >= 24) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        activity.startActivityForResult(intent, 4096);
    }

    public static void pickImage(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(Intent.createChooser(intent, "请选择图片"), 4097);
    }

    private static void startCrop(Activity activity) {
        // Without a Uri the flow ends silently and no crop screen opens.
        if (imageUri == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(activity, ClipImageActivity.class);
        intent.setData(imageUri);
        activity.startActivityForResult(intent, 4098);
    }

    public static void reset() {
        tempFile = null;
        imageUri = null;
    }

}
