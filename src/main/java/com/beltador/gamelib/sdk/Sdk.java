package com.beltador.gamelib.sdk;

import android.app.Application;
import android.content.Context;

import com.beltador.compat.DALREMEXCompat;
import com.beltador.compat.router.RouterCompat;
import com.beltador.gamelib.DALREMEX;
import com.beltador.gamelib.Plugin.PCPay;
import com.beltador.gamelib.Plugin.PCPush;
import com.beltador.gamelib.callback.factory.DispatchFragmentResultListener;
import com.dalmeto.sdk.oss.legacy.OssLegacyRouter;
import com.dalremex.share.core.XUniShareSDK;
import com.dalmeto.usaage.pigeon.UsaAgePolicyRouter;
import com.beltador.gamelib.utils.RouterHelper;
import com.beltador.gamelib.utils.risk.RiskDoidUsage;
import com.beltador.gamelib.utils.risk.RiskKt;
import com.dalmeto.sdk.bff.Bff;

/**
 * The legacy SDK's start at each Application stage.
 */
public class Sdk {
    public static void attachBaseContext(Application application, Context base) {
        DALREMEX.getInstance().setApplication(application);
    }

    public static void onCreate(Application application) {
        // the activity's results and permission answers, relayed to its android.app fragments
        DALREMEXCompat.addActivityLifeCycleListener(new DispatchFragmentResultListener());
        // the game's OSS upload routes (papersdk://api/oss/...)
        RouterCompat.addInterceptor(new OssLegacyRouter());
        // the share core's panel route (papersdk://api/share/panel) in the SDK's chain
        XUniShareSDK.INSTANCE.attachXSDKRouter();
        // the US age policy (papersdk://api/game/preinit, account/ageRange) and its youth-login block
        RouterHelper.addInterceptor(UsaAgePolicyRouter.INSTANCE);
        // pay: the plugin (id 2, the channel SDK's GlobalPay)
        PCPay.getInstance().init();
        // push: the plugin (id 3) if any, and the remote push service
        PCPush.getInstance().onApplicationCreate(application);
        // risk: the logout of risk code 2210, the risk and face events, each call's DOID use (BffRecall)
        RiskKt.riskCtrlConfiguration();
        RiskKt.initRiskHandleTlogReport();
        Bff.setDoidUsage(RiskDoidUsage.INSTANCE);
    }

    public static void onTerminate(Application application) {
    }
}
