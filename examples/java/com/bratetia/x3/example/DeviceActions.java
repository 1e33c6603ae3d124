package com.bratetia.x3.example;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Range;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowCameraCharacteristics;

import java.lang.reflect.Array;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the user, the device and the system do in a game script besides the game's calls
 * (see GameHost):
 * <pre>
 * tap positive|negative|dismiss     the user taps a button of the alert on screen, or dismisses it
 * click id | back                  the user taps the view with that id in the dialog on screen, or presses back
 * type id text                     the user types the text into the input with that id in the dialog on screen
 * result OK|CANCELED [uri]          the screen the app started for a result answers (with a picked uri)
 * grant permission ...              the user allows permissions, answering the app's pending request
 * camera id                         the device has a camera (4000x3000 sensor, zoom 4, ISO 100-1600, EV -12..12)
 * service                           the system runs the services the app started, and ends the stopped ones
 * notification [view|delete|open]   prints the texts of the latest notification, or taps one of its views, clears it or opens it
 * firebase message k=v ... | token t   Firebase delivers a message (its data, e.g. gcm.n.title=Hi) or a new token to the app's messaging service
 * push module payload             the socket server (stand-in) pushes the payload to the sockets subscribed to the module
 * </pre>
 * The device's microphone hears silence, in real time.
 * An interface argument of a call is the game's proxy (as Unity's AndroidJavaProxy): it prints
 * each call it gets and answers String[] methods with the list after "proxy:", e.g. "proxy:Name,Radio".
 */
public final class DeviceActions {
    private final GameHost host;
    private final Application app = RuntimeEnvironment.getApplication();
    private final Map<Class<?>, ServiceController<? extends Service>> services = new HashMap<>();
    private ShadowActivity.PermissionsRequest answered;
    private int startId;

    DeviceActions(GameHost host) {
        this.host = host;
        // the device's microphone hears silence and, as AudioRecord's blocking reads do, delivers
        // it in real time (16 samples a millisecond)
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                return inRealTime(size);
            }

            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                return inRealTime(size / 2) * 2;
            }
        });
    }

    private static int inRealTime(int samples) {
        try {
            Thread.sleep(Math.max(1, samples / 16));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return samples;
    }

    /** The dialog on top: the one shown last that still shows (a page closed over another leaves that one on top). */
    public static android.app.Dialog shown() {
        List<android.app.Dialog> dialogs = org.robolectric.shadows.ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) if (dialogs.get(i).isShowing()) return dialogs.get(i);
        return org.robolectric.shadows.ShadowDialog.getLatestDialog();
    }

    boolean run(List<String> words) throws Exception {
        switch (words.get(0)) {
            case "tap": {
                AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
                String button = words.get(1);
                if (button.equals("dismiss")) {
                    dialog.dismiss();
                } else {
                    dialog.getButton(button.equals("positive") ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
                }
                return true;
            }
            case "click":
            case "back": {
                android.app.Dialog dialog = shown();
                if (words.get(0).equals("back")) {
                    dialog.onBackPressed();
                } else {
                    dialog.findViewById(app.getResources().getIdentifier(words.get(1), "id", app.getPackageName())).performClick();
                }
                return true;
            }
            case "type": {
                android.app.Dialog dialog = shown();
                View input = dialog.findViewById(app.getResources().getIdentifier(words.get(1), "id", app.getPackageName()));
                while (!(input instanceof TextView)) { // an input layout: its first child holds the field
                    input = ((ViewGroup) input).getChildAt(0);
                }
                ((TextView) input).setText(words.get(2));
                return true;
            }
            case "result": {
                ShadowActivity activity = shadowOf(host.activity);
                ShadowActivity.IntentForResult started;
                do { // the oldest screen started for a result (a plain start, code -1, waits for none)
                    started = activity.getNextStartedActivityForResult();
                } while (started.requestCode < 0);
                Intent data = words.size() > 2 ? new Intent().setData(Uri.parse(words.get(2))) : null;
                activity.receiveResult(started.intent, words.get(1).equals("OK") ? Activity.RESULT_OK : Activity.RESULT_CANCELED, data);
                return true;
            }
            case "grant": {
                shadowOf(app).grantPermissions(words.subList(1, words.size()).toArray(new String[0]));
                ShadowActivity.PermissionsRequest request = shadowOf(host.activity).getLastRequestedPermission();
                if (request != null && request != answered) {
                    answered = request;
                    int[] results = new int[request.requestedPermissions.length];
                    for (int i = 0; i < results.length; i++) {
                        results[i] = app.checkSelfPermission(request.requestedPermissions[i]);
                    }
                    host.activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
                }
                return true;
            }
            case "camera": {
                CameraCharacteristics camera = ShadowCameraCharacteristics.newCameraCharacteristics();
                ShadowCameraCharacteristics shadow = shadowOf(camera);
                shadow.set(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE, new Rect(0, 0, 4000, 3000));
                shadow.set(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM, 4f);
                shadow.set(CameraCharacteristics.SENSOR_INFO_SENSITIVITY_RANGE, new Range<>(100, 1600));
                shadow.set(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE, new Range<>(-12, 12));
                shadow.set(CameraCharacteristics.LENS_INFO_MINIMUM_FOCUS_DISTANCE, 10f);
                shadowOf(app.getSystemService(CameraManager.class)).addCamera(words.get(1), camera);
                return true;
            }
            case "service": {
                ShadowApplication shadowApp = shadowOf(app);
                Intent intent;
                while ((intent = shadowApp.getNextStartedService()) != null) {
                    Class<? extends Service> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
                    ServiceController<? extends Service> controller = services.get(type);
                    if (controller == null) {
                        controller = Robolectric.buildService(type, intent).create();
                        services.put(type, controller);
                    }
                    host.out.println("  service " + type.getSimpleName() + " " + intent.getAction());
                    controller.withIntent(intent).startCommand(0, ++startId);
                }
                for (ServiceController<? extends Service> controller : new ArrayList<>(services.values())) {
                    if (shadowOf(controller.get()).isStoppedBySelf()) {
                        host.out.println("  service " + controller.get().getClass().getSimpleName() + " destroyed");
                        controller.destroy();
                        services.values().remove(controller);
                    }
                }
                return true;
            }
            case "notification": {
                List<Notification> shown = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
                Notification notification = shown.get(shown.size() - 1);
                if (words.size() > 1 && words.get(1).equals("open")) {
                    notification.contentIntent.send();
                    // the launcher is singleTask: the running game activity gets the intent
                    Intent started = shadowOf(app).getNextStartedActivity();
                    androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(host.activity, started);
                    return true;
                }
                if (words.size() > 1 && words.get(1).equals("delete")) {
                    notification.deleteIntent.send();
                    return true;
                }
                if (notification.contentView == null) { // a plain notification (Firebase's): its title and text
                    host.out.println("  notification " + List.of(notification.extras.getCharSequence(Notification.EXTRA_TITLE, ""),
                            notification.extras.getCharSequence(Notification.EXTRA_TEXT, "")));
                    return true;
                }
                View view = notification.contentView.apply(app, new FrameLayout(app));
                if (words.size() > 1) {
                    view.findViewById(app.getResources().getIdentifier(words.get(1), "id", app.getPackageName())).performClick();
                } else {
                    List<String> texts = new ArrayList<>();
                    collectTexts(view, texts);
                    host.out.println("  notification " + texts);
                }
                return true;
            }
            case "firebase": {
                Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
                String name = app.getPackageManager().queryIntentServices(event, 0).get(0).serviceInfo.name;
                com.google.firebase.messaging.FirebaseMessagingService service = (com.google.firebase.messaging.FirebaseMessagingService)
                        Robolectric.buildService(Class.forName(name).asSubclass(Service.class)).create().get();
                if (words.get(1).equals("token")) {
                    service.onNewToken(words.get(2));
                    return true;
                }
                Bundle data = new Bundle();
                for (String pair : words.subList(2, words.size())) {
                    data.putString(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
                }
                service.onMessageReceived(new com.google.firebase.messaging.RemoteMessage(data));
                return true;
            }
            case "push":
                host.out.println("  -> " + com.dalmeto.server.DuplexServer.push(words.get(1), words.get(2)) + " subscribed");
                return true;
            default:
                return false;
        }
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(String.valueOf(((TextView) view).getText()));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The game's proxy for an interface argument, from a word "proxy" or "proxy:a,b,...". */
    Object proxy(Class<?> type, String word) {
        String[] data = word.startsWith("proxy:") ? word.substring("proxy:".length()).split(",") : new String[0];
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? p == args[0] : method.getName().equals("hashCode") ? 0 : "GameProxy";
            }
            String line = type.getSimpleName() + "." + method.getName() + (args == null ? "[]" : Arrays.deepToString(args));
            host.callbacks.add(line);
            host.out.println("  " + line);
            Class<?> returns = method.getReturnType();
            if (returns == String[].class) {
                return data.clone();
            }
            return returns.isPrimitive() && returns != void.class ? Array.get(Array.newInstance(returns, 1), 0) : null;
        });
    }
}
