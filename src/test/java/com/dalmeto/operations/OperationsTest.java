/*
 * Starts the local server and a game host, then sends the same resource-entry request twice
 * through host.answer. The first claim gets ret 0 and echoes the request's fields. The second, for
 * the same entry and role, is refused with ret 1001 and its message.
 */
package com.dalmeto.operations;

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
        String json = "{\"entryId\":\"daily_gift\",\"resourceId\":\"player-t\",\"desc\":\"2\",\"resourceVersion\":\"r-t\"}";

        JSONObject claim = host.answer(ENTRY, json);
        assertEquals(0, claim.getIntValue("ret"));
        // The request's entryId, resourceId, desc and resourceVersion come back as
        // entry_scene_code, openid, zone_id and roleid, so this map checks how the fields are
        // renamed.
        assertEquals(Map.of("entry_scene_code", "daily_gift", "openid", "player-t", "zone_id", "2", "roleid", "r-t"),
                claim.getJSONObject("data").getInnerMap());

        JSONObject again = host.answer(ENTRY, json);
        assertEquals(1001, again.getIntValue("ret"));
        assertEquals("entry already claimed", again.getString("msg"));
    }
}
