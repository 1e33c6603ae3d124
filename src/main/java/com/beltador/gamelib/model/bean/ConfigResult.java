package com.beltador.gamelib.model.bean;

/** The legacy server's client config answer, as it is kept (PCPrefer.CLIENT_CONFIG). */
public class ConfigResult {
    private ServerConfig config;

    public ServerConfig getConfig() {
        return config;
    }

    public void setConfig(ServerConfig config) {
        this.config = config;
    }
}
