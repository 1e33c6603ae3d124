package com.beltador.compat;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.content.Context;

/**
 * A module's start in the older layer: a content provider declared in the manifest, which Android
 * creates at app start; it holds no data and runs the module's onInit.
 */
public abstract class BaseInitializer extends ContentProvider {
    public abstract void onInit(Context context);

    @Override
    public boolean onCreate() {
        onInit(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
