/*
 * Album sub-operation codes; getValue gives the int passed to PFCommonBridge.onAndroidCallback
 * with SDKBuzyType.Album.
 */
package com.bratetia.x3sdk.album;

public enum AlbumSubBuzyType {
    None(0),
    PickPhotoFromAlbum(1),
    TakePictureFromCamera(2),
    AddPhotoToAlbum(3),
    AddVideoToAlbum(4);
    private int value;

    private AlbumSubBuzyType(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }
}
