/*
 * Base class for the SDK's screens, which show as floating, dialog-like windows. onCreate styles
 * the window, inflates the layout named by getLayout, and sizes the window by orientation and
 * subclass. It then creates the loading dialog and the presenter, calls the subclass's initView,
 * and records the instance both in currentActivity and in the KxyxSDK list. Subclasses supply the
 * presenter, the layout name and initView. A null presenter is rebuilt on resume and on state
 * restore. Clicks routed through onClick are dropped when repeated too fast on the same view id,
 * and the rest are forwarded to itemClick.
 */
package com.telrevo.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.telrevo.KxyxSDK;
import com.telrevo.presenter.BasePresenter;
import com.telrevo.utils.FastClickUtil;
import com.telrevo.utils.ResourceUtil;
import com.telrevo.utils.ScreenUtil;
import com.telrevo.utils.ToastUtil;
import com.telrevo.view.IBaseView;
import com.telrevo.widget.dialog.LoadingDialog;

import java.lang.reflect.Method;

public abstract class BaseActivity<T extends BasePresenter> extends Activity implements IBaseView, View.OnClickListener {

    /**
     * Built in onCreate before initView, dropped in onDestroy, and rebuilt in onResume or
     * onRestoreInstanceState whenever it is null; a subclass whose initPresenter returns null sees
     * null here throughout.
     */
    protected T mPresenter;

    /**
     * Called whenever mPresenter is null, so it may run several times per instance; returning null
     * is allowed.
     */
    protected abstract T initPresenter();

    /**
     * A resource name, not an R constant; ResourceUtil.getLayoutId turns it into an id at run
     * time.
     */
    protected abstract String getLayout();

    /**
     * Runs near the end of onCreate, after the content view is set and the presenter is built, so
     * views and mPresenter can be used here.
     */
    protected abstract void initView();

    protected LoadingDialog mLoadingDialog;


    private void initWindowStyle() {
        //透明
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Alpha byte 0x00 makes the window background fully transparent.
        getWindow().setBackgroundDrawable(new ColorDrawable(0x00ffffff));
        //点击窗口外部时不关闭
        String windowClassName = "android.view.Window";
        Class clz = null;
        try {
            // The method is looked up and called by reflection; any failure is only logged, and
            // onCreate carries on.
            clz = Class.forName(windowClassName);
            Method setCloseOnTouchOutside = clz.getMethod("setCloseOnTouchOutside",
                    new Class[]{boolean.class});
            setCloseOnTouchOutside.invoke(getWindow(), new Object[]{new Boolean(false)});
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("initWindowStyle-error", e.toString());
        }
    }

    public void transitionGo() {
        // Animation ids are looked up by name; call this right after startActivity or finish so it
        // applies to that transition.
        overridePendingTransition(ResourceUtil.getAnimId(this, "translate_go_entrance_activity"), ResourceUtil.getAnimId(this, "translate_go_exit_activity"));
    }

    public void transitionBack() {
        overridePendingTransition(ResourceUtil.getAnimId(this, "translate_back_entrance_activity"), ResourceUtil.getAnimId(this, "translate_back_exit_activity"));
    }

    /**
     * Every onCreate sets this, and its own onDestroy clears it, so it holds the latest created
     * instance until that instance is destroyed.
     */
    public static Activity currentActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWindowStyle();
        setContentView(ResourceUtil.getLayoutId(this, getLayout()));
        // Must follow setContentView, because it changes the attributes of the window that now
        // holds the layout.
        initWindowSize();
        mLoadingDialog = new LoadingDialog();
        mPresenter = initPresenter();
        initView();
        // Set only after initView finishes, so a failing initView leaves the previous screen
        // recorded.
        currentActivity = this;
        // Adds this instance to the list held by the KxyxSDK singleton.
        KxyxSDK.getInstance().mList.add(this);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (mPresenter == null) {
            mPresenter = initPresenter();
        }
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter = null;
        }
        if (currentActivity == this) {
            currentActivity = null;
        }
        // Cancels any loading dialog before the window is torn down by super.onDestroy.
        hideLoading();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mPresenter == null) {
            mPresenter = initPresenter();
        }
    }

    @Override
    public void showLoading() {
        try {
            mLoadingDialog.show(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void hideLoading() {
        try {
            // Guards against onDestroy running when onCreate never reached the dialog's creation.
            if (mLoadingDialog != null) {
                mLoadingDialog.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.show(msg);
    }

    @Override
    public void showToasts(String msg) {
        ToastUtil.shows(msg);
    }

    /**
     * Default no-op hook; subclasses override it to handle clicks that pass the fast-click filter
     * in onClick.
     */
    public void itemClick(View view) {

    }

    @Override
    public void onClick(View view) {
        // The check is keyed by view id, so a fast repeat on one view is dropped while a tap on
        // another view still goes through.
        if (FastClickUtil.isFastClick(view.getId())) {
            return;
        }
        itemClick(view);
    }

    /**
     * 跳转
     *
     * @param cls
     */
    public void startActivity(Class cls) {
        // No transition animation is set here; callers add transitionGo or transitionBack
        // themselves.
        Intent intent = new Intent(this, cls);
        startActivity(intent);
    }

    protected Drawable getDrawable(String drawableName) {
        return ResourceUtil.getDrawable(this, drawableName);
    }

    protected int getDrawableId(String drawableName) {
        return ResourceUtil.getDrawableId(this, drawableName);
    }

    protected int getIdentifier(String idName) {
        return ResourceUtil.getId(this, idName);
    }

    /**
     * 获取文本信息
     *
     * @param textView
     * @param <T>
     * @return
     */
    public <T extends TextView> String getString(T textView) {
        // Returns the text with edges trimmed, e.g. "  abc " gives "abc".
        String text = "";
        text = textView.getText().toString().trim();
        return text;
    }

    protected View findViewById(String name) {
        // Resolves the id name through ResourceUtil, then uses the standard int lookup.
        return findViewById((getIdentifier(name)));
    }

    /**
     * Sizes the window from the display and the current orientation, then overrides the result for
     * a few subclasses matched by simple class name; a subclass with any other name keeps the
     * defaults. For example, a portrait display 1080 wide gives a centred window 972 wide.
     */
    public void initWindowSize() {
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        int orientation = getResources().getConfiguration().orientation;
        if (Configuration.ORIENTATION_PORTRAIT == orientation) {//检测当前是否是竖屏
            lp.width = (int) (display.getWidth() * (0.9)); // 宽度
            lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;// 居中
            // These checks compare getSimpleName, so renaming one of these classes silently drops
            // its special size.
            if (TextUtils.equals(this.getClass().getSimpleName(), "AutoLoginActivity")) {
                lp.width = (int) (display.getWidth() * (0.9)); // 宽度
                lp.gravity = Gravity.TOP;//顶部
            } else if (TextUtils.equals(this.getClass().getSimpleName(), "UnionPayActivity")
                    || TextUtils.equals(this.getClass().getSimpleName(), "WechatPayActivity")) {
                // The pay screens fill the whole display; their gravity stays centred.
                lp.width = display.getWidth();
                lp.height = display.getHeight();
            } else if (TextUtils.equals(this.getClass().getSimpleName(), "RegisterAgreementActivity") || TextUtils.equals(this.getClass().getSimpleName(), "CouponActivity")) {
                // The height is capped only on tall displays: with a display height of 2000 and a
                // screen height of 2100, 2000 > 1890, so the height becomes 1600.
                if (display.getHeight() > ScreenUtil.getScreenHeight() * 0.9) {
                    lp.height = (int) (display.getHeight() * (0.8)); // 高度
                }
            }
        } else if (Configuration.ORIENTATION_LANDSCAPE == orientation) {//检测当前是否是横屏
            // In landscape the default width is 80% of the display, against 90% in portrait.
            lp.width = (int) (display.getWidth() * (0.8)); // 宽度
            lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;// 居中
            if (TextUtils.equals(this.getClass().getSimpleName(), "AutoLoginActivity")) {
                lp.width = (int) (display.getWidth() * (0.9)); // 宽度
                lp.gravity = Gravity.TOP;//顶部
            } else if (TextUtils.equals(this.getClass().getSimpleName(), "RegisterAgreementActivity") || TextUtils.equals(this.getClass().getSimpleName(), "CouponActivity")) {
                if (display.getHeight() > ScreenUtil.getScreenHeight() * 0.9) {
                    lp.height = (int) (display.getHeight() * (0.8)); // 高度
                }
            } else if (TextUtils.equals(this.getClass().getSimpleName(), "InputeRechargeAmountActivity")) {
                lp.width = (int) (display.getWidth() * (0.5));
            } else if (TextUtils.equals(this.getClass().getSimpleName(), "UnionPayActivity")
                    || TextUtils.equals(this.getClass().getSimpleName(), "WechatPayActivity")) {
                lp.width = display.getWidth();
                lp.height = display.getHeight();
            }
        }
        // Zero dim, so whatever is behind the window is not darkened.
        lp.dimAmount = 0; // 背景透明
        getWindow().setAttributes(lp);
    }
}
