/*
 * Wraps Glide for the app. It loads images into an ImageView with placeholder and error resources,
 * fetches a Bitmap through a callback, and clears the memory and disk caches. The two ImageView
 * loaders differ only in disk cache strategy, and noAnim adds dontAnimate. loadThumbnailAsync
 * blocks a worker thread on Glide's synchronous get and hands the result to a LoadingObserver
 * through RxSchedulers. The cache methods that take no context use the MyApplication instance.
 */
package com.star.app.utils;

import android.app.Activity;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import rx.Observable;
import rx.Subscriber;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.star.app.R;
import com.star.app.context.MyApplication;
import com.star.app.rxjava.LoadingObserver;
import com.star.app.rxjava.RxSchedulers;

/**
 * 图片加载
 * 
 */
public class ImageLoader {

	/**
	 * 图片加载接口
	 * */
	public interface ImageLoadCallback{
		/**
		 * loadThumbnailAsync can pass null here, because it swallows load errors and emits a null
		 * bitmap.
		 */
		void onSuccess(Bitmap bitmap);

		void onFailure();
	}

	/**
	 * 网络图片加载
	 * 
	 * @param container
	 *            加载图片的容器
	 * @param data
	 *            图片的来源，可能是String(网络URL or sdcard path)，也可能是文件地址File或者是resourceid
	 * @param defaultImage
	 *            默认的图片资源id
	 * */
	public static void loadImage(Context context, ImageView container, Object data, int defaultImage, int failImage, boolean noAnim) {
		// RESULT stores the decoded, resized image on disk, so a later load at the same size skips
		// decoding. The placeholder shows while loading and failImage shows on error.
		if(noAnim)
			Glide.with(context).load(data).diskCacheStrategy(DiskCacheStrategy.RESULT).placeholder(defaultImage)//
					.error(failImage).dontAnimate()//
					.into(container);
		else
			Glide.with(context).load(data).diskCacheStrategy(DiskCacheStrategy.RESULT).placeholder(defaultImage)//
					.error(failImage)//
					.into(container);
	}

	/**
	 * 网络图片加载
	 * 
	 * @param container
	 *            加载图片的容器
	 * @param data
	 *            图片的来源，可能是String(网络URL or sdcard path)，也可能是文件地址File或者是resourceid
	 * @param defaultImage
	 *            默认的图片资源id
	 * */
	public static void loadImageSource(Context context, ImageView container, Object data, int defaultImage, int failImage, boolean noAnim) {
		// As in loadImage, dontAnimate applies when noAnim is true. SOURCE caches the original
		// download on disk.
		if(noAnim)
		Glide.with(context).load(data).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(defaultImage)//
				.error(failImage).dontAnimate()//
				.into(container);
		else
			Glide.with(context).load(data).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(defaultImage)//
					.error(failImage)//
					.into(container);
	}

	/**
	 * 加载bitmap
	 * */
	public static void loadBitmap(Context context, Object data, final ImageLoadCallback callback) {
		// NONE skips the disk cache for both reads and writes on every call. Without explicit
		// sizes, the SimpleTarget receives the bitmap at its original size.
		Glide.with(context).load(data).asBitmap().diskCacheStrategy(DiskCacheStrategy.NONE).into(new SimpleTarget<Bitmap>() {
			@Override
			public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> transition) {
				if (callback != null) callback.onSuccess(bitmap);
			}

			@Override
			public void onLoadFailed(Exception e, Drawable errorDrawable) {
				// The super call keeps the base target's behaviour before the callback is told of
				// the failure.
				super.onLoadFailed(e, errorDrawable);
				if (callback != null) callback.onFailure();
			}
		});
	}

	/**
	 * 清除Memory缓存
	 * */
	public static void clearMemory(Context context) {
		if (context != null)
			Glide.get(context).clearMemory();
	}

	/**
	 * trim Memory
	 * */
	public static void trimMemory(Context pContext, int pLevel) {
		if (pContext != null) {
			// At TRIM_MEMORY_BACKGROUND the whole memory cache is dropped, and the level is then
			// still passed to Glide's own trimMemory.
			if (pLevel == ComponentCallbacks2.TRIM_MEMORY_BACKGROUND) {// 20
				Glide.get(pContext).clearMemory();
			}

			Glide.get(pContext).trimMemory(pLevel);
		}
	}

	public static void noopTrim(Context pContext, int pLevel) {

	}

	/**
	 * 清除图片磁盘缓存
	 */
	public static void clearDiskCache() {
		// Glide requires this call on a background thread, so FileUtils.clearCache, which calls
		// it, must also run off the main thread.
		Glide.get(MyApplication.getInstance()).clearDiskCache();
	}

	/**
	 * 清除图片内存缓存
	 */
	public static void clearMemoryCache() {
		// Glide requires clearMemory to run on the main thread.
		Glide.get(MyApplication.getInstance()).clearMemory();
	}

	public static void loadThumbnailAsync(final Activity activity, final String imageUrl, final ImageLoadCallback callback) {
		Observable.create(new Observable.OnSubscribe<Bitmap>() {
			@Override
			public void call(Subscriber<? super Bitmap> subscriber) {
				Bitmap bitmap = null;
				try {
					// get() blocks until the load finishes, and both sides come from the same
					// dimension resource, so the bitmap fits a square box. Any exception is
					// swallowed and null is emitted, so callers reach onSuccess with null rather
					// than onFailure.
					bitmap = Glide.with(activity).load(imageUrl).asBitmap().into(AppUtils.getDimensionPixelSize(R.dimen.share_thumbnail_size), AppUtils.getDimensionPixelSize(R.dimen.share_thumbnail_size)).get();
				} catch (Exception e) {
					e.printStackTrace();
				}
				subscriber.onNext(bitmap);
				subscriber.onCompleted();
			}
		}).compose(RxSchedulers.applySchedulers()).subscribe(new LoadingObserver<Bitmap>(activity, true) {

			@Override
			public void onSuccess(Bitmap value) {
				if (callback != null) callback.onSuccess(value);
			}

			@Override
			public void onFailure(Throwable e) {
				if (callback != null) callback.onFailure();
			}

			@Override
			public void onFinish() {

			}
		});
	}
}
