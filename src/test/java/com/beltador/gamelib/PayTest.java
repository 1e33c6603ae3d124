/*
 * Robolectric tests of the pay and youth-limit routes. Before each test the local BffServer is
 * started, any login is dropped, the main looper's clock is pushed forward, a new GameHost starts
 * and the game init route runs. Tests that need a user register a new account and send role data
 * first. Each test then sends pay routes and checks the parsed JSON answers, the order status on
 * the server and the store's unconsumed purchases. GFApi's paid switch is static and is reset in a
 * finally block.
 */
package com.beltador.gamelib;

import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.beltador.gamelib.Plugin.PCUser;
import com.beltador.oversea.GFApi;
import com.bratetia.x3.example.GameHost;
import com.dalmeto.server.BffServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The game's pay routes: PCRouter → PCPay → the pay plugin (GlobalPay), the pay server and the store (GlobalSDK). */
@RunWith(RobolectricTestRunner.class)
public class PayTest {
    private static final String BUY = "papersdk://api/pay/buy";
    /**
     * Product gem60 at price 0.99 for role r1, with the store's product id as channelProductId.
     */
    private static final String GEM = "{\"productId\":\"gem60\",\"channelProductId\":\"com.x3.gem60\",\"price\":\"0.99\",\"roleId\":\"r1\"}";
    /** The device's clock at each start: later than the pay checks' stamps of every earlier start (statics outlive it). */
    private static long uptime;
    private GameHost host;
    @Rule
    public final TestName test = new TestName();

    @Before
    public void start() throws Exception {
        BffServer.start();
        PCUser.getInstance().setAuthLoginData(null); // a new process has no login
        // The total grows by 60 000 ms per test. The third test to run idles the looper to 180 000
        // ms, past every earlier start.
        uptime += 60_000;
        // idleFor advances the main looper's clock and runs every task that falls due within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(uptime));
        host = new GameHost(System.out);
        host.start(Map.of());
        // Only appId is sent; every pay route below runs after this init.
        host.run("route papersdk://api/game/init \"{\\\"appId\\\":\\\"1001\\\"}\"");
    }

    /** A new account registered on the login screens, then the role data that sets up the store. */
    private void login() throws Exception {
        // The test's name makes the email different in each test, so no registration reuses an
        // earlier account.
        host.register(test.getMethodName() + "@example.com", "abc12345");
        host.answer("papersdk://api/account/submitdata", "{\"dataType\":3,\"roleId\":\"r1\"}");
    }

    @Test
    public void buyBeforeLoginAndAfterLogoutIsRefused() throws Exception {
        // Before any login, the buy is refused with ret -1 and "not login".
        JSONObject buy = host.answer(BUY, GEM);
        assertEquals(-1, buy.getIntValue("ret"));
        assertEquals("not login", buy.getString("msg"));
        login();
        host.answer("papersdk://api/account/logout", "{}");
        // Gives the logout time to finish before the second buy.
        host.run("idle 1000");
        assertEquals("not login", host.answer(BUY, GEM).getString("msg"));
    }

    @Test
    public void buyIsAnsweredByTheStoreAndItsOrderIsKept() throws Exception {
        login();
        // the pre-check and the order on the pay server, then the store, which answers unpaid
        JSONObject buy = host.answer(BUY, GEM);
        // The server has created the order, but the store answers unpaid, so the buy fails with
        // code 3 in its message.
        assertEquals(-1, buy.getIntValue("ret"));
        assertTrue(buy.getString("msg"), buy.getString("msg").startsWith("pay fail. code: 3"));
        // lastOrderId is the order the server just made; its status has ret 0 and desc "created
        // gem60".
        JSONObject status = host.answer("papersdk://api/pay/tradeStatus", "{\"tradeNo\":\"" + BffServer.lastOrderId() + "\"}");
        assertEquals(0, status.getIntValue("ret"));
        assertEquals("created gem60", status.getString("desc"));
        // an order the server did not make
        assertEquals(-1, host.answer("papersdk://api/pay/tradeStatus", "{\"tradeNo\":\"order-0\"}").getIntValue("ret"));
    }

    @Test
    public void paidBuyIsDeliveredAndConsumed() throws Exception {
        login();
        // The switch is static, so the finally block turns it off again for later tests.
        GFApi.setPaid(true);
        try {
            assertEquals(0, host.answer(BUY, GEM).getIntValue("ret"));
            String order = BffServer.lastOrderId();
            JSONObject status;
            // Asks at most 22 times, 100 ms apart, stopping at status 1; i reaches 21 before the
            // loop gives up.
            for (int i = 0; ; i++) { // the delivery runs after the store's answer
                status = host.answer("papersdk://api/pay/tradeStatus", "{\"tradeNo\":\"" + order + "\"}");
                if (status.getIntValue("status") == 1 || i > 20) break;
                host.idle(100);
            }
            assertEquals("delivered gem60", status.getString("desc"));
            List<Object> unconsumed = new ArrayList<>();
            // An empty list shows the delivered purchase was consumed at the store.
            GFApi.checkUnconsume(unconsumed::addAll);
            assertEquals(List.of(), unconsumed);
        } finally {
            GFApi.setPaid(false);
        }
    }

    @Test
    public void buyPastTheYouthLimitIsRefused() throws Exception {
        login();
        // Price 99.99 at age 15 is refused with ret -10, and the answer reports onceMoneyLimit 50.
        JSONObject buy = host.answer(BUY, "{\"productId\":\"gem600\",\"channelProductId\":\"com.x3.gem600\",\"price\":\"99.99\",\"age\":15}");
        assertEquals(-10, buy.getIntValue("ret"));
        assertEquals(50, buy.getIntValue("onceMoneyLimit"));
    }

    @Test
    public void webCheckoutLeftIsCancelled() throws Exception {
        login();
        // a product the store does not sell: the pre-check sends the buy to the web checkout (WebManager), over the game
        host.run("route " + BUY + " \"{\\\"productId\\\":\\\"pass30\\\",\\\"price\\\":\\\"4.99\\\"}\"");
        // The exit button's id is looked up by name in the activity's resources.
        int exit = host.activity.getResources().getIdentifier("paper_exit", "id", host.activity.getPackageName());
        // Waits up to 100 × 50 ms for the checkout dialog to show its exit button.
        for (int i = 0; i < 100 && ShadowDialog.getLatestDialog().findViewById(exit) == null; i++) host.idle(50);
        host.run("click paper_exit");
        // Searches all recorded callbacks for the buy's ret -2 "cancel" answer.
        assertTrue(host.callbacks.contains(GameHost.gameCallback(BUY, "{\"ret\":-2,\"msg\":\"cancel\"}")));
    }

    @Test
    public void productInfoIsTheStores() throws Exception {
        // Runs without a login; the store's failure comes back as ret -1 with its code as msg.
        JSONObject info = host.answer("papersdk://api/pay/productinfo", "{\"itemSkus\":[\"com.x3.gem60\"]}");
        assertEquals(-1, info.getIntValue("ret")); // the stand-in store has no billing: code 3
        assertEquals("3", info.getString("msg"));
    }

    @Test
    public void orderComplete() throws Exception {
        // Answered ret 0 with no login and an order id the server never made.
        assertEquals(0, host.answer("papersdk://api/pay/ordercomplete", "{\"orderId\":\"order-1\",\"channelOrderId\":\"c1\"}").getIntValue("ret"));
    }

    @Test
    public void checkChargeAnswersTheYouthLimits() throws Exception {
        // Age 15 with specifiedAge 1: the answer echoes age 15, with limit 1 and the same
        // onceMoneyLimit 50 that the refused buy reports.
        JSONObject charge = host.answer("papersdk://api/youth/checkcharge",
                "{\"zoneId\":\"1\",\"roleId\":\"r1\",\"specifiedAge\":1,\"age\":15,\"preMoney\":\"60\",\"currency\":\"USD\"}");
        assertEquals(0, charge.getIntValue("ret"));
        assertEquals(15, charge.getIntValue("age"));
        assertEquals(1, charge.getIntValue("limit"));
        assertEquals(50, charge.getIntValue("onceMoneyLimit"));
    }

    @Test
    public void reportChargeGoesToTheLegacyServer() throws Exception {
        // Age 20 with preMoney 60 is answered ret 0 with limit 0.
        JSONObject report = host.answer("papersdk://api/youth/reportcharge", "{\"zoneId\":\"1\",\"roleId\":\"r1\",\"age\":20,\"limit\":0,\"preMoney\":60}");
        assertEquals(0, report.getIntValue("ret"));
        assertEquals(0, report.getIntValue("limit"));
    }
}
