/*
 * Changes the logged-in user's password. All three inputs are hashed with MD5Util.getMd5 before
 * sending, so the server receives only digests, and the new digest is saved locally once the
 * server accepts it.
 */
package com.telrevo.model;

import com.telrevo.http.HttpConstants;
import com.telrevo.http.MyHttpUtils;
import com.telrevo.http.ValueCallBack;
import com.telrevo.utils.MD5Util;
import com.telrevo.utils.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ModifyPwdModel {
    public void modifyPwd(String oldPwd, String newPwd, String rePwd, final ValueCallBack callBack) {
        Map<String, String> map = new HashMap<>();

        final String oldPwdMd5 = MD5Util.getMd5(oldPwd);
        final String newPwdMd5 = MD5Util.getMd5(newPwd);
        final String rePwdMd5 = MD5Util.getMd5(rePwd);

        // new_pwd and re_pwd are not compared here; both digests go to the server as they are.
        map.put("old_pwd", oldPwdMd5);
        map.put("new_pwd", newPwdMd5);
        map.put("re_pwd", rePwdMd5);

        MyHttpUtils.postWithToken(HttpConstants.URL_CHANGE_PWD, map, new ValueCallBack<JSONObject>() {
            @Override
            public void onSuccess(final JSONObject result) {
                //info是提示消息
                String info = result.optString("info");
                // The callback fires before the digest is stored under "pass". The digest is
                // stored only on success, so a rejected request leaves the saved value unchanged.
                callBack.onSuccess(info);
                //输入旧密码有效，更改后保存密码
                SharedPreferencesUtil.save("pass", newPwdMd5);
            }

            @Override
            public void onFail(final String msg) {
                callBack.onFail(msg);
            }
        });
    }
}
