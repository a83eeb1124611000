/*
 * Caches a trial account's credentials and profile in shared preferences so later launches can log
 * in automatically. It then notifies the SDK login listener, if one is set, with a UserInfoBean.
 * It makes no network call and writes the same keys as the success path in RegisterModel.
 */
package com.telrevo.model;

import android.text.TextUtils;

import com.telrevo.KxyxSDK;
import com.telrevo.bean.UserInfoBean;
import com.telrevo.constant.MyConstants;
import com.telrevo.utils.MD5Util;
import com.telrevo.utils.SharedPreferencesUtil;

/**
 * KxyxSDK
 * 试玩功能数据层
 */
public class TryPlayModel {
    /**
     * 试玩默认的是小号用户名和密码，在游戏登录游戏后，支持自动登录功能
     *
     * @param username 用户名
     * @param password 密码，保存时md5加密
     * @param nickname 昵称
     * @param headImg  头像图片地址
     * @param mobile   手机号码
     */
    public void saveCache(String username, String password, String nickname, String headImg, String mobile) {

        SharedPreferencesUtil.save("isAuth", false);
        //2、接口需要的信息：用户名、密码
        SharedPreferencesUtil.save("isAuto", true);
        SharedPreferencesUtil.save("account", username);
        // Only the MD5 hash of the password is stored under pass, matching what RegisterModel
        // caches.
        SharedPreferencesUtil.save("pass", MD5Util.getMd5(password));
        //是否是登录状态
        SharedPreferencesUtil.save("isLogin", true);
        //3、个人中心的数据：昵称、头像
        SharedPreferencesUtil.save("nickname", nickname);
        SharedPreferencesUtil.save("head_img", headImg);
        //4、手机号码
        SharedPreferencesUtil.save("mobile", mobile);

        //SDK登录回调

        KxyxSDK.onLoginListener onLoginListener = KxyxSDK.getInstance().mOnLoginListener;
        if (null != onLoginListener) {
            // The ID uses the same SILAS_ID prefix rule as registration: the prefix is left off
            // only when the constant equals muzhi8.
            onLoginListener.onSuccess(new UserInfoBean((TextUtils.equals(MyConstants.SILAS_ID, "muzhi8") ? "" : MyConstants.SILAS_ID) + username,
                    nickname, headImg));
        }
    }
}
