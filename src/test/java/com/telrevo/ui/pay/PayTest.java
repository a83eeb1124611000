/*
 * Tests recharge, the pay screen and each pay way as a game and a player drive them. Most tests
 * start with `startPay`, which registers a player and calls `sdk.pay`. The SDK pay listener keeps
 * the last `PayStateBean` in `got`, and orders are then checked on `KxyxStubServer`. Each new pay
 * screen goes through `openPay`, which destroys the previous one through the shared `payScreen`
 * controller. The After step destroys the last one, clears the listener and puts the static
 * `KxyxSDK.sPayWay` back to `"alipay"`. Results between screens are passed by hand with
 * `returnResult`, and web pay pages are followed by fetching their HTML and handing a link to the
 * WebView's client.
 */
package com.telrevo.ui.pay;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.telrevo.KxyxSDK;
import com.telrevo.SdkTestBase;
import com.telrevo.bean.CouponBean;
import com.telrevo.bean.PayStateBean;
import com.telrevo.presenter.PayPresenter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kxyx.stub.KxyxStubServer;

/** Recharge, the pay screen and each pay way, as a game and a player drive them. */
public class PayTest extends SdkTestBase {
    /**
     * Tests set this to null before a step when they need to know whether the listener was called
     * again.
     */
    private PayStateBean got;
    /**
     * Held so that `openPay` and `reset` can destroy the pay screen it controls.
     */
    private ActivityController<PayActivity> payScreen;
    /**
     * The player from `startPay`, which `order()` uses to find this player's order.
     */
    private String name;

    @Before
    public void listen() {
        sdk.setOnPayListener(b -> got = b);
    }

    @After
    public void reset() {
        // Android destroys the last pay screen too; its WeChat receiver would hear later tests.
        if (payScreen != null) payScreen.pause().stop().destroy();
        sdk.setOnPayListener(null);
        // The pay way screens set this static field, so it is put back to `"alipay"` for later
        // tests.
        KxyxSDK.sPayWay = "alipay";
    }

    /** A preset, then a typed amount; recharge opens the pay screen on channel "0". */
    @Test
    public void gameRechargeTypedAmountOpensPayOnChannel0() {
        GameRechargeActivity recharge = Robolectric.buildActivity(GameRechargeActivity.class).setup().get();
        // Recharging before any amount is chosen only shows a toast.
        assertEquals("请先选择充值金额", toastAfter(() -> view(recharge, "btn_immediate_recharge").performClick()));
        view(recharge, "rb_rmb_fifty").performClick();
        // A preset amount is shown with two decimals, while a typed amount is shown as typed, e.g.
        // `"25.5"` gives `￥25.5`.
        assertEquals("￥50.00", text(recharge, "tv_amount"));

        view(recharge, "rb_rmb_another").performClick();
        InputeRechargeAmountActivity input = open(InputeRechargeAmountActivity.class);
        ((EditText) view(input, "edit_recharge_amount")).setText("0");
        // An amount of zero is refused.
        assertEquals("充值金额要大于0元", toastAfter(() -> view(input, "btn_confirm").performClick()));
        ((EditText) view(input, "edit_recharge_amount")).setText("25.5");
        view(input, "btn_confirm").performClick();
        // The input screen's result is delivered to the recharge screen by hand.
        returnResult(recharge, input);
        assertEquals("￥25.5", text(recharge, "tv_amount"));

        view(recharge, "btn_immediate_recharge").performClick();
        PayActivity pay = openPay();
        assertEquals("0", pay.getIntent().getStringExtra("PAY_CHANNEL"));
        assertEquals("￥25.5", text(pay, "tv_money"));
        // This route puts `"0"` in the `PAY_CHANNEL` extra and hides the coupon row.
        assertEquals(View.GONE, view(pay, "rl_coupon").getVisibility());
    }

    /** Balances, pay way, a coupon that lowers the Alipay order, left unpaid. */
    @Test
    public void payScreenCouponLowersAlipayOrder() {
        // An order of 30 has two coupons available.
        PayActivity pay = startPay("30");
        idleUntil(() -> "2张可用".equals(text(pay, "tv_choose_coupon")));
        // The balances are changed after the pay screen opened; the pay way screen reads them when
        // it opens.
        KxyxStubServer.account(name).coin = "12";
        KxyxStubServer.account(name).back_coin = "3";
        view(pay, "rly_pay_way").performClick();
        PayWayActivity way = open(PayWayActivity.class);
        idleUntil(() -> "(余额：12)".equals(text(way, "tv_balance_platform")));
        assertEquals("(余额：3)", text(way, "tv_balance_cash_coupon"));
        view(way, "lly_pay_alipay").performClick();
        PayActivity alipay = openPay();
        assertEquals("支付宝支付", text(alipay, "tv_pay_name"));

        idleUntil(() -> "2张可用".equals(text(alipay, "tv_choose_coupon")));
        view(alipay, "rl_coupon").performClick();
        CouponActivity coupons = open(CouponActivity.class);
        ListView list = view(coupons, "lv_coupon");
        // The adapter builds row 1 without layout. Its use button picks the second coupon, which
        // takes 5 off 30, giving 25.
        View item = list.getAdapter().getView(1, null, list);
        item.findViewById(alipay.getResources().getIdentifier("btn_used", "id", alipay.getPackageName())).performClick();
        PayActivity chosen = openPay();
        assertEquals("满30减5", text(chosen, "tv_choose_coupon"));
        assertEquals("￥25", text(chosen, "tv_money"));

        // Alipay leaves the order unpaid, so the toast is the pending message and the listener
        // gets status `"0"`.
        assertEquals("待付款", toastAfter(() -> view(chosen, "btn_pay").performClick()));
        assertEquals("0", got.getStatus());
        KxyxStubServer.Order order = order();
        // The order keeps the coupon's `discount_id`, the full price as `totalFee` and the lowered
        // price as `amount`.
        String couponId = ((CouponBean.DataBean) chosen.getIntent().getSerializableExtra("CHOOSE_COUPON_INFO")).getDiscount_id();
        assertEquals(couponId, order.discountId);
        assertEquals("30", order.totalFee);
        assertEquals("25", order.amount);
        assertEquals("支付宝", order.payBankName);
    }

    /** WeChat pay, then each order state the server may answer when the WeChat result arrives. */
    @Test
    public void nativeWechatResultChecksOrderState() {
        PayActivity pay = choose(startPay("6"), "lly_pay_wechat");
        assertEquals("待付款", toastAfter(() -> view(pay, "btn_pay").performClick()));
        assertEquals("0", got.getStatus());
        assertFalse(pay.isFinishing());

        // Each row is the status set on the server and the toast it should cause. Statuses 2 and 5
        // both give the failure toast and 1 gives success; the listener gets the server's status
        // as it is.
        String[][] states = {{"2", "支付失败"}, {"5", "支付失败"}, {"1", "支付成功"}};
        for (String[] s : states) {
            order().status = s[0];
            got = null;
            // Every row sends the same broadcast with `native_wechat_pay` set to -1, so the toast
            // depends only on the order status on the server.
            assertEquals(s[1], toastAfter(() -> LocalBroadcastManager.getInstance(pay).sendBroadcast(
                    new Intent("android.kxyx.intent.action.notice.native.wechat.pay").putExtra("native_wechat_pay", -1))));
            assertEquals(s[0], got.getStatus());
            // Lets the screen act on the answer; only after status `"1"` is it finishing.
            idle();
        }
        assertTrue(pay.isFinishing());
    }

    /** The cancel marker (result 33) checks nothing; the done marker checks the order. */
    @Test
    public void unionPayCancelThenDone() {
        PayActivity pay = choose(startPay("6"), "lly_pay_union");
        view(pay, "btn_pay").performClick();
        UnionPayActivity union = open(UnionPayActivity.class);
        assertEquals("取消支付", toastAfter(() -> follow(union, "web_union", "cancel")));
        // The cancel link ends the web screen with result code 33.
        assertEquals(33, shadowOf(union).getResultCode());
        returnResult(pay, union);
        idle();
        // Returning that cancel result checks no order, so the listener is not called.
        assertNull(got);

        view(pay, "btn_pay").performClick();
        UnionPayActivity again = open(UnionPayActivity.class);
        follow(again, "web_union", "done");
        assertTrue(again.isFinishing());
        // The done link finishes the web screen, and returning its result checks the order, which
        // is still unpaid.
        assertEquals("待付款", toastAfter(() -> returnResult(pay, again)));
        assertEquals("0", got.getStatus());
    }

    /** The server's balance decides; without one the player and the game get its message. */
    @Test
    public void giftCouponsAndPlatformCoinsFollowBalance() {
        PayActivity coupon = choose(startPay("6"), "lly_pay_cash_coupon");
        assertEquals("余额不足", toastAfter(() -> view(coupon, "btn_pay").performClick()));
        // A new player has no coupon balance, so the listener gets status `"3"` with the server's
        // message.
        assertEquals("3", got.getStatus());
        assertEquals("余额不足", got.getMsg());

        KxyxStubServer.account(name).coin = "10";
        // The coupon pay screen did not finish, so the next pay way is chosen from it.
        PayActivity platform = choose(coupon, "lly_pay_platform");
        assertEquals("平台币支付", text(platform, "tv_pay_name"));
        assertEquals("支付成功", toastAfter(() -> view(platform, "btn_pay").performClick()));
        assertEquals("1", got.getStatus());
        assertTrue(platform.isFinishing());
        // A balance of 10 less the price of 6 leaves 4, and the order becomes paid.
        assertEquals("4", KxyxStubServer.account(name).coin);
        assertEquals("1", order().status);
    }

    @Test
    public void wechatH5DoneMarkerChecksOrderState() {
        PayActivity pay = startPay("6");
        // The H5 WeChat route is started through `PayPresenter` directly rather than through a pay
        // way row; the order records it as `"wechat_h5"`.
        new PayPresenter(pay).wechatPay("6", "游戏", pay.getPackageName(), "1");
        WechatPayActivity wechat = open(WechatPayActivity.class);
        follow(wechat, "wv_wechat_pay", "done");
        assertTrue(wechat.isFinishing());
        assertEquals("待付款", toastAfter(() -> returnResult(pay, wechat)));
        assertEquals("0", got.getStatus());
        assertEquals("wechat_h5", order().payWay);
    }

    /** A logged-in player's game asks to pay; the pay screen opens. */
    private PayActivity startPay(String amount) {
        name = registerAndLogin("abc123");
        // The `nanoTime` suffix gives each call its own game order id.
        sdk.pay(game, amount, "元宝", "60元宝", "G" + System.nanoTime(), "http://game.example/notify",
                "s1", "一区", "r1", "勇者");
        return openPay();
    }

    private PayActivity choose(PayActivity pay, String wayRow) {
        view(pay, "rly_pay_way").performClick();
        PayWayActivity way = open(PayWayActivity.class);
        view(way, wayRow).performClick();
        return openPay();
    }

    /** Opens the next pay screen; Android destroys the one it replaces, which finished itself. */
    private PayActivity openPay() {
        // `nextStarted` returns the intent the last screen sent, and a new controller is built
        // from it.
        Intent intent = nextStarted(PayActivity.class);
        if (payScreen != null) payScreen.pause().stop().destroy();
        payScreen = Robolectric.buildActivity(PayActivity.class, intent).setup();
        return payScreen.get();
    }

    /** The WebView goes to the link of the stand-in server's page that has this id. */
    private void follow(Activity screen, String webId, String linkId) {
        WebView web = view(screen, webId);
        String url = shadowOf(web).getLastLoadedUrl();
        // The loaded URL must be a `KxyxStubServer` page so that it can be fetched here.
        assertTrue(url, url.startsWith("http://127.0.0.1:8086/"));
        try {
            String html = new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
            // Takes the `href` of the anchor with this id; the pattern needs `href` to follow the
            // `id` attribute directly.
            Matcher m = Pattern.compile("id=\"" + linkId + "\" href=\"([^\"]+)\"").matcher(html);
            assertTrue(html, m.find());
            // Passes the link to the `WebViewClient` as a tap on it would, and requires the client
            // to report that it handled the link.
            assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, m.group(1)));
        } catch (java.io.IOException e) {
            // A failed fetch fails the test.
            throw new AssertionError(e);
        }
    }

    /** Android hands a finished screen's result to the one that started it. */
    private static void returnResult(Activity caller, Activity finished) {
        // Delivers the finished screen's start intent, result code and result data to the screen
        // that started it.
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
    }

    /** The player's one order. */
    private KxyxStubServer.Order order() {
        // Finds this player's first order and throws if there is none.
        return KxyxStubServer.orders.values().stream().filter(o -> o.username.equals(name))
                .findFirst().orElseThrow();
    }

    private static String text(Activity a, String id) {
        return ((TextView) view(a, id)).getText().toString();
    }
}
