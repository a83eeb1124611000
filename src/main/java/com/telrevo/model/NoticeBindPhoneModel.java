/*
 * Reminds the user to bind a phone number by opening NoticeBindPhoneActivity on a repeating timer.
 * calculateTime resets the reminder count, stops any running timer and starts a new one. The new
 * timer runs showBindPhoneNotice at once and then every 20 minutes on the timer's background
 * thread. Each run does nothing once a phone number is stored or four reminders have been shown.
 */
package com.telrevo.model;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.telrevo.KxyxSDK;
import com.telrevo.ui.BaseActivity;
import com.telrevo.ui.account.NoticeBindPhoneActivity;
import com.telrevo.utils.SharedPreferencesUtil;

import java.util.Timer;
import java.util.TimerTask;

public class NoticeBindPhoneModel {

    /**
     * Counts reminders since the last calculateTime. It rises only after startActivity returns
     * without throwing.
     */
    private int noticeTimes = 0;


    public static int sStartTime;

    private static Timer sTimer;

    private void showBindPhoneNotice() {
        //如果当前用户已绑定手机号或已提醒四次，不再进行该项提醒
        if (hasBoundPhone()) {
            return;
        }

        try {
            if (noticeTimes >= 4) {
                return;
            }

            // When there is no current activity, the SDK's context launches the screen instead.
            if (BaseActivity.currentActivity == null) {
                KxyxSDK.getInstance().getContext().startActivity(new Intent(KxyxSDK.getInstance().getContext(),
                        NoticeBindPhoneActivity.class));
            } else {
                BaseActivity.currentActivity.startActivity(new Intent(BaseActivity.currentActivity,
                        NoticeBindPhoneActivity.class));
            }

            noticeTimes++;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("NoticeBindPhone-error", e.toString() + "");
        }
    }

    private boolean hasBoundPhone() {
        // 已绑定手机号不在提醒
        String mobile = (String) SharedPreferencesUtil.get("mobile", "");
        // Returns false for an empty stored mobile. Otherwise it returns true unless the stored
        // text is the word "null".
        if (mobile.isEmpty()) {
            return false;
        }

        return mobile.isEmpty() || !TextUtils.equals("null", mobile);
    }

    public void calculateTime() {
        noticeTimes = 0;
        sStartTime = (int) (System.currentTimeMillis() / 1000);

        // sTimer is static, so cancelling first keeps a single reminder timer across instances.
        // The period is 20 * 60 * 1000 = 1,200,000 ms.
        cancelTime();
        sTimer = new Timer();
        sTimer.schedule(
                new TimerTask() {
                    @Override
                    public void run() {
                        showBindPhoneNotice();
                    }
                }, 0,
                //  20分钟 单位为毫秒
                20 * 60 * 1000
        );
    }

    public static void cancelTime() {
        if (sTimer != null) {
            sTimer.cancel();
        }
    }
}
