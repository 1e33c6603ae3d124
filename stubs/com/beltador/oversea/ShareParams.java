// Stand-in for the share host's request (com.beltador.oversea): what GlobalShare sets.
package com.beltador.oversea;

/**
 * Keeps only the share type for getType; every other setter drops its argument.
 */
public class ShareParams {
    private int type;

    public void setPicturePath(String picturePath) {
    }

    public void setWebUrl(String webUrl) {
    }

    public void setTitle(String title) {
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setDescription(String description) {
    }

    public void setShareID(int shareId) {
    }

    public void setText(String text) {
    }

    public void setThumbImageUrl(String thumbImageUrl) {
    }
}
