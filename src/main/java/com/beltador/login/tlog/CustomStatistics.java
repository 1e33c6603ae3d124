/*
 * Lets game code send its own tracking events. reportCustom validates alternating key/value
 * arguments, turns them into a JSON object and routes it to the internal tlog address as an
 * SDKRouterEventCustom record in csv format. The string constants are ready-made keys for those
 * pairs.
 */
package com.beltador.login.tlog;

import com.alibaba.fastjson.JSON;
import com.beltador.compat.SdkVersion;
import com.beltador.eki_library.log.PGLog;
import com.beltador.gamelib.PCRouter;

/**
 * SDKRouterEventCustom
 * 供游戏自定义埋点
 */
public class CustomStatistics {

    public static final String EventType = "EventType";
    public static final String EventStatus = "EventStatus";
    public static final String EventValue = "EventValue";
    public static final String CustomData = "CustomData";

    public static final String eventValue6 = "eventValue6";
    public static final String eventValue7 = "eventValue7";
    public static final String eventValue8 = "eventValue8";
    public static final String eventValue9 = "eventValue9";
    public static final String eventValue10 = "eventValue10";

    /**
     * SDKRouterEventCustom 自定义埋点接口
     *
     * @param args 必须是成对，单数个的时候会抛出异常。
     *             key是一个String, value可以是任意类型。
     *             key一般会是自定义的事件类型，比如"EventType"
     *             value就是事件对应的参数值，比如"EventType": 1
     */
    public static void reportCustom(Object... args) {
        // Below SDK version 2.0.7 the call does nothing.
        if(SdkVersion.lt("2.0.7")) {
            PGLog.d("SdkVersion.lt(V2_0_7), disable reportCustom");
            return;
        }
        // Throws SdkException on an odd count or a non-String key, which also keeps json from
        // taking its single-argument array path.
        LoginStatistics.checkKeyValuePairs(args);

        TlogParams params = new TlogParams();
        params.name = "SDKRouterEventCustom";
        params.parameters = LoginStatistics.json(args);
        params.format = "csv";
        PCRouter.router("papersdk://internal/tlog", JSON.toJSONString(params));
    }
}
