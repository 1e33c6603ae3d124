package com.dalmeto.sdk.util

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri

/**
 * Runs onInit at app start, before Application.onCreate: a subclass is declared as a provider in
 * the manifest, and Android creates it. Configuration changes reach it through
 * onConfigurationChanged(Configuration), which a subclass may override. It serves no data.
 */
abstract class Initializer : ContentProvider() {

    abstract fun onInit()

    override fun onCreate(): Boolean {
        onInit()
        return true
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? = null

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int = 0
}
