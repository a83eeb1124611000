/*
 * Tests the user centre and the lists it opens: messages, recharge records and gift bags, plus the
 * nickname call. Screens are built directly with Robolectric after a login, and rows are read from
 * their `ListView`s once the server's answers have arrived. Waits rely on the loading dialog
 * closing, or on a row count or text being reached. Paging is driven by a synthetic upward drag on
 * the swipe layout. A refresh is driven by calling that layout's private refresh listener through
 * reflection. Test data is placed on `KxyxStubServer`'s accounts and orders, and orders are made
 * through the SDK's own `PayModel`.
 */
package com.telrevo.ui.mine;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telrevo.SdkTestBase;
import com.telrevo.bean.GiftBagBean;
import com.telrevo.bean.PayBean;
import com.telrevo.http.ValueCallBack;
import com.telrevo.model.GetGiftBagModel;
import com.telrevo.model.PayModel;
import com.telrevo.model.UserInfoModel;
import com.telrevo.service.SDKService;
import com.telrevo.ui.account.LoginActivity;
import com.telrevo.ui.gift.MyGiftBagActivity;
import com.telrevo.utils.SharedPreferencesUtil;
import com.telrevo.utils.manage.UmThreePlatformAuthManager;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

import kxyx.stub.KxyxStubServer;

/** The user centre and the lists it opens: messages, recharge records, gift bags. */
public class UserCentreTest extends SdkTestBase {

    @After
    public void resetListener() {
        // The logout listener set in the user centre test must not reach later tests.
        sdk.setOnLogoutListener(null);
    }

    private static View find(View root, String id) {
        // Looks the id up by resource name under the view's own package, so it works on any view
        // tree, including list rows and dialog windows.
        return root.findViewById(root.getResources().getIdentifier(id, "id", root.getContext().getPackageName()));
    }

    private static String text(View root, String id) {
        return ((TextView) find(root, id)).getText().toString();
    }

    /** Waits for the screen's loading dialog to close: the server has answered. */
    private void answered() {
        // Assumes the latest dialog is the screen's loading dialog, so it must be called before
        // any other dialog opens.
        Dialog loading = ShadowDialog.getLatestDialog();
        idleUntil(() -> !loading.isShowing());
    }

    private static int rows(ListView lv) {
        // Footer views are subtracted so the count covers data rows only.
        return lv.getCount() - lv.getFooterViewsCount();
    }

    /** Pulls the list up from its bottom, which asks for the next page. */
    private void pullUp(View srw) {
        // Builds one drag: down at y=300, ten moves of 25 px upwards 10 ms apart (reaching y=50 at
        // i=10), then up at y=50 after 110 ms. The final `idle` lets the page request and its
        // answer run.
        long t = SystemClock.uptimeMillis();
        srw.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        for (int i = 1; i <= 10; i++) {
            srw.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, 300 - 25 * i, 0));
        }
        srw.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, 100, 50, 0));
        idle();
    }

    /** The pull-down has settled its spinner: the list's refresh listener runs. */
    private void refresh(View srw) throws Exception {
        // Reads `SwipeRefreshLayout`'s private `mListener` by reflection and calls `onRefresh`
        // directly, skipping the pull-down gesture and spinner. A renamed field in that library
        // would break this.
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(srw)).onRefresh();
        answered();
    }

    private static boolean wechatAuthorised() throws Exception {
        Field f = UmThreePlatformAuthManager.class.getDeclaredField("sAuthorised");
        f.setAccessible(true);
        // The field is static, so it is read with a null target.
        return f.getBoolean(null);
    }

    @Test
    public void userCentreShowsTheAccountOpensItsScreensAndLogsOut() throws Exception {
        sdk.startLoginPage(game);
        view(open(LoginActivity.class), "ll_wechat_login").performClick();
        // The WeChat login finishes asynchronously; it is complete once `"isLogin"` has been saved
        // as true.
        idleUntil(() -> (Boolean) SharedPreferencesUtil.get("isLogin", false));
        KxyxStubServer.Account a = KxyxStubServer.account((String) SharedPreferencesUtil.get("account", ""));
        a.coin = "12";
        a.back_coin = "3";
        // Builds an 11-digit mobile from `"13"` and nine zero-padded digits of `nanoTime`, for
        // example `...123456789` gives `13123456789`, so repeated runs seldom reuse a number.
        a.mobile = "13" + String.format("%09d", System.nanoTime() % 1000000000);
        // The balances and mobile are set before the screen is built so its first load returns
        // them.
        UserCenterActivity centre = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        View root = centre.getWindow().getDecorView();
        // The nickname appearing means the account load has answered, so the other fields read
        // below are filled.
        idleUntil(() -> text(root, "activity_user_tv_user_name").equals(a.nickname));
        assertEquals("12", text(root, "activity_user_tv_platform_value"));
        assertEquals("3", text(root, "activity_user_tv_vouchers_value"));
        assertEquals("(已绑定手机" + a.mobile + ")", text(root, "activity_user_tv_phone"));
        assertEquals(View.VISIBLE, view(centre, "activity_user_iv_red_point").getVisibility());

        // Parallel arrays: clicking each entry must start the screen at the same index.
        String[] entries = {"activity_user_iv_message", "activity_user_tv_recharge_record", "activity_user_rl_bind", "activity_user_rl_pwd"};
        Class<?>[] screens = {MessageListActivity.class, RechargeRecordActivity.class, BindPhoneActivity.class, ModifyPwdActivity.class};
        for (int i = 0; i < entries.length; i++) {
            view(centre, entries[i]).performClick();
            assertNotNull(nextStarted(screens[i]));
        }

        // A one-element array lets the lambda record the call.
        boolean[] loggedOut = new boolean[1];
        sdk.setOnLogoutListener(() -> loggedOut[0] = true);
        assertTrue(wechatAuthorised());
        view(centre, "activity_user_tv_exit").performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), "btn_sure").performClick();
        // Confirming the logout clears WeChat authorisation, calls the logout listener, stops
        // `SDKService` and saves `"isLogin"` as false. The default of true in `get` makes the last
        // check prove that false was actually stored.
        assertFalse(wechatAuthorised());
        assertTrue(loggedOut[0]);
        assertEquals(SDKService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(false, SharedPreferencesUtil.get("isLogin", true));
    }

    @Test
    public void messageDetailMarksTheMessageRead() {
        String name = registerAndLogin("abc123");
        MessageListActivity list = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        ListView lv = view(list, "activity_message_lv");
        // A new account starts with three messages, the first of them unread.
        idleUntil(() -> rows(lv) == 3);
        // The extra 100 ms lets the `ListView` lay out its children, so `getChildAt` returns rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("欢迎加入", text(lv.getChildAt(0), "item_message_tv_title"));
        assertEquals(View.VISIBLE, find(lv.getChildAt(0), "item_message_iv_red").getVisibility());
        lv.getChildAt(0).performClick();
        MessageDetailActivity detail = open(MessageDetailActivity.class);
        assertEquals("欢迎加入", ((TextView) view(detail, "tv_title")).getText().toString());
        assertEquals("欢迎来到游戏，祝您游戏愉快！", ((TextView) view(detail, "activity_message_detail_tv_content")).getText().toString());
        // Opening the detail marks the message read on the server.
        assertTrue(KxyxStubServer.account(name).messages.get(0).read);
    }

    /** Pays n orders of 6 yuan through the SDK's own order call; only a test may mark them paid. */
    private void paidOrders(String name, int n) {
        ValueCallBack<PayBean> ignore = new ValueCallBack<PayBean>() {
            @Override public void onSuccess(PayBean b) { }
            @Override public void onFail(String msg) { fail(msg); }
        };
        for (int i = 0; i < n; i++) {
            // Each call asks the server for an order. The wait counts only this player's orders
            // because the static `orders` map also holds orders from other tests.
            new PayModel().alipay("6", "1", null, ignore);
        }
        idleUntil(() -> KxyxStubServer.orders.values().stream().filter(o -> o.username.equals(name)).count() == n);
        // Setting status `"1"` directly is what makes these orders appear as paid in the record
        // list.
        KxyxStubServer.orders.values().stream().filter(o -> o.username.equals(name)).forEach(o -> o.status = "1");
    }

    @Test
    public void rechargeRecordsShowEmptyThenThePaidOrderOnRefresh() throws Exception {
        String name = registerAndLogin("abc123");
        RechargeRecordActivity records = Robolectric.buildActivity(RechargeRecordActivity.class).setup().get();
        ListView lv = view(records, "activity_recharge_record_lv");
        View srw = view(records, "activity_recharge_record_msf");
        // A new player has no orders, so the first answer shows the empty view.
        answered();
        assertEquals(View.VISIBLE, view(records, "activity_recharge_record_empty").getVisibility());
        paidOrders(name, 1);
        // A refresh reloads the same screen, which must now pick up the paid order.
        refresh(srw);
        idleUntil(() -> rows(lv) == 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View row = lv.getChildAt(0);
        assertEquals("支付宝", text(row, "item_recharge_record_tv_name"));
        // The amount is shown with two decimals, so the order for `"6"` displays as `￥6.00`.
        assertEquals("￥6.00", text(row, "item_recharge_record_tv_money"));
        assertEquals(KxyxStubServer.orders.values().stream().filter(o -> o.username.equals(name)).findFirst().get().orderSn,
                text(row, "item_recharge_record_tv_order_value"));
        // The empty view is hidden once a row exists.
        assertEquals(View.GONE, view(records, "activity_recharge_record_empty").getVisibility());
    }

    /** Ten rows a page, the next page on a pull-up, "all loaded" at the end, and a refresh restarts at page 1. */
    private void checkPaging(ListView lv, View srw) throws Exception {
        // Expects 15 items in total: 10 on page 1, and 5 after one pull-up.
        idleUntil(() -> rows(lv) == 10);
        pullUp(srw);
        idleUntil(() -> rows(lv) == 15);
        // Clearing toasts first makes the latest toast come from this pull.
        ShadowToast.reset();
        pullUp(srw);
        assertEquals("数据已加载完", ShadowToast.getTextOfLatestToast());
        // A pull-up past the last page adds no rows.
        assertEquals(15, rows(lv));
        // A refresh goes back to page 1 and replaces the rows, so the count drops to 10; paging
        // then works again from there.
        refresh(srw);
        idleUntil(() -> rows(lv) == 10);
        pullUp(srw);
        idleUntil(() -> rows(lv) == 15);
    }

    @Test
    public void messagesAndRechargeRecordsPageAndRefresh() throws Exception {
        String name = registerAndLogin("abc123");
        // The three starting messages plus twelve more make the 15 that `checkPaging` expects; 15
        // paid orders match it too.
        for (int i = 0; i < 12; i++) {
            KxyxStubServer.account(name).messages.add(new KxyxStubServer.Message("通知" + i, "内容" + i));
        }
        MessageListActivity list = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        checkPaging(view(list, "activity_message_lv"), view(list, "activity_message_srw"));
        paidOrders(name, 15);
        RechargeRecordActivity records = Robolectric.buildActivity(RechargeRecordActivity.class).setup().get();
        checkPaging(view(records, "activity_recharge_record_lv"), view(records, "activity_recharge_record_msf"));
    }

    @Test
    public void giftBagsRefreshAndClaimCopiesTheCard() throws Exception {
        String name = registerAndLogin("abc123");
        MyGiftBagActivity gifts = Robolectric.buildActivity(MyGiftBagActivity.class).setup().get();
        ListView lv = view(gifts, "activity_my_gift_bag_lv");
        idleUntil(() -> rows(lv) == 3);
        refresh(view(gifts, "activity_my_gift_bag_msf"));
        // A refresh replaces the rows instead of appending to them, so the count stays at 3.
        assertEquals(3, rows(lv));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("新手礼包", text(lv.getChildAt(0), "item_gift_bag_tv_name"));
        // The third bag cannot be claimed yet, while claiming the first copies its card.
        assertEquals("未到领取时间", toastAfter(() -> claim(lv, 2)));
        assertEquals("已复制到粘贴板", toastAfter(() -> claim(lv, 0)));
        // The card number is read from the adapter's item after the claim.
        String card = ((GiftBagBean.DataBean) lv.getItemAtPosition(0)).getCard_no();
        assertTrue(card.startsWith("GB"));
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(card, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The server records the claim under id `"101"`.
        assertTrue(KxyxStubServer.account(name).claimed.contains("101"));
        assertEquals("复制成功，请到游戏中领取", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "dialog_tv_message"));

        GiftBagBean[] page2 = new GiftBagBean[1];
        // Page 2 is asked for through the model directly, and it is empty.
        new GetGiftBagModel().loadGiftBag(sdk.getGameId(), "2", new ValueCallBack<GiftBagBean>() {
            @Override public void onSuccess(GiftBagBean bean) { page2[0] = bean; }
            @Override public void onFail(String msg) { fail(msg); }
        });
        idleUntil(() -> page2[0] != null);
        assertTrue(page2[0].getData().isEmpty());
    }

    private static void claim(ListView lv, int row) {
        // Clicks the row's copy control, which is what claims the bag.
        find(lv.getChildAt(row), "item_gift_bag_tv_copy").performClick();
    }

    @Test
    public void editNickNameChangesItOnTheServer() {
        String name = registerAndLogin("abc123");
        boolean[] done = new boolean[1];
        // Calls the model with no screen; `onFail` fails the test and `onSuccess` ends the wait.
        new UserInfoModel().editNickName("小明", new ValueCallBack<Object>() {
            @Override public void onSuccess(Object o) { done[0] = true; }
            @Override public void onFail(String msg) { fail(msg); }
        });
        idleUntil(() -> done[0]);
        assertEquals("小明", KxyxStubServer.account(name).nickname);
    }
}
