/*
 * Numeric codes for the kind of event passed as the type argument of
 * PFCommonBridge.onAndroidCallback; the codes are not contiguous, so use getValue rather than
 * ordinal.
 */
package com.bratetia.x3sdk.common;

public enum SDKBuzyType {
    Unknown(0),
    AudioSession(1),
    Permission(2),
    Album(3),
    ChangeAppIcon(4),
    NetworkStatus(5),
    AppStatusChanged(11),
    BackgroundTick(12),
    RemoteCommand(13),
    NavigateTo(14),
    Alert(15),
    AudioRecord(16),
    SpeechRecognition(17),
    AlertConfirm(18),
    AliyunASR(51);

    private int value;

    SDKBuzyType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
