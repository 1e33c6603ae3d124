package com.dalmeto.pgs;

import com.bratetia.x3.example.GameHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static org.junit.Assert.assertEquals;

/** Play Games achievements from the game's routes (PGSRouterXSDK in the core's router chain). */
@RunWith(RobolectricTestRunner.class)
public class PgsTest {
    private static final String ACHIEVEMENT = "papersdk://api/game/achievement";
    private GameHost host;

    @Before
    public void start() throws Exception {
        host = new GameHost(System.out);
        host.start(Map.of());
    }

    @Test
    public void achievements() throws Exception {
        // one achievement: its own outcome (the stand-in's game has none, so it is unknown, and stays so after the reload)
        assertEquals(GameHost.gameCallback(ACHIEVEMENT, "{\"ret\":-1,\"msg\":\"26561: achievement unknown: a1\"}"),
                host.answer("route " + ACHIEVEMENT + " \"{\\\"list\\\":[{\\\"id\\\":\\\"a1\\\"}]}\""));
        // several: answered success whatever each gave
        assertEquals(GameHost.gameCallback(ACHIEVEMENT, "{\"ret\":0}"),
                host.answer("route " + ACHIEVEMENT + " \"{\\\"list\\\":[{\\\"id\\\":\\\"a1\\\"},{\\\"id\\\":\\\"a2\\\",\\\"increment\\\":2}]}\""));
        // params that are no achievement list
        assertEquals(GameHost.gameCallback(ACHIEVEMENT, "{\"ret\":-1,\"msg\":\"java.lang.IllegalStateException: Expected BEGIN_OBJECT but was STRING at line 1 column 1 path $\"}"),
                host.answer("route " + ACHIEVEMENT + " oops"));
    }

    @Test
    public void showAchievements() throws Exception {
        host.run("route " + ACHIEVEMENT + "/show");
        host.idle(200);
        // the achievements screen is open until the player comes back from it
        assertEquals(0, host.callbacks.size());
        assertEquals(GameHost.gameCallback(ACHIEVEMENT + "/show", "{\"ret\":0}"), host.answer("result CANCELED"));
    }
}
