/*
 * Robolectric tests of the floating logo and menu that SDKService and FloatView add over the game.
 * They cover opening the menu entries, dragging and docking, hiding and restoring around a pay
 * screen, overlay permission rules, the unread-message icons and the customer-service screen.
 * Helpers fake the running-task list so that a chosen class is the top activity, and they build
 * MotionEvents with chosen raw screen points and view-local points. The tests advance the main
 * looper clock so that delayed docking and re-show tasks run. SDKService.LEFT_OR_RIGHT is static,
 * so it is reset after each test.
 */
package com.telrevo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrevo.model.ChangeFolatViewUnreadStateModel;
import com.telrevo.service.FloatView;
import com.telrevo.service.SDKService;
import com.telrevo.ui.account.CustomerServiceCenterActivity;
import com.telrevo.ui.gift.MyGiftBagActivity;
import com.telrevo.ui.mine.UserCenterActivity;
import com.telrevo.ui.pay.GameRechargeActivity;
import com.telrevo.ui.pay.WechatPayActivity;
import com.telrevo.utils.ResourceUtil;
import com.telrevo.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.Collections;

import kxyx.stub.KxyxStubServer;

public class FloatMenuTest extends SdkTestBase {

    @After
    public void undock() {
        // Without this reset, the side a test docks to would carry over into the next test.
        SDKService.LEFT_OR_RIGHT = "center";
    }

    /** Starts the float service as Android would, with the game's activity on top. */
    private void startFloat() throws Exception {
        // The top task is set before the service starts, so its first check finds the game in
        // front.
        onTop(game.getClass());
        game.startService(new Intent(game, SDKService.class));
        openService();
    }

    private void onTop(Class<?> activity) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, activity);
        // The shadow ActivityManager then reports this single task, with the chosen activity on
        // top.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }

    /** A touch on the logo at screen point (rawX, 200), x inside the logo. */
    private static void touch(View logo, int action, float rawX, float x) {
        touch(logo, action, rawX, 200, x);
    }

    /** A touch on the logo at screen point (rawX, rawY), (x, 24) inside the logo. */
    private static void touch(View logo, int action, float rawX, float rawY, float x) {
        // offsetLocation moves only the view-local point. For example, rawX 100, rawY 200 and x 24
        // give an offset of (-76, -176), so the view sees (24, 24) while getRaw values stay (100,
        // 200).
        MotionEvent e = MotionEvent.obtain(0, 0, action, rawX, rawY, 0);
        e.offsetLocation(x - rawX, 24 - rawY);
        logo.dispatchTouchEvent(e);
    }

    private static void tap(View logo) {
        // A down and an up at the same point with no move in between count as a tap.
        touch(logo, MotionEvent.ACTION_DOWN, 100, 24);
        touch(logo, MotionEvent.ACTION_UP, 100, 24);
    }

    /** Drags the logo to rawX and lets it dock after 5 s. */
    private void dragAndDock(float fromX, float toX) {
        ImageView logo = SDKService.mIvLogo;
        touch(logo, MotionEvent.ACTION_DOWN, fromX, 24);
        // A single midpoint move is enough for a drag; going from 100 to 20 passes through 60.
        touch(logo, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 24);
        touch(logo, MotionEvent.ACTION_UP, toX, 24);
        // Runs every delayed main-thread task due within 5 s, including the dock step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    private static int resOf(ImageView v) {
        // Compares which drawable resource was set, not pixels.
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    private int res(String name) {
        return ResourceUtil.getDrawableId(app, name);
    }

    @Test
    public void floatMenuOpensEachScreen() throws Exception {
        startFloat();
        ImageView logo = SDKService.mIvLogo;
        View root = (View) logo.getParent();
        View menu = view(root, "float_ll_menu");
        assertTrue(root.isAttachedToWindow());
        assertEquals(View.GONE, menu.getVisibility());
        // The two arrays are parallel: entry i must open screen i.
        String[] entries = {"float_rl_mine", "float_rl_recharge", "float_rl_giftbag", "float_rl_custom_serve"};
        Class<?>[] screens = {UserCenterActivity.class, GameRechargeActivity.class, MyGiftBagActivity.class, CustomerServiceCenterActivity.class};
        for (int i = 0; i < entries.length; i++) {
            // The menu is reopened on each pass, because choosing an entry closes it, as the last
            // check in the loop shows.
            tap(logo);
            assertEquals(View.VISIBLE, menu.getVisibility());
            view(root, entries[i]).performClick();
            assertNotNull(nextStarted(screens[i]));
            assertEquals(View.GONE, menu.getVisibility());
        }
    }

    @Test
    public void floatViewShowsLogoAndMenu() {
        new FloatView(game);
        // Lets any tasks FloatView posted, such as adding its window, run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        ImageView logo = FloatView.mIvLogo;
        View root = (View) logo.getParent();
        assertTrue(root.isAttachedToWindow());
        tap(logo);
        assertEquals(View.VISIBLE, view(root, "float_ll_menu").getVisibility());
        view(root, "float_rl_giftbag").performClick();
        assertNotNull(nextStarted(MyGiftBagActivity.class));
    }

    @Test
    public void floatViewBallStaysWhereDroppedInTheLowerHalf() {
        new FloatView(game);
        shadowOf(Looper.getMainLooper()).idle();
        ImageView ball = FloatView.mIvLogo;
        View root = (View) ball.getParent();
        // A straight vertical drag from raw (24, 24) to (24, 400), with the finger held at local
        // (24, 24) in the ball.
        touch(ball, MotionEvent.ACTION_DOWN, 24, 24, 24);
        touch(ball, MotionEvent.ACTION_MOVE, 24, 400, 24);
        touch(ball, MotionEvent.ACTION_UP, 24, 400, 24);
        // y counts from the top: the ball stays 376 px down and snaps sideways to the left edge.
        assertEquals(376, ((WindowManager.LayoutParams) root.getLayoutParams()).y);
        assertEquals(0, ((WindowManager.LayoutParams) root.getLayoutParams()).x);
        // A drag must not open the menu.
        assertEquals(View.GONE, view(root, "float_ll_menu").getVisibility());
    }

    /** Android 8 and later: toast windows from apps refused, overlays only with the user's permission. */
    @Implements(className = "android.view.WindowManagerImpl", isInAndroidSdk = false)
    public static class OverlayRules extends ShadowWindowManagerImpl {
        @Implementation
        @Override
        public void addView(View view, ViewGroup.LayoutParams params) {
            int type = ((WindowManager.LayoutParams) params).type;
            if (type == WindowManager.LayoutParams.TYPE_TOAST || type == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    && !Settings.canDrawOverlays(view.getContext())) {
                // The throw comes before super.addView, so the view stays detached.
                throw new WindowManager.BadTokenException("Unable to add window: permission denied for window type " + type);
            }
            super.addView(view, params);
        }
    }

    @Test
    @Config(shadows = OverlayRules.class)
    public void floatAppearsOnceOverlaysAreAllowed() throws Exception {
        startFloat();
        new FloatView(game);
        View root = (View) SDKService.mIvLogo.getParent();
        View ball = (View) FloatView.mIvLogo.getParent();
        // Permission is still denied here, so after a second the logo must remain detached.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(root.isAttachedToWindow());
        ShadowSettings.setCanDrawOverlays(true);
        // Once overlays are allowed, both windows must be attached within another second with no
        // new call, so the float code has to retry adding them by itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(root.isAttachedToWindow());
        assertTrue(ball.isAttachedToWindow());
    }

    @Test
    public void logoDocksHalfHiddenOnTheNearerSide() throws Exception {
        startFloat();
        View root = (View) SDKService.mIvLogo.getParent();
        // Released near the left edge, the logo docks left. The negative x places it partly off
        // screen, shown at half alpha with the left-facing icon.
        dragAndDock(100, 20);
        assertEquals("left", SDKService.LEFT_OR_RIGHT);
        assertEquals(-24, ((WindowManager.LayoutParams) root.getLayoutParams()).x);
        assertEquals(0.5f, root.getAlpha(), 0);
        assertEquals(res("kxyx_float_logo_left"), resOf(SDKService.mIvLogo));

        // Released further right, the logo docks to the other side and switches to the
        // right-facing icon.
        dragAndDock(200, 300);
        assertEquals("right", SDKService.LEFT_OR_RIGHT);
        assertEquals(320 - 24, ((WindowManager.LayoutParams) root.getLayoutParams()).x);
        assertEquals(res("kxyx_float_logo_right"), resOf(SDKService.mIvLogo));

        // No task listed: the logo still docks.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.emptyList());
        dragAndDock(300, 20);
        assertEquals("left", SDKService.LEFT_OR_RIGHT);
    }

    @Test
    public void draggedLogoStaysOnScreenAndOpensNoMenu() throws Exception {
        startFloat();
        ImageView logo = SDKService.mIvLogo;
        View root = (View) logo.getParent();
        // The move goes far down the screen, and the bound is checked during the move, before the
        // finger lifts.
        touch(logo, MotionEvent.ACTION_DOWN, 100, 200, 24);
        touch(logo, MotionEvent.ACTION_MOVE, 100, 460, 24);
        // y is the offset of the logo's centre from the middle of the 470 px screen.
        assertTrue(((WindowManager.LayoutParams) root.getLayoutParams()).y + 24 <= 235);
        touch(logo, MotionEvent.ACTION_UP, 100, 460, 24);
        // Ending a drag must not open the menu.
        assertEquals(View.GONE, view(root, "float_ll_menu").getVisibility());
    }

    @Test
    public void logoComesBackAfterThePayScreen() throws Exception {
        startFloat();
        View root = (View) SDKService.mIvLogo.getParent();
        // With the pay activity on top, the logo must be detached within 3 s; once the game is
        // back on top it must return within 2 s. The test thus needs the service to keep watching
        // the top task.
        onTop(WechatPayActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(root.isAttachedToWindow());
        onTop(game.getClass());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(root.isAttachedToWindow());
    }

    @Test
    public void unreadStateSwitchesTheLogo() throws Exception {
        // The returned name is used below to find this account's messages in KxyxStubServer.
        String name = registerAndLogin("abc123");
        startFloat();
        new ChangeFolatViewUnreadStateModel().startCalculateUnreadMessage();
        // The unread count is worked out in the background, so the test waits for the icon instead
        // of checking at once.
        idleUntil(() -> resOf(SDKService.mIvLogo) == res("kxyx_float_logo_unread"));
        // The default "0" makes a missing key fail this check.
        assertEquals("1", SharedPreferencesUtil.get("IS_UNREAD", "0"));
        dragAndDock(100, 20);
        // Docking keeps the unread mark but switches to its left-facing icon.
        assertEquals(res("kxyx_float_logo_left_unread"), resOf(SDKService.mIvLogo));

        // Marking every message read on the server side means the next count should find none.
        for (KxyxStubServer.Message m : KxyxStubServer.account(name).messages) {
            m.read = true;
        }
        UserCenterActivity centre = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        // The default "1" means the wait ends only when "0" has really been stored after the user
        // centre recounts.
        idleUntil(() -> "0".equals(SharedPreferencesUtil.get("IS_UNREAD", "1")));
        assertEquals(res("kxyx_float_logo"), resOf(SDKService.mIvLogo));
        assertEquals(View.INVISIBLE, view(centre, "activity_user_iv_red_point").getVisibility());
    }

    @Test
    public void customerServiceShowsTheServersContactsAndOpensDialerAndQq() {
        CustomerServiceCenterActivity cs = Robolectric.buildActivity(CustomerServiceCenterActivity.class).setup().get();
        TextView phone = view(cs, "tv_customer_service_phone");
        // The contacts are fetched asynchronously, so the test waits until the phone text is
        // filled in.
        idleUntil(() -> phone.getText().length() > 0);
        assertEquals("4000000000", phone.getText().toString());
        assertEquals("800012345", ((TextView) view(cs, "tv_customer_service_tencent")).getText().toString());
        view(cs, "lly_phone").performClick();
        // Each getNextStartedActivity call removes the intent it returns, so the next call sees
        // the QQ intent.
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
        view(cs, "lly_tencent").performClick();
        Intent qq = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, qq.getAction());
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=800012345", qq.getDataString());
    }

    private static View view(View root, String name) {
        // Looks views up by resource name through ResourceUtil, using the context of the root
        // view.
        return root.findViewById(ResourceUtil.getId(root.getContext(), name));
    }
}
