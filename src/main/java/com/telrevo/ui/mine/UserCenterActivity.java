/*
 * Account hub screen. Each time it resumes it asks the presenter to reload. updataData fills in
 * the name, the two balances and the bound phone. setUnread drives the message badge and the
 * floating logo held by SDKService. Every navigation option finishes this screen before starting
 * its target; the recharge-record and change-password screens start a new user center when they
 * exit. Logout goes through a dialog built on first use, whose buttons route back into onClick.
 * Confirming either revokes the WeChat authorization first (when the stored "isAuth" flag is true)
 * or calls logout directly.
 */
package com.telrevo.ui.mine;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrevo.KxyxSDK;
import com.telrevo.bean.UserCenterInfo;
import com.telrevo.presenter.UserCenterPresenter;
import com.telrevo.service.SDKService;
import com.telrevo.ui.BaseActivity;
import com.telrevo.utils.ResourceUtil;
import com.telrevo.utils.SharedPreferencesUtil;
import com.telrevo.utils.ToastUtil;
import com.telrevo.utils.log.KLog;
import com.telrevo.utils.manage.ThreePlatformAuthListener;
import com.telrevo.utils.manage.ThreePlatformUserInfoEntity;
import com.telrevo.utils.manage.UmThreePlatformAuthManager;
import com.telrevo.view.IUserCenterView;

public class UserCenterActivity extends BaseActivity<UserCenterPresenter> implements IUserCenterView, View.OnClickListener {

    private ImageView mIVclose;
    private ImageView mIVmessage;
    private ImageView mIvRedPoint;
    private TextView mTVuserName;
    private TextView mTVexit;
    private TextView mTVvouchers;
    private TextView mTVplatform;
    private TextView mTVrechargeRecord;

    private RelativeLayout mRLbindPhone;
    private RelativeLayout mRLmodifyPwd;

    private TextView mTVphone;

    /**
     * The dialog and its view and buttons stay null until the exit text is first tapped. After
     * that, showLogoutDialog has set them and later taps reuse them.
     */
    private AlertDialog mDialog;
    private View mDialogView;
    private Button mBtnSure;
    private Button mBtnCancel;
    private int mDialogViewId = 0;
    private int count = 0;

    @Override
    protected UserCenterPresenter initPresenter() {
        return new UserCenterPresenter(this);
    }

    @Override
    protected String getLayout() {
        return "kxyx_activity_user_center";
    }

    @Override
    protected void initView() {
        mIVclose = (ImageView) findViewById("activity_user_iv_close");
        mIVmessage = (ImageView) findViewById("activity_user_iv_message");
        mIvRedPoint = (ImageView) findViewById("activity_user_iv_red_point");
        mTVuserName = (TextView) findViewById("activity_user_tv_user_name");
        mTVexit = (TextView) findViewById("activity_user_tv_exit");
        mTVvouchers = (TextView) findViewById("activity_user_tv_vouchers_value");
        mTVplatform = (TextView) findViewById("activity_user_tv_platform_value");
        mTVrechargeRecord = (TextView) findViewById("activity_user_tv_recharge_record");
        mRLbindPhone = (RelativeLayout) findViewById("activity_user_rl_bind");
        mRLmodifyPwd = (RelativeLayout) findViewById("activity_user_rl_pwd");
        mTVphone = (TextView) findViewById("activity_user_tv_phone");

        mIVclose.setOnClickListener(this);
        mIVmessage.setOnClickListener(this);
        mTVexit.setOnClickListener(this);
        mTVrechargeRecord.setOnClickListener(this);
        mRLbindPhone.setOnClickListener(this);
        mRLmodifyPwd.setOnClickListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here rather than in initView refreshes the name, balances and unread state
        // each time the screen returns to the foreground.
        mPresenter.initData();
    }

    private void back() {
        finish();
        transitionBack();
    }

    @Override
    public void onBackPressed() {
        back();
    }

    @Override
    public void onClick(View view) {
        // Close only finishes with the back transition and starts nothing, so the activity below
        // this one becomes visible.
        if (view == mIVclose) {
            finish();
            transitionBack();
        } else if (view == mIVmessage) {
            finish();
            transitionBack();
            startActivity(new Intent(this, MessageListActivity.class));
            transitionGo();
        } else if (view == mTVrechargeRecord) {
            finish();
            transitionBack();
            startActivity(new Intent(this, RechargeRecordActivity.class));
            transitionGo();
        } else if (view == mRLbindPhone) {
            finish();
            transitionBack();
            startActivity(new Intent(this, BindPhoneActivity.class));
            transitionGo();
        } else if (view == mRLmodifyPwd) {
            finish();
            transitionBack();
            startActivity(new Intent(this, ModifyPwdActivity.class));
            transitionGo();
        } else if (view == mTVexit) {
            // Exceptions while building or reshowing the dialog are printed and logged instead of
            // propagating out of the click handler.
            try {
                if (mDialog == null) {
                    showLogoutDialog();
                } else {
                    mDialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                KLog.e("showLogoutDialog error", e.toString()+"");
            }
        } else if(view == mBtnSure){
            mDialog.dismiss();
            // The "isAuth" preference defaults to false, so when it was never stored the logout
            // goes straight to logout().
            boolean isThirdPartyLogin = (boolean)SharedPreferencesUtil.get("isAuth",false);
            if(isThirdPartyLogin){
               UmThreePlatformAuthManager umThreePlatformAuthManager =  new UmThreePlatformAuthManager(this);
               // For a third-party login, logout only proceeds once the WeChat authorization
               // deletion reports completion. On cancel or error a retry toast is shown, and the
               // dialog has already been dismissed.
               umThreePlatformAuthManager.deleteWechatOauth(this, new ThreePlatformAuthListener() {
                   @Override
                   public void onAuthComplete(ThreePlatformUserInfoEntity entity) {
                       logout();
                   }

                   @Override
                   public void onAuthCancel() {
                       ToastUtil.show("退出失败，请重试！");
                   }

                   @Override
                   public void onAuthError() {
                       ToastUtil.show("退出失败，请重试！");

                   }
              });
            } else {
                logout();
            }

        }else if(view == mBtnCancel){
            // Only dismisses when the dialog exists and is currently visible.
            if(mDialog != null && mDialog.isShowing()){
                mDialog.dismiss();
            }
        }
    }

    @Override
    public void updataData(UserCenterInfo userInfoBean) {
        mTVuserName.setText(userInfoBean.getNickname());
        mTVvouchers.setText(userInfoBean.getBack_coin());
        mTVplatform.setText(userInfoBean.getCoin());
        // A mobile value equal to the text "null" counts as no bound phone: the label is cleared
        // and count goes up by one. Any other value is shown inside the bound-phone label. Calling
        // equals throws if getMobile returns a Java null.
        if (userInfoBean.getMobile().equals("null")) {
            mTVphone.setText("");
            count += 1;
        } else {
            mTVphone.setText("(已绑定手机"+userInfoBean.getMobile()+")");
        }
    }

    @Override
    public void setUnread(String isUnread) {
        // Example: "0" hides the red dot and sets the plain floating logo. Any other value,
        // including null, shows the dot and the unread logo. mIvLogo is static on SDKService, so
        // this changes the floating button outside this activity as well.
        if (TextUtils.equals("0",isUnread)){
            mIvRedPoint.setVisibility(View.INVISIBLE);
            SDKService.mIvLogo.setImageDrawable(getDrawable("kxyx_float_logo"));
        } else {
            mIvRedPoint.setVisibility(View.VISIBLE);
            SDKService.mIvLogo.setImageDrawable(getDrawable("kxyx_float_logo_unread"));
        }
    }

    /**
     * Inflates the dialog layout by resource name and shows it at wrap-content size, centred on a
     * transparent background. Its two buttons are wired to this activity's onClick. Touching
     * outside does not close it, but the back key does.
     */
    private void showLogoutDialog() {
        mDialogViewId = ResourceUtil.getLayoutId(UserCenterActivity.this, "kxyx_dialog_logout");
        mDialogView = View.inflate(UserCenterActivity.this, mDialogViewId, null);
        // AlertDialog.Builder.show() creates and displays the dialog, so the window settings and
        // content view below are applied to a dialog that is already visible.
        mDialog = new AlertDialog.Builder(UserCenterActivity.this).show();
        mDialog.show();
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(true);
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        // Setting the content on the window replaces the dialog's default layout with the inflated
        // view, and its buttons are then found inside that view.
        window.setContentView(mDialogView);
        window.setBackgroundDrawableResource(android.R.color.transparent);

        mBtnSure = (Button) mDialogView.findViewById(ResourceUtil.getId(this,"btn_sure"));
        mBtnCancel = (Button) mDialogView.findViewById(ResourceUtil.getId(this,"btn_cancel"));
        mBtnSure.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);
    }

    /**
     * The logout listener registered on the SDK singleton is notified first, if there is one. Then
     * this screen finishes, then SDK resources are released. An exception from the release is
     * printed and logged, so it does not escape after finish has run.
     */
    private void logout(){
        KxyxSDK  kxyxSDK = KxyxSDK.getInstance();
        KxyxSDK.onLogoutListener onLogoutListener = kxyxSDK.mOnLogoutListener;
        if(onLogoutListener != null){
            onLogoutListener.onResponse();
        }
        finish();
        try {
            kxyxSDK.releaseAllResourse();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("stopService-error",e.toString()+"");
        }
    }

}
