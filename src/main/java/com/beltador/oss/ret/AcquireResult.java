/*
 * Credential for one upload, filled from JSON by Gson: address, params and addHeader feed
 * putObject's url, parts and headers, and url is where the file is reached afterwards.
 */
package com.beltador.oss.ret;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/** An upload credential: the file's url, the address to post it to, the form params and headers. */
public class AcquireResult {
    private String url;
    private String address;
    private Map<String, String> params;
    /**
     * Gson reads this from the snake_case key add_header; the unannotated fields match their JSON
     * keys by name.
     */
    @SerializedName("add_header")
    private Map<String, String> addHeader;
    /**
     * A missing enable_version key leaves this false.
     */
    @SerializedName("enable_version")
    private boolean enableVersion;

    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public Map<String, String> getParams() { return params; }
    public void setParams(Map<String, String> params) { this.params = params; }
    public Map<String, String> getAddHeader() { return addHeader; }
    public void setAddHeader(Map<String, String> addHeader) { this.addHeader = addHeader; }
    public boolean isEnableVersion() { return enableVersion; }
    public void setEnableVersion(boolean enableVersion) { this.enableVersion = enableVersion; }
}
