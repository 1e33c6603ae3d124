/*
 * Drives the game-facing microphone and speech-recognition bridges through GameHost text commands,
 * under Robolectric with a shadowed audio source. Setup clears each bridge's static instance and
 * starts a fresh host, so a bridge made in one test never holds the previous test's activity. The
 * fake source fills every read with the level 1000, sleeps 20 ms and counts the read in a shared
 * counter. Each command is a prefix plus a method name and space-separated arguments, and the
 * tests assert on the returned values and on the ordered list of callbacks the host recorded.
 */
package com.bratetia.x3sdk;

import com.bratetia.x3.example.GameHost;
import com.bratetia.x3sdk.aliyun.AliyunASRBridge;
import com.bratetia.x3sdk.audiorecord.AudioRecordBridge;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SpeechAndMicrophoneTest {
    /**
     * Prefix for commands to the microphone bridge's instance; the method name and its arguments
     * are appended after the dot.
     */
    private static final String MIC = "instance com.bratetia.x3sdk.audiorecord.AudioRecordBridge.";
    private static final String ASR = "instance com.bratetia.x3sdk.aliyun.AliyunASRBridge.";
    /**
     * Counts reads of the fake microphone; atomic because the source may be read on a recording
     * thread while the test thread checks it.
     */
    private final AtomicInteger reads = new AtomicInteger();
    private GameHost host;

    @Before
    public void start() throws Exception {
        // the bridges keep the activity of the game that made them: one game per test
        ReflectionHelpers.setStaticField(AudioRecordBridge.class, "instance", null);
        ReflectionHelpers.setStaticField(AliyunASRBridge.class, "instance", null);
        host = new GameHost(System.out);
        // a microphone hearing a steady level of 1000, in real time (20 ms a read)
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            // Fills the requested slice with 1000 and reports the whole size as read, so the
            // volume and data checks see a constant signal.
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                Arrays.fill(data, offset, offset + size, (short) 1000);
                return pause(size);
            }

            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                // Writes 1000 as little-endian 16-bit pairs: 1000 is 0x03E8, so the low byte 0xE8
                // comes first and then 0x03. The i + 1 bound stops before a trailing odd byte,
                // which stays untouched.
                for (int i = offset; i + 1 < offset + size; i += 2) {
                    data[i] = (byte) (1000 & 0xff);
                    data[i + 1] = (byte) (1000 >> 8);
                }
                return pause(size);
            }
        });
        host.start(Map.of());
    }

    /**
     * Shared tail of both read paths: it counts the read, blocks 20 ms to pace capture like real
     * time and returns size so every read looks complete. An interrupt is flagged again rather
     * than dropped, so the reading thread can still see it.
     */
    private int pause(int size) {
        reads.incrementAndGet();
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return size;
    }

    @Test
    public void microphoneRecordsIntoThePool() throws Exception {
        // Before RECORD_AUDIO is granted Init returns -4; the identical call returns 1 once the
        // grant is in place.
        assertEquals(-4, host.run(MIC + "Init false 1280 640 false"));
        host.run("grant android.permission.RECORD_AUDIO");
        assertEquals(true, host.run(MIC + "IsExistsMic"));
        assertEquals(1, host.run(MIC + "Init false 1280 640 false"));
        assertEquals(true, host.run(MIC + "IsInitialized"));
        assertEquals(1, host.run(MIC + "StartRecord"));
        // Idling 100 ms lets several 20 ms reads happen before the level and the data are sampled.
        host.run("idle 100");
        assertEquals(true, host.run(MIC + "IsRecording"));
        assertEquals((short) 1000, host.run(MIC + "GetVolume"));
        short[] data = (short[]) host.run(MIC + "GetData");
        short[] expected = new short[320];
        Arrays.fill(expected, (short) 1000);
        assertArrayEquals(expected, data);
        host.run(MIC + "StopRecord");
        // Once recording stops, GetData has nothing to return and yields null.
        assertNull(host.run(MIC + "GetData"));
        host.run(MIC + "Release");
        assertEquals(false, host.run(MIC + "IsInitialized"));
        // A StopRecord after Release must not throw; the whole test leaves exactly one callback in
        // the host's list.
        host.run(MIC + "StopRecord");
        assertEquals(List.of("OnAndroidCallback[16, 4, -3, , false]"), host.callbacks);
    }

    @Test
    public void permissionCheckReturnsOnceTheUserDenies() throws Exception {
        AliyunASRBridge asr = AliyunASRBridge.getInstance();
        // isHavePermission is expected to block its caller until the request is answered, so it
        // runs on a daemon thread that cannot keep the JVM alive if it hangs.
        Thread game = new Thread(asr::isHavePermission); // the game calls from its own thread
        game.setDaemon(true);
        game.start();
        // Polls until the shadow activity has a pending permission request, so the answer below is
        // not sent before anything is asked.
        while (org.robolectric.Shadows.shadowOf(host.activity).getLastRequestedPermission() == null) {
            Thread.sleep(10);
        }
        host.run("grant"); // the user answers, allowing nothing
        game.join(5000);
        // The thread must have ended within the five-second join, showing a denial releases the
        // waiting caller.
        assertFalse(game.isAlive());
    }

    @Test
    public void speechDialogFeedsTheEngineAndReportsItsStatesAndEvents() throws Exception {
        // One quoted token whose inner JSON quotes are backslash-escaped, so the host passes the
        // whole object as a single string argument; this first initSDK comes before the grant.
        String params = "\"{\\\"app_key\\\":\\\"demo\\\",\\\"openAEC\\\":false}\"";
        host.run(ASR + "initSDK " + params);
        host.run("grant android.permission.RECORD_AUDIO");
        host.run(ASR + "isHavePermission");
        // An empty-string initSDK between two valid ones; the expected list below records how each
        // of these calls reported.
        host.run(ASR + "initSDK \"\"");
        host.run(ASR + "initSDK " + params);
        host.run(ASR + "startDialog");
        host.run("idle 200");
        // A count above zero shows the dialog pulled audio from the fake microphone during the 200
        // ms idle.
        assertTrue(reads.get() > 0);
        host.run(ASR + "stopDialog");
        host.run("idle 200");
        host.run(ASR + "release");
        // The host keeps callbacks in arrival order, so this list pins both which steps reported
        // and their sequence; the JSON entry is a finished recognition with an empty result and
        // resultCode 0.
        assertEquals(List.of(
                "OnAndroidCallback[51, 1, -5, , false]",
                "OnAndroidCallback[51, 1, -1, , false]",
                "OnAndroidCallback[51, 1, 1, , false]",
                "OnAndroidCallback[51, 6, 0, , false]",
                "OnAndroidCallback[51, 2, 1, , false]",
                "OnAndroidCallback[51, 6, 1, 1, false]",
                "OnAndroidCallback[51, 5, 4, {\"asrResult\":\"\",\"resultCode\":0,\"finish\":true}, false]",
                "OnAndroidCallback[51, 6, 2, , false]"), host.callbacks);
    }
}
