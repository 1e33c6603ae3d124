package com.dalmeto.sdk.risk.handler.face

import android.os.SystemClock
import com.dalmeto.sdk.risk.RcLog
import java.util.concurrent.CopyOnWriteArrayList

private val listeners = CopyOnWriteArrayList<(FaceAuthEvent) -> Unit>()

/** Who hears the face check's page events. */
fun registerFaceAuthEvent(listener: (FaceAuthEvent) -> Unit) {
    listeners += listener
}

/** An event of the face check's page: the user's action, the agreement's state, the check's status. */
data class FaceAuthEvent(
    val page: String,
    val action: String,
    val agreeResult: String? = null,
    val status: String? = null,
    val responseData: String? = null,
    /** When the page opened (elapsed realtime, ms). */
    val opened: Long = SystemClock.elapsedRealtime()
) {
    /** The tracker's fields: the module, the element (the agreement's state), the seconds on the page, the result, the extra data. */
    val model get() = "FaceAuth"
    val element get() = agreeResult
    val stay get() = (SystemClock.elapsedRealtime() - opened) / 1000
    val result get() = status
    val extra get() = responseData

    fun send(action: String = this.action, agreeResult: String? = this.agreeResult, status: String? = this.status) {
        val event = copy(action = action, agreeResult = agreeResult, status = status)
        RcLog.d(event.toString())
        listeners.forEach { it(event) }
    }
}
