/*
 * Connects game requests to Google Play Games achievements. init sets up the SDK once and starts a
 * background coroutine that waits for sign-in and then reloads achievement data. achievements
 * turns each entry of a params "list" into an unlock or increment task and waits for all of them.
 * Entries that fail with the ACHIEVEMENT_UNKNOWN status code are sent again once after a reload.
 * Every client comes from the current top activity, so one must exist whenever these methods run.
 */
package com.dalmeto.pgs

import android.app.Activity
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.games.AchievementsClient
import com.google.android.gms.games.PlayGames
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.gson.reflect.TypeToken
import com.dalmeto.sdk.util.application
import com.dalmeto.sdk.util.topActivity
import com.dalmeto.sdk.util.flow.activityResult
import com.dalmeto.sdk.util.gson.convert
import com.dalmeto.sdk.util.gson.evaluatePath
import com.dalmeto.sdk.util.gson.splitPath
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

object PGS {

    /**
     * Exceptions from coroutines in this scope are logged instead of being propagated.
     */
    internal val scope = CoroutineScope(Dispatchers.IO + CoroutineExceptionHandler { _, throwable ->
        Plog.w(throwable)
    })
    private const val ACHIEVEMENT_UNKNOWN = 26561
    const val ACHIEVEMENT = "papersdk://api/game/achievement"
    const val SHOW_ACHIEVEMENT = "papersdk://api/game/achievement/show"
    private val initialized = AtomicBoolean(false)

    /**
     * The lazy body runs only on first access, so repeated init calls do nothing more; initialized
     * becomes true before sign-in finishes.
     */
    private val initOnce by lazy {
        Plog.d("init start")
        PlayGamesInitProvider.init(application)
        initialized.set(true)
        scope.launch {
            val client = PlayGames.getGamesSignInClient(getActivity())
            // Poll until the player is signed in, then reload the achievements
            while (true) {
                // The loop repeats until the sign-in client reports the player as authenticated.
                val authenticated = client.isAuthenticated().await()
                if (authenticated.isAuthenticated) {
                    break
                }
            }
            delay(200)
            load.runSync()
            Plog.d("isAuthenticated")
        }
        Plog.d("init success")
    }

    /**
     * The block forces a fresh achievement load, and the limiter is given a one-minute interval in
     * milliseconds.
     */
    private val load = RateLimiter(scope, 1.minutes.inWholeMilliseconds) {
        Plog.d("reload start")
        PlayGames.getAchievementsClient(getActivity()).load(true).await()
        Plog.d("reload success")
    }

    fun init() {
        initOnce
    }

    fun isInitialized() = initialized.get()

    suspend fun isAuthenticated(): Boolean {
        return Tasks.await(PlayGames.getGamesSignInClient(getActivity()).isAuthenticated()).isAuthenticated
    }

    suspend fun achievements(params: Map<String, Any?>?): List<Task<*>> {
        val taskAchievements = mutableMapOf<Task<*>, Map<String, Any?>>()
        val client = PlayGames.getAchievementsClient(getActivity())
        val list: List<Map<String, Any?>>? =
            params?.get("list").convert(object : TypeToken<List<Map<String, Any?>>>() {}.type)

        val tasks = list.orEmpty().map { map ->
            val task = map.newTask(client)
            // Each Task is keyed to its request entry, so results can be logged and retried
            // against the original map.
            taskAchievements.getOrPut(task) { map }
            task
        }.toTypedArray()
        val ret = Tasks.await(Tasks.whenAllComplete(*tasks))!!

        // Only failures whose ApiException status equals ACHIEVEMENT_UNKNOWN go to retry; every
        // other task, including other failures, stays in success. For example, three entries with
        // one unknown failure give one retry and two in success.
        val (retry, success) = ret.partition { (it.exception as? ApiException)?.statusCode == ACHIEVEMENT_UNKNOWN }
        ret.forEach {
            Plog.d("${taskAchievements[it]}, ${if (it.isSuccessful) "success" else "fail"}${it.exception?.let { e -> ", ${e::class.java.simpleName}: ${e.message}" }.orEmpty()}")
        }

        // Achievements not yet known to the client are retried once after a reload
        if (retry.isNotEmpty() && load.runSync()) {
            val unknownTasks = retry.mapNotNull {
                taskAchievements[it]
            }.map { map ->
                val task = map.newTask(client)
                taskAchievements.getOrPut(task) { map }
                task
            }.toTypedArray()
            Plog.d("retry ${unknownTasks.size} tasks")
            val retryResult = Tasks.await(Tasks.whenAllComplete(*unknownTasks))!!

            retryResult.forEach {
                Plog.d("${taskAchievements[it]}, ${if (it.isSuccessful) "success" else "fail"}${it.exception?.let { e -> ", ${e::class.java.simpleName}: ${e.message}" }.orEmpty()}")
            }
            // Retried results are appended after success, so result order can differ from the
            // input list.
            return success + retryResult
        } else {
            // This branch also covers the case where runSync returns false, which leaves the
            // unknown failures unretried.
            return ret
        }
    }

    suspend fun showAchievements() {
        val intent = PlayGames.getAchievementsClient(getActivity())
            .achievementsIntent.await()
        // firstOrNull waits only for the first emitted activity result and then discards it.
        getActivity().activityResult(1000, intent!!)
            .firstOrNull()

    }

    /**
     * A missing id becomes an empty string. If increment is present, the achievement is
     * incremented by that amount, for example {"id":"a","increment":3} adds 3; otherwise it is
     * unlocked.
     */
    private fun Map<String, Any?>.newTask(client: AchievementsClient): Task<*> {
        val map = this
        val idValue: String? = map.evaluatePath(*splitPath("id").toTypedArray())?.let {
            it.convert(object : TypeToken<String>() {}.type)
        }
        val id = idValue.orEmpty()
        val increment: Int? = map.evaluatePath(*splitPath("increment").toTypedArray())?.let {
            it.convert(object : TypeToken<Int>() {}.type)
        }
        val task: Task<*> = if (increment != null) {
            client.incrementImmediate(id, increment)
        } else {
            client.unlockImmediate(id)
        }
        return task
    }

    /**
     * Throws a NullPointerException when no top activity is available.
     */
    internal fun getActivity(): Activity = topActivity!!
}
