package com.bratetia.x3.example;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

/**
 * The start: plays the game's script (-Dscript=FILE, examples/sample.script by default) against the
 * app under Robolectric. -Dextra.NAME=VALUE sets a start extra of the launcher intent, such as
 * -Dextra.startMode=push.
 */
@RunWith(RobolectricTestRunner.class)
public class GamePlayer {
    /** The stand-in of the SDK's server, at the config's address: up before the app starts (its init calls the server). */
    @BeforeClass
    public static void server() throws Exception {
        com.dalmeto.server.BffServer.start();
    }

    @Test
    public void play() throws Exception {
        Map<String, String> extras = new HashMap<>();
        for (String name : System.getProperties().stringPropertyNames()) {
            if (name.startsWith("extra.")) {
                extras.put(name.substring("extra.".length()), System.getProperty(name));
            }
        }
        GameHost host = new GameHost(System.out);
        host.start(extras);
        for (String line : Files.readAllLines(Paths.get(System.getProperty("script", "examples/sample.script")))) {
            host.run(line);
        }
    }
}
