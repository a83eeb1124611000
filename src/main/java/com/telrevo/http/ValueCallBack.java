/*
 * Receives one request outcome: the parsed object on success or a message string on failure.
 */
package com.telrevo.http;

/**
 * 网络请求回调，回调在主线程执行
 */
public interface ValueCallBack<T> {
    void onSuccess(T t);

    void onFail(String msg);
}
