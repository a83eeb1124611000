package com.telrevo.model;

import android.content.Context;
import android.text.TextUtils;

import com.telrevo.bean.UserCenterInfo;
import com.telrevo.http.ValueCallBack;
import com.telrevo.service.SDKService;
import com.telrevo.utils.ResourceUtil;
import com.telrevo.utils.SharedPreferencesUtil;

import java.util.Timer;
import java.util.TimerTask;

public class ChangeFolatViewUnreadStateModel {
    UserCenterModel mModel=new UserCenterModel();
    private static Timer timer;
    private static Context sContext;
    public static void initContext(Context context){
        sContext=context;
    }
    ValueCallBack<UserCenterInfo> valueCallBack=new ValueCallBack<UserCenterInfo>() {
        @Override
        public void onFail(String error) {

        }

        @Override
        public void onSuccess(UserCenterInfo response) {

            String message = response.getMessage();
            SharedPreferencesUtil.save("IS_UNREAD",message==null?"0":message);
            if (message==null||TextUtils.equals("0",message)){

                if (SDKService.LEFT_OR_RIGHT=="center"){
                    SDKService.mIvLogo.setImageDrawable(ResourceUtil.getDrawable(sContext,"kxyx_float_logo"));
                }else if (SDKService.LEFT_OR_RIGHT=="left"){
                    SDKService.mIvLogo.setImageDrawable(ResourceUtil.getDrawable(sContext,"kxyx_float_logo_left"));
                }
                else if (SDKService.LEFT_OR_RIGHT=="right"){
                    SDKService.mIvLogo.setImageDrawable(ResourceUtil.getDrawable(sContext,"kxyx_float_logo_right"));
                }
            }else {
                if (SDKService.LEFT_OR_RIGHT=="center"){
                    SDKService.mIvLogo.setImageDrawable(ResourceUtil.getDrawable(sContext,"kxyx_float_logo_unread"));
                }else if (SDKService.LEFT_OR_RIGHT=="left"){
                    SDKService.mIvLogo.setImageDrawable(ResourceUtil.getDrawable(sContext,"kxyx_float_logo_left_unread"));
                }
                else if (SDKService.LEFT_OR_RIGHT=="right"){
                    SDKService.mIvLogo.setImageDrawable(ResourceUtil.getDrawable(sContext,"kxyx_float_logo_right_unread"));
                }
            }

        }
    };

    /**
     * 定时获取用户信息，刷新悬浮窗的未读状态；每次登录替换上一次的定时
     */
    public void startCalculateUnreadMessage(){
        stopCalculateUnreadMessage();
        timer=new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                mModel.getUserInfo(valueCallBack);
            }
        },0,3000000);
    }

    public static void stopCalculateUnreadMessage(){
        if (timer!=null){
            timer.cancel();
        }
    }
}
