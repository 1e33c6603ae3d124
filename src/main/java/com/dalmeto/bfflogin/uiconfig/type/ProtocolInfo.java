package com.dalmeto.bfflogin.uiconfig.type;

/** One protocol of the login UI config's protocol list: its name and the address of its page. */
public class ProtocolInfo {
    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
