// Stand-in for the cloud speech engine's client (com.alibaba.idst.nui.NativeNui, an SDK download
// that is not served). It recognises no speech: a dialog opens the audio, takes the audio the
// caller feeds it through onNuiNeedAudioData (reporting its loudness), and on stop pauses the
// audio and reports a final result with no text; release closes the audio.
package com.alibaba.idst.nui;

public class NativeNui {
    private static final int FRAME_BYTES = 640; // 20 ms of 16 kHz mono PCM16

    private INativeNuiCallback callback;
    private volatile boolean running;
    private Thread feeder;

    public int initialize(INativeNuiCallback callback, String parameters, Constants.LogLevel level, boolean saveLog) {
        if (callback == null || parameters == null) {
            return -1;
        }
        this.callback = callback;
        return 0;
    }

    public int setParams(String params) {
        return callback == null ? -1 : 0;
    }

    public int startDialog(Constants.VadMode vadMode, String dialogParams) {
        if (callback == null || running) {
            return -1;
        }
        running = true;
        callback.onNuiAudioStateChanged(Constants.AudioState.STATE_OPEN);
        feeder = new Thread(() -> {
            byte[] frame = new byte[FRAME_BYTES];
            while (running) {
                int read = callback.onNuiNeedAudioData(frame, frame.length);
                if (read > 0) {
                    callback.onNuiAudioRMSChanged(rms(frame, read));
                }
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }, "nui_audio");
        feeder.start();
        return 0;
    }

    public int stopDialog() {
        if (!running) {
            return -1;
        }
        running = false;
        try {
            feeder.join();
        } catch (InterruptedException ignored) {
        }
        callback.onNuiAudioStateChanged(Constants.AudioState.STATE_PAUSE);
        callback.onNuiEventCallback(Constants.NuiEvent.EVENT_ASR_RESULT, 0, 0, new KwsResult(), new AsrResult(true, 0, ""));
        return 0;
    }

    public int release() {
        if (callback == null) {
            return -1;
        }
        if (running) {
            stopDialog();
        }
        callback.onNuiAudioStateChanged(Constants.AudioState.STATE_CLOSE);
        callback = null;
        return 0;
    }

    /** Root mean square of the little-endian PCM16 samples, in dB full scale. */
    private static float rms(byte[] pcm, int length) {
        double sum = 0;
        int samples = length / 2;
        for (int i = 0; i < samples; i++) {
            short s = (short) ((pcm[2 * i] & 0xff) | (pcm[2 * i + 1] << 8));
            sum += (double) s * s;
        }
        double rms = Math.sqrt(sum / Math.max(1, samples));
        return rms == 0 ? -160f : (float) (20 * Math.log10(rms / 32768.0));
    }
}
