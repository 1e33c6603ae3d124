/*
 * Drives the email login screens end to end with GameHost commands against a BffServer, then
 * checks the JSON answers the game gets on the login route, the dialogs on top and the toasts.
 * Each test starts the server, a new host and the game's init route in start(), so the answers to
 * a route are counted per test: get(0) is the first one this test produced, get(1) the second.
 * Accounts are named after the test method so tests never reuse one. Two tests run
 * emailLoginThenLogout first, so its two login answers come before theirs.
 */
package com.beltador.login;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alibaba.fastjson.JSONObject;
import com.beltador.login.history.db.LoginHistory;
import com.beltador.login.history.db.LoginHistoryDao;
import com.bratetia.x3.example.GameHost;
import com.dalmeto.bfflogin.api.LoginServiceManager;
import com.dalmeto.server.BffServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The login screens: the game's login route (PCRouter → GlobalSDK.login → GlobalLoginSDK.startLogin). */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * One route serves registration, the email page, the fast login page and the history, so every
     * sign-in in a test adds an answer here.
     */
    private static final String LOGIN = "papersdk://api/account/youth/login";
    private GameHost host;
    @Rule
    public final TestName test = new TestName();

    @Before
    public void start() throws Exception {
        // The server must be up before init and before any register call, which goes through it.
        BffServer.start();
        host = new GameHost(System.out);
        host.start(Map.of());
        host.run("route papersdk://api/game/init \"{\\\"appId\\\":\\\"1001\\\"}\"");
    }

    /** Each test's own account (the server stand-in keeps the accounts of every test). */
    private String email() {
        return test.getMethodName() + "@example.com";
    }

    /**
     * Opens the email page, fills both fields and taps login without ticking the agreements, so
     * the privacy dialog shows next and callers tap tv_agree or check that dialog.
     */
    private void loginWith(String email, String password) throws Exception {
        host.emailPage();
        host.run("type email_et " + email);
        host.run("type pwd_et " + password);
        host.run("click login");
    }

    @Test
    public void emailLoginThenLogout() throws Exception {
        host.register(email(), "abc12345");
        // The registration signs in too: that is the first login answer, with the nid the server
        // builds as "email-" plus the address.
        assertEquals("email-" + email(), host.answers(LOGIN, 1).get(0).getString("nid"));
        // Signing out first makes the next login answer come from the page rather than the
        // registration.
        host.run("route papersdk://api/account/logout");
        loginWith(email(), "abc12345");
        // the agreements were not ticked: the privacy page asks first
        assertSame(LoginPrivacyConfirmDialog.class, ShadowDialog.getLatestDialog().getClass());
        host.run("click tv_agree");
        // The second login answer in this test: the first was the registration's.
        JSONObject login = host.answers(LOGIN, 2).get(1);
        assertEquals(0, login.getIntValue("ret"));
        assertEquals("email-" + email(), login.getString("nid"));
        // Email sign-in answers account type 2, where a guest answers 3.
        assertEquals(2, login.getIntValue("accounttype"));
        assertEquals("token-" + email(), LoginServiceManager.getUserService().getLoginInfo().getToken());

        host.run("route papersdk://api/account/logout");
        // The first logout answer came from the route earlier in this method, so this one is
        // get(1).
        assertEquals(0, host.answers("papersdk://api/account/logout", 2).get(1).getIntValue("ret"));
        assertNull(LoginServiceManager.getUserService().getLoginInfo());
    }

    @Test
    public void wrongPasswordIsRefusedOnThePage() throws Exception {
        host.register(email(), "abc12345");
        host.run("route papersdk://api/account/logout");
        loginWith(email(), "abc54321");
        host.run("click tv_agree");
        // The refusal comes back asynchronously: poll up to 250 idles of 20 for the toast before
        // asserting.
        for (int i = 0; i < 250 && !"Wrong email or password".equals(ShadowToast.getTextOfLatestToast()); i++) host.idle(20);
        assertEquals("Wrong email or password", ShadowToast.getTextOfLatestToast());
        // The email page stays open so the user can try again.
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(page -> page instanceof GlobalPaperDialog && page.isShowing()));
        // Only the registration's answer: a refused password sends the game no login answer.
        assertEquals(1, host.answers(LOGIN, 0).size());
    }

    @Test
    public void passwordResetOnThePageLetsTheNewPasswordIn() throws Exception {
        host.register(email(), "abc12345");
        host.run("route papersdk://api/account/logout");
        host.emailPage();
        host.run("click forget_pwd");
        host.run("type email_et " + email());
        // code_tv asks the server for a reset code; the loop waits until the server has issued one
        // for this address and purpose.
        host.run("click code_tv");
        for (int i = 0; i < 250 && BffServer.code(email(), "password") == null; i++) host.idle(20);
        host.run("type code_et " + BffServer.code(email(), "password"));
        host.run("type pwd_et xyz98765");
        host.run("type pwd_confirm_et xyz98765");
        host.run("click register_and_login");
        // Lets the reset and sign-in finish and the email page come back before typing again.
        host.idle(500);
        // the email page again: the new password signs in
        host.run("type email_et " + email());
        host.run("type pwd_et xyz98765");
        host.run("click login");
        host.run("click tv_agree");
        // Register is the first answer; the sign-in with the new password is the second.
        assertEquals(0, host.answers(LOGIN, 2).get(1).getIntValue("ret"));
    }

    @Test
    public void fastLoginFromTheHistory() throws Exception {
        emailLoginThenLogout();
        // the account is in the login history now: the fast login page shows it, one tap signs it in again
        host.run("route " + LOGIN + " \"{}\"");
        assertSame(com.beltador.login.history.history.GlobalLoginHistoryDialog.class, ShadowDialog.getLatestDialog().getClass());
        host.run("click login_tv");
        // Third answer: registration, page login, then this one-tap login from the history.
        JSONObject login = host.answers(LOGIN, 3).get(2);
        assertEquals(0, login.getIntValue("ret"));
        assertEquals("email-" + email(), login.getString("nid"));
    }

    @Test
    public void historyOutlivesARestart() throws Exception {
        emailLoginThenLogout();
        host.register("second." + email(), "abc12345");
        // Register on a second account gives the third login answer.
        assertEquals(0, host.answers(LOGIN, 3).get(2).getIntValue("ret"));
        // a restart: a new app instance lists the history that the app's database keeps, newest first
        host = new GameHost(System.out);
        host.start(Map.of());
        host.run("route " + LOGIN + " \"{}\"");
        assertSame(com.beltador.login.history.history.GlobalLoginHistoryDialog.class, ShadowDialog.getLatestDialog().getClass());
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(host.activity.getDatabasePath("litepal.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor rows = db.rawQuery("select nid from LoginHistory", null)) {
            // Three sign-ins but two rows: the first account signed in twice keeps a single
            // history row.
            assertEquals(2, rows.getCount());
        }
        assertEquals(List.of("email-second." + email(), "email-" + email()), LoginHistoryDao.getAllAccount().stream()
                .map(LoginHistory::getNid).collect(Collectors.toList()));
    }

    @Test
    public void badEmailIsRefusedOnThePage() throws Exception {
        // No "@" in the address: the page refuses it and the game gets no answer.
        loginWith("player.example.com", "abc12345");
        assertEquals("The email is not valid", ShadowToast.getTextOfLatestToast());
        assertTrue(host.answers(LOGIN, 0).isEmpty());
        // a moment later the user mends it: the button (its debounce reads the device's clock) takes the tap
        host.run("idle 1500");
        host.run("type email_et player@example.com");
        host.run("click login");
        assertSame(LoginPrivacyConfirmDialog.class, ShadowDialog.getLatestDialog().getClass());
    }

    @Test
    public void closingThePageCancels() throws Exception {
        host.run("route " + LOGIN + " \"{}\"");
        host.run("back");
        // Closing the page answers the game with -2.
        assertEquals(-2, host.answers(LOGIN, 1).get(0).getIntValue("ret"));
    }

    @Test
    public void uiConfigRoute() throws Exception {
        host.run("route papersdk://api/account/login/ui/config \"{\\\"splitColor\\\":\\\"#FF0000\\\"}\"");
        assertEquals(0, host.answers("papersdk://api/account/login/ui/config", 1).get(0).getIntValue("ret"));
        // "#FF0000" parses as opaque red, so the stored colour is 0xFFFF0000 with alpha FF.
        assertEquals(0xFFFF0000, GlobalLoginSDK.getUiConfig().getSplitColor());
        // a colour Android can't read is refused (-4)
        host.run("route papersdk://api/account/login/ui/config \"{\\\"splitColor\\\":\\\"reddish\\\"}\"");
        assertEquals(-4, host.answers("papersdk://api/account/login/ui/config", 2).get(1).getIntValue("ret"));
    }
}
