package com.beltador.login;

import android.app.Dialog;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratetia.x3.example.DeviceActions;
import com.bratetia.x3.example.GameHost;
import com.dalmeto.server.BffServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The login screens on a phone of 360 by 740 dp, walked by touch from the game's login route. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class PhoneScreensTest {
    private GameHost host;

    @Test
    public void eachControlShowsOnTheScreenAndTakesATouch() throws Exception {
        BffServer.start();
        host = new GameHost(System.out);
        host.start(Map.of());
        host.run("route papersdk://api/game/init \"{\\\"appId\\\":\\\"1001\\\"}\"");
        host.register("phone@example.com", "abc12345");
        // the login history: its account, its remove dialog, the email page
        host.run("route papersdk://api/account/youth/login \"{}\"");
        see("account_tv", "login_time_tv", "login_tv", "close_iv");
        touch("more_account_iv");
        see("pc_global_ok");
        touch("pc_global_cancel");
        touch("other_account_tv");
        see("email_et", "pwd_et", "close_iv", "return_iv", "protocol_tv", "subscription_tv");
        touch("protocol_agree_iv");
        touch("subscription_agree_iv");
        touch("register_now");
        see("email_et", "code_et", "code_tv", "pwd_et", "pwd_confirm_et", "register_and_login", "close_iv", "protocol_tv");
        touch("return_iv");
        touch("forget_pwd");
        see("email_et", "code_et", "code_tv", "pwd_et", "pwd_confirm_et", "register_and_login", "close_iv");
        touch("return_iv");
        // the agreements were not ticked on this page: the privacy page asks first
        touch(((ViewGroup) see("login_3rd")).getChildAt(0), "the sign-in icon");
        see("protocol_tv", "tv_agree");
        touch("tv_deny");
        host.run("type email_et phone@example.com");
        host.run("type pwd_et abc12345");
        touch("login");
        touch("tv_agree");
        // signed in: the welcome banner shows the account; then the history's login signs it in again
        see("login_account_tv");
        host.run("route papersdk://api/account/youth/login \"{}\"");
        touch("login_tv");
        assertEquals(0, host.answers("papersdk://api/account/youth/login", 3).get(2).getIntValue("ret"));
    }

    /** The view of that id on the dialog on top: it has a size, lies on the screen and shows its text. */
    private View see(String... ids) {
        Dialog dialog = DeviceActions.shown();
        View view = null;
        for (String id : ids) {
            view = dialog.findViewById(host.activity.getResources().getIdentifier(id, "id", host.activity.getPackageName()));
            Rect place = new Rect();
            assertTrue(id + " does not show", view.isShown() && view.getGlobalVisibleRect(place));
            assertEquals(id + " is cut or off the screen", view.getWidth() * view.getHeight(), place.width() * place.height());
            assertTrue(id + " lies off the screen", host.activity.getWindowManager().getCurrentWindowMetrics().getBounds().contains(place));
            assertFalse(id + " has no word", view instanceof TextView && ((TextView) view).length() == 0);
        }
        return view;
    }

    /** A finger's tap at the middle of the view: the view takes it (it is pressed), then the tap's work runs. */
    private void touch(String id) throws Exception {
        touch(see(id), id);
    }

    private void touch(View view, String id) throws Exception {
        View root = DeviceActions.shown().getWindow().getDecorView();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getTapTimeout() + 1));
        assertTrue(id + " is not reached by a touch", view.isPressed());
        root.dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        host.idle(600);
    }
}
