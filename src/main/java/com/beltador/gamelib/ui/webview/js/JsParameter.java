package com.beltador.gamelib.ui.webview.js;

/** A command the page sends (androidBridge.handle): its id (answered with it), its name, its args (a JSON text). */
public class JsParameter {
    private String id;
    private String name;
    private String args;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getArgs() {
        return args;
    }

    public void setArgs(String args) {
        this.args = args;
    }
}
