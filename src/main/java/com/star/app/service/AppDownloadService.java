/*
 * Downloads an app update package in a background IntentService, shows its progress in one
 * notification, then opens the system installer on the file. onHandleIntent reads the URL extra
 * and posts the first notification. startDownload deletes any old file and hands the URL and a
 * progress listener to HttpDownloader; the listener feeds updateNotification with rising
 * percentages. On completion onDownloadComplete marks the notification done and starts an
 * ACTION_VIEW intent for the package, while on error the partial file is removed and a toast is
 * shown. All steps share the builder, manager and file fields, so onHandleIntent must set them
 * first.
 */
package com.star.app.service;

import android.app.IntentService;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import rx.Subscriber;

import com.star.app.R;
import com.star.app.http.download.HttpDownloader;
import com.star.app.http.download.ProgressListener;
import com.star.app.bean.DownloadInfo;
import com.star.app.utils.DialogHelper;
import com.star.app.utils.FileProviderHelper;
import com.star.app.utils.FileUtils;
import com.star.app.utils.LogUtils;

import java.io.File;
import java.text.DecimalFormat;

/**
 *@function 后台下载APP安装包服务
 */

public class AppDownloadService extends IntentService {
    /**
     * Read from the "downloadUrl" extra of each handled intent; it stays null when the extra is
     * absent.
     */
    private String downloadUrl=null;
    private NotificationManager notificationManager;
    private NotificationCompat.Builder notificationBuilder;
    private File downloadFile;
    /**
     * Last percentage pushed to the notification. Because it starts at 0, the first progress
     * callback always updates, and later callbacks update only when the percentage rises.
     */
    private int lastProgress=0;
    /**
     * Every notify and cancel uses this one id, so each update replaces the same notification
     * instead of adding a new one.
     */
    private final int notificationId=0;

    public AppDownloadService() {
        // IntentService uses this name for its worker thread.
        super("AppDownloadService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        downloadUrl=intent.getStringExtra("downloadUrl");
        notificationManager= (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Kept in a field so that progress and completion updates reuse the same icon, title and
        // auto-cancel setting and only change the text and the bar.
        notificationBuilder=new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.app_icon)
                .setContentTitle("版本更新")
                .setContentText("正在下载...")
                .setAutoCancel(true);
        notificationManager.notify(notificationId,notificationBuilder.build());
        startDownload();
    }



    /**
     *@function 开始下载包
     */
    private void startDownload(){
        ProgressListener progressListener=new ProgressListener() {
            @Override
            public void onProgress(long currentBytes, long contentLength, boolean done) {
                // The product is taken in long arithmetic before the cast, so large files do not
                // overflow: 5,242,880 of 10,485,760 bytes gives 524,288,000 / 10,485,760 = 50.
                int current= (int) (currentBytes*100L/contentLength);
                // Limits notification updates to one per whole-percent step; repeated callbacks at
                // the same percentage are dropped.
                if(lastProgress==0||current>lastProgress){
                    lastProgress=current;
                    DownloadInfo downloadInfo=new DownloadInfo();
                    downloadInfo.setTotalFileSize(contentLength);
                    downloadInfo.setCurrentFileSize(currentBytes);
                    downloadInfo.setProgress(current);
                    updateNotification(downloadInfo);
                }
            }
        };
        // The target path is fixed, so every download reuses the same file; an existing copy is
        // deleted before the request starts.
        downloadFile=new File(FileUtils.apkDir,"update.apk");
        if(downloadFile.exists()){
            downloadFile.delete();
        }
        // HttpDownloader gets the listener at construction. The subscriber passed to download only
        // reacts to completion or error, and onNext is ignored.
        HttpDownloader httpDownloader=new HttpDownloader("http://www.appserver.example/",progressListener);
        httpDownloader.download(downloadUrl, downloadFile, new Subscriber() {
            @Override
            public void onCompleted() {
                onDownloadComplete();
            }
            @Override
            public void onNext(Object o) {

            }

            @Override
            public void onError(Throwable e) {
                // On failure the partial file is removed so the next run starts fresh, the user
                // gets a toast, and the service stops.
                e.printStackTrace();
                LogUtils.error("onError: "+e.getMessage());
                if(downloadFile.exists()){
                    downloadFile.delete();
                }
                DialogHelper.showToast("下载失败！");
                stopSelf();
            }
        });
    }


    /**
     *@function 文件下载完成，开启安装程序
     */
    private void onDownloadComplete() {
        DownloadInfo downloadInfo=new DownloadInfo();
        downloadInfo.setProgress(100);
        createProgressIntent(downloadInfo);
        // The notification is cancelled and then re-posted under the same id with a full bar and
        // the "downloaded" text.
        notificationManager.cancel(notificationId);
        notificationBuilder.setProgress(100,100,false);
        notificationBuilder.setContentText("已下载");
        notificationManager.notify(notificationId,notificationBuilder.build());
        Intent intent=new Intent(Intent.ACTION_VIEW);
        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a Service context.
        // The read grant lets the installer open a content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // From API 24 a file URI cannot be handed to another app, so a content URI from
        // FileProviderHelper is used; older versions get a plain file URI.
        intent.setDataAndType(Build.VERSION.SDK_INT >= 24 ? FileProviderHelper.getUriForFile(this, downloadFile) : Uri.fromFile(downloadFile), "application/vnd.android.package-archive");
        startActivity(intent);
        stopSelf();
    }


    /**
     *@function 更新notification
     */
    private void updateNotification(DownloadInfo info){
        createProgressIntent(info);
        notificationBuilder.setProgress(100,info.getProgress(),false);
        // Shows downloaded size over total size, for example "1.50MB/10.00MB".
        notificationBuilder.setContentText(formatSize(info.getCurrentFileSize())+"/"+formatSize(info.getTotalFileSize()));
        notificationManager.notify(notificationId,notificationBuilder.build());
    }

    /**
     *@function 创建下载进度Intent
     */
    private void createProgressIntent(DownloadInfo info){
        Intent intent=new Intent("app_download_progress");
        intent.putExtra("download",info);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // Clears the progress notification when the user removes the app's task.
        notificationManager.cancel(notificationId);
    }

    /**
     *@function 格式化文件大小
     */
    public String formatSize(long size) {
        // Picks the largest unit the size reaches, dividing by 1024 per step. The "###.00" pattern
        // always prints two decimals, so 1536 gives "1.50KB", while sizes under 1024 skip
        // formatting, so 512 gives "512B".
        String result="error";
        String DECIMAL_PATTERN="###.00";
        DecimalFormat decimalFormat=new DecimalFormat(DECIMAL_PATTERN);
        float gb=1024*1024*1024;     //定义GB的计算常量
        float mb=1024*1024;         //定义MB的计算常量
        float kb=1024;             //定义KB的计算常量
        if(size<1024){
            result=size+"B";
        }else if(size<1024L*1024){
            result=decimalFormat.format(size/kb)+"KB";
        }else if(size<1024L*1024*1024){
            result= decimalFormat.format(size/mb)+"MB";
        }else{
            result=decimalFormat.format(size/gb)+"GB";
        }
        return result;
    }
}
