package com.dalmeto.tlog;

import com.bratetia.x3.example.GameHost;
import com.dalmeto.bfflogin.api.bean.BaseResult;
import com.dalmeto.bfflogin.api.bean.LoginResult;
import com.dalmeto.tlog.kit.event.CustomEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The SDK's own log records (tlog kit) go through the legacy router's internal tlog route to the event tracker. */
@RunWith(RobolectricTestRunner.class)
public class TlogTest {
    private static String lastRecord() {
        return ShadowLog.getLogsForTag("EchoTracker").stream().map(l -> l.msg)
                .filter(m -> m.startsWith("SDKRouterEventCustom ")).reduce((a, b) -> b).orElse(null);
    }

    @Test
    public void loginRecordGoesToTheTracker() throws Exception {
        new GameHost(System.out).start(Map.of());
        BaseResult<LoginResult> result = new BaseResult<>();
        result.setCode(5);
        result.setInfo("bad");
        CustomEvent.login(result, 2);
        String record = lastRecord();
        // an error: EventStatus -1, account type 2 counts as value 1, the code under its @MapTo name;
        // the record is CSV (U8_APPID is no JSON app), so the JSON-only fields are left out
        assertTrue(record, record.contains("\"EventStatus\":-1") && record.contains("\"EventValue\":1")
                && record.contains("\"eventValue6\":5"));
        assertTrue(record, !record.contains("DtEventTime") && !record.contains("ScreenHeight") && !record.contains("reportStrategy"));

        // a cancelled risk check is no record
        result.setCode(-20);
        CustomEvent.login(result, 2);
        assertEquals(record, lastRecord());
    }
}
