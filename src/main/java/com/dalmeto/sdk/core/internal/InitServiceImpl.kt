/*
 * Coordinates the init listeners under the instance's lock: pending holds jobs not yet started,
 * running holds those started but unfinished, and done holds the names of jobs that finished.
 * Load, add and each finish call next, which starts ready jobs one at a time on the calling
 * thread. A job counts as finished only when its finish callback runs, so an async job can still
 * be running while independent jobs start after it. The dispatching flag stops a finish or add
 * made inside a job's run from starting jobs recursively; the outer loop picks those jobs up
 * instead.
 */
package com.dalmeto.sdk.core.internal

import android.content.Context
import android.util.Log
import com.alibaba.fastjson.JSON
import com.dalmeto.sdk.core.annotation.Task
import com.dalmeto.sdk.core.service.InitService
import java.io.Serializable
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.startCoroutine

/**
 * Loads the SDK's config (assets/xsdk/config.json) when the app starts and then runs the init
 * listeners, each once every registered listener that its @Task depends on has finished. A listener
 * registered after the load runs at once (sticky). Async listeners finish when they resume or call back.
 */
class InitServiceImpl : InitService {
    private class Job(val name: String?, val depends: List<String>, val run: (Map<String, Any?>, () -> Unit) -> Unit)

    private val pending = mutableListOf<Job>()
    private val running = mutableListOf<Job>()
    private val done = mutableSetOf<String>()
    /**
     * Values from putExtra, laid over the loaded config in configMap; a later put with the same
     * name replaces the earlier value.
     */
    private val extras = LinkedHashMap<String, Any?>()
    private var loaded: Map<String, Any?>? = null
    private var dispatching = false

    override var configText: String? = null
        private set
    override var version: String = ""
        private set

    /** The params of the game's init route (XSdk sets them). */
    override var routerParams: Map<String, Any?> = emptyMap()
        internal set

    /**
     * A fresh copy on each read, with extras winning: loaded {"a":1} plus extra a=2 gives a=2.
     */
    override val configMap: Map<String, Any?>
        get() = synchronized(this) { LinkedHashMap(loaded ?: emptyMap()).apply { putAll(extras) } }

    fun load(context: Context) {
        val text = context.assets.open(CONFIG).bufferedReader().use { it.readText() }
        version = context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        synchronized(this) {
            configText = text
            loaded = JSON.parseObject(text)
        }
        next()
    }

    override fun putExtra(name: String, value: Serializable?) {
        synchronized(this) { extras[name] = value }
    }

    override fun onInitSticky(onInit: (Map<String, Any?>) -> Unit) = add(onInit) { config, finish ->
        onInit(config)
        finish()
    }

    override fun onInitSticky(listener: InitService.OnInitListener) = add(listener) { config, finish ->
        listener.onInit(config)
        finish()
    }

    /**
     * finish runs from the coroutine's completion, so the job stays running across suspensions;
     * with EmptyCoroutineContext it starts on the calling thread.
     */
    override fun onAsyncInit(onInit: suspend (Map<String, Any?>) -> Unit) = add(onInit) { config, finish ->
        suspend { onInit(config) }.startCoroutine(completion(finish))
    }

    override fun onAsyncInit(listener: InitService.AsyncInitListener) = add(listener) { config, finish ->
        suspend { listener.onAsyncInit(config) }.startCoroutine(completion(finish))
    }

    /**
     * The finished guard in next makes a second onSuccess or onError count only once.
     */
    override fun onAsyncInit(listener: InitService.AsyncInit4CallbackListener) = add(listener) { config, finish ->
        listener.onAsyncInit4Callback(config, object : InitService.AsyncInitCallback {
            override fun onSuccess(data: Any?) = finish()

            override fun onError(tr: Throwable?) {
                Log.w(TAG, "init listener failed", tr)
                finish()
            }
        })
    }

    /**
     * A failure is only logged, then finish marks the job done so its dependents still run.
     */
    private fun completion(finish: () -> Unit) = Continuation<Unit>(EmptyCoroutineContext) { result ->
        result.exceptionOrNull()?.let { Log.w(TAG, "init listener failed", it) }
        finish()
    }

    /** The @Task of a listener: on its class, or on a method of an annotated lambda's class (its invoke). */
    private fun add(listener: Any, run: (Map<String, Any?>, () -> Unit) -> Unit) {
        // With no @Task, the job has no name and no depends: it can start at once, and no job can
        // wait on it.
        val task = listener.javaClass.getAnnotation(Task::class.java)
            ?: listener.javaClass.declaredMethods.firstNotNullOfOrNull { it.getAnnotation(Task::class.java) }
        synchronized(this) { pending += Job(task?.name, task?.depends?.toList() ?: emptyList(), run) }
        next()
    }

    private fun next() {
        while (true) {
            val job: Job
            val config: Map<String, Any?>
            synchronized(this) {
                if (loaded == null || dispatching) return
                val waiting = pending + running
                // A dependency is met when it is done or when no pending or running job has that
                // name, so an unregistered name blocks nothing; for example, depends ["A"] waits
                // only while A is pending or running.
                job = pending.firstOrNull { j -> j.depends.all { it in done || waiting.none { w -> w.name == it } } }
                    // a cycle: the first registered goes first
                    ?: pending.firstOrNull()?.takeIf { running.isEmpty() }
                    ?: return
                pending.remove(job)
                running += job
                dispatching = true
                config = configMap
            }
            var finished = false
            val finish = {
                synchronized(this) {
                    if (!finished) {
                        finished = true
                        running.remove(job)
                        job.name?.let(done::add)
                    }
                }
                next()
            }
            try {
                job.run(config, finish)
            } catch (t: Throwable) {
                Log.w(TAG, "init listener ${job.name} failed", t)
                finish()
            } finally {
                // Cleared even when run throws, before the loop looks for the next job.
                synchronized(this) { dispatching = false }
            }
        }
    }

    private companion object {
        const val TAG = "XSdk-Init"
        const val CONFIG = "xsdk/config.json"
    }
}
