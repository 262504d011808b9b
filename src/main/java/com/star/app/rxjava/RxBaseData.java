package com.star.app.rxjava;

/**
 * 请求数据，返回的基类
 *
 * @param <T> 要解析成的对应类
 */
public class RxBaseData<T> extends RxBaseResponse {

    /**
     * The response payload, typed as T.
     */
    public T data;
}
