package com.beltador.gamelib.model.bean;

/** The legacy server's client config: the pay environment and whether guests may pay. */
public class ServerConfig {
    private String payEnv;
    private int guestCharge;

    public String getPayEnv() {
        return payEnv;
    }

    public int getGuestCharge() {
        return guestCharge;
    }
}
