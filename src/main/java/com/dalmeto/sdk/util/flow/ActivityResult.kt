/*
 * Turns startActivityForResult into a Flow. A ResultFragment without a view is added, and its
 * onCreate starts the intent. Its onActivityResult passes the result back, and activityResult
 * sends it as the flow's only value and then closes. The flow runs on the main thread.
 */
package com.dalmeto.sdk.util.flow

import android.app.Activity
import android.app.Fragment
import android.app.Instrumentation
import android.content.Intent
import android.os.Bundle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOn

/**
 * Starts [intent] from this activity for a result and emits that result once it comes back: a
 * headless fragment starts it and receives the result, then leaves.
 */
fun Activity.activityResult(requestCode: Int, intent: Intent): Flow<Instrumentation.ActivityResult> = callbackFlow {
    val fragment = ResultFragment()
    fragment.request = { it.startActivityForResult(intent, requestCode) }
    // Results with any other request code are ignored, and the flow keeps waiting.
    fragment.result = { code, resultCode, data ->
        if (code == requestCode) {
            trySend(Instrumentation.ActivityResult(resultCode, data))
            close()
        }
    }
    // commitAllowingStateLoss lets the add go through even after the activity has saved its state.
    @Suppress("DEPRECATION")
    fragmentManager.beginTransaction().add(fragment, "pppc_util_activity_result").commitAllowingStateLoss()
    // On close or cancellation the fragment is removed, unless the activity is already finishing.
    awaitClose {
        @Suppress("DEPRECATION")
        if (!isFinishing) fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
    }
}.flowOn(Dispatchers.Main)

@Suppress("DEPRECATION")
class ResultFragment : Fragment() {
    internal var request: ((Fragment) -> Unit)? = null
    internal var result: ((Int, Int, Intent?) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // request is cleared after it runs, so this fragment instance starts the intent at most
        // once.
        request?.invoke(this)
        request = null
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        result?.invoke(requestCode, resultCode, data)
    }
}
