package com.bratetia.x3.example;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;


import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.PrintStream;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the game's part (and the launcher's) under Robolectric: starts the app's launcher
 * activity from the manifest, registers the game's callback, and runs the game's calls one script
 * line at a time, as Unity's AndroidJavaClass makes them (by class, method and arguments).
 * <pre>
 * call  some.Class.method arg ...     a static call
 * instance some.Class.method arg ...  a call on what some.Class.getInstance() returns
 * idle [ms]                           lets the app's threads and main looper run, moving the device's clock
 * place some.WidgetProvider           the launcher places a home-screen widget of that provider
 * configure some.ConfigActivity id n  opens that widget's configure screen and taps row n of its list
 * show id                             prints the texts the widget shows
 * route api [json]                    a route through the SDK (XSdk.route), as the game sends it
 * js json                             the open page's script calls the object the app gave it (androidBridge.handle)
 * # ...                               a comment
 * tap, result, grant, camera, service, notification: what the user, device and system do (DeviceActions)
 * </pre>
 * Arguments are words or "quoted strings", converted to the parameter types of the method.
 * Besides returns and callbacks, it prints each toast as it shows ({@code toast TEXT}).
 */
public class GameHost {
    private static final Pattern TOKEN = Pattern.compile("\"((?:\\\\.|[^\"\\\\])*)\"|(\\S+)");

    public final PrintStream out;
    public final List<String> callbacks = java.util.Collections.synchronizedList(new ArrayList<>());
    private final DeviceActions device = new DeviceActions(this);
    public Activity activity;
    private int toasts, chatLines;

    public GameHost(PrintStream out) {
        this.out = out;
    }

    /** Starts the launcher activity with the given extras and registers the game's callback. */
    public Activity start(Map<String, String> extras) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ShadowPage.sent.clear();
        createProviders(context);
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        for (Map.Entry<String, String> extra : extras.entrySet()) {
            intent.putExtra(extra.getKey(), extra.getValue());
        }
        // the launcher entry may be an activity-alias (the app's icons): it starts its target activity
        android.content.pm.ActivityInfo info = context.getPackageManager().getActivityInfo(intent.getComponent(), 0);
        String target = info.targetActivity != null ? info.targetActivity : info.name;
        Class<? extends Activity> launcher = Class.forName(target).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(launcher, intent).setup();
        activity = controller.get();
        out.println("started " + launcher.getName());
        registerCallback();
        registerGameCallback();
        return activity;
    }

    /** Android creates the providers the manifest declares when the app starts; Robolectric leaves it to the host. */
    private static void createProviders(Context context) throws Exception {
        ProviderInfo[] providers = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        for (ProviderInfo provider : providers != null ? providers : new ProviderInfo[0]) {
            Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
        }
    }

    private void registerCallback() throws Exception {
        Class<?> delegate = Class.forName("com.bratetia.x3sdk.common.PFCommonDelegate");
        Object proxy = Proxy.newProxyInstance(delegate.getClassLoader(), new Class<?>[]{delegate}, (p, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? p == args[0] : method.getName().equals("hashCode") ? 0 : "GameCallback";
            }
            String line = method.getName() + Arrays.deepToString(args);
            callbacks.add(line);
            out.println("  callback " + line);
            return null;
        });
        invoke(Class.forName("com.bratetia.x3sdk.common.PFCommonBridge"), null, "registerCallback", List.of(), proxy);
    }

    /** Registers the game's callback for the SDK's route results (XSdk.setGameCallback). */
    private void registerGameCallback() throws Exception {
        Class<?> callback = Class.forName("com.dalmeto.sdk.core.api.GameCallback");
        Object proxy = Proxy.newProxyInstance(callback.getClassLoader(), new Class<?>[]{callback}, (p, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? p == args[0] : method.getName().equals("hashCode") ? 0 : "GameCallback";
            }
            String line = "game " + args[0];
            callbacks.add(line);
            out.println("  callback " + line);
            return null;
        });
        invoke(Class.forName("com.dalmeto.sdk.core.XSdk"), null, "setGameCallback", List.of(), proxy);
    }

    /** The line recorded when the game gets a route's result: its url and its content (a JSON text). */
    public static String gameCallback(String url, String content) {
        return "game {\"url\":\"" + url + "\",\"content\":\"" + content.replace("\"", "\\\"") + "\"}";
    }

    /** Runs a script line and waits (up to 5 s) for the next callback the game gets. */
    public String answer(String line) throws Exception {
        int before = callbacks.size();
        run(line);
        for (int i = 0; i < 100 && callbacks.size() == before; i++) idle(50);
        return callbacks.get(before);
    }

    /** Sends the route (its JSON given plain) and returns the game's answer on it (its content). */
    public com.alibaba.fastjson.JSONObject answer(String route, String json) throws Exception {
        com.alibaba.fastjson.JSONObject callback = com.alibaba.fastjson.JSON.parseObject(
                answer("route " + route + " \"" + json.replace("\"", "\\\"") + "\"").substring(5));
        if (!route.equals(callback.getString("url"))) throw new IllegalStateException("answered " + callback);
        return com.alibaba.fastjson.JSON.parseObject(callback.getString("content"));
    }

    /** The game's answers on the route (their contents), once there are n of them (or after about 5 s). */
    public List<com.alibaba.fastjson.JSONObject> answers(String route, int n) throws Exception {
        for (int i = 0; ; i++) {
            List<com.alibaba.fastjson.JSONObject> got = new ArrayList<>();
            for (String c : new ArrayList<>(callbacks)) {
                if (!c.startsWith("game ")) continue;
                com.alibaba.fastjson.JSONObject callback = com.alibaba.fastjson.JSON.parseObject(c.substring(5));
                if (route.equals(callback.getString("url"))) got.add(com.alibaba.fastjson.JSON.parseObject(callback.getString("content")));
            }
            if (got.size() >= n || i > 250) return got;
            idle(20);
        }
    }

    /** Opens the email page: the login route's page, or with a login history that page's other account. */
    public void emailPage() throws Exception {
        run("route papersdk://api/account/youth/login \"{}\"");
        if (DeviceActions.shown().findViewById(
                activity.getResources().getIdentifier("other_account_tv", "id", activity.getPackageName())) != null) {
            run("click other_account_tv");
        }
    }

    /**
     * Registers the email on the email page's register page, whose register signs in: sends a code, reads it (the mail
     * the server stand-in prints) and types it with the password; returns the game's login answer.
     */
    public String register(String email, String password) throws Exception {
        emailPage();
        run("click register_now");
        run("type email_et " + email);
        run("click code_tv");
        run("click tv_agree");
        for (int i = 0; i < 250 && com.dalmeto.server.BffServer.code(email, "register") == null; i++) idle(20);
        run("type code_et " + com.dalmeto.server.BffServer.code(email, "register"));
        run("type pwd_et " + password);
        run("type pwd_confirm_et " + password);
        return answer("click register_and_login");
    }

    /** Runs one script line and returns what the call returned (null for other lines). */
    public Object run(String line) throws Exception {
        line = line.trim();
        if (line.isEmpty() || line.startsWith("#")) {
            return null;
        }
        out.println("> " + line);
        List<String> words = new ArrayList<>();
        Matcher m = TOKEN.matcher(line);
        while (m.find()) {
            words.add(m.group(1) != null ? m.group(1).replace("\\\"", "\"") : m.group(2));
        }
        String command = words.get(0);
        Object result = null;
        switch (command) {
            case "call":
            case "instance": {
                String target = words.get(1);
                if (target.startsWith("com.beltador.oversea.")) {
                    // the store and sign-in host is not the game's to call: its paid store and accounts are the tests' alone
                    throw new IllegalArgumentException("not a game call: " + target);
                }
                Class<?> type = Class.forName(target.substring(0, target.lastIndexOf('.')));
                String method = target.substring(target.lastIndexOf('.') + 1);
                Object receiver = command.equals("instance") ? type.getMethod("getInstance").invoke(null) : null;
                result = invoke(type, receiver, method, words.subList(2, words.size()), null);
                out.println("  -> " + show(result));
                break;
            }
            case "route":
                Class.forName("com.dalmeto.sdk.core.XSdk").getMethod("route", String.class, String.class)
                        .invoke(null, words.get(1), words.size() > 2 ? words.get(2) : null);
                break;
            case "js": {
                // a page's script calls its bridge object on the web view's own thread, not the main one
                Object bridge = ((ShadowPage) org.robolectric.shadow.api.Shadow.extract(ShadowPage.page)).getJavascriptInterface("androidBridge");
                Thread script = new Thread(() -> {
                    try {
                        bridge.getClass().getMethod("handle", String.class).invoke(bridge, words.get(1));
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
                });
                Throwable[] failed = new Throwable[1];
                script.setUncaughtExceptionHandler((t, e) -> failed[0] = e);
                script.start();
                script.join();
                if (failed[0] != null) throw new IllegalStateException(failed[0]);
                break;
            }
            case "idle":
                idle(words.size() > 1 ? Long.parseLong(words.get(1)) : 0);
                break;
            case "place":
                result = launcher().createWidget(Class.forName(words.get(1)).asSubclass(android.appwidget.AppWidgetProvider.class), initialLayout(words.get(1)));
                out.println("  -> widget " + result);
                break;
            case "configure": {
                Intent intent = new Intent(android.appwidget.AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
                        .putExtra(android.appwidget.AppWidgetManager.EXTRA_APPWIDGET_ID, Integer.parseInt(words.get(2)));
                Activity screen = Robolectric.buildActivity(Class.forName(words.get(1)).asSubclass(Activity.class), intent).setup().get();
                android.widget.ListView list = findList(screen.getWindow().getDecorView());
                shadowOf(list).performItemClick(Integer.parseInt(words.get(3)));
                result = shadowOf(screen).getResultCode();
                out.println("  -> " + list.getCount() + " rows, result " + result);
                break;
            }
            case "show":
                showTexts(launcher().getViewFor(Integer.parseInt(words.get(1))));
                break;
            default:
                if (device.run(words)) break;
                throw new IllegalArgumentException("unknown script command: " + command);
        }
        idle(0);
        return result;
    }

    private org.robolectric.shadows.ShadowAppWidgetManager launcher() {
        return shadowOf(android.appwidget.AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
    }

    /** The initialLayout of the provider's appwidget-provider xml that the manifest names. */
    private static int initialLayout(String provider) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        android.content.pm.ActivityInfo info = context.getPackageManager().getReceiverInfo(
                new android.content.ComponentName(context, provider), android.content.pm.PackageManager.GET_META_DATA);
        android.content.res.XmlResourceParser xml = context.getResources().getXml(info.metaData.getInt(android.appwidget.AppWidgetManager.META_DATA_APPWIDGET_PROVIDER));
        while (!"appwidget-provider".equals(xml.getName())) xml.next();
        return xml.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "initialLayout", 0);
    }

    private static android.widget.ListView findList(android.view.View view) {
        if (view instanceof android.widget.ListView) return (android.widget.ListView) view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.widget.ListView list = findList(((android.view.ViewGroup) view).getChildAt(i));
                if (list != null) return list;
            }
        }
        return null;
    }

    private void showTexts(android.view.View view) {
        if (view.getVisibility() != android.view.View.VISIBLE) return;
        if (view instanceof android.widget.TextView && !(view instanceof android.widget.Button) && ((android.widget.TextView) view).length() > 0) {
            out.println("  " + (view.getId() != android.view.View.NO_ID ? view.getResources().getResourceEntryName(view.getId()) : "text") + ": " + ((android.widget.TextView) view).getText());
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) showTexts(((android.view.ViewGroup) view).getChildAt(i));
        }
    }

    /**
     * Lets background threads run for the given time and moves the device's clock (the main looper's)
     * with the time waited, as a device's moves, running what comes due on the main looper.
     */
    public void idle(long millis) throws InterruptedException {
        long start = System.currentTimeMillis(), moved = 0;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            printShown();
            if (millis > 0) {
                Thread.sleep(Math.min(20, millis));
            }
            long waited = Math.min(System.currentTimeMillis() - start, millis);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(waited - moved));
            moved = waited;
        } while (moved < millis);
        shadowOf(Looper.getMainLooper()).idle();
        printShown();
    }

    /**
     * Prints what the user sees as it shows: each toast, what the chat-presence stand-in shows (its log, tag pppc_discord),
     * and what the app sends the open page (ShadowPage), which is recorded as a callback too.
     */
    private void printShown() {
        for (; toasts < ShadowToast.shownToastCount(); toasts++) out.println("  toast " + ShadowToast.getTextOfLatestToast());
        List<ShadowLog.LogItem> chat = ShadowLog.getLogsForTag("pppc_discord");
        for (; chatLines < chat.size(); chatLines++) out.println("  pppc_discord " + chat.get(chatLines).msg);
        for (String sent; (sent = ShadowPage.sent.poll()) != null; ) {
            callbacks.add("page " + sent);
            out.println("  page " + sent);
        }
    }

    private Object invoke(Class<?> type, Object receiver, String name, List<String> words, Object only) throws Exception {
        int count = only != null ? 1 : words.size();
        for (Method method : type.getMethods()) {
            if (!method.getName().equals(name) || method.getParameterCount() != count
                    || (receiver == null) != Modifier.isStatic(method.getModifiers())) {
                continue;
            }
            Object[] args;
            try {
                args = only != null ? new Object[]{only} : convert(method.getParameterTypes(), words);
            } catch (IllegalArgumentException e) {
                continue;
            }
            try {
                return method.invoke(receiver, args);
            } catch (java.lang.reflect.InvocationTargetException e) {
                throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
            }
        }
        throw new NoSuchMethodException(type.getName() + "." + name + " with " + count + " arguments");
    }

    private Object[] convert(Class<?>[] types, List<String> words) {
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            String w = words.get(i);
            Class<?> t = types[i];
            if (w.equals("null") && !t.isPrimitive()) args[i] = null;
            else if (t == String.class) args[i] = w;
            else if (t == int.class || t == Integer.class) args[i] = Integer.parseInt(w);
            else if (t == long.class || t == Long.class) args[i] = Long.parseLong(w);
            else if (t == float.class || t == Float.class) args[i] = Float.parseFloat(w);
            else if (t == double.class || t == Double.class) args[i] = Double.parseDouble(w);
            else if (t == boolean.class || t == Boolean.class) {
                if (!w.equals("true") && !w.equals("false")) throw new IllegalArgumentException(w);
                args[i] = Boolean.parseBoolean(w);
            } else if (t.isInterface() && w.startsWith("proxy")) args[i] = device.proxy(t, w);
            else throw new IllegalArgumentException(t.getName());
        }
        return args;
    }

    static String show(Object value) {
        if (value != null && value.getClass().isArray()) {
            List<Object> items = new ArrayList<>();
            for (int i = 0; i < Array.getLength(value); i++) items.add(Array.get(value, i));
            return items.toString();
        }
        return String.valueOf(value);
    }
}
