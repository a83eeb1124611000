/*
 * Immutable pair of a third-party user's id and name, passed to
 * ThreePlatformAuthListener.onAuthComplete.
 */
package com.telrevo.utils.manage;

/**
 * 三方平台用户信息
 */
public class ThreePlatformUserInfoEntity {
    private String id;
    private String name;

    public ThreePlatformUserInfoEntity(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
