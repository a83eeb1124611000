/*
 * Answers third-party login requests locally, with no remote service. wechatLogin builds a
 * WeChat-style user from an MD5 of the device id and delivers it to the listener on the main
 * thread. deleteWechatOauth clears the static authorised flag and reports the same user right
 * away. The flag is static, so every instance shares it, and the activity is held only until
 * release(). init sets MyConstants.sAuth and does not read its key arguments, and the
 * activity-result and save-state hooks do nothing.
 */
package com.telrevo.utils.manage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.telrevo.constant.MyConstants;
import com.telrevo.utils.DeviceIdUtil;
import com.telrevo.utils.MD5Util;

/**
 * 三方登录的胶水层。三方登录服务本身在本构建中是替身：微信登录回答本设备的替身微信身份
 * （id 由设备 id 生成，外加一个昵称），删除授权即撤销该身份。
 */
public class UmThreePlatformAuthManager {
    //替身微信身份是否已授权
    private static boolean sAuthorised = false;
    /**
     * Set by the constructor and set to null by release().
     */
    private Activity mActivity;

    /**
     * 替身不需要 key
     */
    public static void init(Context context, String key1, String key2, String key3) {
        // Runs the same way whatever keys are passed, null included.
        MyConstants.sAuth = true;
    }

    public UmThreePlatformAuthManager(Activity activity) {
        mActivity = activity;
    }

    /**
     * 微信登录，在主线程回调本设备的替身微信身份
     */
    public void wechatLogin(final ThreePlatformAuthListener listener) {
        // The user is built on the calling thread before the post, so the device-id and MD5 work
        // is not deferred; only the callback is.
        final ThreePlatformUserInfoEntity info = getWechatUser();
        sAuthorised = true;
        // Posting to the main looper means onAuthComplete runs after wechatLogin has returned,
        // even when it is called on the main thread, so caller code after the call runs first.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAuthComplete(info);
            }
        });
    }

    /**
     * 删除微信授权：撤销替身身份后回调完成
     */
    public void deleteWechatOauth(Activity activity, ThreePlatformAuthListener listener) {
        sAuthorised = false;
        // Unlike wechatLogin, this callback runs synchronously on the caller's thread, before the
        // method returns.
        listener.onAuthComplete(getWechatUser());
    }

    /**
     * 替身没有需要处理的授权页结果
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * 替身没有需要保存的状态
     */
    public void onSaveInstanceState(Bundle outState) {
    }

    public void release() {
        mActivity = null;
    }

    /**
     * 替身微信身份：id 为 "wx" + 设备 id 的 MD5 前 16 位，昵称为 "微信用户" + id 后 4 位
     */
    private static ThreePlatformUserInfoEntity getWechatUser() {
        // getMd5 must return at least 16 characters, or substring throws
        // StringIndexOutOfBoundsException. The id depends only on the device id, so every call on
        // one device gives the same user. For example, a hash beginning "0123456789abcdef" gives
        // the id "wx0123456789abcdef".
        String id = "wx" + MD5Util.getMd5(DeviceIdUtil.getDeviceId()).substring(0, 16);
        // The id is always 18 characters long, so the nickname suffix is characters 14 to 17; for
        // "wx0123456789abcdef" the nickname is "微信用户cdef".
        return new ThreePlatformUserInfoEntity(id, "微信用户" + id.substring(id.length() - 4));
    }
}
