/*
 * Holds five engine settings (end time, token, sample rate, app key and keyword), which fastjson
 * binds from the JSON names given in the @JSONField annotations. The no-argument constructor lets
 * fastjson create an instance before filling its fields, and the getters expose the values
 * read-only.
 */
package com.bratetia.x3sdk.aliyun;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class SDKParams implements Serializable {

    @JSONField(name = "endTime")
    private int _endTime;

    @JSONField(name = "token")
    private String _token;

    @JSONField(name = "sampleRate")
    private int _sampleRate;

    @JSONField(name = "appKey")
    private String _appKey;

    @JSONField(name = "keyWord")
    private String _keyWord;

    public SDKParams() {

    }

    /**
     * Sets all five fields at once and stores them as given, without checking.
     */
    public SDKParams(int endTime, String token, int sampleRate, String appKey, String keyWord) {
        _endTime = endTime;
        _token = token;
        _sampleRate = sampleRate;
        _appKey = appKey;
        _keyWord = keyWord;
    }

    public int getEndTime() {
        return _endTime;
    }

    public int getSampleRate() {
        return _sampleRate;
    }

    public String getAPPKey() {
        return _appKey;
    }

    public String getToken() {
        return _token;
    }

    public String getKeyWord() {
        return _keyWord;
    }
}
