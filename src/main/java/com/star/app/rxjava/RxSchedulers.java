/*
 * Supplies one transformer that makes an Observable do its work on the io scheduler and deliver
 * results on the Android main thread.
 */
package com.star.app.rxjava;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 线程切换：在io线程请求，在主线程回调
 */
public class RxSchedulers {

    /**
     * Holds no state, so one raw instance serves every element type through the unchecked cast
     * below.
     */
    private static final Observable.Transformer IO_TO_MAIN = new Observable.Transformer() {
        @Override
        public Object call(Object observable) {
            return ((Observable) observable).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }
    };

    @SuppressWarnings("unchecked")
    public static <T> Observable.Transformer<T, T> applySchedulers() {
        return (Observable.Transformer<T, T>) IO_TO_MAIN;
    }

    /**
     * Same transformer as ioToMain: despite the name, results also arrive on the main thread.
     */
    public static <T> Observable.Transformer<T, T> io() {
        return applySchedulers();
    }

    public static <T> Observable.Transformer<T, T> ioToMain() {
        return applySchedulers();
    }

    public static <T> Observable.Transformer<T, T> ioMain() {
        return applySchedulers();
    }
}
