/*
 * Drives background audio: calls on Entry start AudioCtrlService and hand it a proxy binder
 * described by a comma-separated string, then the test checks the service's foreground
 * notification and taps its buttons. Every binder call comes back to the game and lands in
 * host.callbacks as "IAudioCtrlBinder.<method>[args]". The test filters out the Update calls,
 * whose count varies, and pins the exact order of the rest. Entry keeps static state between
 * tests, so it is reset first.
 */
package com.bratetia.x3sdk;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.pm.ServiceInfo;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.bratetia.x3.example.GameHost;
import com.bratetia.x3sdk.databinding.NotificationBigViewBinding;
import com.bratetia.x3sdk.databinding.NotificationView12ShrinkBinding;
import com.bratetia.x3sdk.databinding.NotificationViewBinding;
import com.bratetia.x3sdk.wwise.AudioCtrlService;
import com.bratetia.x3sdk.wwise.Entry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BackgroundAudioTest {
    @Test
    public void notificationServiceDrivesTheGamesBinder() throws Exception {
        // Entry keeps the first game activity it sees: one game per test
        ReflectionHelpers.setStaticField(Entry.class, "isInited", false);
        GameHost host = new GameHost(System.out);
        host.start(Map.of());
        Application app = RuntimeEnvironment.getApplication();
        String entry = "call com.bratetia.x3sdk.wwise.Entry.";
        // Notifications are allowed in this environment, so the check answers true.
        assertEquals(true, host.run(entry + "CheckNotifySetting"));
        host.run(entry + "StartAudioService");
        // The notification shows "Radio" and "Episode 1", the values that follow Name and Title in
        // this string.
        host.run(entry + "SetAudioCtrlBinder \"proxy:Name,Radio,Title,Episode 1\"");
        host.run("service");

        ServiceInfo service = app.getPackageManager().getServiceInfo(new ComponentName(app, AudioCtrlService.class), 0);
        // Read from the manifest: the service must declare the media playback type.
        assertEquals(ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK, service.getForegroundServiceType());
        List<Notification> shown = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals(R.drawable.notification_small_icon, shown.get(0).getSmallIcon().getResId());
        // The collapsed view uses the shrink layout; bind throws if a view the binding names is
        // missing.
        NotificationView12ShrinkBinding view = NotificationView12ShrinkBinding.bind(shown.get(0).contentView.apply(app, new FrameLayout(app)));
        assertEquals("Radio", view.tvSname.getText().toString());
        assertEquals("Episode 1", view.tvStext.getText().toString());
        // Ongoing, so the user can't swipe it away while it plays.
        assertTrue((shown.get(0).flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals("Radio", NotificationBigViewBinding.bind(shown.get(0).bigContentView.apply(app, new FrameLayout(app))).tvName.getText().toString());
        // the other two layouts hold the views their bindings name
        NotificationBigViewBinding.inflate(LayoutInflater.from(app));
        NotificationViewBinding.inflate(LayoutInflater.from(app));

        host.run(entry + "OpenTimer 20");
        host.run("idle 150");
        host.run(entry + "CloseTimer");
        host.run(entry + "RequestFocus");
        // The pause button toggles: the first tap gives Pause, the second Play, as the list below
        // shows.
        host.run("notification iv_pause");
        host.run("service");
        host.run("notification iv_pause");
        host.run("service");
        // Deleting the notification ends the session with Stop calls and removes it.
        host.run("notification delete");
        host.run("service");

        assertTrue(shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().isEmpty());
        assertTrue(host.callbacks.stream().filter(c -> c.startsWith("IAudioCtrlBinder.Update")).count() >= 2);
        assertEquals(List.of("IAudioCtrlBinder.Init[]", "IAudioCtrlBinder.GetDatas[]", "IAudioCtrlBinder.Pause[]",
                        "IAudioCtrlBinder.Play[]", "IAudioCtrlBinder.Stop[]", "IAudioCtrlBinder.Stop[]"),
                host.callbacks.stream().filter(c -> !c.startsWith("IAudioCtrlBinder.Update")).collect(Collectors.toList()));
    }
}
