/*
 * Holds a trial account built from a JSON string. analysisData fills the fields, getAccount and
 * getPassword expose them for a login, and setAccountAndPassword formats them for display. After a
 * successful login, loginSuccess closes the view, caches the credentials, reports the registration
 * to the tracking helpers, and then starts real-name authentication or the timer.
 */
package com.telrevo.presenter;

import android.text.TextUtils;

import com.telrevo.constant.MyConstants;
import com.telrevo.model.TryPlayModel;
import com.telrevo.utils.bytedance.ByteDanceHelper;
import com.telrevo.utils.kuaishou.KuaiShouHelper;
import com.telrevo.utils.reyun.ReYunHelper;
import com.telrevo.view.ITryPlayView;

import org.json.JSONException;
import org.json.JSONObject;

public class TryPlayPresenter extends BasePresenter {

    private ITryPlayView mView;
    private final TryPlayModel mModel;
    private String mUsername;
    private String mPass;
    private String mHeadImg;
    private String mNickname;
    private String mMobile;

    public TryPlayPresenter(ITryPlayView view) {
        this.mView = view;
        mModel = new TryPlayModel();
    }

    @Override
    public void initData(String... args) {

    }

    public void analysisData(String str) {
        try {
            // optString returns an empty string for missing keys, so absent fields become empty
            // rather than null.
            JSONObject obj = new JSONObject(str);
            mUsername = obj.optString("username");
            mNickname = obj.optString("nickname");
            mHeadImg = obj.optString("head_img");
            mPass = obj.optString("password");
            mMobile = obj.optString("mobile");
            // A missing username or password sends the user to login, but the parsed fields stay
            // set.
            if(TextUtils.isEmpty(mUsername) || TextUtils.isEmpty(mPass)){
                mView.showToast("未知异常");
                mView.goToLoginActivity();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            mView.showToast("未知异常");
            mView.goToLoginActivity();
        }
    }

    public String getAccount(){
        return mUsername;
    }

    public String getPassword(){
        return mPass;
    }

    public void loginSuccess(){
        mView.close();
        mView.startFloatView();
        mView.startCalculateUnreadMessage();
        // The credentials are cached after the floating view and unread counting start;
        // ReYunHelper and ByteDanceHelper then use the username as the account id.
        mModel.saveCache(mUsername, mPass, mNickname, mHeadImg, mMobile);
        ReYunHelper.setRegisterWithAccountID(mUsername);
        ReYunHelper.setLoginSuccessBusiness(mUsername);
        ByteDanceHelper.onEventRegister("try_play");
        ByteDanceHelper.setUserUniqueID(mUsername);
        KuaiShouHelper.onRegister();
        // Like registration, the global flag picks real-name authentication or the timer.
        if (MyConstants.IS_OPEN_REAL_NAME_CERTIFICATION) {
            mView.startRealNameAuthentication();
        } else {
            mView.calculateTime();
        }
    }

    public void setAccountAndPassword(){
        // Builds two lines, the account after "账号：" and the password after "密码："; a field that was
        // never parsed prints as "null".
        String s ="账号："+mUsername+"\n"+"密码："+mPass;
        mView.setAccountAndPassword(s);
    }
}
