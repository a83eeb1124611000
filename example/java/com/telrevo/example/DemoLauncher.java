/*
 * Runs the demo game on Robolectric's main looper and plays the system's part, opening whatever
 * the SDK starts. run follows a fixed script; await and pump poll by idling the looper and
 * draining started services, stopped services and started activities from the application's
 * shadow. Each started activity is built, recorded in mOpened and printed through show, which
 * walks its visible views. mSeen makes await hand out opened objects in order, so the same
 * instance is never returned twice. find and click look views up by resource name, and each click
 * is followed by a short pump.
 */
package com.telrevo.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.telrevo.ShadowServiceStart;
import com.telrevo.service.SDKService;
import com.telrevo.ui.account.LoginActivity;
import com.telrevo.ui.account.RegisterActivity;
import com.telrevo.ui.a.NoticeActivity;
import com.telrevo.ui.pay.PayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

import kxyx.stub.KxyxStubServer;

/**
 * Runs the example game under Robolectric with the stand-in server, playing Android's part: it
 * opens each Activity the SDK asks for (ShadowServiceStart runs its Services) and prints what each
 * screen shows. A player
 * then registers, the game pays, reports a level and exits.
 * Start: mvn -B test -Dtest=DemoLauncher -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowServiceStart.class)
public class DemoLauncher {
    /**
     * The application whose shadow queues the intents the SDK starts.
     */
    private Application app;
    /**
     * Everything opened so far, in opening order; it is only ever appended to.
     */
    private final List<Object> mOpened = new ArrayList<>();
    /**
     * Index of the first entry in mOpened that await has not yet passed.
     */
    private int mSeen;

    @Test
    public void run() {
        // Started before the game, so the game's first requests have a server to answer them.
        KxyxStubServer.start();
        app = RuntimeEnvironment.getApplication();
        DemoGameActivity game = Robolectric.buildActivity(DemoGameActivity.class).setup().get();
        show(game);

        // The script expects the notice screen first, and the login screen only after the notice
        // is dismissed with back.
        NoticeActivity notice = (NoticeActivity) await(NoticeActivity.class);
        notice.onBackPressed();
        LoginActivity login = (LoginActivity) await(LoginActivity.class);

        // A new player registers from the login page.
        click(login, "btn_register");
        RegisterActivity register = (RegisterActivity) await(RegisterActivity.class);
        ((EditText) find(register, "edit_account")).setText("player" + System.currentTimeMillis() % 100000);
        ((EditText) find(register, "edit_password")).setText("secret123");
        ((CheckBox) find(register, "cb_user_agreement")).setChecked(true);
        click(register, "btn_register");
        // After registration, the script waits for the SDK service to be started; openNext records
        // its instance like a screen.
        await(SDKService.class);

        game.mBtnPay.performClick();
        PayActivity pay = (PayActivity) await(PayActivity.class);
        click(pay, "btn_pay");
        // Payment answers get three seconds to arrive, and anything they open or toast gets
        // printed.
        pump(3000);

        game.mBtnUpgrade.performClick();
        pump(1500);
        game.mBtnExit.performClick();
        pump(500);
        // Prints whether the service instance still exists after the game has exited.
        System.out.println("[game] float service running after exit: " + (SDKService.getInstance() != null));
    }

    /** Waits until the SDK has opened an instance of the class, and returns it. */
    private Object await(Class<?> cls) {
        // Fifteen-second deadline; each round pumps for 50 ms, and pump sleeps 20 ms per pass
        // inside that.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            // The scan starts at mSeen, and a match moves mSeen past every earlier entry. For
            // example, with [Notice, Login] opened and mSeen 0, await(Login) returns index 1 and
            // sets mSeen to 2, so a later await(Notice) can no longer see index 0.
            for (int i = mSeen; i < mOpened.size(); i++) {
                if (cls.isInstance(mOpened.get(i))) {
                    mSeen = i + 1;
                    return mOpened.get(i);
                }
            }
            pump(50);
        }
        // Thrown when the deadline passes without a matching instance.
        throw new AssertionError("the SDK never opened " + cls.getSimpleName());
    }

    /**
     * Returns at most one opened object per call, and null when none is found. A started service
     * is handled before a stopped one, and both before activities. A stopped service is only
     * printed.
     */
    private Object openNext() {
        Intent service = shadowOf(app).getNextStartedService();
        if (service != null) {
            System.out.println("[android] started " + service.getComponent().getShortClassName()
                    + ": float logo shown " + (SDKService.mIvLogo != null && SDKService.mIvLogo.isShown()));
            return SDKService.getInstance();
        }
        Intent stopped = shadowOf(app).getNextStoppedService();
        if (stopped != null) {
            System.out.println("[android] stopped " + stopped.getComponent().getShortClassName());
        }
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Returning null ends pump's drain loop for this pass; anything still queued is picked up
        // on the next pass.
        if (intent == null || intent.getComponent() == null) return null;
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup runs create, start and resume, so the views exist before show reads them.
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            show(activity);
            return activity;
        } catch (ClassNotFoundException e) {
            System.out.println("[android] not an activity of this app: " + intent);
            return null;
        }
    }

    private void show(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("[screen] " + activity.getClass().getSimpleName() + " " + texts);
    }

    private static void collect(View view, List<String> texts) {
        // Views that are invisible or gone are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Empty or null texts are not listed.
            if (text != null && text.length() > 0) texts.add(text.toString());
        } else if (view instanceof WebView) {
            ShadowWebView.LoadDataWithBaseURL page = shadowOf((WebView) view).getLastLoadDataWithBaseURL();
            // A web view contributes the HTML last loaded through loadDataWithBaseURL, or a
            // placeholder if none was loaded that way.
            texts.add(page == null ? "<web page>" : page.data);
        }
        // Checked separately from the branches above, so any view that is also a group still has
        // its children visited.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }

    /** Lets answers from the server come back, opening what the SDK starts and printing any toast. */
    private void pump(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            // idle runs every task queued on the main looper, including answers posted back from
            // other threads.
            shadowOf(Looper.getMainLooper()).idle();
            // Drains repeatedly until openNext finds nothing, so several screens started in one
            // pass are all recorded in order.
            for (Object opened = openNext(); opened != null; opened = openNext()) mOpened.add(opened);
            // Only the latest toast is printed, and reset keeps it from printing again; an earlier
            // toast replaced between two checks is never printed.
            if (ShadowToast.getTextOfLatestToast() != null) {
                System.out.println("[toast] " + ShadowToast.getTextOfLatestToast());
                ShadowToast.reset();
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the pump early instead of continuing to poll.
                return;
            }
        }
    }

    private static View find(Activity activity, String id) {
        // The id is resolved by name in the activity's own package. An unknown name gives 0, and
        // findViewById(0) returns null.
        return activity.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
    }

    private void click(Activity activity, String id) {
        System.out.println("[player] taps " + id + " on " + activity.getClass().getSimpleName());
        // Every tap is followed by 300 ms of pumping, so screens opened by the tap get recorded.
        find(activity, id).performClick();
        pump(300);
    }
}
