package com.dalremex.share;

import com.bratetia.x3.example.GameHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static org.junit.Assert.assertEquals;

/** The game's share routes: papersdk://api/share through the channel SDK's plugin (GlobalShare). */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    private GameHost host;

    @Before
    public void start() throws Exception {
        host = new GameHost(System.out);
        host.start(Map.of());
    }

    private String answer() {
        return host.callbacks.get(host.callbacks.size() - 1);
    }

    @Test
    public void shareThroughThePluginFindsNoAppInstalled() throws Exception {
        host.run("route papersdk://api/share \"{\\\"type\\\":11,\\\"shareId\\\":\\\"s1\\\",\\\"webUrl\\\":\\\"https://example.org\\\"}\"");
        host.run("idle 100");
        assertEquals("game {\"url\":\"papersdk://api/share\",\"content\":\"{\\\"ret\\\":-3,\\\"msg\\\":\\\"app uninstalled\\\",\\\"shareId\\\":\\\"s1\\\",\\\"type\\\":11}\"}", answer());
    }
}
