/*
 * Collects device, system and environment facts for log events: ids, times and time-zone offsets,
 * CPU, disk, memory, display, battery, settings flags and network state. Nested classes group
 * these facts by area, and all of them reach the platform through the one application Context kept
 * in sContext. When nothing has set that context yet, getContext fills it by calling init with the
 * host application. Because of that, the first getContext call also registers a connectivity
 * receiver and a network callback. Disk figures are read once at class load and display metrics
 * once on first request; the other values are queried fresh on each call.
 */
package com.beltador.gamelib.utils.tlog;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Debug;
import android.os.Environment;
import android.os.Process;
import android.os.StatFs;
import android.os.SystemClock;
import android.provider.Settings;
import android.system.StructStatVfs;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.beltador.eki_library.log.PGLog;
import com.beltador.gamelib.DALREMEX;
import com.beltador.gamelib.receiver.NetworkConnectionReceiver;
import com.beltador.gamelib.ui.webview.utils.WebUserAgentUtil;
import com.beltador.gamelib.utils.DeviceInfoUtils;
import com.beltador.gamelib.utils.PermissionUtils;
import com.beltador.gamelib.utils.tlog.cache.TlogNetworkConnectionCallback;
import com.beltador.xpu.XpuUtil;
import com.dalmeto.android.echotracker.util.SystemUtils;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;

public class TLogUtil {
    /**
     * Passed to every date pattern and String.format below, so their output doesn't change with
     * the device's own locale.
     */
    public static final Locale LOCAL = Locale.CHINA;
    /**
     * Bytes in one mebibyte (1024 × 1024); formatSize divides by it.
     */
    private static final long MEGA = 1048576L;
    /**
     * SDK level flags, computed once at class load and checked by the version branches below.
     */
    private static final boolean isApi16 = Build.VERSION.SDK_INT >= 16;
    private static final boolean isApi18 = Build.VERSION.SDK_INT >= 18;
    private static final boolean isApi21 = Build.VERSION.SDK_INT >= 21;
    private static final boolean isApi23 = Build.VERSION.SDK_INT >= 23;
    private static final boolean isApi26 = Build.VERSION.SDK_INT >= 26;
    private static final boolean isApi28 = Build.VERSION.SDK_INT >= 28;
    private static final boolean isApi29 = Build.VERSION.SDK_INT >= 29;
    private static final String MAC_DEFAULT = "";
    /**
     * Signal level in dBm that networkStatus must exceed to rate a Wi-Fi link as good; for example
     * -60 passes and -80 does not.
     */
    private static final int WIFI_RSSI_THRESHOLD = -75;
    private static final String ACCESS_NETWORK_STATE = "android.permission.ACCESS_NETWORK_STATE";
    private static final String ACCESS_WIFI_STATE = "android.permission.ACCESS_WIFI_STATE";
    private static final String READ_PHONE_STATE = "android.permission.READ_PHONE_STATE";
    private static final String READ_PRIVILEGED_PHONE_STATE = "android.permission.READ_PRIVILEGED_PHONE_STATE";
    /**
     * Set by init from getApplicationContext, so this static holds the application-wide context
     * rather than whichever component was passed in.
     */
    private static Context sContext;

    /**
     * Throws, so even a reflective instantiation fails; every member is static.
     */
    private TLogUtil() {
        // Utility class
        throw new RuntimeException();
    }

    public static void init(@NonNull Context context) {
        // Stored before anything is registered, because getContext returns this value and every
        // helper below depends on it.
        sContext = context.getApplicationContext();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        Application application = DALREMEX.getInstance().getApplication();
        // Each call to init registers one more receiver here and one more callback on the next
        // line.
        application.registerReceiver(new NetworkConnectionReceiver(), intentFilter);
        DALREMEX.getInstance().registerNetworkConnectionCallback(new TlogNetworkConnectionCallback());
    }

    public static long createEventId() {
        // Masks a random long to its low 53 bits, so ids fall between 0 and 2^53 - 1 and are never
        // negative; for example -1 masked becomes 9007199254740991. Each call creates a new
        // Random.
        return new Random().nextLong() & 0x1fffffffffffffL;
    }

    public static String currentTime() {
        // Formats the current moment in the default time zone as year-month-day and 24-hour
        // hours:minutes:seconds.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", LOCAL);
        return sdf.format(Calendar.getInstance().getTime());
    }

    public static long bootTime() {
        // Wall-clock millis minus millis since boot (elapsedRealtime includes deep sleep) gives
        // the epoch time at which the device booted; the result moves if the user changes the
        // clock.
        long uptime = SystemClock.elapsedRealtime();
        long now = System.currentTimeMillis();
        return now - uptime;
    }

    public static String formatTime(long ts) {
        // ts is in epoch milliseconds; SimpleDateFormat accepts the boxed long as a Number and
        // renders it in the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", LOCAL);
        return sdf.format(ts);
    }

    public static String formatDate(long ts) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", LOCAL);
        return sdf.format(ts);
    }

    public static int getTimeZoneOffset() {
        // Gives the same whole-hour value as getUtcTimeZone.
        return getUtcTimeZone();
    }

    public static int getUtcTimeZone() {
        TimeZone tz = TimeZone.getDefault();

        // Integer division truncates toward zero: UTC+5:30 gives 19800000 / 3600000 = 5, and
        // UTC-3:30 gives -3.
        int offset = tz.getRawOffset() / 3600000;

        // Zones that never use daylight time return the raw hour offset unchanged.
        if ( !tz.useDaylightTime()) {
            return offset;
        }
        else {
            // While daylight time is in effect, a fixed one hour is added, so a UTC+1 zone in
            // summer reports 2.
            if (tz.inDaylightTime(new java.util.Date())) {
                return 1 + offset;
            }
            else {
                return offset;
            }
        }
    }

    public static long getUtcTimeMillis() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Returns the current instant in epoch milliseconds.
        return calendar.getTimeInMillis();
    }

    public static String getSystemLang() {
        Locale locale = Locale.getDefault();
        // Joins language and country with a hyphen, e.g. "en-US"; a locale without a country gives
        // "en-".
        return String.format("%s-%s", locale.getLanguage(), locale.getCountry());
    }

    /**
     * Synchronized so that two threads both finding sContext null don't both run init.
     */
    public static synchronized Context getContext() {
        if(sContext == null){
            Application application = DALREMEX.getInstance().getApplication();
            // If the host application isn't available yet, sContext stays null and null is
            // returned; the next call tries again.
            if(application != null){
                init(application);
            }
        }
        return sContext;
    }

    public static boolean grantedPermission(@NonNull String permission) {
        Context context = getContext();
        // Checks against this process's own pid and uid, so the answer is the app's own grant for
        // that permission.
        return context.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 获取系统服务, 例如 {@code wifi}
     * @param name 系统服务名
     * @param <T> 返回结果
     * @return 若未找到服务，返回 {@code null}
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static <T> T getService(@NonNull String name) {
        // Because generics are erased, a service of the wrong type fails with ClassCastException
        // at the caller's assignment, not here; an exception from getSystemService is printed and
        // null is returned.
        try {
            return (T) getContext().getSystemService(name);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * B => MB
     */
    public static long formatSize(long size) {
        // Integer division truncates: 1572864 bytes returns 1, and anything below 1048576 returns
        // 0.
        return size / MEGA;
    }

    /**
     * 将容量以自适应的单位展示，例如 1024B => 1KB
     */
    public static String readable(long size) {
        // Units and locale come from the platform formatter and the shared context, so the text
        // shown depends on the device.
        return Formatter.formatFileSize(getContext(), size);
    }

    private static String convert(@Nullable String s) {
        // Null, empty and whitespace-only strings all become ""; any other string is returned
        // unchanged, spaces included.
        if (s == null || s.trim().isEmpty()) {
            return "";
        }
        return s;
    }

    /**
     * Device 层
     * @see #isEmulator()
     * @see #userAgent()
     * @see #shortUserAgent()
     * @see #systemLang()
     */
    public static class Device {
        /**
         * Filled by serialId() once a read yields a value; until then it stays null.
         */
        public static volatile String serialId;
        /**
         * Overwritten on every androidId() call.
         */
        public static volatile String androidId;

        public static String os() {
            return "android";
        }

        public static String imei() {
            return DeviceInfoUtils.getIMEI(getContext());
        }

        @Deprecated
        public static String deviceId() {
            return androidId();
        }

        public static String androidId() {
            androidId = SystemUtils.Device.androidId();
            return androidId;
        }

        @TargetApi(Build.VERSION_CODES.FROYO)
        public static String serialId() {
            // Only a non-null value short-circuits, so a read that yielded null is tried again on
            // later calls.
            if (serialId != null) {
                return serialId;
            }
            try {
                // Below Android O the Build.SERIAL field is read directly; from O onward getSerial
                // needs READ_PHONE_STATE, which is checked first, leaving null when it is denied.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    serialId = Build.SERIAL;
                }
                else if (PermissionUtils.checkPermisson(TLogUtil.getContext(), android.Manifest.permission.READ_PHONE_STATE)) {
                    serialId = Build.getSerial();
                }
            }
            catch (SecurityException e) {
                // ignore
            }
            return serialId;
        }

        public static String brand() {
            // Only the brand goes through convert, so a blank brand becomes ""; model and release
            // are returned as they are.
            return convert(Build.BRAND);
        }

        public static String model() {
            return Build.MODEL;
        }

        public static String systemVersion() {
            return Build.VERSION.RELEASE;
        }

        public static boolean isEmulator() {
            return SystemUtils.Device.isEmulator();
        }

        public static String userAgent() {
            return WebUserAgentUtil.getUserAgentFromCache();
        }

        public static String shortUserAgent() {
            // The VM's own http.agent property wins whenever it is set; otherwise an agent of the
            // same shape is assembled below.
            String userAgent = System.getProperty("http.agent");
            if (userAgent != null) {
                return userAgent;
            }

            String versionRelease = Build.VERSION.RELEASE; // 取值，例如 8.0.0
            String osName = "Linux";
            String osArch = "U";
            String manufacturer = Build.MODEL;
            String androidId = Build.ID;
            String javaVM = System.getProperty("java.vm.version"); // like 2.1.0
            // Uses "1.6.0" when java.vm.version is missing or empty.
            javaVM = TextUtils.isEmpty(javaVM) ? "1.6.0" : javaVM;

            // Produces, for example, "Dalvik/2.1.0 (Linux; U; Android 8.0.0; <model>/<build id>)".
            return String.format("Dalvik/%s (%s; %s; Android %s; %s/%s)", javaVM, osName, osArch, versionRelease, manufacturer, androidId);
        }

        public static String systemLang() {
            return getSystemLang();
        }
    }

    /**
     * CPU 层
     *
     * @see #getCpuCount()
     * @see #getCpuFamily()
     * @see #getCpuFamilyName()
     * @see #getCpuFreq()
     * @see #getCpuFreqFormat()
     */
    public static class Cpu {
        public static int getCpuCount() {
            return XpuUtil.getCpuCount();
        }

        public static int getCpuFamily() {
            return XpuUtil.getCpuFamily();
        }

        public static String getCpuFamilyName() {
            return XpuUtil.getCpuFamilyName();
        }

        /**
         * @return cpu 主频
         */
        public static int getCpuFreq() {
            return XpuUtil.getCpuFreq();
        }

        public static String getCpuFreqFormat() {
            return XpuUtil.getCpuFreqFormat();
        }

        public static String cpuHardware() {
            String cpuFamilyName = getCpuFamilyName();
            int cpuCount = getCpuCount();
            String cpuFrequency = getCpuFreqFormat();
            // Joins family name, core count and formatted frequency with hyphens, e.g.
            // "<family>-8-<frequency>" for eight cores.
            return String.format(LOCAL, "%s-%s-%s", cpuFamilyName, cpuCount, cpuFrequency);
        }
    }

    /**
     * GPU 层
     *
     * @see #getVersion()
     * @see #getVendor()
     * @see #getRenderer()
     * @see #getExtensions()
     */
    public static class Gpu {
        /**
         * Every Gpu getter returns "" and queries nothing.
         */
        public static String getVersion() {
            return "";
        }

        public static String getVendor() {
            return "";
        }

        public static String getRenderer() {
            return "";
        }

        public static String getExtensions() {
            return "";
        }
    }

    /**
     * 磁盘层
     *
     * @see #diskSize()
     * @see #diskFreeSize()
     */
    public static class Disk {
        /**
         * Built once in initDu and shared by diskSize and diskFreeSize.
         */
        private static StatFs statFs;
        private static long blockSize;
        private static long sDiskTotalSize;

        static {
            // Runs once, when Disk is first used, so the total size stays fixed for the life of
            // the process.
            initDu();
        }

        private static void initDu() {
            String state = Environment.getExternalStorageState();
            // An unmounted or "unknown" external storage uses UnknownStatFs instead of statting
            // the external storage directory.
            if (Environment.MEDIA_UNMOUNTED.equals(state) || "unknown".equals(state)) {
                statFs = new UnknownStatFs();
            }
            else {
                statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
            }
            // The long getters exist from API 18 and hold counts too big for an int; older devices
            // fall back to the int getters.
            if (isApi18) {
                blockSize = statFs.getBlockSizeLong();
            }
            else {
                blockSize = statFs.getBlockSize();
            }
            long blockCountLong;
            if (isApi18) {
                blockCountLong = statFs.getBlockCountLong();
            }
            else {
                blockCountLong = statFs.getBlockCount();
            }
            // Total bytes are the block size times the block count, e.g. 4096 × 1000000 =
            // 4096000000.
            sDiskTotalSize = blockSize * blockCountLong;
        }

        public static long diskSize() {
            return sDiskTotalSize;
        }

        public static long diskSizeFormat() {
            return formatSize(diskSize());
        }

        /**
         * 磁盘剩余容量，单位为 byte
         */
        public static long diskFreeSize() {
            // Counts only the available blocks, those usable by this app, of the StatFs built in
            // initDu.
            long blockCountLong;
            if (isApi18) {
                blockCountLong = statFs.getAvailableBlocksLong();
            }
            else {
                blockCountLong = statFs.getAvailableBlocks();
            }
            // Multiplies by the block size stored in initDu, e.g. 4096 × 250000 available blocks =
            // 1024000000 bytes.
            return blockSize * blockCountLong;
        }

        public static long diskFreeSizeFormat() {
            return formatSize(diskFreeSize());
        }
    }

    /**
     * A StatFs whose stat record is swapped by reflection for one holding a single one-byte block
     * with nothing free, so Disk then reports a total of 1 and free space of 0.
     */
    static class UnknownStatFs extends StatFs {

        public UnknownStatFs() {
            // The super constructor stats "/" so the object can be built; the values it reads are
            // replaced below.
            super("/");

            StructStatVfs statVfs = new StructStatVfs(1, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0);
            try {
                // mStat is StatFs's private stat record; if the reflection fails, the exception is
                // printed and the real figures for "/" remain.
                Field field = StatFs.class.getDeclaredField("mStat");
                field.setAccessible(true);
                field.set(this, statVfs);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 内存层
     *
     * @see #appMem()
     * @see #totalMem()
     * @see #availableMem()
     */
    public static class Memory {
        /**
         * @return 当前应用程序已使用的内存 (PSS). Byte
         */
        public static int appMem() {
            // getService may yield null, in which case 0 is reported.
            ActivityManager am = TLogUtil.getService(Context.ACTIVITY_SERVICE);
            if (am == null) {
                return 0;
            }
            int pid = Process.myPid();
            int[] pids = new int[] { pid };
            Debug.MemoryInfo[] mis = am.getProcessMemoryInfo(pids);
            // getTotalPss is in kilobytes, so multiplying by 1024 gives bytes, e.g. 51200 →
            // 52428800; one pid was passed, so index 0 is the only entry.
            return mis[0].getTotalPss() * 1024;
        }

        public static long appMemFormat() {
            return formatSize(appMem());
        }

        /**
         * @return 运行内存. Byte
         */
        public static long totalMem() {
            ActivityManager am = TLogUtil.getService(Context.ACTIVITY_SERVICE);
            // Without ActivityManager, or below API 16, this returns Runtime.totalMemory, the
            // current heap size of this process rather than device RAM.
            if (am == null || !isApi16) {
                return Runtime.getRuntime().totalMemory();
            }
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(mi);
            return mi.totalMem;
        }

        public static long totalMemFormat() {
            return formatSize(totalMem());
        }

        /**
         * @return 可用内存. Byte
         */
        public static long availableMem() {
            ActivityManager am = TLogUtil.getService(Context.ACTIVITY_SERVICE);
            if (am == null) {
                // The fallback is likewise the free space inside this process's current heap.
                return Runtime.getRuntime().freeMemory();
            }
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(mi);
            // availMem is the RAM available system-wide, in bytes.
            return mi.availMem;
        }

        public static long availableMemFormat() {
            return formatSize(availableMem());
        }
    }

    /**
     * 屏幕层(Display)
     *
     * @see #width()
     * @see #height()
     * @see #densityDpi()
     * @see #dpi()
     * @see #brightness()
     */
    public static class Display {
        private static final Object LOCK = new Object();
        /**
         * volatile together with the double-checked lock below means other threads see the metrics
         * only once they are fully filled.
         */
        private static volatile DisplayMetrics metrics;

        /**
         * @return {@link DisplayMetrics}
         */
        public static DisplayMetrics getMetrics() {
            if (metrics == null) {
                synchronized (LOCK) {
                    if (metrics == null) {
                        DisplayMetrics filled = new DisplayMetrics();
                        android.view.Display display = ((WindowManager) TLogUtil.getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
                        try {
                            // getRealMetrics is called by reflection and measures the full
                            // display, including areas under system bars; if it is missing or
                            // fails, getMetrics fills the object with the app-usable area instead.
                            Class.forName("android.view.Display")
                                    .getMethod("getRealMetrics", DisplayMetrics.class)
                                    .invoke(display, filled);
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                            display.getMetrics(filled);
                        }
                        // Published only after filling, and then reused for every later call.
                        metrics = filled;
                    }
                }
            }
            return metrics;
        }

        public static int width() {
            // width, height, densityDpi and dpi come from SystemUtils, not from getMetrics.
            return SystemUtils.Display.width();
        }

        public static int height() {
            return SystemUtils.Display.height();
        }

        public static int densityDpi() {
            return SystemUtils.Display.densityDpi();
        }

        public static int dpi() {
            return SystemUtils.Display.dpi();
        }

        /**
         * 亮度，取值0~100
         */
        public static int brightness() {
            int brightness = 0;
            try {
                // SCREEN_BRIGHTNESS is stored as 0 to 255; a failed read is logged and leaves 0.
                brightness  = Settings.System.getInt(getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
            } catch (Throwable e) {
                PGLog.w(e);
            }
            // Keeps only the low byte, so the value lies in 0 to 255 before scaling.
            int value = brightness & 0xff;

            // Scales to 0 to 100 with truncation: 128 → 50, 255 → 100.
            return (int) (value * 100f / 255f);
        }
    }

    /**
     * 状态层
     *
     * @see #isAdbEnabled()
     */
    public static class Services {
        public static boolean isAccessibilityServiceEnabled() {
            AccessibilityManager am = (AccessibilityManager) getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
            // True when accessibility is enabled on the device.
            return am.isEnabled();
        }

        /**
         * 电量的百分比
         */
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public static int getBatteryPercentage() {
            // Stays -1 when no BatteryManager is available.
            int percentage = -1;
            Context context = getContext();
            BatteryManager bm = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
            if (bm != null) {
                // The capacity property is the charge level as a percentage.
                percentage = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
            }
            return percentage;
        }

        @TargetApi(Build.VERSION_CODES.ECLAIR)
        public static boolean isCharging() {
            boolean isCharging = false;
            Context context = getContext();
            IntentFilter iFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            // With a null receiver this returns the last sticky ACTION_BATTERY_CHANGED intent
            // without registering anything, so nothing needs unregistering.
            Intent batteryStatus = context.registerReceiver(null, iFilter);

            if (batteryStatus != null) {
                int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                // A full battery also counts as charging; any other status, or a missing extra
                // read as -1, counts as not charging.
                isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
            }
            return isCharging;
        }

        /**
         * @return true => mock location setting is open, false otherwise
         */
        public static boolean isMockLocationEnabled() {
            Context context = getContext();
            ContentResolver contentResolver = context.getContentResolver();
            int developmentSettingsEnabled;
            int isMockLocationOn;

            // Both developer options and the "mock_location" secure setting must read 1; a missing
            // setting reads as 0, which gives false.
            developmentSettingsEnabled = Settings.Secure.getInt(contentResolver, Settings.Secure.DEVELOPMENT_SETTINGS_ENABLED, 0);
            isMockLocationOn = Settings.Secure.getInt(contentResolver, "mock_location", 0);

            return developmentSettingsEnabled == 1 && isMockLocationOn == 1;
        }

        public static boolean isAdbEnabled() {
            // Reads with a default of 0, so a missing setting means ADB is reported as off.
            return Settings.Secure.getInt(getContext().getContentResolver(), Settings.Secure.ADB_ENABLED, 0) == 1;
        }

        public static boolean hasSimCard() {
            TelephonyManager tm = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
            // Any SIM state other than absent counts as present, including unknown and locked
            // states.
            return tm != null && tm.getSimState() != TelephonyManager.SIM_STATE_ABSENT;
        }
    }

    /**
     * 网络层 Net Layer
     *
     * @see #getIpv4()
     * @see #getIpv6()
     * @see #getDbm()
     * @see #networkType()
     * @see #dns()
     */
    public static class Net {
        private static int bool2int(boolean bool) {
            return bool ? 1 : 0;
        }

        @Deprecated
        public static String getIpv4() {
            return "";
        }

        @Deprecated
        public static String getIpv6() {
            return "";
        }

        public static String getMacAddressImm() {
            return SystemUtils.Net.getMacAddressImm();
        }

        public static String getMacAddress() {
            return SystemUtils.Net.getMacAddress();
        }

        public static int getDbm() {
            return SystemUtils.Net.getDbm();
        }

        public static boolean isWifiConnect() {
            ConnectivityManager mConnectivityManager = TLogUtil.getService(Context.CONNECTIVITY_SERVICE);
            // Reports not connected when the service is missing or ACCESS_NETWORK_STATE isn't
            // granted, so no network query runs in those cases.
            if (mConnectivityManager == null || !grantedPermission(ACCESS_NETWORK_STATE)) {
                return false;
            }
            // Asks specifically about the Wi-Fi network, so the answer doesn't depend on which
            // network is active.
            NetworkInfo mWiFiNetworkInfo = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (mWiFiNetworkInfo == null) {
                return false;
            }
            return mWiFiNetworkInfo.isConnected();
        }

        public static int wifiRssi() {
            return SystemUtils.Net.wifiRssi();
        }

        public static String xg() {
            TelephonyManager tm = TLogUtil.getService(Context.TELEPHONY_SERVICE);
            if (tm == null) {
                return "";
            }
            // Maps the radio type, not the network generation; any other type, such as
            // PHONE_TYPE_NONE, gives "".
            switch (tm.getPhoneType()) {
            case TelephonyManager.PHONE_TYPE_GSM:
                return "GSM";
            case TelephonyManager.PHONE_TYPE_CDMA:
                return "CDMA";
            case TelephonyManager.PHONE_TYPE_SIP:
                return "SIP";
            default:
                return "";
            }
        }

        public static String dns() {
            return SystemUtils.Net.dns();
        }

        /**
         * Rates the active link as 1 for strong and 0 otherwise, including when there is no
         * service, permission or active network.
         */
        public static int networkStatus() {
            ConnectivityManager connectivity = TLogUtil.getService(Context.CONNECTIVITY_SERVICE);
            if (connectivity == null || !grantedPermission(ACCESS_NETWORK_STATE)) {
                return 0;
            }
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if (info == null) {
                return 0;
            }
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                // Wi-Fi: an RSSI of -60 beats -75 and gives 1, while -80 gives 0.
                return bool2int(wifiRssi() > WIFI_RSSI_THRESHOLD);
            }
            else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                // Mobile: a signal above -90 dBm gives 1, e.g. -85 → 1 and -100 → 0.
                return bool2int(getDbm() > -90);
            }
            // Other transports, such as Ethernet, always give 0.
            return 0;
        }

        public static String networkType() {
            ConnectivityManager connectivity = TLogUtil.getService(Context.CONNECTIVITY_SERVICE);
            if (connectivity == null || !grantedPermission(ACCESS_NETWORK_STATE)) {
                return "";
            }
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if (info == null) {
                return "";
            }
            int networkType = info.getType();
            if (networkType == ConnectivityManager.TYPE_WIFI) {
                return "WIFI";
            }
            else if (networkType == ConnectivityManager.TYPE_MOBILE) {
                // Maps the mobile subtype to a generation label; subtypes not listed, such as
                // NETWORK_TYPE_UNKNOWN, fall through to "".
                int subtype = info.getSubtype();
                switch (subtype) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                    return "2G";
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    return "3G";
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return "4G";
                case TelephonyManager.NETWORK_TYPE_NR:
                    return "5G";
                }
                return "";
            }
            return "";
        }

        public static String simOperator() {
            return SystemUtils.Net.simOperator();
        }

        public static boolean isUsingProxyIp() {
            String proxyHost;
            int proxyPort;
            // From API 16 the JVM proxy properties are read; older devices use the
            // android.net.Proxy getters.
            if (isApi16) {
                proxyHost = System.getProperty("http.proxyHost");
                String port = System.getProperty("http.proxyPort");
                // A missing port becomes -1; a port that isn't a number makes parseInt throw
                // NumberFormatException.
                proxyPort = Integer.parseInt(port == null ? "-1" : port);
            }
            else {
                proxyHost = Proxy.getHost(getContext());
                proxyPort = Proxy.getPort(getContext());
            }
            // Needs both a non-empty host and a port other than -1, so a host without a port
            // reports no proxy.
            return !TextUtils.isEmpty(proxyHost) && proxyPort != -1;
        }

        public static int proxy() {
            // The same check as a 1/0 flag for log fields.
            return isUsingProxyIp() ? 1 : 0;
        }
    }
}
