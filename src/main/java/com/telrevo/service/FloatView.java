/*
 * Shows a draggable floating ball in its own overlay window above the app, with a menu that opens
 * the user-centre, recharge, gift and customer-service screens. A main-thread handler checks once
 * a second whether this app's process is in front and whether one of four payment or auth screens
 * is on top, and adds or removes the window to match unless the user switched the ball off. Touch
 * handling moves the window with the finger and snaps it to the nearest edge on release, or treats
 * a tiny move as a tap that toggles the menu. Five seconds after a release the ball is tucked half
 * off the side and dimmed. The layout params, the attached flag and the static logo and side
 * marker are shared by all these paths.
 */
package com.telrevo.service;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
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

public class FloatView extends FrameLayout {

    /**
     * Milliseconds between visibility checks, and also the delay before the first one.
     */
    private static final int DEFAULT_DETECT_TIME = 1000;

    private View mRootLayout;
    private WindowManager windowManager;
    private WindowManager.LayoutParams mParams;
    private Context mContext;
    private int mScreenHeight;
    // 悬浮view 的view
    public static ImageView mIvLogo;
    // 悬浮球上的子view
    private LinearLayout mLlMenu;
    /**
     * Screen bounds taken from the default display when the params are built; actionMove limits
     * drags against its right and bottom, and click uses its right edge.
     */
    private Rect mRectBorder;

    // 开启悬浮窗标志
    private boolean isUserTurnOnFloat = true;
    // 是否需要隐藏view
    private boolean isReadyHide = false;

    /**
     * Raw screen position of the last touch point handled; each move adds the step from here to
     * the current point to the window position.
     */
    private float mTouchStartX;
    private float mTouchStartY;
    private float mTouchCurrentX;
    private float mTouchCurrentY;
    /**
     * Raw points where the finger went down and lifted, compared on lift to tell a tap from a
     * drag.
     */
    private float mStartX;
    private float mStartY;
    private float mStopX;
    private float mStopY;

    /**
     * True while the window is taken to be added, so the view is neither added twice nor removed
     * when absent.
     */
    private boolean isViewAttached;
    private ActivityManager activityManager;
    private String runningActivity;
    /**
     * Logo size sampled on each lift or hide, used for the ball centre and the edge positions.
     */
    private int mIVwidth;
    private int mIVheight;
    /**
     * Previous touch point copied at the start of each move, used to tell the drag direction for
     * the edge limits.
     */
    private float mOldX;
    private float mOldY;
    private int touchSlop;
    private ScaleAnimation mMenuAnim;
    /**
     * The one pending auto-hide task; replaced on each finger lift and cleared in onDestroy.
     */
    private FloatingListener.ActionHideRunnable mActionHideRunnable;
    private boolean isFirst = true;

    //悬浮球停留左/右/center
    public static String LEFT_OR_RIGHT = "center";

    public FloatView(Context context) {
        super(context);
        // All set-up runs here: the window is created, the layout inflated and wired, the window
        // added and polling started.
        init(context);
    }

    /**
     * Runs the visibility check, also while the ball is removed: a view holds what is posted to it
     * while it is not attached.
     */
    private final Handler mDetectHandler = new Handler(Looper.getMainLooper());

    // 检测悬浮球是否该显示的runable
    Runnable floatVisibleDetector = new Runnable() {
        @Override
        public void run() {
            // An exception in the check is printed and does not end the loop.
            try {
                toggleFloatVisible(checkCurrentForeground());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // onDestroy clears the root, which ends the loop here instead of posting again.
            if (mRootLayout != null) {
                mDetectHandler.postDelayed(this, DEFAULT_DETECT_TIME);
            }
        }
    };

    /**
     * 功能：  true显示，false屏蔽
     *
     * @return
     */
    private boolean checkCurrentForeground() {
        // Returns true for the first process named like this app's package that is foreground or
        // visible, unless a screen whose short class name ends in one of the four payment or auth
        // names is on top. A matching process that is in the background is passed over, and the
        // result is false when nothing qualifies.
        for (ActivityManager.RunningAppProcessInfo app : activityManager.getRunningAppProcesses()) {
            // With no task or no top activity listed, no payment screen is known to be on top.
            List<ActivityManager.RunningTaskInfo> tasks = ((ActivityManager) mContext.getSystemService(
                    Context.ACTIVITY_SERVICE)).getRunningTasks(1);
            runningActivity = tasks.isEmpty() || tasks.get(0).topActivity == null
                    ? "" : tasks.get(0).topActivity.getShortClassName();
            if (app.processName.equals(mContext.getPackageName())) {
                int status = app.importance;
                if (status == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        || status == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
                    try {
                        // 支付界面隐藏悬浮窗
                        if (runningActivity.endsWith("H5PayActivity")
                                || runningActivity.endsWith("WechatPayActivity")
                                || runningActivity.endsWith("AuthActivity")
                                || runningActivity.endsWith("UnionPayActivity")) {
                            // The menu is collapsed too, so the ball comes back closed once the
                            // payment screen leaves the top.
                            if (mLlMenu.getVisibility() == View.VISIBLE) {
                                mLlMenu.setVisibility(View.GONE);
                            }
                            return false;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("catch", e.toString());
                    }
                    // Also reached when the name check throws, so an error there leaves the ball
                    // shown.
                    return true;
                }
            }
        }
        return false;
    }

    private boolean isOpen = false;
    /**
     * Records that the last drag release ended on the right half; click uses it to keep the window
     * against the right edge as the menu opens or closes.
     */
    private boolean isRight = false;

    /**
     * 单击悬浮窗的监听
     */
    private void click() {
        // 显示未读信息
        String readState = (String) SharedPreferencesUtil.get("IS_UNREAD", "0");
        // The plain logo is used when "0".endsWith the stored flag, so a stored "0" shows it and a
        // value such as "2" shows the unread logo.
        if ("0".endsWith(readState)) {
            mIvLogo.setImageDrawable(getResources().getDrawable(
                    ResourceUtil.getDrawableId(mContext, "kxyx_float_logo")));
        } else {
            mIvLogo.setImageDrawable(getResources().getDrawable(
                    ResourceUtil.getDrawableId(mContext, "kxyx_float_logo_unread")));
        }

        if (mRootLayout != null) {
            // Undoes the half opacity that actionHide sets.
            mRootLayout.setAlpha(1f);
        }
        // Closing: the window shrinks to the ball, so on the right x is set to put the ball's
        // right side on the border again, e.g. border 1080 and logo 120 give x 960.
        if (mLlMenu.getVisibility() == View.VISIBLE) {
            mLlMenu.setVisibility(View.GONE);
            isOpen = false;
            if (isRight) {
                mParams.x = mRectBorder.right - mIvLogo.getWidth();
                windowManager.updateViewLayout(mRootLayout, mParams);
            }
        } else {
            // Opening: the wider window's size is only known after layout, so a one-shot layout
            // listener places the window then.
            mLlMenu.setVisibility(View.VISIBLE);
            mLlMenu.startAnimation(mMenuAnim);
            isOpen = false;
            mRootLayout.invalidate();
            // 菜单展开布局完成后重新定位悬浮窗
            mRootLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            int[] location = new int[2];
                            mRootLayout.getLocationOnScreen(location);
                            int x = location[0];
                            if (isRight) {
                                // On the right the whole window goes flush to the right screen
                                // edge, e.g. screen 1080 and window 600 give x 480; otherwise it
                                // keeps its on-screen x.
                                mParams.x = ScreenUtil.getScreenWidth() - mRootLayout.getWidth();
                            } else {
                                mParams.x = x;
                            }
                            // After a left-side tuck, x moves right by half the logo width, which
                            // undoes the half-width shift actionHide applied.
                            if (LEFT_OR_RIGHT == "left") {
                                mParams.x = x + mIvLogo.getWidth() / 2;
                            }
                            windowManager.updateViewLayout(mRootLayout, mParams);
                            // Removed at once so later layouts, such as the menu closing, do not
                            // move the window again.
                            mRootLayout.getViewTreeObserver()
                                    .removeOnGlobalLayoutListener(this);
                            LEFT_OR_RIGHT = "center";
                        }
                    });
        }
    }

    /**
     * 消除所有的activity
     */
    private void finishActivity() {
        // A null or empty activity list leaves nothing to finish.
        if (KxyxSDK.getInstance().mList == null || KxyxSDK.getInstance().mList.size() <= 0) {
            return;
        }
        for (Activity activity : KxyxSDK.getInstance().mList) {
            activity.finish();
        }
    }

    /**
     * An exception while building is printed and the params are returned as far as they got, with
     * the bounds possibly left unset.
     */
    private WindowManager.LayoutParams getParams() {
        try {
            // Builds an overlay window that is neither focusable nor touch modal, so touches
            // outside the ball still reach the app below.
            mParams = new WindowManager.LayoutParams();
            // Android 8 refuses toast windows from apps; an overlay window needs the user's
            // "display over other apps" permission there.
            if (mParams.type != WindowManager.LayoutParams.TYPE_TOAST) {
                mParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_TOAST;
            }
            // A format with an alpha channel lets transparent parts of the window show the app
            // beneath.
            mParams.format = PixelFormat.RGBA_8888;
            // The layout flags let the window sit partly past the screen edges, which the negative
            // and beyond-edge x values of a dragged or tucked ball need.
            mParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS |
                    WindowManager.LayoutParams.FLAG_FULLSCREEN |
                    WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR |
                    WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
            // With wrap-content the window is as wide as the ball alone or the ball plus the open
            // menu, which is why x is re-set after the menu opens or closes.
            mParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            mParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            mRectBorder = new Rect(0, 0, windowManager.getDefaultDisplay().getWidth(),
                    windowManager.getDefaultDisplay().getHeight());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mParams;
    }

    private void init(Context context) {
        mContext = context;
        // Set-up errors are printed and construction goes on; then the position and side marker
        // are reset.
        try {
            initWindow();//初始化窗口
        } catch (Exception e) {
            e.printStackTrace();
        }
        isReadyHide = false;
        mParams.x = 0;
        LEFT_OR_RIGHT = "center";
    }

    /**
     * Each menu item finishes the SDK's open activities, starts its screen with the clear-top and
     * new-task flags, and then calls click, which collapses the open menu.
     */
    private View initView() {
        // 悬浮球的父布局
        mRootLayout = inflate(mContext, ResourceUtil.getLayoutId(mContext, "kxyx_floatview"), null);
        // 悬浮球view
        mIvLogo = mRootLayout.findViewById(ResourceUtil.getId(mContext, "float_logo"));
        // 悬浮球上的子view
        mLlMenu = mRootLayout.findViewById(ResourceUtil.getId(mContext, "float_ll_menu"));
        RelativeLayout fRlMine = mRootLayout.findViewById(ResourceUtil.getId(mContext, "float_rl_mine"));
        RelativeLayout fRlRecharge = mRootLayout.findViewById(ResourceUtil.getId(mContext, "float_rl_recharge"));
        RelativeLayout fRlGiftBag = mRootLayout.findViewById(ResourceUtil.getId(mContext, "float_rl_giftbag"));
        RelativeLayout fRlCustomServe = mRootLayout.findViewById(ResourceUtil.getId(mContext, "float_rl_custom_serve"));
        ImageView fIvClose = mRootLayout.findViewById(ResourceUtil.getId(mContext, "float_iv_close"));
        // 设置悬浮球的滑动事件
        mIvLogo.setOnTouchListener(new FloatingListener());
        // 跳转用户中心页面
        fRlMine.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
                mContext.startActivity(new Intent(mContext, UserCenterActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                click();
            }
        });
        // 跳转充值页面
        fRlRecharge.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
                mContext.startActivity(new Intent(mContext, GameRechargeActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                click();
            }
        });
        // 跳转我的礼包
        fRlGiftBag.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
                mContext.startActivity(new Intent(mContext, MyGiftBagActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                click();
            }
        });
        // 跳转客服中心
        fRlCustomServe.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
                mContext.startActivity(new Intent(mContext, CustomerServiceCenterActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                click();
            }
        });
        // 关闭按钮收起菜单
        fIvClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                click();
            }
        });
        // 系统认定为滑动的最小距离
        touchSlop = ViewConfiguration.get(mContext).getScaledTouchSlop();
        // Scales width from 30% to full while height stays full, over 300 ms, played once each
        // time the menu opens.
        mMenuAnim = new ScaleAnimation(0.3f, 1.0f, 1f, 1.0f);
        mMenuAnim.setDuration(300);
        mMenuAnim.setRepeatCount(0);
        return mRootLayout;
    }

    /**
     * Gets the window manager, builds the layout, adds the window and starts the poller. A failure
     * in addView is printed, and the poller adds the window later.
     */
    private void initWindow() {
        windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        // Params are built only once, so a repeat call reuses the same object.
        if (mParams == null) {
            mParams = getParams();
        }
        //把原点约束到左上角
        mParams.gravity = Gravity.LEFT | Gravity.TOP;
        // A window already added is removed before a fresh layout is inflated, so only one copy is
        // ever added.
        if (isViewAttached) {
            windowManager.removeView(mRootLayout);
        }
        // A failed add leaves the flag false, and the poller tries again once the app is in front.
        mRootLayout = initView();
        try {
            windowManager.addView(mRootLayout, mParams);
            isViewAttached = true;
        } catch (Exception e) {
            isViewAttached = false;
            e.printStackTrace();
        }
        // Must be set before the first poll, which reads it in checkCurrentForeground.
        activityManager = (ActivityManager) mContext
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Removing before posting keeps a single polling loop.
        mDetectHandler.removeCallbacks(floatVisibleDetector);
        mDetectHandler.postDelayed(floatVisibleDetector, DEFAULT_DETECT_TIME);
        // The menu starts collapsed and the stored position is reset to the top-left corner.
        mLlMenu.setVisibility(View.GONE);
        mParams.x = 0;
        mParams.y = 0;
    }

    /**
     * 功能：
     *
     * @param isVisible 悬浮球是否显示
     */
    private void toggleFloatVisible(boolean isVisible) {
        // Every call does nothing once onDestroy has cleared the root.
        if (mRootLayout == null) {
            return;
        }
        // An add needs the app in front, the user's consent and no window yet; a failed add keeps
        // the flag false so the next poll retries.
        if (isVisible && !isViewAttached && isUserTurnOnFloat) {
            try {
                windowManager.addView(mRootLayout, mParams);
                isViewAttached = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ((!isVisible || !isUserTurnOnFloat) && isViewAttached) {
            // From KitKat the attach state is checked first, so a view already detached is not
            // removed again; the flag is cleared either way.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (mRootLayout.isAttachedToWindow()) {
                    windowManager.removeView(mRootLayout);
                }
            } else {
                windowManager.removeView(mRootLayout);
            }
            isViewAttached = false;
        }
    }

    public void controlFloatManually(boolean show) {
        // Only records the choice; the next poll, within about a second, adds or removes the
        // window.
        isUserTurnOnFloat = show;
    }

    /**
     * Removes the window, stops polling and clears the root; a poll already running then stops
     * rescheduling, and later toggles do nothing.
     */
    public void onDestroy() {
        toggleFloatVisible(false);
        mDetectHandler.removeCallbacks(floatVisibleDetector);
        mRootLayout = null;
        mActionHideRunnable = null;
        isReadyHide = false;
        mParams.x = 0;
        LEFT_OR_RIGHT = "center";
    }

    /**
     * 设置悬浮窗的滑动
     */
    private class FloatingListener implements OnTouchListener {
        DisplayMetrics displayMetrics;
        int halfScreenWidth, halfScreenHeight;
        int screenWidth, screenHeight;

        private FloatingListener() {
            displayMetrics = getResources().getDisplayMetrics();
            screenWidth = displayMetrics.widthPixels;
            screenHeight = displayMetrics.heightPixels;
            halfScreenWidth = screenWidth / 2;
            halfScreenHeight = screenHeight / 2;
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    //点击事件
                    mTouchStartX = event.getRawX();
                    mTouchStartY = event.getRawY();
                    mStartX = event.getRawX();
                    mStartY = event.getRawY();
                    // A new touch blocks a pending auto-hide, since the hide task checks this flag
                    // when it runs.
                    isReadyHide = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    //滑动事件
                    isReadyHide = false;
                    // A drag clears the tuck marker so a later tap does not shift the window as if
                    // returning from the left edge.
                    LEFT_OR_RIGHT = "center";
                    actionMove(event);
                    break;
                case MotionEvent.ACTION_UP:
                    //离开事件
                    actionUp(event);
                    // Each lift replaces the pending hide with one that holds a copy of this
                    // event. It is posted 5 s after the lift unless FastMoveUtil reports a fast move.
                    isFirst = false;
                    isReadyHide = true;
                    if (mActionHideRunnable != null && mRootLayout != null) {
                        mRootLayout.removeCallbacks(mActionHideRunnable);
                    }
                    mActionHideRunnable = new ActionHideRunnable(MotionEvent.obtain(event));
                    if (!FastMoveUtil.isFastMove() && mRootLayout != null) {
                        mRootLayout.postDelayed(mActionHideRunnable, 5000);
                    }
                    break;

            }
            // Consuming every event keeps the logo's own click handling from firing; taps are
            // found in actionUp instead.
            return true;
        }

        /** 下面是手指离开屏幕时的判断 **/
        private void actionUp(MotionEvent event) {
            mStopX = event.getRawX();
            mStopY = event.getRawY();

            // Finger movement on screen under 1.5 px in both axes counts as a tap, not a drag (the
            // ball follows the finger, so in-view positions barely move).
            if (Math.abs(mStartX - mStopX) < 1.5 && Math.abs(mStartY - mStopY) < 1.5) {
                click();
            } else {
                LEFT_OR_RIGHT = "center";
                // A drag with the menu open collapses it, and after layout shrinks the window its
                // on-screen x is copied into the params.
                if (mLlMenu.getVisibility() == View.VISIBLE) {
                    mLlMenu.setVisibility(View.GONE);
                    // 菜单收起布局完成后记录悬浮窗横坐标
                    mRootLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                            new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    int[] location = new int[2];
                                    mRootLayout.getLocationOnScreen(location);
                                    mParams.x = location[0];
                                    mRootLayout.getViewTreeObserver()
                                            .removeOnGlobalLayoutListener(
                                                    this);
                                }
                            });
                }

                mIVwidth = mIvLogo.getWidth();
                mIVheight = mIvLogo.getHeight();
                // Ball centre on screen: raw point minus the point inside the logo plus half the
                // logo, e.g. raw x 500, in-logo x 30 and logo 120 give 530.
                float pointX = event.getRawX() - event.getX() + mIVwidth / 2; //即悬浮球的中心点横坐标
                float pointY = event.getRawY() - event.getY() + mIVheight / 2; //即悬浮球的中心点纵坐标

                // The screen centre splits it into quarters, and the ball snaps to the closer of
                // its quarter's two edges, e.g. on 1080 by 1920 a centre at (200, 700) is top-left
                // and 200 <= 700, so x becomes 0 and y stays.
                if (pointX <= halfScreenWidth && pointY <= halfScreenHeight) {
                    isRight = false;
                    if (pointX <= pointY) {
                        mParams.x = 0;
                    } else {
                        mParams.y = 0;
                    }
                } else if (pointX <= halfScreenWidth && pointY > halfScreenHeight) {
                    isRight = false;
                    // Bottom-left compares the distance to the left edge with the distance to the
                    // bottom edge.
                    if (pointX <= screenHeight - pointY) {
                        mParams.x = 0;
                    } else {
                        mParams.y = screenHeight - mIVheight;
                    }
                } else if (pointX > halfScreenWidth && pointY <= halfScreenHeight) {
                    isRight = true;
                    // Right quarters measure from the right edge, and snapping there puts the
                    // logo's right side on that edge.
                    if (screenWidth - pointX <= pointY) {
                        mParams.x = screenWidth - mIVwidth;
                    } else {
                        mParams.y = 0;
                    }
                } else {
                    isRight = true;
                    if (screenWidth - pointX <= screenHeight - pointY) {
                        mParams.x = screenWidth - mIVwidth;
                    } else {
                        mParams.y = screenHeight - mIVheight;
                    }
                }
                // Keeps x within 0 to screenWidth minus logo width, and y (from the top, as the
                // gravity is top-left) within 0 to screenHeight minus logo height.
                if (mParams.x < 0) {
                    mParams.x = 0;
                }
                if (mParams.x >= screenWidth - mIVwidth) {
                    mParams.x = screenWidth - mIVwidth;
                }
                if (mParams.y < 0) {
                    mParams.y = 0;
                }
                if (mParams.y >= screenHeight - mIVheight) {
                    mParams.y = screenHeight - mIVheight;
                }
                // Only a drag updates the window here; a tap is left to click.
                windowManager.updateViewLayout(mRootLayout, mParams);
            }
        }

        /** 手指滑动时跟随移动悬浮窗 **/
        private void actionMove(MotionEvent event) {
            // 显示未读信息
            String readState = (String) SharedPreferencesUtil.get("IS_UNREAD", "0");
            // Each move resets the logo to its plain or unread image, which also replaces the side
            // image actionHide set.
            if ("0".endsWith(readState)) {
                mIvLogo.setImageDrawable(getResources().getDrawable(
                        ResourceUtil.getDrawableId(mContext, "kxyx_float_logo")));
            } else {
                mIvLogo.setImageDrawable(getResources().getDrawable(
                        ResourceUtil.getDrawableId(mContext, "kxyx_float_logo_unread")));
            }
            mTouchCurrentX = event.getRawX();
            mTouchCurrentY = event.getRawY();
            mOldX = mTouchStartX;
            mOldY = mTouchStartY;

            // Dragging restores full opacity after a dim.
            mRootLayout.setAlpha(1f);
            int width = mIvLogo.getWidth();
            //getX()获取的是触摸点相对于组件的坐标，而getRawX()获取的是触摸点相对于屏幕的坐标
            //event.getRawX() - mTouchStartX的意思是 本次滑动移动的距离
            mParams.x += (mTouchCurrentX - mTouchStartX);
            mParams.y += (mTouchCurrentY - mTouchStartY);

            // Limits apply only while moving toward an edge: past x 0 going left, x is pinned at
            // minus two thirds of the logo width, e.g. -80 for 120 px.
            if (mTouchCurrentX < mOldX && mParams.x <= 0) {
                mParams.x = -width / 3 * 2;
            }
            // Past the right border going right, x is pinned so only a third of the logo stays on
            // screen, e.g. 1080 - 40 = 1040.
            if (mTouchCurrentX > mOldX && mParams.x >= mRectBorder.right) {
                mParams.x = mRectBorder.right - width / 3;
            }
            // y counts from the top edge, as the gravity is top-left.
            if (mTouchCurrentY < mOldY
                    && mParams.y <= 0) {
                // Past the top going up, y becomes two thirds of the logo width, e.g. 80 for a 120
                // px logo.
                mParams.y = width / 3 * 2;
            }
            if (mTouchCurrentY > mOldY && mParams.y >= mRectBorder.bottom) {
                // Past the bottom border going down, y becomes that border less two thirds of the
                // width, e.g. 1920 - 80 = 1840.
                mParams.y = mRectBorder.bottom - width / 3 * 2;
            }
            windowManager.updateViewLayout(mRootLayout, mParams);
            // The current point becomes the base for the next step, so each move adds only the
            // distance since the previous event.
            mTouchStartX = mTouchCurrentX;
            mTouchStartY = mTouchCurrentY;
        }

        /**
         * Skipped when checkCurrentForeground is false; otherwise it collapses the menu, dims the
         * ball and sets x so half the logo is off the nearer side, e.g. -60 or 1080 - 60 = 1020
         * for a 120 px logo, and picks that side's plain or unread image.
         */
        public void actionHide(MotionEvent event) {
            if (!checkCurrentForeground()) {
                return;
            }
            if (mLlMenu.getVisibility() == View.VISIBLE) {
                mLlMenu.setVisibility(View.GONE);
            }
            mIVwidth = mIvLogo.getWidth();
            mIVheight = mIvLogo.getHeight();
            float pointX = event.getRawX() - event.getX() + mIVwidth / 2; //即悬浮球的中心点横坐标

            if (mRootLayout != null) {
                mRootLayout.setAlpha(0.5f);
            }
            String readState = (String) SharedPreferencesUtil.get("IS_UNREAD", "0");
            if (pointX <= halfScreenWidth) {
                mParams.x = -mIVwidth / 2;
                LEFT_OR_RIGHT = "left";
                if ("0".endsWith(readState)) {
                    mIvLogo.setImageDrawable(getResources().getDrawable(
                            ResourceUtil.getDrawableId(mContext, "kxyx_float_logo_left")));
                } else {
                    mIvLogo.setImageDrawable(getResources().getDrawable(
                            ResourceUtil.getDrawableId(mContext, "kxyx_float_logo_left_unread")));
                }
            } else {
                mParams.x = screenWidth - mIVwidth / 2;
                LEFT_OR_RIGHT = "right";
                if ("0".endsWith(readState)) {
                    mIvLogo.setImageDrawable(getResources().getDrawable(
                            ResourceUtil.getDrawableId(mContext, "kxyx_float_logo_right")));
                } else {
                    mIvLogo.setImageDrawable(getResources().getDrawable(
                            ResourceUtil.getDrawableId(mContext, "kxyx_float_logo_right_unread")));
                }
            }
            // Updated only while attached, since the poller may have removed the window during the
            // five-second wait.
            if (mRootLayout != null && windowManager != null && mParams != null) {
                if (mRootLayout.isAttachedToWindow()) {
                    windowManager.updateViewLayout(mRootLayout, mParams);
                }
            }
        }

        /**
         * Holds the copied lift event and runs the hide only if no newer touch began in the
         * meantime.
         */
        public class ActionHideRunnable implements Runnable {
            private MotionEvent mEvent;

            public ActionHideRunnable(MotionEvent event) {
                mEvent = event;
            }

            @Override
            public void run() {
                if (isReadyHide) {
                    actionHide(mEvent);
                }
            }
        }
    }
}
