/*
 * Implements IAudioCtrlBinder by logging each control call and doing nothing else.
 */
package com.bratetia.x3sdk.wwise;

import com.bratetia.x3sdk.common.X3Log;

public class DefaultAudioCtrlBinder implements IAudioCtrlBinder {
    private String Tag = "DefaultAudioCtrlBinder";
    private final String[] defaultDatas = new String[]{
            "test1",
            "test2"
    };
    public DefaultAudioCtrlBinder(){
    }

    @Override
    public void Init() {
        X3Log.d("[Notification]", "Init");
    }

    @Override
    public void Play() {
        X3Log.d("[Notification]", "Play");
    }

    @Override
    public void Pause() {
        X3Log.d("[Notification]", "Pause");
    }

    @Override
    public void Next() {
        X3Log.d("[Notification]", "Next");
    }

    @Override
    public void Prev() {
        X3Log.d("[Notification]", "Prev");
    }

    @Override
    public void Stop() {
        X3Log.d("[Notification]", "Stop");
    }

    @Override
    public void Update() {

    }

    @Override
    public String[] GetDatas() {
        // Returns the same array instance on each call; read as one pair it stores key test1 with
        // value test2, a key that UpdateNotification never reads.
        return this.defaultDatas;
    }
}
