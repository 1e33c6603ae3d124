/*
 * Robolectric tests that drive a GameHost, which starts the app and runs text commands (route,
 * result, idle). The tests then check the callbacks it records for the game, the SDK state, or the
 * order in which interceptors were called. Each test gets a new host, but statics such as the
 * DALREMEX singleton and RouterHelper's interceptors stay from earlier tests. gameInit therefore
 * clears the kept settings by reflection before it checks what the init sets. Two tests call the
 * router and DALREMEX.sendCB2Unity directly to see which callback gets which answer.
 */
package com.beltador.gamelib;

import com.alibaba.fastjson.JSON;
import com.beltador.gamelib.model.bean.ConfigResult;
import com.beltador.gamelib.model.bean.GameData;
import com.beltador.gamelib.router.interceptor.RouterInterceptor;
import com.beltador.gamelib.utils.GameUtil;
import com.beltador.gamelib.utils.Results;
import com.beltador.gamelib.utils.RouterHelper;
import com.bratetia.x3.example.GameHost;
import com.dalmeto.sdk.adapter.SdkAdaptInitListener;
import com.dalmeto.sdk.adapter.SdkAdaptRouter;
import com.dalmeto.sdk.core.XServiceManager;
import com.dalmeto.sdk.core.api.RouterRequest;
import com.dalmeto.sdk.core.service.InitService;
import com.dalmeto.server.BffServer;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;

/** The legacy layer answers the game's routes (XSdk.route → SdkAdaptRouter → PCRouter → DALREMEX.sendCB2Unity). */
@RunWith(RobolectricTestRunner.class)
public class LegacyTest {
    /**
     * The answer the chain gives a route that nothing takes: ret -9.
     */
    private static final String NOT_SUPPORT = "{\"ret\":-9,\"msg\":\"not support\"}";
    private GameHost host;

    /**
     * The most recent callback recorded. It keeps returning an earlier answer when a route adds
     * none, so a test expecting no answer compares counts instead.
     */
    private String answer() {
        return host.callbacks.get(host.callbacks.size() - 1);
    }

    @Before
    public void start() throws Exception {
        // Started with no settings; only statics carry over from earlier tests.
        host = new GameHost(System.out);
        host.start(Map.of());
    }

    @Test
    public void gameInit() throws Exception {
        // the init that SdkAdaptInitListener sends with the config's settings once the config loads
        // (statics outlive earlier app starts: the settings are cleared first)
        java.lang.reflect.Field params = DALREMEX.class.getDeclaredField("params");
        // The kept init settings and server config are cleared, so the values checked below can
        // only come from this start.
        params.setAccessible(true);
        params.set(DALREMEX.getInstance(), null);
        java.lang.reflect.Field config = DALREMEX.class.getDeclaredField("serverConfig");
        config.setAccessible(true);
        config.set(DALREMEX.getInstance(), null);
        // Started before the init, since the server config loaded below is compared with this
        // server's client config file.
        BffServer.start();
        // The URL check right after shows the listener has applied the config's settings at once,
        // before any game route.
        XServiceManager.getService(InitService.class).onInitSticky(new SdkAdaptInitListener());
        assertEquals("http://127.0.0.1:18080/", DALREMEX.getInstance().getServerUrl());
        // The escaped quotes keep the route's JSON as one quoted argument of the host's command.
        host.run("route papersdk://api/game/init \"{\\\"appId\\\":\\\"1001\\\",\\\"serverUrl\\\":\\\"http://127.0.0.1:1/\\\"}\"");
        assertEquals(GameHost.gameCallback("papersdk://api/game/init", "{\"ret\":0,\"msg\":\"success\"}"), answer());
        // the game's init sends the kept result again and keeps the settings
        assertEquals("http://127.0.0.1:18080/", DALREMEX.getInstance().getServerUrl());
        // the first init loads the legacy server's client config (the stand-in's settings file) and keeps it for the next start
        for (int i = 0; i < 100 && DALREMEX.getInstance().getServerConfig() == null; i++) host.idle(20);
        // Gson reads the file's numbers as doubles, which is why createLogFile is compared through
        // intValue.
        Map<?, ?> file = new Gson().fromJson(Files.readString(Paths.get(BffServer.CLIENT_CONFIG)), Map.class);
        assertEquals(file.get("payEnv"), DALREMEX.getInstance().getServerConfig().getPayEnv());
        assertEquals(((Number) file.get("createLogFile")).intValue(), DALREMEX.getInstance().getServerConfig().getCreateLogFile());
        // The same config is also kept as ConfigResult JSON under PCPrefer.CLIENT_CONFIG, and it
        // is parsed back here.
        assertEquals(((Number) file.get("createLogFile")).intValue(), JSON.parseObject(PCPrefer.getString(PCPrefer.CLIENT_CONFIG, null),
                ConfigResult.class).getConfig().getCreateLogFile());
    }

    @Test
    public void submitGameData() throws Exception {
        // GameUtil keeps the GameData parsed from the route's JSON, which lets each field be read
        // back here.
        host.run("route papersdk://api/account/submitdata \"{\\\"dataType\\\":3,\\\"roleId\\\":\\\"r7\\\",\\\"zoneId\\\":\\\"2\\\"}\"");
        GameData data = GameUtil.getInstance().getGameData();
        assertEquals(3, data.getDataType());
        assertEquals("r7", data.getRoleId());
        assertEquals("2", data.getZoneId());
        // the channel SDK (GlobalSDK) answers, after the store checks of dataType 3 (the stand-in store has nothing to recover)
        assertEquals(GameHost.gameCallback("papersdk://api/account/submitdata", "{\"ret\":0,\"msg\":\"success\"}"), answer());
    }

    @Test
    public void unknownRoute() throws Exception {
        // No route accepts this api, so the game still gets an answer, NOT_SUPPORT, instead of
        // waiting.
        host.run("route papersdk://api/game/unknown \"{}\"");
        assertEquals(GameHost.gameCallback("papersdk://api/game/unknown", NOT_SUPPORT), answer());
    }

    /** A fragment of the game's activity that keeps the request code of the result it gets. */
    public static class ResultFragment extends android.app.Fragment {
        /**
         * Set only by onActivityResult; it stays 0 when no result arrives.
         */
        int requestCode;

        @Override
        public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
            this.requestCode = requestCode;
        }
    }

    @Test
    public void activityResultsReachItsFragments() throws Exception {
        // the game's activity hands its results to the SDK: the legacy layer's DispatchFragmentResultListener relays them
        ResultFragment fragment = new ResultFragment();
        // commitNow attaches the fragment at once, so it exists before the result is dispatched.
        host.activity.getFragmentManager().beginTransaction().add(fragment, "result").commitNow();
        // Request code 7 must reach the fragment unchanged through the SDK's relay.
        host.activity.startActivityForResult(new android.content.Intent(android.content.Intent.ACTION_PICK), 7);
        host.run("result OK");
        assertEquals(7, fragment.requestCode);
    }

    @Test
    public void interceptorsTakeRoutesAndResultsInOrder() throws Exception {
        // Records, in order, each route seen before routing ("first") and each result seen
        // ("result").
        List<String> seen = new ArrayList<>();
        // Added last. It answers test/own itself through sendCB2Unity and returns true, so nothing
        // after it routes that request. Its intercept only records results and lets them pass.
        RouterHelper.addInterceptor(new RouterInterceptor() {
            public void setInterception(String origin, String target, String params) {
            }

            public boolean intercept(String route, String routeContent) {
                seen.add("result " + route);
                return false;
            }

            public boolean interceptBeforeRoute(String route, String params) {
                if (!route.equals("papersdk://api/test/own")) return false;
                DALREMEX.getInstance().sendCB2Unity(route, Results.success());
                return true;
            }
        });
        // addInterceptorFirst puts this interceptor ahead of the one above, so its "first" entry
        // precedes each route's handling.
        RouterHelper.addInterceptorFirst(new RouterInterceptor() {
            public void setInterception(String origin, String target, String params) {
            }

            public boolean intercept(String route, String routeContent) {
                return false;
            }

            public boolean interceptBeforeRoute(String route, String params) {
                seen.add("first " + route);
                return false;
            }
        });
        // A compat interceptor that holds back the result of test/hidden, so the game gets no
        // callback for it.
        com.beltador.compat.router.RouterCompat.addInterceptor(new com.beltador.compat.router.RouterInterceptor() {
            public boolean interceptOnEnter(String route, String params) {
                return false;
            }

            public boolean interceptOnResult(String route, String params) {
                return route.equals("papersdk://api/test/hidden");
            }
        });

        host.run("route papersdk://api/test/own");
        assertEquals(GameHost.gameCallback("papersdk://api/test/own", "{\"ret\":0,\"msg\":\"success\"}"), answer());
        // Counted before the hidden route, because answer() would still show test/own's callback.
        int before = host.callbacks.size();
        host.run("route papersdk://api/test/hidden");
        assertEquals(before, host.callbacks.size());
        // The hidden route's result still reaches RouterHelper's interceptor ("result" entry) even
        // though the compat interceptor keeps it from the game.
        assertEquals(List.of("first papersdk://api/test/own", "result papersdk://api/test/own",
                "first papersdk://api/test/hidden", "result papersdk://api/test/hidden"), seen);
    }

    @Test
    public void requestsWaitingOnOneRouteAreAnsweredInTurn() throws Exception {
        // a route that the legacy layer answers later, as a dialog or a server call does
        RouterHelper.addInterceptor(new RouterInterceptor() {
            public void setInterception(String origin, String target, String params) {
            }

            public boolean intercept(String route, String routeContent) {
                return false;
            }

            // Takes test/later without answering it, so each request waits until sendCB2Unity
            // below.
            public boolean interceptBeforeRoute(String route, String params) {
                return route.equals("papersdk://api/test/later");
            }
        });
        List<String> answered = new ArrayList<>();
        // The adapter router is called directly, so each request has its own callback to record.
        SdkAdaptRouter router = new SdkAdaptRouter();
        for (String json : new String[]{"{\"n\":1}", "{\"n\":2}"}) {
            // Both requests for the same api are accepted before either is answered.
            router.accept(new RouterRequest.Builder().api("papersdk://api/test/later").json(json).build(), r -> answered.add(r.request().getJson()));
        }
        // Each answer goes to the oldest waiting request: n 1 first, then n 2. With a single
        // answer, n 2 would stay unanswered.
        DALREMEX.getInstance().sendCB2Unity("papersdk://api/test/later", Results.success());
        DALREMEX.getInstance().sendCB2Unity("papersdk://api/test/later", Results.success());
        assertEquals(List.of("{\"n\":1}", "{\"n\":2}"), answered);
    }
}
