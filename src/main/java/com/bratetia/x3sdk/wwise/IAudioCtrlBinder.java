/*
 * Control callbacks that the notification service and timer invoke on the active playback
 * implementation.
 */
package com.bratetia.x3sdk.wwise;

public interface IAudioCtrlBinder {
    public void Init();
    public void Play();
    public void Pause();
    public void Next();
    public void Prev();
    public void Stop();
    /**
     * Returns alternating keys and values for the notification.
     */
    public String[] GetDatas();
    public void Update();
}
