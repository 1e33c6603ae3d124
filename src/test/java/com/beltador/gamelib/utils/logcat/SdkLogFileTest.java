package com.beltador.gamelib.utils.logcat;

import android.content.Context;

import com.bratetia.x3.example.GameHost;
import com.dalmeto.sdk.core.XApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

/** The SDK's log file: the legacy log's lines (PGLog) go to the day's file only while the server config's createLogFile is 1. */
@RunWith(RobolectricTestRunner.class)
public class SdkLogFileTest {
    /** An app whose last run kept the server's client config with createLogFile 1 (the switch is read once, at the first line). */
    public static class LogFileOnApp extends XApplication {
        @Override
        protected void attachBaseContext(Context base) {
            base.getSharedPreferences("pppc_sdk", Context.MODE_PRIVATE).edit()
                    .putString("client_config", "{\"config\":{\"createLogFile\":1}}").commit();
            super.attachBaseContext(base);
        }
    }

    private static File logDir() {
        return RuntimeEnvironment.getApplication().getDir("sdk_logcat", Context.MODE_PRIVATE);
    }

    private static GameHost routeInit() throws Exception {
        GameHost host = new GameHost(System.out);
        host.start(Map.of());
        host.answer("route papersdk://api/game/init \"{\\\"appId\\\":\\\"1001\\\"}\"");
        return host;
    }

    // its own sandbox (the instrumented package differs), so the switch is read afresh
    @Test
    @Config(application = LogFileOnApp.class, instrumentedPackages = "com.beltador.gamelib.utils.logcat")
    public void writtenWhenSwitchedOn() throws Exception {
        GameHost host = routeInit();
        File file = new File(logDir(), "Log_" + new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date()) + ".log");
        for (int i = 0; i < 100 && !file.exists(); i++) host.idle(20);
        assertTrue(Files.readString(file.toPath()).contains("PGLog router papersdk://api/game/init"));
    }

    @Test
    public void nothingWhenOff() throws Exception {
        routeInit().idle(200);
        assertArrayEquals(new File[0], logDir().listFiles());
    }
}
