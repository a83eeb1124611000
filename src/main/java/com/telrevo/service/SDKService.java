/*
 * Shows a draggable floating logo with a pop-out menu in a system overlay window while the host
 * app is in front. Each onStartCommand rebuilds the view through initWindow, which gets window
 * parameters from createLayoutParams and the view from initView, adds it through the WindowManager
 * and starts a one-second detector loop. The detector checks whether this package's process is
 * foreground and not on a payment or auth screen, then adds or removes the view. FloatingListener
 * drags the window by editing the shared mParams, toggles the menu on a tap or snaps to an edge on
 * release, and half-hides the logo at a side after five seconds. onDestroy removes the view and
 * ends the loop.
 */
package com.telrevo.service;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.telrevo.KxyxSDK;
import com.telrevo.ui.account.CustomerServiceCenterActivity;
import com.telrevo.ui.gift.MyGiftBagActivity;
import com.telrevo.ui.mine.UserCenterActivity;
import com.telrevo.ui.pay.GameRechargeActivity;
import com.telrevo.utils.FastMoveUtil;
import com.telrevo.utils.ResourceUtil;
import com.telrevo.utils.ScreenUtil;
import com.telrevo.utils.SharedPreferencesUtil;

import java.util.List;

/**
 * 管理浮窗状态的service
 * 负责处理和浮窗状态相关的一切事件
 */
public class SDKService extends Service {

    /**
     * 浮窗根布局，service销毁时用它取消对悬浮框状态的监视
     */
    private View mRootLayout;
    /**
     * 菜单layout
     */
    private LinearLayout mLlMenu;
    /**
     * Finger position before the current move step; actionMove compares against it to tell which
     * way the drag goes before clamping.
     */
    private float mOldX;
    private float mOldY;
    /**
     * 悬浮logo
     */
    public static ImageView mIvLogo;

    /**
     * Whether this service has added mRootLayout to the window manager; initWindow and
     * toggleFloatVisible check it so the view is not added or removed twice.
     */
    private boolean isViewAttached;
    /**
     * 负责Windows视图管理的对象，通过它可以添加或移除一个view到系统中。
     */
    private WindowManager windowManager;
    /**
     * 浮窗参数对象，被WindowManager使用
     */
    private LayoutParams mParams;
    /**
     * 用于查询运行中的进程
     */
    private ActivityManager activityManager;
    /**
     * Short class name of the top activity seen by the last foreground check, or an empty string
     * when none was listed.
     */
    private String runningActivity;
    /**
     * 是否可见悬浮窗
     */
    private boolean isUserTurnOnFloat = true;

    /**
     * 手指抬起后为true，按下或移动浮标时设置为false<br>
     */
    private boolean isReadyHide = false;

    /**
     * Raw screen position at DOWN; with mStopX/mStopY from UP it decides in actionUp whether the
     * touch was a tap.
     */
    private float mStartX;
    private float mStartY;
    private float mStopX;
    private float mStopY;

    private boolean isFirst = true;

    /**
     * Runs the detector, also while the float is removed: a view holds what is posted to it while
     * it is not attached.
     */
    private final Handler mDetectHandler = new Handler(Looper.getMainLooper());

    /**
     * 定时检测前台状态并切换浮窗可见性
     */
    Runnable floatVisibleDetector = new Runnable() {
        // Runs on the main looper; a failed check is only printed, so one exception does not end
        // the loop.
        @Override
        public void run() {
            try {
                boolean isCurrentTopForeground = checkCurrentForeground();
                toggleFloatVisible(isCurrentTopForeground);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reschedules itself only while the root view exists; onDestroy clears mRootLayout and
            // removes pending callbacks, which ends the loop.
            if (mRootLayout != null) {
                mDetectHandler.postDelayed(this, DEFAULT_DETECT_TIME);
            }
        }
    };
    /**
     * Static dock side: "left" or "right" after actionHide docks the logo, "center" while dragging
     * or after the menu is placed; click reads "left".
     */
    public static String LEFT_OR_RIGHT = "center";
    /**
     * 隐藏浮标
     */
    private FloatingListener.ActionHideRunnable mActionHideRunnable;
    /**
     * 默认时间1秒检测一次
     */
    private static final int DEFAULT_DETECT_TIME = 1000;
    private boolean isOpen = false;
    /**
     * Side picked by the last drag release; click uses it to pin the opened menu to the right
     * screen edge.
     */
    private boolean isRight = false;
    /**
     * Raw position of the last processed move; actionMove adds only the distance from here to the
     * new event, then advances it.
     */
    private float mTouchStartX;
    private float mTouchStartY;
    private float mTouchCurrentX;
    private float mTouchCurrentY;
    /**
     * Logo size, read at hide or release time because it is only known after layout.
     */
    private int mIVwidth;
    private int mIVheight;
    /**
     * Full display size taken in createLayoutParams; actionMove uses its right and bottom as drag
     * limits.
     */
    private Rect mRectBorder;
    private int touchSlop;
    /**
     * Horizontal-only scale from 30% to full width over 300 ms, pivoting on the menu's left edge,
     * played each time the menu opens.
     */
    private ScaleAnimation mMenuAnim;

    /**
     * Touch handler set on the logo in initView; screen size is read once when it is built, so
     * later rotation does not change its halves.
     */
    private class FloatingListener implements View.OnTouchListener {

        /**
         * 屏幕宽度
         */
        int screenWidth;

        /**
         * 屏幕高度
         */
        int screenHeight;
        /**
         * 屏幕高度的一半
         */
        int halfScreenHeight;

        /**
         * 屏幕宽度的一半
         */
        int halfScreenWidth;

        /**
         * 显示屏状态参数对象
         */
        DisplayMetrics displayMetrics;

        /**
         * Carries the copied release event so actionHide can later work out from it which half of
         * the screen the logo sat in.
         */
        public class ActionHideRunnable implements Runnable {
            private MotionEvent mEvent;

            public ActionHideRunnable(MotionEvent event) {
                mEvent = event;
            }

            @Override
            public void run() {
                // DOWN and MOVE clear isReadyHide, so a hide still pending when the user touches
                // again does nothing.
                if (isReadyHide) {
                    actionHide(mEvent);
                }
            }
        }

        private FloatingListener() {
            displayMetrics = getResources().getDisplayMetrics();
            screenWidth = displayMetrics.widthPixels;
            screenHeight = displayMetrics.heightPixels;
            halfScreenWidth = screenWidth / 2;
            halfScreenHeight = screenHeight / 2;
        }

        /**
         * Skipped while the app is not in front; otherwise closes the menu, dims the float to half
         * opacity, pushes half the logo past the nearer side edge and shows the matching left or
         * right icon, in its unread variant when the stored flag is not "0".
         */
        public void actionHide(MotionEvent event) {
            boolean isCurrentTopForeground = checkCurrentForeground();
            if (!isCurrentTopForeground) {
                return;
            }
            if (mLlMenu.getVisibility() == View.VISIBLE){
                mLlMenu.setVisibility(View.GONE);
            }
            mIVwidth = mIvLogo.getWidth();
            mIVheight = mIvLogo.getHeight();
            // Raw minus in-view coordinate gives the logo's left edge on screen; adding half the
            // width gives its centre. Example: rawX 950, getX 20, width 120 gives 990; on a
            // 1080-wide screen that is past 540, so the right branch sets x to 1080 - 60 = 1020.
            float x = event.getRawX() - event.getX() + mIVwidth / 2;
            if (mRootLayout != null) {
                mRootLayout.setAlpha(0.5f);
            }
            String readState = (String) SharedPreferencesUtil.get("IS_UNREAD", "0");

            if (x <= halfScreenWidth) {
                // Negative x puts half the logo off the left edge; FLAG_LAYOUT_NO_LIMITS in
                // createLayoutParams allows this.
                mParams.x = -mIVwidth / 2;
                LEFT_OR_RIGHT = "left";
                if ("0".endsWith(readState)) {
                    mIvLogo.setImageDrawable(ResourceUtil.getDrawable(SDKService.this, "kxyx_float_logo_left"));
                } else {
                    mIvLogo.setImageDrawable(ResourceUtil.getDrawable(SDKService.this, "kxyx_float_logo_left_unread"));
                }
            } else {
                mParams.x = screenWidth - mIVwidth / 2;
                LEFT_OR_RIGHT = "right";
                if ("0".endsWith(readState)) {
                    mIvLogo.setImageDrawable(ResourceUtil.getDrawable(SDKService.this, "kxyx_float_logo_right"));
                } else {
                    mIvLogo.setImageDrawable(ResourceUtil.getDrawable(SDKService.this, "kxyx_float_logo_right_unread"));
                }
            }
            // The view may have been removed by the detector; the new x then stays in mParams and
            // applies when the view is added again.
            if (mRootLayout == null || windowManager == null || mParams == null) {
                return;
            }
            if (mRootLayout.isAttachedToWindow()) {
                windowManager.updateViewLayout(mRootLayout, mParams);
            }
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mTouchStartX = event.getRawX();
                    mTouchStartY = event.getRawY();
                    // mStartX/mStartY stay fixed for the tap test, while mTouchStartX/mTouchStartY
                    // advance on every move.
                    mStartX = event.getRawX();
                    mStartY = event.getRawY();
                    isReadyHide = false;

                    break;
                case MotionEvent.ACTION_MOVE:
                    isReadyHide = false;
                    // Dragging cancels any dock side, so click does not apply the left-dock shift
                    // afterwards.
                    LEFT_OR_RIGHT = "center";
                    actionMove(event);
                    break;
                case MotionEvent.ACTION_UP:
                    actionUp(event);
                    isFirst = false;
                    isReadyHide = true;
                    // Each UP replaces the pending hide with one that holds a copy of this event.
                    if (mActionHideRunnable != null && mRootLayout != null) {
                        mRootLayout.removeCallbacks(mActionHideRunnable);
                    }
                    // The framework recycles the dispatched event after onTouch returns, so the
                    // delayed hide reads from its own copy.
                    mActionHideRunnable = new ActionHideRunnable(MotionEvent.obtain(event));
                    // When FastMoveUtil.isFastMove() reports true, no hide is scheduled for this
                    // release.
                    if (!FastMoveUtil.isFastMove() && mRootLayout != null) {
                        // Runs 5 s after release and hides only if no DOWN or MOVE came in
                        // between.
                        mRootLayout.postDelayed(mActionHideRunnable,5000);
                    }
                    break;
                default:
                    break;
            }
            /**
             * 截断事件向上层的传播
             */
            return true;
        }
        /**
         * Drags incrementally: each MOVE adds the finger's travel since the previous event to
         * mParams, then clamps only against the edge the finger is moving towards. Example: last x
         * 500, now 530, so mParams.x grows by 30.
         */
        private void actionMove(MotionEvent event) {
            final String readState = (String) SharedPreferencesUtil.get("IS_UNREAD", "0");
            if ("0".endsWith(readState)) {
                mIvLogo.setImageDrawable(ResourceUtil.getDrawable(SDKService.this, "kxyx_float_logo"));
            } else {
                mIvLogo.setImageDrawable(ResourceUtil.getDrawable(SDKService.this, "kxyx_float_logo_unread"));
            }
            mTouchCurrentX = event.getRawX();
            mTouchCurrentY = event.getRawY();
            // Saved before the reference point advances, so the clamps below see the direction of
            // this step.
            mOldX = mTouchStartX;
            mOldY = mTouchStartY;

            mRootLayout.setAlpha(1);
            int w = mIvLogo.getWidth();
            mParams.x += mTouchCurrentX - mTouchStartX;
            mParams.y += mTouchCurrentY - mTouchStartY;
            // 左横向边界判定
            if (mTouchCurrentX < mOldX && mParams.x <= 0) {
                // Integer maths: a 120 px logo gives -80, leaving two thirds of it past the left
                // edge.
                mParams.x = (-w / 3) * 2;
            }
            // 右横向边界判定
            if (mTouchCurrentX > mOldX && mParams.x >= mRectBorder.right) {
                // With a 1080 px display and a 120 px logo this gives 1040.
                mParams.x = mRectBorder.right - w / 3;

            }
            // 上纵向边界限定
            if (mTouchCurrentY < mOldY && mParams.y <=  -mRectBorder.bottom / 2) {
                // y is measured from the vertical centre (gravity CENTER_VERTICAL); a 1920 px
                // display and 120 px logo give -960 + 80 = -880.
                mParams.y =  -mRectBorder.bottom / 2 + (w / 3) * 2;
            }
            // 下纵向边界限定
            if (mTouchCurrentY > mOldY && mParams.y >= mRectBorder.bottom / 2) {
                // Same example gives 960 - 80 = 880.
                mParams.y = mRectBorder.bottom / 2 - w / 3 * 2;
            }
            /** 更新View */
            windowManager.updateViewLayout(mRootLayout, mParams);
            // Moves the reference forward so the next MOVE adds only new travel.
            mTouchStartX = mTouchCurrentX;
            mTouchStartY = mTouchCurrentY;
        }

        /**
         * Compares DOWN and UP positions: a tap toggles the menu; a drag closes the menu and snaps
         * the logo to the nearest screen edge.
         */
        private void actionUp(MotionEvent event) {
            mStopX = event.getRawX();
            mStopY = event.getRawY();
            // Treated as a tap when the finger moves less than 1.5 px on screen on both axes
            // between DOWN and UP (the view follows the finger, so in-view positions barely move).
            if ((Math.abs(mStartX - mStopX) < 1.5) && (Math.abs(mStartY - mStopY) < 1.5)) {
                // A tap opens the menu if closed, or closes it.
                click();
            } else {
                LEFT_OR_RIGHT = "center";
                if (mLlMenu.getVisibility() == View.VISIBLE){
                    mLlMenu.setVisibility(View.GONE);
                    // Hiding the menu shrinks the root; on the next layout pass its real screen x
                    // is copied into mParams, and the listener removes itself so it runs once.
                    mRootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            int[] locations = new int[2];
                            mRootLayout.getLocationOnScreen(locations);
                            mParams.x = locations[0];
                            mRootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    });
                }
                mIVwidth = mIvLogo.getWidth();
                mIVheight = mIvLogo.getHeight();
                // Logo centre on screen, found the same way as in actionHide.
                float x = event.getRawX() - event.getX() + mIVwidth / 2;
                float y = event.getRawY() - event.getY() + mIVheight / 2;
                // Picks a quadrant, then docks to whichever of its two edges is nearer. Example on
                // 1080x1920 with a 120 px logo: centre (200, 300) has x <= y, so x becomes 0 (left
                // edge); centre (400, 150) has x > y, so y becomes -960 + 60 = -900 (top edge).
                if (x <= halfScreenWidth && y <= halfScreenHeight) {//左上区域
                    isRight = false;
                    if (x <= y) {//上左
                        mParams.x = 0;
                    } else {//左上
                        mParams.y = -halfScreenHeight + mIVheight / 2;
                    }
                } else if (x <= halfScreenWidth && y > halfScreenHeight) {//左下区域
                    isRight = false;
                    // Distance to the bottom edge is screenHeight - y, compared with distance x to
                    // the left edge.
                    if (x <= screenHeight - y) {//下左
                        mParams.x = 0;
                    } else {//左下
                        mParams.y = halfScreenHeight - mIVheight / 2;
                    }
                } else if (x > halfScreenWidth && y <= halfScreenHeight) {//右上
                    isRight = true;
                    if (screenWidth - x <= y) {//上右
                        mParams.x = screenWidth - mIVwidth;
                    } else {//右上
                        mParams.y = -halfScreenHeight + mIVheight / 2;
                    }
                } else {//右下区域
                    isRight = true;
                    if (screenWidth - x <= screenHeight - y) {//下右
                        mParams.x = screenWidth - mIVwidth;
                    } else {//右下
                        mParams.y = halfScreenHeight - mIVheight / 2;
                    }
                }
                // Final clamp keeps the whole logo on screen: x in [0, screenWidth - width] and y
                // within half the screen height minus half the logo from the centre, e.g. [-900,
                // 900] for 1920 px and 120 px.
                if (mParams.x < 0) {
                    mParams.x = 0;
                }
                if (mParams.x >= screenWidth - mIVwidth) {
                    mParams.x = screenWidth - mIVwidth;
                }
                if (mParams.y <= -halfScreenHeight + mIVheight / 2) {
                    mParams.y = -halfScreenHeight + mIVheight / 2;
                }
                if (mParams.y >= halfScreenHeight - mIVheight / 2) {
                    mParams.y = halfScreenHeight - mIVheight / 2;
                }

                // Written even if no edge was changed, so the drag's last position is committed.
                windowManager.updateViewLayout(mRootLayout, mParams);
            }
        }
    }
    /**
     * 判断Activity的状态是否为onResume和onCreate状态，我们就认为当前Activity位于栈顶<br>
     */
    private boolean checkCurrentForeground() {
        // Reports true only when this package's process entry has foreground or visible importance
        // and the top activity is not one of the payment or auth screens.
        List<RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
        // The top activity name is refreshed on each pass; only the entry whose process name
        // equals this package decides the result.
        for (RunningAppProcessInfo appProcess : appProcesses) {
            ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
            // With no task or no top activity listed, no payment screen is known to be on top.
            runningActivity = runningTaskInfos.isEmpty() || runningTaskInfos.get(0).topActivity == null
                    ? "" : runningTaskInfos.get(0).topActivity.getShortClassName();
            if (appProcess.processName.equals(getPackageName())) {
                if (appProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        || appProcess.importance == RunningAppProcessInfo.IMPORTANCE_VISIBLE) {

                    try {
                        // Matches by suffix of the short class name, so any package's activity
                        // with one of these names counts.
                        if (runningActivity.endsWith("H5PayActivity") ||
                                runningActivity.endsWith("WechatPayActivity") ||
                                runningActivity.endsWith("AuthActivity") ||
                                runningActivity.endsWith("UnionPayActivity")) {
                            if (mLlMenu.getVisibility() == View.VISIBLE) {
                                mLlMenu.setVisibility(View.GONE);
                            }
                            // Closes the menu and reports not-foreground, so the detector removes
                            // the float over these screens.
                            return false;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("catch", e.toString());
                    }
                    return true;
                }
            }
        }
        // Reached when no process entry matches this package or its importance is below visible.
        return false;
    }

    /**
     * Toggles the menu. Both branches reset the logo to full opacity and the centred icon, undoing
     * the half-hidden look from actionHide.
     */
    private void click() {
        String readState = (String) SharedPreferencesUtil.get("IS_UNREAD", "0");
        if ("0".endsWith(readState)) {
            mIvLogo.setImageDrawable(ResourceUtil.getDrawable(SDKService.this, "kxyx_float_logo"));
        } else {
            mIvLogo.setImageDrawable(ResourceUtil.getDrawable(SDKService.this, "kxyx_float_logo_unread"));
        }
        if (mRootLayout != null) {
            mRootLayout.setAlpha(1);
        }
        if (mLlMenu.getVisibility() == View.VISIBLE) {
            mLlMenu.setVisibility(View.GONE);
            isOpen = false;
            // Closing on the right side pins the logo, now without the menu, back to the right
            // screen edge.
            if (isRight) {
                /** 向右移动，起点坐标 */
                mParams.x = mRectBorder.right - mIvLogo.getWidth();
                windowManager.updateViewLayout(mRootLayout, mParams);
            }
        } else {
            // Opening widens the root, so its final x is set from a one-shot layout listener once
            // the new size is known.
            mLlMenu.setVisibility(View.VISIBLE);
            mLlMenu.startAnimation(mMenuAnim);
            isOpen = false;
            mRootLayout.invalidate();
            mRootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    int[] rootLayoutLocations = new int[2];
                    mRootLayout.getLocationOnScreen(rootLayoutLocations);
                    int x = rootLayoutLocations[0];
                    if (isRight) {
                        // Subtracts the whole root width, logo plus menu, so the open menu ends at
                        // the right screen edge.
                        mParams.x = ScreenUtil.getScreenWidth() - mRootLayout.getWidth();
                        /** 向右移动，起点坐标 */
                    } else {
                        mParams.x = x;
                    }
                    // After a left dock, actionHide had set x to minus half the logo width; this
                    // shifts the measured position right by that half.
                    if (LEFT_OR_RIGHT == "left") {
                        mParams.x = x + (mIvLogo.getWidth() / 2);
                    }
                    windowManager.updateViewLayout(mRootLayout, mParams);
                    mRootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // Clears the dock side so the next open does not apply the left shift again.
                    LEFT_OR_RIGHT = "center";
                }
            });
        }
    }

    /**
     * Set in onStartCommand and cleared in onDestroy, so getInstance returns null while the
     * service is not started.
     */
    private static SDKService sInstance;

    public static SDKService getInstance() {
        return sInstance;
    }

    /**
     * 获取mParams对象
     * @return
     */
    private LayoutParams createLayoutParams() {
        try {
            // Built only when mParams is null (initWindow checks), so later starts reuse the same
            // object.
            mParams = new LayoutParams();
            // Android 8 refuses toast windows from apps; an overlay window needs the user's
            // "display over other apps" permission there.
            if (mParams.type != LayoutParams.TYPE_TOAST) {
                // TYPE_APPLICATION_OVERLAY from Android 8 on, TYPE_TOAST below.
                mParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? LayoutParams.TYPE_APPLICATION_OVERLAY : LayoutParams.TYPE_TOAST;
            }
            mParams.format = PixelFormat.RGBA_8888;
            // Not focusable, so key and input-method focus stay with the app underneath; not touch
            // modal, so touches outside the float reach that app; the layout-limit flags let x go
            // negative for the half-hidden dock.
            mParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_NOT_TOUCH_MODAL
                    | LayoutParams.FLAG_LAYOUT_IN_SCREEN | LayoutParams.FLAG_LAYOUT_NO_LIMITS
                    | LayoutParams.FLAG_FULLSCREEN | LayoutParams.FLAG_LAYOUT_INSET_DECOR
                    | LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
            mParams.width = LayoutParams.WRAP_CONTENT;
            mParams.height = LayoutParams.WRAP_CONTENT;
            // Whole display size in pixels, later used as the drag bounds in actionMove.
            mRectBorder = new Rect(0, 0, windowManager.getDefaultDisplay().getWidth(), windowManager.getDefaultDisplay()
                    .getHeight());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mParams;
    }

    /**
     * 初始化悬浮窗口
     * @return
     */
    private View initView() {
        // Inflates a fresh layout each call, so earlier listeners and menu state are dropped with
        // the old view.
        mRootLayout = View.inflate(this, ResourceUtil.getLayoutId(this, "kxyx_floatview"), null);
        mIvLogo = mRootLayout.findViewById(ResourceUtil.getId(this, "float_logo"));
        mLlMenu = mRootLayout.findViewById(ResourceUtil.getId(this, "float_ll_menu"));
        RelativeLayout rlMine = mRootLayout.findViewById(ResourceUtil.getId(this, "float_rl_mine"));
        RelativeLayout rlRechage = mRootLayout.findViewById(ResourceUtil.getId(this, "float_rl_recharge"));
        RelativeLayout rlGiftbag = mRootLayout.findViewById(ResourceUtil.getId(this, "float_rl_giftbag"));
        RelativeLayout rlCustomServe = mRootLayout.findViewById(ResourceUtil.getId(this, "float_rl_custom_serve"));
        ImageView ivClose = mRootLayout.findViewById(ResourceUtil.getId(this, "float_iv_close"));
        // Only the logo gets the drag listener; menu rows and the close icon use click listeners.
        mIvLogo.setOnTouchListener(new FloatingListener());
        // Each row finishes the SDK's tracked activities, starts its screen, then calls click(),
        // which finds the menu open and closes it. FLAG_ACTIVITY_NEW_TASK is required to start an
        // activity from a service context.
        rlMine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
                Intent intent = new Intent(SDKService.this, UserCenterActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                click();
            }
        });
        rlRechage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
                Intent intent = new Intent(SDKService.this, GameRechargeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                click();
            }
        });
        rlGiftbag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
                Intent intent = new Intent(SDKService.this, MyGiftBagActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                click();
            }
        });
        rlCustomServe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
                Intent intent = new Intent(SDKService.this, CustomerServiceCenterActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                click();
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                click();
            }
        });
        touchSlop = ViewConfiguration.get(this).getScaledTouchSlop();
        mMenuAnim = new ScaleAnimation(0.3f, 1.0f, 1.0f, 1.0f);
        mMenuAnim.setDuration(300);
        mMenuAnim.setRepeatCount(0);
        return mRootLayout;
    }

    /**
     * Finishes every activity in the SDK's list; does nothing when the list is null or empty.
     */
    private void finishActivity() {
        if (KxyxSDK.getInstance().mList != null && KxyxSDK.getInstance().mList.size() > 0) {
            for (Activity activity : KxyxSDK.getInstance().mList) {
                activity.finish();
            }
        }
    }
    /**
     * 悬浮框被触发，所以要创建悬浮框
     */
    private void initWindow() {
        // Taken from the application context, so the window is not tied to any one activity.
        windowManager = (WindowManager) getApplication().getSystemService(WINDOW_SERVICE);
        if (mParams == null) {
            mParams = createLayoutParams();
        }
        // Left gravity makes x an offset from the left edge; vertical centre makes y an offset
        // from mid-screen, which is why the y limits elsewhere are plus or minus half the screen.
        mParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        // 移除掉上一次的view
        if (isViewAttached) {
            // A repeated start first removes the old view so two floats are never shown.
            windowManager.removeView(mRootLayout);
        }
        // 添加view
        mRootLayout = initView();
        try {
            // Failure leaves isViewAttached false, so toggleFloatVisible retries on the next
            // detector run.
            windowManager.addView(mRootLayout, mParams);
            isViewAttached = true;
        } catch (Exception e) {
            // Refused (window type or permission): the detector tries again while it runs.
            isViewAttached = false;
            e.printStackTrace();
        }

        // Needed by checkCurrentForeground, which the first detector run calls one second later.
        activityManager = (ActivityManager) this
                .getSystemService(ACTIVITY_SERVICE);
        // 定时检测是否有在活动页面
        // A restart drops the earlier start's pending check, so one loop runs.
        if (mRootLayout != null && floatVisibleDetector != null) {
            mDetectHandler.removeCallbacks(floatVisibleDetector);
        }
        // First check runs after one second, after which the runnable reschedules itself.
        mDetectHandler.postDelayed(floatVisibleDetector, DEFAULT_DETECT_TIME);
        // Each start shows only the logo, with the menu closed.
        mLlMenu.setVisibility(View.GONE);
        // Resets the stored position to the left edge at vertical centre for the next layout
        // update.
        mParams.x = 0;
        mParams.y = 0;
    }

    /**
     * Adds the view when it should show, is not attached and the user allows the float; removes it
     * when it should hide or the user turned it off and it is attached. Nothing happens when
     * mRootLayout is null.
     */
    private void toggleFloatVisible(boolean shouldShow) {
        // 悬浮逻辑
        if (mRootLayout == null) {
            return;
        }

        if (shouldShow && !isViewAttached && isUserTurnOnFloat) {
            try {
                windowManager.addView(mRootLayout, mParams);
                isViewAttached = true;
            } catch (Exception e) {
                // isViewAttached stays false, so the next run tries to add again.
                e.printStackTrace();
            }
        } else if ((!shouldShow || !isUserTurnOnFloat) && isViewAttached) {
            // From KitKat on, removal is skipped when the view is no longer in a window, since
            // removeView rejects a view it does not hold.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (mRootLayout.isAttachedToWindow()) {
                    windowManager.removeView(mRootLayout);
                }
            } else {
                windowManager.removeView(mRootLayout);
            }
            // Cleared in both cases, so a later show adds the view again.
            isViewAttached = false;
        }
    }

    @Override
    public IBinder onBind(Intent arg0) {
        // Binding is not supported; the service only runs when started.
        return null;
    }

    /**
     * 由用户控制悬浮框是否可见，下一次检测时生效
     */
    public void controlFloatManually(boolean userTurnOn) {
        // Read by toggleFloatVisible, so the change shows on the next detector run, within about
        // one second.
        isUserTurnOnFloat = userTurnOn;
    }

    @Override
    public void onDestroy() {
        sInstance = null;
        // Must run before mRootLayout is cleared, since toggleFloatVisible returns early on a null
        // view.
        toggleFloatVisible(false);
        if (mRootLayout != null && floatVisibleDetector != null) {
            mDetectHandler.removeCallbacks(floatVisibleDetector);
        }
        // With the view null, a detector run already underway will not reschedule.
        mRootLayout = null;
        mActionHideRunnable = null;
        isReadyHide = false;
        mParams.x = 0;
        LEFT_OR_RIGHT = "center";
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A failure in building the window is only printed; the fields below are still reset.
        try {
            initWindow();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Published after initWindow, so getInstance sees the service only once a start has been
        // handled.
        sInstance = this;
        isReadyHide = false;
        // Every start resets the float to the left edge and centred dock state.
        mParams.x = 0;
        LEFT_OR_RIGHT = "center";
        // Uses the framework's default start mode.
        return super.onStartCommand(intent, flags, startId);
    }

}
