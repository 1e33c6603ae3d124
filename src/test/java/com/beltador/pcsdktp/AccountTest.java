/*
 * Checks the channel account routes: guest and third-party login, bind and unbind, each sent with
 * host.answer, which takes a route and a JSON body and returns the JSON answer. Third-party
 * sign-in reads GFApi's account: with none set the routes answer -1, after setAccount they
 * succeed. signOut clears that account after each test so it never carries into the next. A
 * successful login must leave the same nid in PCUser and in the login module.
 */
package com.beltador.pcsdktp;

import com.alibaba.fastjson.JSONObject;
import com.beltador.gamelib.Plugin.PCUser;
import com.beltador.oversea.GFApi;
import com.bratetia.x3.example.GameHost;
import com.dalmeto.bfflogin.api.LoginServiceManager;
import com.dalmeto.server.BffServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The channel SDK's account routes (PCRouter → GlobalSDK login(type), bind, unbind → PCUser, UserApi at the server stand-in). */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private static final String LOGIN = "papersdk://api/account/youth/login";
    private GameHost host;

    @Before
    public void start() throws Exception {
        BffServer.start();
        host = new GameHost(System.out);
        host.start(Map.of());
        host.run("route papersdk://api/game/init \"{\\\"appId\\\":\\\"1001\\\"}\"");
    }

    @After
    public void signOut() {
        // Cleared after every test, whether it passed or failed.
        GFApi.setAccount(null);
    }

    @Test
    public void guestLoginKeptAndSameGuestAgain() throws Exception {
        // loginType 3 is the guest login: account type 3 and isguest 1 in the answer.
        JSONObject login = host.answer(LOGIN, "{\"loginType\":3}");
        assertEquals(0, login.getIntValue("ret"));
        assertEquals(3, login.getIntValue("accounttype"));
        assertEquals(1, login.getIntValue("isguest"));
        assertEquals(login.getString("nid"), PCUser.getInstance().getNid());
        // the SDK's parts (presence, risk subscription) read the login module's login: the guest too
        assertEquals(login.getString("nid"), LoginServiceManager.getUserService().getLoginInfo().getNid());
        // A guest answer carries no password field.
        assertNull(login.getString("password"));

        JSONObject again = host.answer(LOGIN, "{\"loginType\":3}");
        // A second guest login on the same app gives back the same guest nid rather than a new
        // account.
        assertEquals(login.getString("nid"), again.getString("nid"));
    }

    @Test
    public void thirdPartyLoginSignsInItsAccount() throws Exception {
        // the stand-in's sign-in signs nobody in
        assertEquals(-1, host.answer(LOGIN, "{\"loginType\":1}").getIntValue("ret"));

        GFApi.setAccount("{\"userId\":\"g-8\",\"token\":\"t-8\"}");
        JSONObject login = host.answer(LOGIN, "{\"loginType\":1}");
        assertEquals(0, login.getIntValue("ret"));
        assertEquals(login.getString("nid"), PCUser.getInstance().getNid());
        // Repeating the third-party login with the same account returns the same nid.
        assertEquals(login.getString("nid"), host.answer(LOGIN, "{\"loginType\":1}").getString("nid"));
    }

    @Test
    public void bindThenUnbind() throws Exception {
        // The bind needs a signed-in guest; its nid is kept to compare with the bind's answer.
        String guest = host.answer(LOGIN, "{\"loginType\":3}").getString("nid");
        // the stand-in's sign-in signs nobody in
        assertEquals(-1, host.answer("papersdk://api/account/bind/papertotp", "{\"accountType\":1}").getIntValue("ret"));

        GFApi.setAccount("{\"userId\":\"g-7\",\"token\":\"t-7\"}");
        JSONObject bind = host.answer("papersdk://api/account/bind/papertotp", "{\"accountType\":1}");
        assertEquals(0, bind.getIntValue("ret"));
        // The bind attaches the third-party account to the guest: the answer names the guest's
        // nid, not a new account.
        assertEquals(guest, bind.getString("account"));
        assertEquals(0, host.answer("papersdk://api/account/bind/unbindtp", "{\"accountType\":1}").getIntValue("ret"));
    }
}
