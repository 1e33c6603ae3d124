package com.dalmeto.operations;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bratetia.x3.example.GameHost;
import com.dalmeto.server.BffServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static org.junit.Assert.assertEquals;

/** The game's resource entry route: PCRouter → the operations service → the server (its domain from the config). */
@RunWith(RobolectricTestRunner.class)
public class OperationsTest {
    private static final String ENTRY = "papersdk://api/operations/resource_entry";

    @Test
    public void entryIsClaimedOncePerRole() throws Exception {
        BffServer.start();
        GameHost host = new GameHost(System.out);
        host.start(Map.of());
        String line = "route " + ENTRY + " \"{\\\"entryId\\\":\\\"daily_gift\\\",\\\"resourceId\\\":\\\"player-t\\\",\\\"desc\\\":\\\"2\\\",\\\"resourceVersion\\\":\\\"r-t\\\"}\"";

        JSONObject callback = JSON.parseObject(host.answer(line).substring(5));
        assertEquals(ENTRY, callback.getString("url"));
        JSONObject claim = JSON.parseObject(callback.getString("content"));
        assertEquals(0, claim.getIntValue("ret"));
        assertEquals(Map.of("entry_scene_code", "daily_gift", "openid", "player-t", "zone_id", "2", "roleid", "r-t"),
                claim.getJSONObject("data").getInnerMap());

        JSONObject again = JSON.parseObject(JSON.parseObject(host.answer(line).substring(5)).getString("content"));
        assertEquals(1001, again.getIntValue("ret"));
        assertEquals("entry already claimed", again.getString("msg"));
    }
}
