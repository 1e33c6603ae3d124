/*
 * Launches the game through GameHost with a startMode option and checks that the SDK's Unity
 * player activity opens, becomes UnityPlayer.currentActivity, and that
 * PFCommonBridge.getStartMode, called as the game calls it, returns the value given at launch.
 */
package com.bratetia.x3sdk;

import com.bratetia.x3.example.GameHost;
import com.bratetia.x3sdk.common.PFCommonBridge;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherStartsTheGameWithItsStartMode() throws Exception {
        GameHost host = new GameHost(System.out);
        host.start(Map.of("startMode", "push"));

        assertSame(X3UnityPlayerActivityForPaperSDK.class, host.activity.getClass());
        assertSame(host.activity, UnityPlayer.currentActivity);
        assertEquals("push", host.run("call com.bratetia.x3sdk.common.PFCommonBridge.getStartMode"));
    }
}
