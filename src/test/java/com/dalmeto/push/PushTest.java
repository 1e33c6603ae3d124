/*
 * Drives Firebase push events through a game host and checks what each leaves behind. The token
 * appears in the login bridge's device-push record. A message posts a notification and logs an
 * expose event. An uninstall-tracking message posts nothing. Opening the notification logs a
 * click. A second test checks that the tags route is answered with ret -1 only once. Tracking
 * events are read back from log lines under the EchoTracker tag.
 */
package com.dalmeto.push;

import android.app.Notification;
import android.app.NotificationManager;

import com.bratetia.x3.example.GameHost;
import com.dalmeto.bfflogin.api.bean.DevicePush;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Firebase push: the remote push service (PCPush's), the messaging service's notification and the click report. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * Collects the message of each log line under the EchoTracker tag; the assertions search these
     * strings for an action type together with a message id.
     */
    private static List<String> events() {
        return ShadowLog.getLogsForTag("EchoTracker").stream().map(l -> l.msg).collect(Collectors.toList());
    }

    @Test
    public void tokenMessageAndClick() throws Exception {
        GameHost host = new GameHost(System.out);
        host.start(Map.of());
        host.run("firebase token tok-1");
        DevicePush push = (DevicePush) host.run("call com.dalmeto.login.common.LoginBridge.getDevicePush");
        assertEquals("tok-1", push.getVendorDeviceId());

        host.run("firebase message google.message_id=m1 gcm.n.e=1 gcm.n.title=Hi gcm.n.body=Come af=1");
        List<Notification> shown = shadowOf(RuntimeEnvironment.getApplication()
                .getSystemService(NotificationManager.class)).getAllNotifications();
        // The newest notification is last in the list, so its title must be the gcm.n.title of
        // message m1.
        assertEquals("Hi", shown.get(shown.size() - 1).extras.getString(Notification.EXTRA_TITLE));
        assertTrue(events().stream().anyMatch(e -> e.contains("\"actiontype\":\"expose\"") && e.contains("m1")));
        // a message for uninstall tracking shows nothing
        host.run("firebase message google.message_id=m2 gcm.n.e=1 gcm.n.title=No af-uinstall-tracking=1");
        // Comparing with the size taken after m1 shows that m2 added no notification.
        assertEquals(shown.size(), shadowOf(RuntimeEnvironment.getApplication()
                .getSystemService(NotificationManager.class)).getAllNotifications().size());

        host.run("notification open");
        assertTrue(events().stream().anyMatch(e -> e.contains("\"actiontype\":\"click\"") && e.contains("m1")));
    }

    @Test
    public void tagsAreNotSupported() throws Exception {
        GameHost host = new GameHost(System.out);
        host.start(Map.of());
        // the remote push (FirebasePush) answers each tag -1, not the -9 of a route without a handler
        assertEquals(GameHost.gameCallback("papersdk://api/cloudpush/tags", "{\"ret\":-1,\"msg\":\"not support\"}"),
                host.answer("route papersdk://api/cloudpush/tags \"{\\\"bindType\\\":1,\\\"tags\\\":\\\"vip\\\"}\""));
        // one answer a call
        host.idle(100);
        // Asking for up to two answers and getting one shows the route was not answered again
        // during the idle.
        assertEquals(1, host.answers("papersdk://api/cloudpush/tags", 2).size());
    }
}
