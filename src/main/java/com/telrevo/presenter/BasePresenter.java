/*
 * Base for presenters: subclasses must implement initData, and getAdapterData returns null unless
 * a subclass overrides it with list data.
 */
package com.telrevo.presenter;

import java.util.List;

/**
 * 功能：控制器（抽象）
 */
public abstract class BasePresenter<T> {

    /**
     * 功能：默认提供一个空的实现
     */
    public List<T> getAdapterData() {
        return null;
    }

    public abstract void initData(String... params);
}
