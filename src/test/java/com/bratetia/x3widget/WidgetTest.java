/*
 * Tests the home-screen widgets end to end: the game side writes data and config tables through
 * PFWidgetBridge host commands, Robolectric's ShadowAppWidgetManager acts as the launcher that
 * creates widget ids, a config activity binds a widget to a data key, and assertions read the
 * views the providers last rendered. The widget managers keep singletons and config maps in
 * statics, so setup nulls those slots and empties the CfgMgr maps before starting a new host.
 * Helpers turn method calls into quoted commands, open and tap config screens, write small
 * one-colour PNGs into the app's external files and read back a rendered view's text or centre
 * pixel.
 */
package com.bratetia.x3widget;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bratetia.x3.example.GameHost;
import com.bratetia.x3widget.cfg.CfgMgr;
import com.bratetia.x3widget.configActivity.MediumWidgetConfigActivity;
import com.bratetia.x3widget.configActivity.SmallWidgetConfigActivity;
import com.bratetia.x3widget.function.base.WidgetLocalData;
import com.bratetia.x3widget.type.MediumWidgetProvider;
import com.bratetia.x3widget.type.SmallWidgetProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.lang.reflect.Field;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The widgets, with Robolectric as the launcher and the game's calls made as the script makes them. */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest {
    /**
     * Player-info JSON in single-quoted form for key with uid 5 and functionType 1; tests compare
     * it as a string, so getData must hand back exactly this text.
     */
    static String player(String key) {
        return "{'dataKey':'" + key + "','playerName':'Mia','playerShowUid':'77','playerUid':5,'functionType':1,'playerInfoItemDataArray':[]}";
    }
    GameHost host;
    /**
     * Shadow of the app widget manager: it creates widget ids and keeps each widget's latest
     * rendered view.
     */
    ShadowAppWidgetManager launcher;

    @Before
    public void start() throws Exception {
        // the widget keeps its state in statics; each test starts with a fresh app
        for (Class<?> c : new Class<?>[]{LocalDataMgr.class, PFSharedPrefBridge.class, TLogMgr.class, LocaleMgr.class,
                com.bratetia.x3widget.module.bitmap.BitmapMgr.class, com.bratetia.x3widget.module.gif.GifPlayerMgr.class,
                com.bratetia.x3widget.module.motion.MotionMgr.class, com.bratetia.x3widget.function.pedometer.StepCounterMgr.class}) {
            // Nulls only static fields whose type is the class itself or whose name starts with
            // s_SharedIns, the singleton slots, leaving other statics in place.
            for (Field f : c.getDeclaredFields()) {
                if (java.lang.reflect.Modifier.isStatic(f.getModifiers()) && (f.getType() == c || f.getName().startsWith("s_SharedIns"))) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        // These config maps are emptied in place rather than nulled, so the next lookup still
        // finds a map.
        for (String name : new String[]{"collections", "collectionsWithTag"}) {
            Field f = CfgMgr.class.getDeclaredField(name);
            f.setAccessible(true);
            ((Map<?, ?>) f.get(null)).clear();
        }
        WidgetConst.Clear();
        host = new GameHost(System.out);
        host.start(Map.of());
        // Needs host.activity, which exists only after start.
        launcher = shadowOf(AppWidgetManager.getInstance(host.activity));
    }

    /** The game's call PFWidgetBridge.method with the arguments, each one quoted. */
    Object game(String method, Object... args) throws Exception {
        // Each argument is stringified, inner double quotes are backslash-escaped and the whole is
        // wrapped in quotes, e.g. game("getData", "a_2_1") sends call
        // com.bratetia.x3widget.PFWidgetBridge.getData "a_2_1"; a null argument becomes the text
        // null.
        StringBuilder line = new StringBuilder("call com.bratetia.x3widget.PFWidgetBridge." + method);
        for (Object a : args) line.append(" \"").append(String.valueOf(a).replace("\"", "\\\"")).append('"');
        return host.run(line.toString());
    }

    Activity configScreen(Class<? extends Activity> screen, int widget) {
        // The intent a launcher sends to configure the given widget id; setup runs the activity
        // through create, start and resume so its list is filled.
        Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widget);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Taps the config screen's row that shows the game's data key. */
    void pick(Activity screen, String key) throws Exception {
        ListView list = screen.findViewById(R.id.widget_config_widget_list);
        // Checks every row and clicks each one whose WidgetLocalData key matches; with no match
        // nothing is clicked.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((WidgetLocalData) list.getAdapter().getItem(i)).dataKey.equals(key)) {
                shadowOf(list).performItemClick(i);
            }
        }
        // Lets work posted by the click, such as the widget redraw, run before the caller reads
        // views.
        host.idle(0);
    }

    /** The game sends the data, the launcher places a widget and its config screen binds it. */
    int placed(Class<? extends AppWidgetProvider> provider, Class<? extends Activity> screen, String key, String json) throws Exception {
        // The data is sent first so the config screen has the key to list when it opens.
        game("setData", key, json);
        int widget = launcher.createWidget(provider, R.layout.widget_function_empty);
        // The picked row binds the new id to key; the id is returned for later view lookups.
        pick(configScreen(screen, widget), key);
        return widget;
    }

    View view(int widget, int id) {
        // Looks up the id in the view the launcher holds now, so every read sees the latest
        // update.
        return launcher.getViewFor(widget).findViewById(id);
    }

    String text(int widget, int id) {
        // String.valueOf turns a null text into the string null instead of throwing.
        return String.valueOf(((TextView) view(widget, id)).getText());
    }

    @Test
    public void gameDataIsStoredReadAndCleared() throws Exception {
        // setData followed by saveData stores the JSON, and getData returns it verbatim; clearData
        // drops one key and clearDataAll drops every key, after which no Small items are listed.
        game("setData", "a_2_1", player("a_2_1"));
        game("saveData");
        assertEquals(player("a_2_1"), game("getData", "a_2_1"));
        game("clearData", "a_2_1");
        assertNull(game("getData", "a_2_1"));
        game("setData", "b_1_1", player("b_1_1"));
        game("clearDataAll");
        assertNull(game("getData", "b_1_1"));
        assertEquals(0, LocalDataMgr.getInstance().getWidgetLocalDataList(PFWidgetType.Small).size());

        // These calls take bare numeric arguments; 1700000000 comes back as a long under 7, and
        // zone 9 is read back under 5.
        host.run("call com.bratetia.x3widget.PFWidgetBridge.setLastLoginTime 7 1700000000");
        assertEquals(1700000000L, host.run("call com.bratetia.x3widget.PFWidgetBridge.getLastLoginTime 7"));
        host.run("call com.bratetia.x3widget.PFWidgetBridge.setServerTimeZone 5 9");
        assertEquals(9, LocalDataMgr.getInstance().getServerTimeZone(5));
    }

    @Test
    public void unboundWidgetShowsThePlaceholderForItsSizeAndLanguage() throws Exception {
        // With language type 4 a Small widget shows only the small placeholder image, drawn from
        // the remind_evolwidget_s_jp resource.
        host.run("call com.bratetia.x3widget.PFWidgetBridge.setPfLanguageType 4");
        int widget = launcher.createWidget(SmallWidgetProvider.class, R.layout.widget_function_empty);
        assertEquals(View.VISIBLE, view(widget, R.id.widget_function_empty_img_small).getVisibility());
        assertEquals(View.GONE, view(widget, R.id.widget_function_empty_img_medium).getVisibility());
        assertEquals(R.drawable.remind_evolwidget_s_jp,
                shadowOf(((android.widget.ImageView) view(widget, R.id.widget_function_empty_img_small)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void configScreenListsTheGamesItemsForItsSizeAndATapBindsTheWidget() throws Exception {
        game("setData", "s_1_1", player("s_1_1"));
        game("setData", "m_2_1", player("m_2_1"));
        // Two items are stored but a Medium screen lists one; language type 3 gives the English
        // title checked below.
        host.run("call com.bratetia.x3widget.PFWidgetBridge.setPfLanguageType 3");
        int widget = launcher.createWidget(MediumWidgetProvider.class, R.layout.widget_function_empty);
        Activity screen = configScreen(MediumWidgetConfigActivity.class, widget);
        assertEquals("Choose a medium widget", ((TextView) screen.findViewById(R.id.widget_config_title_txt)).getText().toString());
        assertEquals(1, ((ListView) screen.findViewById(R.id.widget_config_widget_list)).getCount());
        pick(screen, "m_2_1");
        // The tap ends the screen with RESULT_OK, and the widget now renders the player's name.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("Mia", text(widget, R.id.widget_player_info_name));
    }

    @Test
    public void playerInfoShowsTheRowsSortedWithPowerAndTheGamesTables() throws Exception {
        // UIText supplies the refresh label and the Expired marker, and PlayerRichText for uid 5
        // replaces {hero} in playerName with Mia.
        game("setCfgData", "UIText", "[{'Key':'WidgetRefresh','Value':'Refresh'},{'Key':'PlayerInfoExpiredText','Value':'Expired'}]");
        game("setCfgDataWithUid", 5, "PlayerRichText", "[{'Key':'hero','Value':'Mia'}]");
        // Power gains one point per powerRecoverCd of 60 s since powerRecoverTimestamp: 125 s ago
        // gives 125 / 60 = 2 whole points, so powerCur 10 shows as 12/100.
        long now = System.currentTimeMillis() / 1000;
        int w = placed(MediumWidgetProvider.class, MediumWidgetConfigActivity.class, "p_2_1", "{'dataKey':'p_2_1','playerName':'{hero}',"
                + "'playerUid':5,'functionType':1,'powerRecoverTimestamp':" + (now - 125) + ",'playerInfoItemDataArray':["
                + "{'itemType':0,'title':'Done','value':'x','state':1},{'itemType':0,'title':'Old','value':'y','state':0,'expirationTime':1},"
                + "{'itemType':2,'reservedString':'{\"powerRecoverCd\":60,\"powerMax\":100,\"powerCur\":10}'},"
                + "{'itemType':0,'title':'Todo','value':'z','state':0}]}");
        assertEquals("Mia", text(w, R.id.widget_player_info_name));
        assertEquals("12/100", text(w, R.id.widget_player_info_power));
        assertEquals("Todo Done Old Expired", text(w, R.id.widget_player_info_title1) + " " + text(w, R.id.widget_player_info_title2)
                + " " + text(w, R.id.widget_player_info_title3) + " " + text(w, R.id.widget_player_info_value3));
        CharSequence struck = ((TextView) view(w, R.id.widget_player_info_value3)).getText();
        // The expired row's value carries exactly one strikethrough span.
        assertEquals(1, ((android.text.Spanned) struck).getSpans(0, struck.length(), android.text.style.StrikethroughSpan.class).length);
        assertEquals("Refresh", text(w, R.id.widget_playerinfo_refresh_text));
    }

    /** A png in the app's files that the game names by path. */
    String photo(String name, int color) throws Exception {
        // Paths sit under the app's external files directory, where the game's paths point; parent
        // directories are made for nested names such as Gif/cat_001.png.
        java.io.File file = new java.io.File(host.activity.getExternalFilesDir(null), name);
        file.getParentFile().mkdirs();
        // A 4x4 bitmap of a single colour, so the pixel at (1,1) read from a widget identifies
        // which file it shows.
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    @Test
    public void photoShowsOnePhotoOrFlipsThroughSeveralAtItsRate() throws Exception {
        String a = photo("a.png", 0xffff0000), b = photo("b.png", 0xff00ff00);
        int single = placed(SmallWidgetProvider.class, SmallWidgetConfigActivity.class, "o_1_2",
                "{'dataKey':'o_1_2','functionType':2,'photoPath':'" + a + "'}");
        assertEquals(View.VISIBLE, view(single, R.id.iv_widget_photo_1).getVisibility());
        assertEquals(0xffff0000, pixel(single, R.id.iv_widget_photo_1));
        // a new picture under the same path shows only once the game's resource version changes
        photo("a.png", 0xff0000ff);
        game("updateWidget", "o_1_2");
        // Same path and same resource version: the widget keeps showing the red image it loaded
        // before.
        assertEquals(0xffff0000, pixel(single, R.id.iv_widget_photo_1));
        game("setResVersion", "2");
        game("updateWidget", "o_1_2");
        // After the version changes to 2, the same update reloads the file and shows blue.
        assertEquals(0xff0000ff, pixel(single, R.id.iv_widget_photo_1));
        // a.png is made red again and the version bumped to 3, so the flipping widgets below load
        // fresh images.
        photo("a.png", 0xffff0000);
        game("setResVersion", "3");
        int[] rates = new int[4];
        int w = 0;
        // flipRateType 1, 2 and 3 give flip intervals of 6000, 3000 and 1500 ms; slot 0 of rates
        // stays 0. After the loop w is the rate-3 widget, which the service below reads.
        for (int rate = 1; rate <= 3; rate++) {
            String key = "f" + rate + "_1_2";
            w = placed(SmallWidgetProvider.class, SmallWidgetConfigActivity.class, key, "{'dataKey':'" + key + "','functionType':2,'flipRateType':" + rate
                    + ",'showTime':true,'photoDataList':[{'photoPath':'" + a + "'},{'photoPath':'" + b + "'}]}");
            assertEquals(View.VISIBLE, view(w, R.id.adapter_widget_photo).getVisibility());
            rates[rate] = ((android.widget.AdapterViewFlipper) view(w, R.id.adapter_widget_photo)).getFlipInterval();
        }
        assertEquals("[0, 6000, 3000, 1500]", java.util.Arrays.toString(rates));

        // the launcher's list service gives one row a photo
        Intent rows = new Intent(host.activity, com.bratetia.x3widget.function.photo.PhotoWidgetService.class).putExtra("WidgetId", w);
        android.widget.RemoteViewsService.RemoteViewsFactory factory = Robolectric.buildService(
                com.bratetia.x3widget.function.photo.PhotoWidgetService.class, rows).create().get().onGetViewFactory(rows);
        assertEquals(2, factory.getCount());
        View row = factory.getViewAt(1).apply(host.activity, null);
        assertEquals(0xff00ff00, ((android.graphics.drawable.BitmapDrawable) ((android.widget.ImageView) row.findViewById(R.id.iv_widget_photo_1)).getDrawable()).getBitmap().getPixel(1, 1));
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_day_item).getVisibility());
    }

    @Test
    public void voiceCollectionShowsAQuoteAndItsSource() throws Exception {
        // Proverb 3 names BGGroup 2, which ProverbBg resolves to folder Proverb and file bg, so
        // the background comes from Proverb/bg.png in blue.
        game("setCfgData", "Proverb", "[{'ID':3,'Man':1,'BGGroup':2}]");
        game("setCfgData", "ProverbBg", "[{'ID':1,'BGGroup':2,'Folder':'Proverb','BGMiddle':'bg'}]");
        photo("Proverb/bg.png", 0xff0000ff);
        int w = placed(MediumWidgetProvider.class, MediumWidgetConfigActivity.class, "v_2_5",
                "{'dataKey':'v_2_5','functionType':5,'cfgId':3,'contentList':[{'id':1,'contentText':'Know thyself','sourceText':'Delphi'}]}");
        assertEquals("Know thyself", text(w, R.id.tv_voice_collect_content));
        assertEquals("Delphi", text(w, R.id.tv_voice_collect_source));
        assertEquals(0xff0000ff, pixel(w, R.id.widget_voice_collect_bg));
    }

    int pixel(int widget, int id) {
        // Reads pixel (1,1) of the bitmap an ImageView holds; the cast throws if the view has no
        // bitmap drawable.
        return ((android.graphics.drawable.BitmapDrawable) ((android.widget.ImageView) view(widget, id)).getDrawable()).getBitmap().getPixel(1, 1);
    }

    /** A two-frame GIF (red, then green) as the config tables name it, its frames in the app's files. */
    void gif(String key) throws Exception {
        // Frame files are named Folder/Prefix_ plus the three-digit FrameNumber, so frame 1 of cat
        // is Gif/cat_001.png; each frame lasts FrameTime 0.1 s.
        game("setCfgData", "GifImg", "[{'StringKey':'" + key + "','Folder':'Gif','Prefix':'" + key + "','FrameList':[{'FrameNumber':1,'FrameTime':0.1},{'FrameNumber':2,'FrameTime':0.1}]}]");
        photo("Gif/" + key + "_001.png", 0xffff0000);
        photo("Gif/" + key + "_002.png", 0xff00ff00);
    }

    @Test
    public void checkInCatShowsItsStateAndPlaysItsGifAndWritesTheTLog() throws Exception {
        gif("cat");
        // a Korean player in region 3, whose fallback language is English: the bg comes from the English folder
        host.run("call com.bratetia.x3widget.PFWidgetBridge.setPfRegionType 3");
        host.run("call com.bratetia.x3widget.PFWidgetBridge.setPfLanguageType 5");
        game("setCfgData", "LocalizationRegion", "[{'ID':3,'DefaultLanguage':1,'FallbackLanguage':3}]");
        // The background path is Folder/Locale/<locale>/BG, so Meow with bg in English resolves to
        // Meow/Locale/en-US/bg.png.
        photo("Meow/Locale/en-US/bg.png", 0xff0000ff);
        game("setCfgData", "WidgetMeow", "[{'ID':1,'Folder':'Meow','BG':'bg','Man':2,'GifGroup':1}]");
        // The only state in group 1, with weight 1, is the one shown, so its gif cat and its text
        // Purr appear.
        game("setCfgData", "WidgetMeowState", "[{'ID':11,'Group':1,'Weight':1,'Type':4,'Gif':'cat','Text':'Purr'}]");
        // Known three days ago; only the text pattern around the day count is checked.
        long knew = System.currentTimeMillis() / 1000 - 3 * 86400;
        int w = placed(MediumWidgetProvider.class, MediumWidgetConfigActivity.class, "c_2_3", "{'dataKey':'c_2_3','functionType':3,'playerUid':5,"
                + "'meowId':1,'knewStringPrefix':'Together ','knewStringSuffix':' days','knewTime':" + knew + ",'meowStateRefreshTime':3600}");
        assertEquals("Purr", text(w, R.id.tv_widget_meow_text));
        assertTrue(text(w, R.id.tv_widget_meow_openday_text).matches("Together \\d+ days"));
        assertEquals(0xffff0000, pixel(w, R.id.iv_widget_meow_gif));
        assertEquals(0xff0000ff, pixel(w, R.id.iv_widget_meow_bg));
        // a tick of the GIF player's clock past the first frame's 0.1 s refreshes the widget with the second frame
        assertTrue(com.bratetia.x3widget.module.gif.GifPlayerMgr.getInstance().getGifPlayer(w, PFWidgetType.Medium, false).onUpdate(0.15f));
        // Redraws with the GIF refresh action straight away rather than waiting on a timer, so the
        // second frame shows at once.
        com.bratetia.x3widget.type.BaseWidgetProvider.doRefreshRemoteView(host.activity, AppWidgetManager.getInstance(host.activity), w,
                PFWidgetType.Medium, com.bratetia.x3widget.module.gif.GifPlayerMgr.ACTION.GIF_REFRESH_ACTION);
        assertEquals(0xff00ff00, pixel(w, R.id.iv_widget_meow_gif));

        // The TLog for 5 and 3 holds refresh counts nested under the keys 2 and 4; after clearTLog
        // that nesting is gone.
        String tlog = (String) host.run("call com.bratetia.x3widget.PFWidgetBridge.getTLogValue 5 3");
        assertTrue(tlog, tlog.contains("\"typeDataMap\":{\"2\":{\"4\":{\"refreshCountMap\""));
        host.run("call com.bratetia.x3widget.PFWidgetBridge.clearTLog 5 3");
        assertFalse(String.valueOf(host.run("call com.bratetia.x3widget.PFWidgetBridge.getTLogValue 5 3")).contains("typeDataMap\":{\"2"));
    }

    @Test
    public void pedometerCountsTheStepSensorsStepsOnceAllowed() throws Exception {
        gif("walk");
        game("setCfgData", "LocalizationRegion", "[{'ID':1,'DefaultLanguage':1,'FallbackLanguage':1}]");
        game("setCfgData", "UIText", "[{'Key':'WidgetStepDefaultValue','Value':'--'}]");
        game("setCfgData", "WidgetStep", "[{'ID':1,'Folder':'Step','Man':1,'GifGroup':1}]");
        photo("Step/bubble.png", 0xff0000ff);
        // ShowStep [0,99999] covers every count used here, so this state applies before and after
        // steps arrive.
        game("setCfgData", "WidgetStepGif", "[{'ID':21,'Group':1,'ShowStep':[0,99999],'Weight':1,'Gif':'walk','Text':'Keep going','BubbleBg':'Step/bubble.png'}]");
        int w = placed(MediumWidgetProvider.class, MediumWidgetConfigActivity.class, "d_2_4", "{'dataKey':'d_2_4','functionType':4,'stepCfgId':1}");
        // Before any permission or sensor exists, the steps view shows the WidgetStepDefaultValue
        // text.
        assertEquals("--", text(w, R.id.tv_widget_pedometer_steps));

        // Grants the permission and adds a step counter sensor, then updates the widget so it can
        // register for that sensor.
        shadowOf(host.activity.getApplication()).grantPermissions(android.Manifest.permission.ACTIVITY_RECOGNITION);
        android.hardware.SensorManager sensors = (android.hardware.SensorManager) host.activity.getSystemService(android.content.Context.SENSOR_SERVICE);
        android.hardware.Sensor counter = org.robolectric.shadows.ShadowSensor.newInstance(android.hardware.Sensor.TYPE_STEP_COUNTER);
        shadowOf(sensors).addSensor(counter);
        game("updateWidget", "d_2_4");
        // Two cumulative counter readings, 1000 then 1042; the widget shows the difference, 42, as
        // the steps since the first reading.
        for (float total : new float[]{1000, 1042}) {
            shadowOf(sensors).sendSensorEventToListeners(org.robolectric.shadows.SensorEventBuilder.newBuilder(counter, new float[]{total}).build());
        }
        host.idle(0);
        assertEquals("42", text(w, R.id.tv_widget_pedometer_steps));
        assertEquals("Keep going", text(w, R.id.tv_widget_pedometer_tip));
        assertEquals(0xff0000ff, pixel(w, R.id.iv_widget_pedometer_bubble));

        // setPedometerSteps sets the count directly; getPedometerData reports 1000 steps as 750 m
        // and 50.0 kcal, 0.75 m and 0.05 kcal per step.
        host.run("call com.bratetia.x3widget.PFWidgetBridge.setPedometerSteps 1000");
        assertEquals("1000", text(w, R.id.tv_widget_pedometer_steps));
        assertEquals("{\"steps\":1000,\"distanceMeters\":750,\"caloriesKcal\":50.0}", game("getPedometerData"));
    }

    @Test
    public void homeListsItsItemsAndTheFlipButtonTurnsItOver() throws Exception {
        // The home list's row name Vitality comes from the WidgetHome table.
        game("setCfgData", "WidgetHome", "[{'ID':1,'Name':'Vitality','MessageGroupId':1,'TextGroupId':1}]");
        int w = placed(MediumWidgetProvider.class, MediumWidgetConfigActivity.class, "h_2_6", "{'dataKey':'h_2_6','functionType':6,"
                + "'homeInfoItemDataArray':[{'itemType':1,'reservedString':'{\"vitalityRecoverCd\":60,\"vitalityMax\":100,\"vitalityCur\":50}'}]}");
        assertEquals(View.VISIBLE, view(w, R.id.widget_a_side_layout).getVisibility());
        Intent rows = new Intent(host.activity, com.bratetia.x3widget.function.home.HomeWidgetService.class).putExtra("WidgetId", w);
        android.widget.RemoteViewsService.RemoteViewsFactory factory = Robolectric.buildService(
                com.bratetia.x3widget.function.home.HomeWidgetService.class, rows).create().get().onGetViewFactory(rows);
        // onDataSetChanged loads the rows for the widget named in WidgetId before they are
        // counted.
        factory.onDataSetChanged();
        assertEquals(1, factory.getCount());
        assertEquals("Vitality", ((TextView) factory.getViewAt(0).apply(host.activity, null).findViewById(R.id.tv_item_name)).getText().toString());

        // The flip button swaps the A side for the B side once its posted work has run.
        view(w, R.id.widget_home_change_side_btn).performClick();
        host.idle(0);
        assertEquals(View.VISIBLE, view(w, R.id.widget_b_side_layout).getVisibility());
        // the game's colours are RRGGBBAA
        android.text.Spanned title = androidx.core.text.HtmlCompat.fromHtml(com.bratetia.x3widget.util.StringUtil.toAndroidHtml("<color=#FF0000FF>R</color>"), 0);
        // #FF0000FF read as RRGGBBAA is opaque red, which Android's ARGB form gives as 0xFFFF0000.
        assertEquals(0xFFFF0000, title.getSpans(0, 1, android.text.style.ForegroundColorSpan.class)[0].getForegroundColor());
    }

    /** A voice-collection widget with two quotes: each real refresh shows the other one. */
    int quotes(Class<? extends AppWidgetProvider> provider, Class<? extends Activity> screen, String key) throws Exception {
        // Only the Proverb row is set, so the widget's content comes from the two quotes, A first.
        game("setCfgData", "Proverb", "[{'ID':3,'Man':1,'BGGroup':2}]");
        return placed(provider, screen, key, "{'dataKey':'" + key + "','functionType':5,'cfgId':3,"
                + "'contentList':[{'contentText':'A','sourceText':'a'},{'contentText':'B','sourceText':'b'}]}");
    }

    @Test
    public void refreshButtonAndTheMinuteAlarmRefreshTheWidgetAndRemovalUnbindsIt() throws Exception {
        int w = quotes(MediumWidgetProvider.class, MediumWidgetConfigActivity.class, "q_2_5");
        assertEquals("A", text(w, R.id.tv_voice_collect_content));
        // Each real refresh moves to the other quote: the button turns A into B, and the alarm
        // turns it back to A.
        view(w, R.id.widget_voice_collect_refresh_btn).performClick();
        host.idle(0);
        assertEquals("B", text(w, R.id.tv_voice_collect_content));

        android.app.AlarmManager alarms = (android.app.AlarmManager) host.activity.getSystemService(android.content.Context.ALARM_SERVICE);
        org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        // The next alarm falls one minute from now on the elapsed-realtime clock, and firing its
        // PendingIntent runs the same refresh.
        assertEquals(android.os.SystemClock.elapsedRealtime() + 60_000, alarm.getTriggerAtMs());
        alarm.operation.send();
        host.idle(0);
        assertEquals("A", text(w, R.id.tv_voice_collect_content));

        // Deleting the widget removes its binding from widget id to data key.
        host.activity.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED).setClass(host.activity, MediumWidgetProvider.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, w));
        host.idle(0);
        assertNull(LocalDataMgr.getInstance().getWidgetLocalDataIdByAppWidgetId(w));
    }

    @Test
    public void aTapOpensTheConfigScreenForAnUnboundWidgetAndTheGameForABoundOne() throws Exception {
        int unbound = launcher.createWidget(SmallWidgetProvider.class, R.layout.widget_function_empty);
        int bound = placed(MediumWidgetProvider.class, MediumWidgetConfigActivity.class, "t_2_1", player("t_2_1"));
        String[] opened = new String[2];
        for (int i = 0; i < 2; i++) {
            // Either tap goes through WidgetTransparentActivity, which finishes at once and starts
            // the real target; the name and the widget id extra, -1 when absent, are recorded for
            // each.
            view(i == 0 ? unbound : bound, R.id.widget_function_btn_jump_app).performClick();
            Intent tap = shadowOf(host.activity.getApplication()).getNextStartedActivity();
            Activity transparent = Robolectric.buildActivity(WidgetTransparentActivity.class, tap).create().get();
            assertTrue(transparent.isFinishing());
            Intent next = shadowOf(transparent).getNextStartedActivity();
            opened[i] = next.getComponent().getShortClassName() + " " + next.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
        }
        // The unbound widget opens its size's config screen carrying its own id.
        assertEquals("com.bratetia.x3widget.configActivity.SmallWidgetConfigActivity " + unbound, opened[0]);
        // the game's launcher entry (the default app-icon alias of its main activity)
        assertEquals(".Default -1", opened[1]);
    }

    @Test
    public void leavingTheConfigScreenCancelsAndAReusedOneBindsTheNewWidget() throws Exception {
        game("setData", "n_1_1", player("n_1_1"));
        int first = launcher.createWidget(SmallWidgetProvider.class, R.layout.widget_function_empty);
        int second = launcher.createWidget(SmallWidgetProvider.class, R.layout.widget_function_empty);
        org.robolectric.android.controller.ActivityController<SmallWidgetConfigActivity> screen = Robolectric.buildActivity(SmallWidgetConfigActivity.class,
                new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, first)).setup();
        // Back ends the first screen with RESULT_CANCELED.
        screen.get().findViewById(R.id.widget_config_back_btn).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen.get()).getResultCode());
        // newIntent hands the same activity a second widget id; the tap then binds only that
        // widget and returns its id, while the first stays unbound.
        screen.newIntent(new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, second));
        pick(screen.get(), "n_1_1");
        assertEquals(second, shadowOf(screen.get()).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
        assertEquals("n_1_1", LocalDataMgr.getInstance().getWidgetLocalDataIdByAppWidgetId(second));
        assertNull(LocalDataMgr.getInstance().getWidgetLocalDataIdByAppWidgetId(first));
    }

    @Test
    public void afterBootEachPlacedWidgetTypeIsRefreshedByItsOwnProvider() throws Exception {
        int w = quotes(SmallWidgetProvider.class, SmallWidgetConfigActivity.class, "r_1_5");
        assertEquals("A", text(w, R.id.tv_voice_collect_content));
        host.activity.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setClass(host.activity, BootReceiver.class));
        // Idling the main looper three seconds lets the refresh after boot run, advancing the
        // quote from A to B.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        assertEquals("B", text(w, R.id.tv_voice_collect_content));
    }

    @Test
    public void eachProviderIsDeclaredWithItsInfoNamingItsConfigScreen() throws Exception {
        // Reads each provider's appwidget-provider XML from its receiver meta-data and collects
        // the short class name in its android:configure attribute.
        StringBuilder seen = new StringBuilder();
        for (Class<?> provider : new Class<?>[]{SmallWidgetProvider.class, MediumWidgetProvider.class, com.bratetia.x3widget.type.LargeWidgetProvider.class}) {
            android.content.pm.ActivityInfo info = host.activity.getPackageManager().getReceiverInfo(
                    new android.content.ComponentName(host.activity, provider), android.content.pm.PackageManager.GET_META_DATA);
            android.content.res.XmlResourceParser xml = host.activity.getResources().getXml(info.metaData.getInt(AppWidgetManager.META_DATA_APPWIDGET_PROVIDER));
            while (xml.getName() == null || !xml.getName().equals("appwidget-provider")) xml.next();
            String configure = xml.getAttributeValue("http://schemas.android.com/apk/res/android", "configure");
            seen.append(configure.substring(configure.lastIndexOf('.') + 1)).append(' ');
        }
        assertEquals("SmallWidgetConfigActivity MediumWidgetConfigActivity LargeWidgetConfigActivity ", seen.toString());
    }

    @Test
    public void everyLayoutHoldsTheViewsItsBindingNamesWithThoseTypes() throws Exception {
        // Lists the binding sources by a path relative to the working directory, so the test must
        // run from the module root; 15 files are expected.
        String[] names = new java.io.File("src/main/java/com/bratetia/x3widget/databinding").list();
        assertEquals(15, names.length);
        for (String name : names) {
            Class<?> binding = Class.forName("com.bratetia.x3widget.databinding." + name.replace(".java", ""));
            // Inflating each binding through its static inflate(LayoutInflater) makes it look up
            // every view it names, so a missing view or one of another type throws here.
            binding.getMethod("inflate", android.view.LayoutInflater.class).invoke(null, android.view.LayoutInflater.from(host.activity));
        }
    }
}
