package com.dalmeto.sdk.discord;

import com.beltador.gamelib.Plugin.PCUser;
import com.bratetia.x3.example.GameHost;
import com.dalmeto.bfflogin.api.LoginServiceManager;
import com.dalmeto.bfflogin.api.bean.LoginResult;
import com.dalmeto.login.common.LoginBridge;
import com.dalmeto.sdk.core.XServiceManager;
import com.dalmeto.sdk.core.service.InitService;
import com.dalmeto.sdk.discord.xsdk.DiscordInitRouter;
import com.dalmeto.server.BffServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The chat-platform presence follows the game's role (DiscordInitRouter in the core's router chain). */
@RunWith(RobolectricTestRunner.class)
public class DiscordTest {
    private static void waitFor(GameHost host, BooleanSupplier done) throws Exception {
        // the client's callback pump runs each second on the main looper, whose clock moves as the host waits
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            host.idle(50);
        }
        assertTrue(done.getAsBoolean());
    }

    private static String presence() {
        return ShadowLog.getLogsForTag("pppc_discord").stream().map(l -> l.msg)
                .filter(m -> m.startsWith("presence:")).findFirst().orElse(null);
    }

    @Test
    public void presenceFollowsTheRole() throws Exception {
        BffServer.start();
        GameHost host = new GameHost(System.out);
        host.start(Map.of());
        // the user signs in (as the login screens do)
        LoginResult login = new LoginResult();
        login.setNid("n1");
        login.setToken("t1");
        LoginBridge.setAuthLoginData(login);
        // the first route sets the router's config fetch going (/v1/accessories/init), once a process:
        // an earlier test of this JVM may have used it up with no server, so it is registered again
        host.run("route papersdk://api/game/init \"{\\\"appId\\\":\\\"1001\\\"}\"");
        XServiceManager.getService(InitService.class).onAsyncInit(DiscordInitRouter.INSTANCE);
        Field discord = DiscordInitRouter.class.getDeclaredField("discord");
        discord.setAccessible(true);
        waitFor(host, () -> {
            try {
                return discord.get(DiscordInitRouter.INSTANCE) != null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        // the role enters the game: token refresh, connect, and at Ready the presence
        host.run("route papersdk://api/account/submitdata \"{\\\"dataType\\\":3,\\\"roleName\\\":\\\"Mia\\\",\\\"roleLevel\\\":\\\"30\\\",\\\"serverName\\\":\\\"S1\\\"}\"");
        waitFor(host, () -> presence() != null);
        assertEquals("presence: name=1001, state=Lv.30 | S1, details=Mia, largeImage=game_icon, type=0, buttons=[]", presence());
        assertEquals(ClientStatus.READY, DiscordClient.INSTANCE.getStatus());
        // the risk control's logout (RiskHandler2210) goes through the game's logout route
        PCUser.getInstance().logout();
        assertEquals(ClientStatus.DISCONNECTED, DiscordClient.INSTANCE.getStatus());
        LoginServiceManager.getUserService().clearLoginInfo();
    }
}
