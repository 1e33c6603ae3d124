package com.beltador.gamelib.utils.risk;

import com.beltador.gamelib.Plugin.PCUser;
import com.bratetia.x3.example.GameHost;
import com.dalmeto.server.BffServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The legacy risk hooks (Sdk.onCreate): risk code 2210 logs the signed-in user out, from a bff answer or a pushed message. */
@RunWith(RobolectricTestRunner.class)
public class RiskHooksTest {
    private static final String LOGOUT = GameHost.gameCallback("papersdk://api/account/logout", "{\"ret\":0,\"msg\":\"\"}");
    private GameHost host;
    @Rule
    public final TestName test = new TestName();

    @Before
    public void login() throws Exception {
        BffServer.start();
        host = new GameHost(System.out);
        host.start(Map.of());
        host.run("route papersdk://api/game/init \"{\\\"appId\\\":\\\"1001\\\"}\"");
        host.register(test.getMethodName() + "@example.com", "abc12345");
        assertNotNull(PCUser.getInstance().getAuth());
    }

    @Test
    public void riskAnswer2210LogsOut() throws Exception {
        host.answer("route papersdk://api/oss/upload \"{\\\"filePath\\\":\\\"/etc/hosts\\\",\\\"category\\\":\\\"kicked\\\"}\"");
        host.idle(500);
        assertTrue(host.callbacks.contains(LOGOUT));
        assertNull(PCUser.getInstance().getAuth());
    }

    @Test
    public void pushedRiskMessageLogsOut() throws Exception {
        // the login subscribes module "risk" on the user's channel over the socket (after dropping an earlier
        // login's subscription): wait for the server's answer to this one
        for (int i = 0; i < 250 && ShadowLog.getLogs().stream().noneMatch(l -> String.valueOf(l.msg).startsWith("RC Subscribe success") && l.msg.contains("\"subscribe\"")); i++) {
            host.idle(20);
        }
        assertEquals(LOGOUT, host.answer("push risk \"{\\\"code\\\":2210,\\\"info\\\":\\\"logged out\\\"}\""));
        assertNull(PCUser.getInstance().getAuth());
    }
}
