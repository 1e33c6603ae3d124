package com.beltador.gamelib.model.bean;

/**
 * The legacy server's client config: the pay environment, whether guests may pay, whether the SDK writes its log
 * file, and the tlog cache's settings.
 */
public class ServerConfig {
    private String payEnv;
    private int guestCharge;
    private int createLogFile;
    private int tlogCount;
    private boolean disableQosTlog;

    public String getPayEnv() {
        return payEnv;
    }

    public int getGuestCharge() {
        return guestCharge;
    }

    public int getCreateLogFile() {
        return createLogFile;
    }

    public void setCreateLogFile(int createLogFile) {
        this.createLogFile = createLogFile;
    }

    public int getTlogCount() {
        return tlogCount;
    }

    public boolean disableQosTlog() {
        return disableQosTlog;
    }
}
