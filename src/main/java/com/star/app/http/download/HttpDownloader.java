/*
 * Streams an HTTP resource into a local file and reports progress while writing. download resolves
 * the url against baseUrl and runs the request synchronously on the client from ApiClient. It
 * copies the body in 8 KB chunks, calling the ProgressListener after each chunk and once more with
 * done set, and then passes the file to the Rx Subscriber. Any failure, including a non-2xx
 * status, becomes onError, and the response is closed in every case.
 */
package com.star.app.http.download;

import com.star.app.network.ApiClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import rx.Subscriber;

/**
 * 文件下载：把url的内容写入文件，边写边报告进度
 */
public class HttpDownloader {

    private final String baseUrl;
    private final ProgressListener listener;

    public HttpDownloader(String baseUrl, ProgressListener listener) {
        this.baseUrl = baseUrl;
        this.listener = listener;
    }

    /**
     * Downloads on the calling thread (the service's worker thread), then ends the subscriber
     * with onCompleted, or onError when the request or the file fails.
     */
    public void download(String url, File file, Subscriber subscriber) {
        Response response = null;
        try {
            // An absolute url replaces baseUrl entirely. A relative path resolves against
            // baseUrl's directory, and a path starting with a slash replaces the base path. An
            // unparsable url makes resolve return null, and the builder then throws into the catch
            // below.
            HttpUrl target = HttpUrl.get(baseUrl).resolve(url);
            Request request = new Request.Builder().url(target).build();
            response = ApiClient.getInstance().getClient().newCall(request).execute();
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            ResponseBody body = response.body();
            // contentLength is -1 when the server sends no length, and listeners receive that
            // value unchanged.
            long contentLength = body.contentLength();
            InputStream in = body.byteStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                long read = 0;
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                    read += count;
                    listener.onProgress(read, contentLength, false);
                }
                listener.onProgress(read, contentLength, true);
            } finally {
                // Closing here writes out the file even when the copy throws; the input stream is
                // released by response.close below.
                out.close();
            }
            subscriber.onNext(file);
            subscriber.onCompleted();
        } catch (Exception e) {
            subscriber.onError(e);
        } finally {
            if (response != null) {
                response.close();
            }
        }
    }
}
