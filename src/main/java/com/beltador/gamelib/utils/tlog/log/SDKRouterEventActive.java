/*
 * Builds the SDK router activation report: one object whose ordered public fields carry app, user,
 * device, network, memory, disk and install-state values. Each field's position comes from its
 * FieldOrder number, and fields marked with FieldProvider are not set by init, leaving them to the
 * named provider class. init runs the parent's setup first and then fills most of the remaining
 * fields from the SDK singletons, game data, persisted install data, preferences and TLogUtil
 * helpers. It also resets the stored install flag, so calling it has a side effect beyond this
 * object.
 */
package com.beltador.gamelib.utils.tlog.log;

import com.beltador.gamelib.BuildConfig;
import com.beltador.gamelib.PCPrefer;
import com.beltador.gamelib.DALREMEX;
import com.beltador.gamelib.Plugin.PCUser;
import com.beltador.gamelib.model.bean.GameData;
import com.beltador.gamelib.utils.AppUtil;
import com.beltador.gamelib.utils.GameUtil;
import com.beltador.gamelib.utils.RomUtil;
import com.beltador.gamelib.utils.tlog.FieldOrder;
import com.beltador.gamelib.utils.tlog.FieldProvider;
import com.beltador.gamelib.utils.tlog.TLogReport;
import com.beltador.gamelib.utils.tlog.TLogUtil;
import com.beltador.gamelib.utils.tlog.provider.ADSubChannelIdProvider;
import com.beltador.gamelib.utils.tlog.provider.AFUidProvider;
import com.beltador.gamelib.utils.tlog.provider.BffAppIdProvider;
import com.beltador.gamelib.utils.tlog.provider.BoxIdProvider;
import com.beltador.gamelib.utils.tlog.provider.CampIdProvider;
import com.beltador.gamelib.utils.tlog.provider.ChannelIdProvider;
import com.beltador.gamelib.utils.tlog.provider.DeviceIdProvider;
import com.beltador.gamelib.utils.tlog.provider.DoidProvider;
import com.beltador.gamelib.utils.tlog.provider.FirebaseIdProvider;
import com.beltador.gamelib.utils.tlog.provider.GaidProvider;
import com.beltador.gamelib.utils.tlog.provider.OaidProvider;
import com.beltador.gamelib.utils.tlog.provider.PUIDProvider;
import com.beltador.gamelib.utils.tlog.provider.PackTimeProvider;
import com.beltador.gamelib.utils.tlog.provider.TlogPersistent;

import java.util.UUID;

public class SDKRouterEventActive extends TLogReport {
    public static final String NAME = "SDKRouterEventActive";

    public static final String KEY_IS_DEEPLINK = "isdeeplink";
    public static final String KEY_DEEPLINK_TYPE = "deeplinktype";
    public static final String KEY_IS_FROM_CLIP_BOARD = "isfrompasteboard";

    /**
     * No field here uses order 1.
     */
    @FieldOrder(2)
    public String requestid;
    @FieldOrder(3)
    public String vgameappid;
    @FieldOrder(4)
    public int platid;
    @FieldOrder(5)
    public String eventtime = TLogUtil.currentTime();
    @FieldOrder(6)
    public long eventtimestamp = System.currentTimeMillis();
    @FieldOrder(7)
    public int subplatid;
    /**
     * idfa, idfv, caid and eventvalue2 are not assigned in init and stay null unless set
     * elsewhere.
     */
    @FieldOrder(8)
    public String idfa;
    @FieldOrder(9)
    public String idfv;
    @FieldOrder(10)
    public String androidid;
    @FieldOrder(11)
    @FieldProvider(DeviceIdProvider.class)
    public String deviceid;
    @FieldOrder(12)
    @FieldProvider(GaidProvider.class)
    public String gaid;
    @FieldOrder(13)
    @FieldProvider(OaidProvider.class)
    public String oaid;
    @FieldOrder(14)
    public String clientversion;
    @FieldOrder(15)
    public int izoneareaid;
    @FieldOrder(16)
    public String vopenid;
    @FieldOrder(17)
    public String vroleid;
    @FieldOrder(18)
    public String timezone;
    @FieldOrder(19)
    public String imei;
    @FieldOrder(20)
    public String caid;
    @FieldOrder(21)
    public String mac;
    @FieldOrder(22)
    public String sdkversion;
    @FieldOrder(23)
    public String systemtype;
    @FieldOrder(24)
    public String systemsoftware;
    @FieldOrder(25)
    public String systemdevicetype;
    @FieldOrder(26)
    public String systemmachine;
    @FieldOrder(27)
    public String telecomoper;
    @FieldOrder(28)
    public String network;
    @FieldOrder(29)
    public int screenwidth;
    @FieldOrder(30)
    public int screenhight;
    @FieldOrder(31)
    public int density;
    @FieldOrder(32)
    public String cpuhardware;
    @FieldOrder(33)
    public long memory;
    /**
     * No field here uses order number 34 or 45.
     */
    @FieldOrder(35)
    public String ip;
    @FieldOrder(36)
    public String ipv6;
    @FieldOrder(37)
    public String osversion;
    @FieldOrder(38)
    public String packagename;
    @FieldOrder(39)
    @FieldProvider(ChannelIdProvider.class)
    public String eventvalue1;
    @FieldOrder(40)
    public String eventvalue2;
    @FieldOrder(41)
    @FieldProvider(PUIDProvider.class)
    public String eventvalue3;
    @FieldOrder(42)
    @FieldProvider(AFUidProvider.class)
    public String eventvalue4;
    @FieldOrder(43)
    @FieldProvider(FirebaseIdProvider.class)
    public String eventvalue5;
    @FieldOrder(44)
    @FieldProvider(BoxIdProvider.class)
    public String boxid;
    @FieldOrder(46)
    public int isfirstins;//是否首次安装
    @FieldOrder(47)
    public String firstinsdeviceid;//首次安装设备id
    @FieldOrder(48)
    public String firstinsboxid;//首次安装的boxid
    @FieldOrder(49)
    public String useragent;
    @FieldOrder(50)
    public int isinstall;//是否刚安装
    @FieldOrder(51)
    @FieldProvider(CampIdProvider.class)
    public String campid;
    @FieldOrder(52)
    @FieldProvider(DoidProvider.class)
    public String doid;
    @FieldOrder(53)
    @FieldProvider(BffAppIdProvider.class)
    public String appid;
    @FieldOrder(54)
    @FieldProvider(ADSubChannelIdProvider.class)
    public String adsubchannelid;
    @FieldOrder(55)
    @FieldProvider(PackTimeProvider.class)
    public String packtime;//打包时间
    @FieldOrder(56)
    public int networkStatus;//网络类型
    @FieldOrder(57)
    public String phoneCompanies;//运营商
    @FieldOrder(58)
    public long appMemory;//应用占用内存
    @FieldOrder(59)
    public long allMemory;//总共内存
    @FieldOrder(60)
    public long allDisk;//磁盘总大小
    @FieldOrder(61)
    public long residueDisk;//剩余磁盘内存
    @FieldOrder(62)
    public String cpuModel;//CPU型号
    @FieldOrder(63)
    public String mobileBrand;//手机品牌
    @FieldOrder(64)
    public String mobileModel;//手机型号
    @FieldOrder(65)
    public String systeminf;//系统版本
    @FieldOrder(66)
    public String systemLang;//系统语言


    /**
     * The argument is not used; the report name is always NAME.
     */
    protected SDKRouterEventActive(String name) {
        super(NAME);
    }

    @Override
    protected void init() {
        // Runs before the assignments below, so any of these fields that the parent also sets end
        // up with the values set here.
        super.init();
        // A new random id on each init, so each report can be told apart.
        requestid = UUID.randomUUID().toString();

        GameData data = GameUtil.getInstance().getGameData();
        // Falls back to an empty GameData so the zone and role reads below do not hit null.
        if (data == null) {
            data = new GameData();
        }
        vgameappid = String.valueOf(DALREMEX.getInstance().getAppId());
        platid = DALREMEX.getInstance().getChannelInt();
        subplatid = DALREMEX.getInstance().getSubPlatId2();
        androidid = TLogUtil.Device.deviceId();
        clientversion = AppUtil.getVersionName();
        izoneareaid = data.getZoneIdInt();

        vopenid = PCUser.getInstance().getNid();
        vroleid = data.getRoleId();

        timezone = String.valueOf(TLogUtil.getTimeZoneOffset());
        imei = TLogUtil.Device.imei();

        mac = TLogUtil.Net.getMacAddress();

        sdkversion = BuildConfig.SDK_VERSION;
        systemtype = TLogUtil.Device.os();
        systemsoftware = TLogUtil.Device.systemVersion();
        // Brand and model are joined by one space; for example, brand "B" and model "M" give "B
        // M".
        systemdevicetype = TLogUtil.Device.brand() + " " + TLogUtil.Device.model();
        systemmachine = TLogUtil.Device.serialId();

        // Stores the carrier as a short code from simOperator, while phoneCompanies below keeps
        // the raw operator string.
        telecomoper = simOperator();
        network = TLogUtil.Net.networkType();

        screenwidth = TLogUtil.Display.width();
        screenhight = TLogUtil.Display.height();
        density = TLogUtil.Display.densityDpi();

        cpuhardware = TLogUtil.Cpu.cpuHardware();

        // Uses the same helper as appMemory below, so both fields carry the app memory figure read
        // moments apart.
        memory = TLogUtil.Memory.appMemFormat();

        ip = TLogUtil.Net.getIpv4();
        ipv6 = TLogUtil.Net.getIpv6();

        // Takes the version from the ROM detection utility, which is separate from the system
        // version in systemsoftware.
        osversion = RomUtil.getRom().version;

        packagename = AppUtil.getPackageName();
        // The persisted first-install record supplies the first-install flag, device id and box
        // id.
        TlogPersistent.Data insData = TlogPersistent.getData();
        isfirstins = insData.isFirstIns;
        firstinsdeviceid = insData.firstInsDeviceID;
        firstinsboxid = insData.firstInsBoxID;
        useragent = TLogUtil.Device.userAgent();
        // Reads the flag with a default of 1 and then stores 0, so the first init where the key is
        // absent reports 1 and later ones report 0 unless the key is set back elsewhere.
        isinstall = PCPrefer.getInt("isinstall", 1);
        PCPrefer.setInt("isinstall", 0);
        networkStatus = TLogUtil.Net.networkStatus();
        phoneCompanies = TLogUtil.Net.simOperator();
        appMemory = TLogUtil.Memory.appMemFormat();
        allMemory = TLogUtil.Memory.totalMemFormat();
        allDisk = TLogUtil.Disk.diskSizeFormat();
        residueDisk = TLogUtil.Disk.diskFreeSizeFormat();
        cpuModel = TLogUtil.Cpu.getCpuFamilyName();//CPU型号
        mobileBrand = TLogUtil.Device.brand();
        mobileModel = TLogUtil.Device.model();
        // Same value as systemsoftware above.
        systeminf = TLogUtil.Device.systemVersion();
        systemLang = TLogUtil.getSystemLang();
    }


    /**
     * Maps the operator name to a code: null or "N/A" gives an empty string, names containing 电信,
     * 移动 or 联通 give "0", "1" or "2", and any other name is returned unchanged.
     */
    private static String simOperator() {
        String oper = TLogUtil.Net.simOperator();
        if (oper == null) {
            return "";
        }

        if (oper.equals("N/A")) {
            return "";
        }

        // The checks run in order and the first match wins, so a name containing more than one of
        // these words gets the earlier code.
        if (oper.contains("电信")) {
            return "0";
        }

        if (oper.contains("移动")) {
            return "1";
        }

        if (oper.contains("联通")) {
            return "2";
        }

        return oper;
    }


}
