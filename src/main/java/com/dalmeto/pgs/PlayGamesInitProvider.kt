/*
 * Initializes the Play Games SDK on demand and, as a content provider, checks its manifest
 * authority. init calls zzbw.zza and PlayGamesSdk.initialize with the given context, then starts a
 * helper activity that finishes as soon as it is created. The provider serves no queries or
 * changes, and onCreate returns false. Its only check is in attachInfo.
 */
package com.dalmeto.pgs

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.ProviderInfo
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.games.PlayGamesSdk
import com.google.android.gms.internal.games_v2.zzbw

internal class PlayGamesInitProvider : ContentProvider() {

    companion object {
        fun init(context: Context) {
            zzbw.zza(context)
            PlayGamesSdk.initialize(context)

            val helper = Intent(context, HelperActivity::class.java).apply {
                // Android throws when an activity is started from a non-activity context without
                // FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
                if (context !is Activity) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            }
            context.startActivity(helper)
        }
    }


    override fun query(
        uri: Uri,
        projection: Array<String?>?,
        selection: String?,
        selectionArgs: Array<String?>?,
        sortOrder: String?
    ): Cursor? {
        return null
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String?>?): Int {
        return 0
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<String?>?
    ): Int {
        return 0
    }

    override fun onCreate(): Boolean {
        return false
    }

    override fun attachInfo(context: Context, info: ProviderInfo) {
        // A null ProviderInfo fails here with this message before its authority is read.
        Preconditions.checkNotNull(info, "PlayGamesSdkInitProvider ProviderInfo cannot be null.")
        // The bare authority means it was not prefixed with the application id
        if ("com.google.android.gms.games.playgamesinitprovider" == info.authority) {
            throw IllegalStateException(
                "Incorrect provider authority in manifest. Most likely due to a "
                        + "missing applicationId variable in application's build.gradle."
            )
        }
        // The base implementation stores the context and calls onCreate, so onCreate runs only
        // after the authority check passes.
        super.attachInfo(context, info)
    }

    /**
     * Finishes itself inside onCreate, so starting it shows nothing and it leaves at once.
     */
    internal class HelperActivity : Activity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            finish()
        }
    }
}
