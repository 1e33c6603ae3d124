package com.dalmeto.sdk.oss.model;

import com.alibaba.fastjson.JSONObject;

/** The end of one upload task: code 0 with the url, its expiry and the credential, or an error. */
public class UploadTaskResult {
    private int code;
    private String msg;
    private String url;
    private String expires;
    private String authCredential;

    public UploadTaskResult error(int code, String msg) {
        this.code = code;
        this.msg = msg;
        return this;
    }

    public UploadTaskResult success() {
        return error(0, "success");
    }

    public UploadTaskResult setUrl(String url) { this.url = url; return this; }
    public UploadTaskResult setExpires(String expires) { this.expires = expires; return this; }
    public UploadTaskResult setAuthCredential(String authCredential) { this.authCredential = authCredential; return this; }

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public String getUrl() { return url; }
    public String getExpires() { return expires; }
    public String getAuthCredential() { return authCredential; }

    /** The game's answer of a single upload: {ret, msg, url, expires, authcredential}. */
    public String toSuccessJson() {
        JSONObject json = new JSONObject(true);
        json.put("ret", code);
        json.put("msg", msg);
        json.put("url", url);
        json.put("expires", expires);
        json.put("authcredential", authCredential);
        return json.toJSONString();
    }
}
