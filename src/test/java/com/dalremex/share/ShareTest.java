package com.dalremex.share;

import com.bratetia.x3.example.GameHost;
import com.dalremex.share.core.XUniShareSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Map;

import static org.junit.Assert.assertEquals;

/**
 * The game's share routes: papersdk://api/share through the channel SDK's plugin (GlobalShare), the
 * share panel through the share core (XUniShareSDK's ShareAdapter in the SDK's chain).
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    private GameHost host;

    @Before
    public void start() throws Exception {
        // statics outlive earlier app starts in this sandbox: the new app attaches the share router again
        Field attached = XUniShareSDK.class.getDeclaredField("isXSDKAttached");
        attached.setAccessible(true);
        attached.set(null, false);
        host = new GameHost(System.out);
        host.start(Map.of());
    }

    private String answer() {
        return host.callbacks.get(host.callbacks.size() - 1);
    }

    @Test
    public void shareThroughThePluginFindsNoAppInstalled() throws Exception {
        host.run("route papersdk://api/share \"{\\\"type\\\":11,\\\"shareId\\\":7,\\\"webUrl\\\":\\\"https://example.org\\\"}\"");
        assertEquals(GameHost.gameCallback("papersdk://api/share", "{\"ret\":-3,\"msg\":\"app uninstalled\",\"shareId\":7,\"type\":11}"), answer());
    }

    @Test
    public void sharePanelShowsForAConfiguredSceneAndCancels() throws Exception {
        host.run("route papersdk://api/share/panel \"{\\\"sceneCode\\\":\\\"nowhere\\\"}\"");
        assertEquals(GameHost.gameCallback("papersdk://api/share/panel",
                "{\"ret\":-9,\"msg\":\"sceneCode not support in SDK_Share_Panel configuration\"}"), answer());
        host.run("route papersdk://api/share/panel \"{\\\"sceneCode\\\":\\\"main\\\"}\"");
        host.run("click dalremex_share_cancel");
        assertEquals(GameHost.gameCallback("papersdk://api/share/panel", "{\"ret\":-2,\"msg\":\"canceled by user in share panel\",\"shareId\":0,\"type\":0}"), answer());
    }
}
