package com.beltador.gamelib.model.bean;

/** A permission's state for a page: granted, asked for before, and whether it can still be asked for. */
public class PermissionInfo {
    private boolean granted;
    private boolean requested;
    private boolean ask;

    public boolean isGranted() {
        return granted;
    }

    public void setGranted(boolean granted) {
        this.granted = granted;
    }

    public boolean isRequested() {
        return requested;
    }

    public void setRequested(boolean requested) {
        this.requested = requested;
    }

    public boolean isAsk() {
        return ask;
    }

    public void setAsk(boolean ask) {
        this.ask = ask;
    }
}
