/*
 * One photo entry, made of a file path and the hash passed with it to the bitmap loader.
 */
package com.bratetia.x3widget.function.photo;

public class PhotoItemData {
    public String photoHash;
    public String photoPath;
}
