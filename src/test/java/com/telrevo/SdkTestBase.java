package com.telrevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.telrevo.model.LoginModel;
import com.telrevo.model.RegisterModel;
import com.telrevo.service.SDKService;
import com.telrevo.ui.BaseActivity;
import com.telrevo.utils.MD5Util;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import kxyx.stub.KxyxStubServer;

/**
 * The game's side for the tests: the stand-in server, an initialised SDK, and Android's part of
 * opening what the SDK starts. Answers arrive on the main looper, which is idled until they do.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowServiceStart.class)
public abstract class SdkTestBase {
    private static final AtomicInteger SEQ = new AtomicInteger();
    private static final AtomicInteger TESTS = new AtomicInteger();
    protected Application app;
    /** The game's own activity: the context a game hands the SDK. */
    protected Activity game;
    protected KxyxSDK sdk;

    @BeforeClass
    public static void startServer() {
        KxyxStubServer.start();
    }

    @Before
    public void initSdk() {
        app = RuntimeEnvironment.getApplication();
        // The clock starts again for each test: move it a day past the taps an earlier test recorded.
        ShadowSystemClock.advanceBy(Duration.ofDays(TESTS.incrementAndGet()));
        sdk = KxyxSDK.getInstance();
        sdk.mList.clear();
        BaseActivity.currentActivity = null;
        game = Robolectric.buildActivity(Activity.class).setup().get();
        sdk.initApplication(app);
        sdk.init(game);
        idle();
    }

    @After
    public void stopServices() {
        ShadowServiceStart.stopAll();
    }

    /** Idles the main looper until the condition holds (answers come from the server). */
    protected void idleUntil(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) fail("timed out waiting");
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Lets pending requests come back and be handled. */
    protected void idle() {
        long end = System.currentTimeMillis() + 300;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(10); } catch (InterruptedException ignored) { }
        }
    }

    protected String toastAfter(Runnable action) {
        ShadowToast.reset();
        action.run();
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits for the SDK to start this activity, and opens it as Android would. */
    protected <T extends Activity> T open(Class<T> cls) {
        Intent intent = nextStarted(cls);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Waits for the float service the SDK starts (ShadowServiceStart creates it). */
    protected SDKService openService() {
        idleUntil(() -> SDKService.getInstance() != null);
        return SDKService.getInstance();
    }

    protected Intent nextStarted(Class<?> cls) {
        Intent[] holder = new Intent[1];
        idleUntil(() -> {
            Intent i = shadowOf(app).getNextStartedActivity();
            while (i != null && !cls.getName().equals(i.getComponent().getClassName())) {
                i = shadowOf(app).getNextStartedActivity();
            }
            holder[0] = i;
            return i != null;
        });
        return holder[0];
    }

    protected static String newName() {
        return "tester" + System.nanoTime() % 1000000 + SEQ.incrementAndGet();
    }

    /** Registers an account through the SDK's own model and leaves it logged in. */
    protected String registerAndLogin(String password) {
        String name = newName();
        boolean[] done = new boolean[1];
        new RegisterModel().register(name, password, new com.telrevo.http.ValueCallBack<com.telrevo.bean.UserInfoBean>() {
            @Override public void onSuccess(com.telrevo.bean.UserInfoBean bean) { done[0] = true; }
            @Override public void onFail(String msg) { fail(msg); }
        });
        idleUntil(() -> done[0]);
        assertNotNull(KxyxStubServer.account(name));
        assertEquals(MD5Util.getMd5(password), KxyxStubServer.account(name).password);
        return name;
    }

    /** A player's tap, a second after the one before (FastClickUtil drops quicker taps on a view). */
    protected static void click(View v) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        v.performClick();
    }

    /** Taps the view with this id and returns the toast that follows. */
    protected String tap(Activity a, String id) {
        return toastAfter(() -> click(view(a, id)));
    }

    protected static void type(Activity a, String id, String text) {
        ((EditText) view(a, id)).setText(text);
    }

    protected static String newPhone() {
        return "139" + String.format("%08d", System.nanoTime() / 1000 % 100000000);
    }

    protected int id(String name) {
        return app.getResources().getIdentifier(name, "id", app.getPackageName());
    }

    protected static <T extends View> T view(Activity activity, String idName) {
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        return activity.findViewById(id);
    }
}
