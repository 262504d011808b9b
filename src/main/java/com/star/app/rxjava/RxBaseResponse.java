/*
 * Fields common to every response, filled by Gson from the JSON keys status and message.
 */
package com.star.app.rxjava;

/**
 * 请求返回的基类：状态码与提示信息
 */
public class RxBaseResponse {

    /**
     * "_0000" when the request succeeded.
     */
    public String status;
    public String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
