package com.dalmeto.usaage;

import com.bratetia.x3.example.GameHost;
import com.beltador.gamelib.DALREMEX;
import com.dalmeto.server.BffServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.os.Looper;

import java.time.Duration;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The US age policy (UsaAgePolicyRouter, a legacy router interceptor): the config client, the age check, the youth-login block. */
@RunWith(RobolectricTestRunner.class)
public class UsaAgeTest {
    private static final String AGE = "papersdk://api/account/ageRange";
    private GameHost host;

    @Before
    public void start() throws Exception {
        BffServer.start();
        host = new GameHost(System.out);
        host.start(Map.of());
    }

    private String preinit() throws Exception {
        return host.answer("route papersdk://api/game/preinit \"{\\\"apiUrl\\\":\\\"http://127.0.0.1:18080/\\\",\\\"clientId\\\":\\\"1001\\\",\\\"clientKey\\\":\\\"x3-local-key\\\"}\"");
    }

    /** The age check with the game's mocked country and Play age signal ("k":v pairs inside "mock"). */
    private String age(String mock) throws Exception {
        return host.answer("route " + AGE + " \"{\\\"mock\\\":{" + mock.replace("\"", "\\\"") + "}}\"");
    }

    @Test
    public void ageRange_followsTheServersRule() throws Exception {
        // preinit builds the config client
        assertEquals(GameHost.gameCallback("papersdk://api/game/preinit", "{\"ret\":0,\"msg\":\"success\"}"), preinit());
        // a minor (supervised 13-15) in the US: under the entry's age_rating 18
        assertEquals(GameHost.gameCallback(AGE, "{\"ret\":0,\"ageLower\":13,\"userStatus\":5,\"canPlay\":false,\"ageUpper\":15}"),
                age("\"country_code\":\"US\",\"userStatus\":2,\"ageLower\":13,\"ageUpper\":15"));
        // no age signal: enable_unauthorized is 0
        assertEquals(GameHost.gameCallback(AGE, "{\"ret\":0,\"userStatus\":0,\"canPlay\":true}"), age("\"country_code\":\"US\""));
        // the store failed: enable_store_api_error is 1
        assertEquals(GameHost.gameCallback(AGE, "{\"ret\":0,\"msg\":\"com.google.android.play.agesignals.AgeSignalsException: 0: no Play\",\"userStatus\":0,\"canPlay\":false}"),
                age("\"country_code\":\"US\",\"exception\":\"no Play\""));
        // a country with no entry
        assertEquals(GameHost.gameCallback(AGE, "{\"ret\":0,\"userStatus\":0,\"canPlay\":true}"), age("\"country_code\":\"FR\",\"userStatus\":2,\"ageLower\":13"));
    }

    @Test
    public void youthLogin_blockedAfterAnAgeBanInBrazil() throws Exception {
        preinit();
        // a minor in Brazil may play, but the signal is kept
        assertEquals(GameHost.gameCallback(AGE, "{\"ret\":0,\"ageLower\":13,\"userStatus\":2,\"canPlay\":true,\"ageUpper\":15}"),
                age("\"country_code\":\"BR\",\"userStatus\":4,\"ageLower\":13,\"ageUpper\":15"));
        // the login screens' youth-login result: logged out, and the game gets the block instead
        host.callbacks.clear();
        DALREMEX.getInstance().sendCB2Unity("papersdk://api/account/youth/login", "{\"ret\":0,\"nid\":\"n1\",\"accountType\":1}");
        host.idle(100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // the block is sent 500 ms after the logout
        assertEquals(GameHost.gameCallback("papersdk://api/account/logout", "{\"ret\":0,\"msg\":\"\"}"), host.callbacks.get(0));
        assertEquals(GameHost.gameCallback("papersdk://api/account/youth/login", "{\"ret\":-22,\"msg\":\"AgeSignal Intercept\"}"), host.callbacks.get(1));
    }
}
