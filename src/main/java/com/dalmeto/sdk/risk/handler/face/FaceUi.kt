package com.dalmeto.sdk.risk.handler.face

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.URLSpan
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/** An answer's flag: "1" yes, "0" no, "" unknown. */
fun Boolean?.getBitString(): String = when (this) {
    true -> "1"
    false -> "0"
    null -> ""
}

/** The agreements ({"title", "url"} each) as one text of links. */
fun getPrivacyProtocol(protocols: Array<Map<String, String>>): CharSequence = SpannableStringBuilder().apply {
    protocols.forEachIndexed { i, protocol ->
        if (i > 0) append(", ")
        val start = length
        append("《${protocol["title"]}》")
        setSpan(URLSpan(protocol["url"]), start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}

/** Asks the user to agree to the agreements; true when they do. */
suspend fun Context.faceAgreePolicies(protocols: Array<Map<String, String>>): Boolean = withContext(Dispatchers.Main) {
    suspendCancellableCoroutine { cont ->
        AlertDialog.Builder(this@faceAgreePolicies)
            .setMessage(getPrivacyProtocol(protocols))
            .setPositiveButton(android.R.string.ok) { _, _ -> cont.resume(true) }
            .setNegativeButton(android.R.string.cancel) { _, _ -> cont.resume(false) }
            .setOnCancelListener { cont.resume(false) }
            .show()
    }
}

/** Tells the user a permission is missing, with the way to the app's settings. */
fun Context.permissionDenied(title: String, msg: String) {
    android.os.Handler(mainLooper).post {
        AlertDialog.Builder(this).setTitle(title).setMessage(msg)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
}
