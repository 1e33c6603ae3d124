package com.beltador.gamelib.model.bean.result;

/** A share's result for the game (papersdk://api/share): ret, msg, and the request's type and shareId. */
public class ShareResult extends BaseResult {
    private int type;
    private int shareId;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getShareId() {
        return shareId;
    }

    public void setShareId(int shareId) {
        this.shareId = shareId;
    }
}
