/*
 * A mutable holder for one share request. It keeps the content to share (picture path, web url,
 * title, description, text and thumbnail url), a numeric type and shareId, a webShare flag and a
 * handleId. Each field defaults to null, 0 or false until set.
 */
package com.beltador.gamelib.model.bean;

/** What the game shares (papersdk://api/share). */
public class ShareData {
    private String picturePath;
    private String webUrl;
    private String title;
    /**
     * type and shareId are plain ints with no range check here, and ShareResult carries fields of
     * the same two names.
     */
    private int type;
    private String description;
    private int shareId;
    private String text;
    private String thumbImageUrl;
    private boolean webShare;
    /**
     * IJsBridge.share takes a handleId as its first argument, and CommandManager fills that
     * argument with the page command's id.
     */
    private String handleId;

    public String getPicturePath() {
        return picturePath;
    }

    public void setPicturePath(String picturePath) {
        this.picturePath = picturePath;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getShareId() {
        return shareId;
    }

    public void setShareId(int shareId) {
        this.shareId = shareId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getThumbImageUrl() {
        return thumbImageUrl;
    }

    public void setThumbImageUrl(String thumbImageUrl) {
        this.thumbImageUrl = thumbImageUrl;
    }

    public boolean isWebShare() {
        return webShare;
    }

    public void setWebShare(boolean webShare) {
        this.webShare = webShare;
    }

    public String getHandleId() {
        return handleId;
    }

    public void setHandleId(String handleId) {
        this.handleId = handleId;
    }
}
