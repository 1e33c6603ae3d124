/*
 * Checks the core's startup and the order its init listeners run in. One test starts a game host,
 * then checks the loaded config and the activity handed to DALREMEX. Another registers tasks A to
 * D on a fresh InitServiceImpl and records when each runs as load and an async callback arrive.
 * The last sends routes through the router chain and reads what the game receives back, including
 * a route sent from a background thread. The static ran list and pendingC let the nested task
 * classes record into the test.
 */
package com.dalmeto.sdk.core;

import com.beltador.gamelib.DALREMEX;
import com.bratetia.x3.example.GameHost;
import com.dalmeto.sdk.core.annotation.Task;
import com.dalmeto.sdk.core.internal.InitServiceImpl;
import com.dalmeto.sdk.core.service.InitService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CoreTest {
    static final List<String> ran = new ArrayList<>();
    /**
     * Holds the callback given to C so the test can finish C's async init later through onSuccess.
     */
    static InitService.AsyncInitCallback pendingC;

    @Test
    public void appStartsWithTheAdapterAndTheConfig() throws Exception {
        // Clearing the activity first makes the later assertSame prove that starting the host set
        // it.
        DALREMEX.getInstance().setActivity(null);
        GameHost host = new GameHost(System.out);
        host.start(Map.of());

        Map<String, Object> config = XServiceManager.getService(InitService.class).getConfigMap();
        assertTrue(config.get("PSDKNetwork").toString().contains("http://127.0.0.1:18080/risk/"));
        // SdkAdaptApplication registered SdkAdaptInitListener, which ran once the config loaded
        assertEquals(0, config.get("subId"));
        // SdkActivityCallback got the game's activity from the activity lifecycle
        assertSame(host.activity, DALREMEX.getInstance().getActivity());
    }

    /**
     * B depends on A, which depends on PSDKNetwork, so B runs only after both.
     */
    @Task(name = "B", depends = {"A"})
    public static class B implements InitService.OnInitListener {
        public void onInit(Map<String, ?> config) {
            ran.add("B");
        }
    }

    @Task(name = "A", depends = {"PSDKNetwork"})
    public static class A implements InitService.OnInitListener {
        public void onInit(Map<String, ?> config) {
            ran.add("A");
        }
    }

    @Task(name = "C")
    public static class C implements InitService.AsyncInit4CallbackListener {
        public void onAsyncInit4Callback(Map<String, ?> config, InitService.AsyncInitCallback callback) {
            ran.add("C");
            pendingC = callback;
        }
    }

    /**
     * D waits for C and B; C finishes only when its callback fires, so D runs last.
     */
    @Task(name = "D", depends = {"C", "B"})
    public static class D implements InitService.OnInitListener {
        public void onInit(Map<String, ?> config) {
            ran.add("D " + config.get("extra"));
        }
    }

    @Test
    public void listenersRunInTaskOrderAndLateOnesAtOnce() {
        ran.clear();
        InitServiceImpl service = new InitServiceImpl();
        service.onInitSticky(new D());
        service.onInitSticky(new B());
        service.onAsyncInit(new C());
        service.onInitSticky(new A());
        assertEquals(List.of(), ran);

        // Nothing ran before load. After load, A comes before B even though they were registered
        // in the other order.
        service.load(RuntimeEnvironment.getApplication());
        // D waits for C, which has not called back yet
        assertEquals(List.of("C", "A", "B"), ran);
        // The extra is put before C's callback so that D reads x from the config.
        service.putExtra("extra", "x");
        pendingC.onSuccess(null);
        assertEquals(List.of("C", "A", "B", "D x"), ran);

        // Registered after load has finished, this sticky listener runs at once and becomes the
        // fifth entry.
        service.onInitSticky(config -> {
            ran.add("sticky");
            return kotlin.Unit.INSTANCE;
        });
        assertEquals("sticky", ran.get(4));
    }

    @Test
    public void gameRouteGoesThroughTheChainAndBackToTheGame() throws Exception {
        GameHost host = new GameHost(System.out);
        host.start(Map.of());

        host.run("route papersdk://api/game/init \"{\\\"appId\\\":\\\"7\\\"}\"");
        assertEquals("game {\"url\":\"papersdk://api/game/init\",\"content\":\"{\\\"ret\\\":0,\\\"msg\\\":\\\"success\\\"}\"}", host.callbacks.get(host.callbacks.size() - 1));
        assertEquals("7", XServiceManager.getService(InitService.class).getRouterParams().get("appId"));

        // a legacy result that no route asked for reaches the game through XSdk.pushGame
        DALREMEX.getInstance().sendCB2Unity("papersdk://api/pay/buy", "{\"ret\":0,\"msg\":\"ok\",\"orderId\":\"o1\"}");
        assertEquals("game {\"url\":\"papersdk://api/pay/buy\",\"content\":\"{\\\"ret\\\":0,\\\"msg\\\":\\\"ok\\\",\\\"orderId\\\":\\\"o1\\\"}\"}",
                host.callbacks.get(host.callbacks.size() - 1));

        // the adapter router is marked @UiRouter({"mainThread":true}): a route from another thread waits for the main thread
        int before = host.callbacks.size();
        // The route is made from a plain thread that is then joined, yet no callback arrives until
        // host.idle runs the main looper.
        Thread game = new Thread(() -> XSdk.route("papersdk://api/account/logout", "{}"));
        game.start();
        game.join();
        assertEquals(before, host.callbacks.size());
        host.idle(0);
        assertEquals("game {\"url\":\"papersdk://api/account/logout\",\"content\":\"{\\\"ret\\\":0,\\\"msg\\\":\\\"\\\"}\"}", host.callbacks.get(before));
    }
}
