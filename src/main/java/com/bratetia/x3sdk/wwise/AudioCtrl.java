/*
 * Lazily created singleton holding the audio control binder; getBinder returns the one given to
 * setBinder, or a default binder while none is set or after null is set.
 */
package com.bratetia.x3sdk.wwise;

public class AudioCtrl {
    private static AudioCtrl Instance;

    public static AudioCtrl getInstance() {
        if (Instance == null) {
            Instance = new AudioCtrl();
        }
        return Instance;
    }

    private IAudioCtrlBinder binder;
    private IAudioCtrlBinder defaultBInder = new DefaultAudioCtrlBinder();

    public void setBinder(IAudioCtrlBinder binder) { this.binder = binder; }

    public IAudioCtrlBinder getBinder() {
        if (binder == null) {
            return defaultBInder;
        }
        return binder;
    }
}
