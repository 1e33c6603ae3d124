package com.beltador.gamelib.model.bean.result;

/** A result as the game gets it: the route and its content. */
public class CallBackEntity {
    private String url;
    private String content;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
