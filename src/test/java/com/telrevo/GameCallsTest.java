/*
 * Drives each KxyxSDK entry point a game calls against KxyxStubServer and checks what follows:
 * toasts, started activities and services, saved preferences, log lines, and the requests the
 * server recorded. Covered calls are init, login and startLoginPage, the four pay overloads, the
 * role and chat reports, exitSdk, crash handling, and the two channel helpers. Server answers
 * arrive asynchronously, so each check that needs one waits through SdkTestBase's idleUntil.
 * Several tests change static state on the server, the SDK, KLog or the channel helpers, and the
 * After method puts each piece back so later tests start from the same ground.
 */
package com.telrevo;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;
import com.telrevo.bean.ReportBean;
import com.telrevo.constant.MyConstants;
import com.telrevo.http.HttpConfig;
import com.telrevo.http.MyHttpUtils;
import com.telrevo.model.NoticeBindPhoneModel;
import com.telrevo.service.SDKService;
import com.telrevo.ui.a.NoticeActivity;
import com.telrevo.ui.account.AutoLoginActivity;
import com.telrevo.ui.account.LoginActivity;
import com.telrevo.ui.pay.PayActivity;
import com.telrevo.utils.CrashHandler;
import com.telrevo.utils.DeviceIdUtil;
import com.telrevo.utils.SharedPreferencesUtil;
import com.telrevo.utils.bytedance.ByteDanceHelper;
import com.telrevo.utils.kuaishou.KuaiShouHelper;
import com.telrevo.utils.log.KLog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kxyx.stub.KxyxStubServer;

/** The game's calls on KxyxSDK and the rules they rest on. */
public class GameCallsTest extends SdkTestBase {

    /**
     * The sdk field comes from KxyxSDK.getInstance, so listeners set earlier can still be attached
     * here; clearing the login one before each test keeps the logins these tests trigger from
     * reaching it.
     */
    @Before
    public void noGameListeners() {
        sdk.setOnLoginListener(null); // another test's listener may still be set
    }

    /**
     * Undoes every static change the tests below make: game 1001 goes back into the server's games
     * after the tests that remove it, certification returns to "1", logging is switched off, both
     * channel flags are cleared, and the activation flag is reset.
     */
    @After
    public void resetStatics() throws Exception {
        sdk.setOnInitListener(null);
        sdk.setOnUpgradeListener(null);
        sdk.setOnChatLogListener(null);
        KxyxStubServer.games.add("1001");
        KxyxStubServer.certification = "1";
        KLog.init(false);
        ByteDanceHelper.IS_BYTE_DANCE_CHANNEL = false;
        KuaiShouHelper.IS_KUAI_SHOU_CHANNEL = false;
        // sActiveReported is static, so the reflective set takes null as its target; clearing it
        // lets the next ByteDanceHelper.init send an activation again, which
        // byteDanceAndKuaiShouChannels waits for.
        activeReported().set(null, false);
    }

    @Test
    public void initApplicationReadsTheConfigAndInitAsksForAGameId() throws Exception {
        // mGameId is blanked by reflection so the SDK starts this test with no game id at all.
        Field gameId = KxyxSDK.class.getDeclaredField("mGameId");
        gameId.setAccessible(true);
        gameId.set(sdk, "");
        // a game package that ships no kxyx_config.properties
        Context noConfig = new ContextWrapper(game) {
            @Override public Context getApplicationContext() { return this; }
            @Override public AssetManager getAssets() { return new AssetManager(); }
        };
        try {
            // With no config the game id stays empty, and init answers with a toast asking for the
            // GameId in the config file.
            assertEquals("请前往配置文件填写GameId", toastAfter(() -> sdk.init(noConfig)));
            assertTrue(TextUtils.isEmpty(sdk.getGameId()));
        } finally {
            sdk.initApplication(app);
            sdk.init(game);
        }
        assertEquals("1001", sdk.getGameId());
        assertEquals("1", sdk.getChannelId());
    }

    @Test
    public void initFollowsTheServer() {
        // Single-slot array so the anonymous listener can store its answer: "ok" on success, or
        // the error text on failure.
        String[] got = new String[1];
        sdk.setOnInitListener(new KxyxSDK.onInitListener() {
            @Override public void onSuccess() { got[0] = "ok"; }
            @Override public void onFail(String error) { got[0] = error; }
        });
        // The count taken before init makes launches.get(launches) the first launch record this
        // init sends, and not one left over from earlier.
        int launches = KxyxStubServer.launches.size();
        // With certification "0" on the server, init turns IS_OPEN_REAL_NAME_CERTIFICATION off;
        // the "1" case below turns it back on.
        KxyxStubServer.certification = "0";
        assertEquals("ok", initAnswer(got));
        assertFalse(MyConstants.IS_OPEN_REAL_NAME_CERTIFICATION);
        idleUntil(() -> KxyxStubServer.launches.size() > launches);
        assertEquals(DeviceIdUtil.getDeviceId(), KxyxStubServer.launches.get(launches).get("udid"));
        KxyxStubServer.certification = "1";
        assertEquals("ok", initAnswer(got));
        assertTrue(MyConstants.IS_OPEN_REAL_NAME_CERTIFICATION);
        // Once game 1001 is missing on the server, init reaches onFail with the server's
        // game-not-found message. resetStatics adds the game back.
        KxyxStubServer.games.remove("1001");
        assertEquals("游戏不存在", initAnswer(got));
    }

    private String initAnswer(String[] got) {
        // got still holds the previous answer, so it must be cleared first; otherwise idleUntil
        // would return at once with the stale value.
        got[0] = null;
        sdk.init(game);
        idleUntil(() -> got[0] != null);
        return got[0];
    }

    @Test
    public void loginShowsTheNoticesThenTheLoginPage() {
        // login opens NoticeActivity before anything else. The web view shows the first notice, a
        // tap on the second row shows the second, and closing the screen moves on to
        // LoginActivity.
        sdk.login(game);
        NoticeActivity notices = open(NoticeActivity.class);
        WebView web = view(notices, "web_view");
        idleUntil(() -> html(web).contains("开服公告"));
        ((ViewGroup) view(notices, "lv_notice")).getChildAt(1).performClick();
        idleUntil(() -> html(web).contains("充值优惠"));
        click(view(notices, "iv_close"));
        assertTrue(notices.isFinishing());
        // nextName takes whatever activity is started next, so this also proves nothing else opens
        // between the notices and the login page.
        assertEquals(LoginActivity.class.getName(), nextName());
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeNoticeListLoadsTheTappedNotice() {
        sdk.login(game);
        NoticeActivity notices = open(NoticeActivity.class);
        WebView web = view(notices, "web_view");
        idleUntil(() -> html(web).contains("开服公告"));
        ListView list = view(notices, "lv_notice");
        // In landscape the test goes through the ListView's item click. It passes position 1 and
        // id 1, with a row view built by the adapter, to select the second notice.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        idleUntil(() -> html(web).contains("充值优惠"));
    }

    @Test
    public void loginWithoutNoticesOpensTheLoginPage() {
        // The server's notices list is static. It is copied and emptied so login has nothing to
        // show, and the finally block restores it for later tests.
        List<KxyxStubServer.Notice> saved = new ArrayList<>(KxyxStubServer.notices);
        KxyxStubServer.notices.clear();
        try {
            sdk.login(game);
            assertEquals(LoginActivity.class.getName(), nextName());
        } finally {
            KxyxStubServer.notices.addAll(saved);
        }
    }

    @Test
    public void startLoginPageRoutesByAutoLogin() {
        // After registerAndLogin the saved flags lead to AutoLoginActivity. isAuto false, or
        // isAuto true with an empty saved pass, leads to LoginActivity instead, so auto login
        // needs both.
        registerAndLogin("abc123");
        sdk.startLoginPage(game);
        assertEquals(AutoLoginActivity.class.getName(), nextName());
        SharedPreferencesUtil.save("isAuto", false);
        sdk.startLoginPage(game);
        assertEquals(LoginActivity.class.getName(), nextName());
        SharedPreferencesUtil.save("isAuto", true);
        SharedPreferencesUtil.save("pass", "");
        sdk.startLoginPage(game);
        assertEquals(LoginActivity.class.getName(), nextName());
    }

    // amount, goods, goods_desc, game_order_sn, game_api_url, game_server_id, game_zone, role_id, role_name, ext
    private static final String[] KEYS = {"amount", "goods", "goods_desc", "game_order_sn", "game_api_url",
            "game_server_id", "game_zone", "role_id", "role_name", "ext"};
    /**
     * NEED[i] is the toast expected when KEYS[i] is the first missing field; the loop below skips
     * the null entries for goods and goods_desc.
     */
    private static final String[] NEED = {"请重新检查充值金额", null, null, "请输入游戏支付订单号",
            "请输入支付结果异步通知url", "请输入区服id", "请输入区服名称", "请输入角色id", "请输入角色名", "请输入扩展参数"};

    /**
     * Returns a fresh complete order on each call, because tests blank its entries in place; the
     * indexes follow KEYS.
     */
    private static String[] order() {
        return new String[]{"6", "元宝", "60元宝", "G1001", "http://game.example/notify", "s1", "一区", "r1", "战士", "e1"};
    }

    /** Overloads: 0 with goods, 1 with goods and ext, 2 short, 3 short with ext. */
    private void pay(int overload, String[] v) {
        // Overloads 2 and 3 never pass v[1] or v[2], and overloads 0 and 2 never pass v[9].
        switch (overload) {
            case 0: sdk.pay(game, v[0], v[1], v[2], v[3], v[4], v[5], v[6], v[7], v[8]); break;
            case 1: sdk.pay(game, v[0], v[1], v[2], v[3], v[4], v[5], v[6], v[7], v[8], v[9]); break;
            case 2: sdk.pay(game, v[0], v[3], v[4], v[5], v[6], v[7], v[8]); break;
            default: sdk.pay(game, v[0], v[3], v[4], v[5], v[6], v[7], v[8], v[9]);
        }
    }

    @Test
    public void payChecksEachFieldInOrderThenOpensThePayScreen() {
        for (int o = 0; o < 4; o++) {
            int k = o;
            // Before any login every overload stops at the login-required toast, even though all
            // fields are filled.
            assertEquals("请先登录", toastAfter(() -> pay(k, order())));
        }
        registerAndLogin("abc123");
        for (int o = 0; o < 4; o++) {
            int k = o;
            boolean ext = o % 2 == 1;
            // Only overloads 1 and 3 take ext, so the field loop runs to index 9 for them and to
            // index 8 for the others.
            for (int f = 0; f < (ext ? 10 : 9); f++) {
                if (NEED[f] == null) continue;
                String[] v = order();
                // Blanking field f and every later one lets all earlier checks pass, so f is the
                // first to fail. For f = 3, amount, goods and goods_desc stay set and the game
                // order prompt is expected, which shows the fields are checked in KEYS order.
                for (int g = f; g < 10; g++) v[g] = ""; // this field and all after it missing
                assertEquals(NEED[f], toastAfter(() -> pay(k, v)));
            }
            String[] zero = order();
            // An amount of "0" gets the same toast as a missing amount.
            zero[0] = "0";
            assertEquals(NEED[0], toastAfter(() -> pay(k, zero)));
            String[] v = order();
            pay(o, v);
            Intent i = nextStarted(PayActivity.class);
            for (int g = 0; g < 10; g++) {
                // A key is expected in the intent only when the overload passes it. goods and
                // goods_desc go only with overloads 0 and 1, and ext only with 1 and 3. For
                // example, o = 2 and g = 1 gives false, so that extra must be null; o = 3 and g =
                // 9 gives true.
                boolean sent = (o < 2 || g != 1 && g != 2) && (ext || g != 9);
                assertEquals(KEYS[g], sent ? v[g] : null, i.getStringExtra(KEYS[g]));
            }
            assertEquals("1", i.getStringExtra("PAY_CHANNEL"));
        }
    }

    @Test
    public void reportUpgradeReachesTheChannelServer() {
        String name = registerAndLogin("abc123");
        ReportBean[] got = new ReportBean[1];
        String[] err = new String[1];
        sdk.setOnUpgradeListener(new KxyxSDK.onUpgradeListener() {
            @Override public void onSuccess(ReportBean bean) { got[0] = bean; }
            @Override public void onFail(String error) { err[0] = error; }
        });
        // With logging on and the log cleared, events() sees only the lines the channel helpers
        // write for this report.
        KLog.init(true);
        ShadowLog.clear();
        int n = KxyxStubServer.roleReports.size();
        sdk.reportUpgrade("s1", "一区", "r1", "战士", "1", "1700000000");
        idleUntil(() -> got[0] != null);
        assertEquals(0, got[0].getErr());
        assertEquals("上报成功", got[0].getErrmsg());
        assertSent(KxyxStubServer.roleReports.get(n), "m", "player", "a", "reported_data2", "game_id", "1001",
                "username", name, "server_id", "s1", "server_name", "一区", "role_id", "r1", "role_name", "战士",
                "level", "1", "create_role_time", "1700000000", "role_platform", "1");
        // With level "1" both helpers log a create-role event; with level "12" below, they log a
        // level update instead.
        assertEquals(List.of("ByteDance onEventCreateGameRole roleName=战士", "KuaiShou onGameCreateRole roleId=r1"), events());
        ShadowLog.clear();
        got[0] = null;
        sdk.reportUpgrade("s1", "一区", "r1", "战士", "12", "1700000000");
        idleUntil(() -> got[0] != null);
        assertEquals("12", KxyxStubServer.roleReports.get(n + 1).get("level"));
        assertEquals(List.of("ByteDance onEventUpdateLevel level=12", "KuaiShou onGameUpgradeRole level=12"), events());
        // Once the game is gone on the server, the report's failure reaches onFail with the
        // server's message.
        KxyxStubServer.games.remove("1001");
        sdk.reportUpgrade("s1", "一区", "r1", "战士", "13", "1700000000");
        idleUntil(() -> err[0] != null);
        assertEquals("游戏不存在", err[0]);
    }

    private static List<String> events() {
        List<String> out = new ArrayList<>();
        // Returns the messages logged under the KLog tag, in logging order.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("KLog")) out.add(item.msg);
        return out;
    }

    private static void assertSent(Map<String, String> sent, String... pairs) {
        // pairs alternate a key with its expected value, so an odd length runs past the end. Each
        // key doubles as the assertion message, so a failure names the field.
        for (int i = 0; i < pairs.length; i += 2) assertEquals(pairs[i], pairs[i + 1], sent.get(pairs[i]));
    }

    @Test
    public void reportChatLogReachesTheServer() {
        String name = registerAndLogin("abc123");
        ReportBean[] got = new ReportBean[1];
        sdk.setOnChatLogListener(new KxyxSDK.onChatLogListener() {
            @Override public void onSuccess(ReportBean bean) { got[0] = bean; }
            // Any failure ends the test with the server's error text.
            @Override public void onFail(String error) { fail(error); }
        });
        int n = KxyxStubServer.chatReports.size();
        sdk.reportChatLog("s1", "一区", "r1", "战士", "3", "1700000000", "大家好", "world");
        idleUntil(() -> got[0] != null);
        assertEquals("上报成功", got[0].getErrmsg());
        // The server records the username as account, along with vip, time, info and type.
        assertSent(KxyxStubServer.chatReports.get(n), "game_id", "1001", "account", name, "server_id", "s1",
                "server_name", "一区", "role_id", "r1", "role_name", "战士", "vip", "3", "time", "1700000000",
                "info", "大家好", "type", "world");
    }

    @Test
    public void exitSdkStopsTheFloatAndKeepsThePlayTime() {
        registerAndLogin("abc123");
        // The float service is started by hand and awaited, so exitSdk has a running service to
        // stop.
        game.startService(new Intent(game, SDKService.class));
        openService();
        // sStartTime is static, so it is saved here and restored in finally for later tests.
        int startTime = NoticeBindPhoneModel.sStartTime;
        try {
            SharedPreferencesUtil.save("TIME", 50);
            // sStartTime holds whole seconds. The TIME already saved is 50, and the session began
            // 100 s ago, so exitSdk should store about 150; up to 152 allows for seconds passing
            // while the test runs.
            NoticeBindPhoneModel.sStartTime = (int) (System.currentTimeMillis() / 1000) - 100; // logged in 100 s ago
            sdk.exitSdk();
            idleUntil(() -> SDKService.getInstance() == null);
            // Exiting clears isLogin and isAuto, so the next startLoginPage opens the password
            // page.
            assertEquals(false, SharedPreferencesUtil.get("isLogin", true));
            assertEquals(false, SharedPreferencesUtil.get("isAuto", true));
            int time = (Integer) SharedPreferencesUtil.get("TIME", 0);
            assertTrue("TIME " + time, time >= 150 && time <= 152);
            // A second exitSdk leaves TIME as it is, so the same session's seconds are not added
            // twice.
            sdk.exitSdk();
            assertEquals(time, SharedPreferencesUtil.get("TIME", 0));
        } finally {
            NoticeBindPhoneModel.sStartTime = startTime;
        }
    }

    @Test
    public void crashIsLoggedThenHandedOn() throws Exception {
        Throwable[] handed = new Throwable[1];
        // the game's own handler, set before it starts the SDK
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> handed[0] = e);
        try {
            sdk.init(game);
            Thread crash = new Thread(() -> { throw new IllegalStateException("boom"); }, "game-thread");
            crash.start();
            crash.join();
            assertEquals("boom", handed[0].getMessage());
            File[] logs = new File(app.getFilesDir(), "crash").listFiles();
            // One crash gives exactly one log file under files/crash, holding the thread name and
            // the exception.
            assertEquals(1, logs.length);
            String log = new String(Files.readAllBytes(logs[0].toPath()), UTF_8);
            assertTrue(log, log.contains("thread: game-thread") && log.contains("IllegalStateException: boom"));
        } finally {
            // back to a game without its own handler
            Thread.setDefaultUncaughtExceptionHandler(null);
            // Clears the default handler and initialises CrashHandler again, so later tests run
            // with no game handler behind the SDK's.
            CrashHandler.getInstance().init(app);
        }
    }

    @Test
    public void byteDanceAndKuaiShouChannels() throws Exception {
        activeReported().set(null, false);
        String device = DeviceIdUtil.getDeviceId();
        int n = KxyxStubServer.activations.size();
        ByteDanceHelper.init(game, "bd-key5", "bd-key8");
        idleUntil(() -> KxyxStubServer.activations.size() > n);
        // The activation report sends the device id both as unique_flag and as muid.
        assertSent(KxyxStubServer.activations.get(n), "game_id", "1001", "unique_flag", device, "muid", device);

        sdk.startLoginPage(game);
        LoginActivity login = open(LoginActivity.class);
        assertTrue(shows(login, "登录游戏"));
        // the login request, caught on its way to the server
        String[] body = new String[1];
        // Port 0 lets the system pick a free port. The handler keeps the request body and answers
        // with status 0 so the login call completes.
        HttpServer catcher = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        catcher.createContext("/", ex -> {
            body[0] = new String(ex.getRequestBody().readAllBytes(), UTF_8);
            byte[] answer = "{\"status\":0,\"info\":\"caught\"}".getBytes(UTF_8);
            ex.sendResponseHeaders(200, answer.length);
            ex.getResponseBody().write(answer);
            ex.close();
        });
        catcher.start();
        try {
            // Login requests now go to the catcher; the finally block stops it and initHttp
            // restores the usual base URL.
            MyHttpUtils.setBaseUrl("http://127.0.0.1:" + catcher.getAddress().getPort() + "/");
            ((EditText) view(login, "edit_account")).setText("tester01");
            ((EditText) view(login, "edit_password")).setText("abc123");
            click(view(login, "btn_login"));
            idleUntil(() -> body[0] != null);
            // The body proves the login request carries muid set to the device id.
            assertTrue(body[0], body[0].contains("muid=" + device));
        } finally {
            catcher.stop(0);
            new HttpConfig().initHttp();
        }

        // Empty keys for one helper with real keys for the other still give the 登录游戏 page; empty
        // keys for both give the 账号登录 page.
        ByteDanceHelper.init(game, "", "");
        KuaiShouHelper.init(game, "ks-key6", "ks-key7");
        sdk.startLoginPage(game);
        assertTrue(shows(open(LoginActivity.class), "登录游戏"));
        KuaiShouHelper.init(game, "", "");
        sdk.startLoginPage(game);
        assertTrue(shows(open(LoginActivity.class), "账号登录"));
    }

    private static Field activeReported() throws Exception {
        // The field is private and static, so it is opened by reflection and always written with a
        // null target.
        Field f = ByteDanceHelper.class.getDeclaredField("sActiveReported");
        f.setAccessible(true);
        return f;
    }

    private static boolean shows(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the given string, ignoring case,
        // anywhere in the window's view tree.
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    private static String html(WebView web) {
        ShadowWebView.LoadDataWithBaseURL data = shadowOf(web).getLastLoadDataWithBaseURL();
        // Returns an empty string until loadDataWithBaseURL is first called, so the contains
        // checks in idleUntil simply fail instead of throwing.
        return data == null ? "" : data.data;
    }

    /** The class of the next activity the SDK starts, whatever it is. */
    private String nextName() {
        Intent[] next = new Intent[1];
        // Unlike nextStarted, this skips no activities: the first one recorded is the answer.
        idleUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0].getComponent().getClassName();
    }
}
