/*
 * Decides whether the player may continue. It combines an age policy fetched through a
 * PigeonClient with Google Play age signals, then reports the outcome to Unity. init builds the
 * shared client and acknowledges on its route. check then runs checkActual on an IO coroutine and
 * sends the resulting AgeSignal as JSON. checkActual passes through a chain of gates (server
 * reply, country code, matching entry, age-signals call, status interception, age bounds), and
 * every exit sets canPlay. Values under "mock" in the check params can replace the timeout,
 * country, entry or age-signals result, and init must run before check.
 */
package com.dalmeto.usaage.pigeon

import android.os.Handler
import android.os.Looper
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.android.play.agesignals.AgeSignalsException
import com.google.android.play.agesignals.AgeSignalsManagerFactory
import com.google.android.play.agesignals.AgeSignalsRequest
import com.google.android.play.agesignals.AgeSignalsResult
import com.google.android.play.agesignals.testing.FakeAgeSignalsManager
import com.google.gson.reflect.TypeToken
import com.beltador.gamelib.DALREMEX
import com.beltador.gamelib.model.bean.result.BaseResult
import com.beltador.gamelib.utils.ResUtils
import com.dalmeto.sdk.pigeon.PigeonClient
import com.dalmeto.sdk.pigeon.evaluatePath
import com.dalmeto.sdk.pigeon.splitPath
import com.dalmeto.sdk.util.application
import com.dalmeto.sdk.util.gson.convert
import com.dalmeto.sdk.util.gson.json
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

object AmericanAgePolicy {

    @JvmStatic
    fun init(
        route: String,
        _params: Map<String, Any?>?
    ) {
        // With null params no client is built and no callback reaches Unity.
        if (_params == null) return

        // Null values are dropped and the rest stringified, so a missing apiUrl, clientId or
        // clientKey reaches the builder as null.
        val stringParams = _params.filterValues { it != null }.mapValues { it.value.toString() }
        val filteredParams = stringParams.filterNot { it.key == "region" }

        client = PigeonClient.Builder()
            .setBaseUrl(filteredParams["apiUrl"])
            .setClientId(filteredParams["clientId"])
            .setClientKey(filteredParams["clientKey"])
            .enableComplianceParams(false)
            .build()

        // Sent after the client is built, always with code 0.
        DALREMEX.getInstance().sendCB2Unity(route, BaseResult(0, "success"))
    }

    @JvmStatic
    fun check(
        route: String,
        params: Map<String, Any?>?
    ) {
        // checkActual blocks on Tasks.await, which may not be called on the main thread, so the
        // work runs on the IO dispatcher in a fresh scope per call.
        CoroutineScope(Dispatchers.IO).launch {
            val data = checkActual(params)
            DALREMEX.getInstance().sendCB2Unity(route, data.json)
        }
    }

    /**
     * Set only by init; reading it earlier throws, which waitForServerResult catches as a generic
     * failure with ret -1.
     */
    private lateinit var client: PigeonClient

    /**
     * Never throws: a timeout becomes ret -12 and any other failure ret -1, each with the
     * exception message.
     */
    private suspend fun waitForServerResult(timeout: Long): AgePolicyResult {
        return try {
            withTimeout(timeout) {
                client.get(AgePolicyPigeon.routerPath("usa"))
            }
        } catch (e: TimeoutCancellationException) {
            Ulog.warn(e)
            // This catch must stay before the Throwable one, since TimeoutCancellationException is
            // also a Throwable and would otherwise be reported as -1.
            mapOf("ret" to -12, "msg" to (e.message)).convert<AgePolicyResult>(
                object : TypeToken<AgePolicyResult>() {}.type
            )!!
        } catch (e: Throwable) {
            Ulog.warn(e)
            mapOf("ret" to -1, "msg" to (e.message)).convert<AgePolicyResult>(
                object : TypeToken<AgePolicyResult>() {}.type
            )!!
        }
    }

    private suspend fun checkActual(
        params: Map<String, Any?>?
    ): AgeSignal {
        val data = AgeSignal()

        // Each gate leaves through return@run, so every path reaches the final log and returns
        // data.
        run {
            val mockTimeout: Long? = params.path("mock.timeout")
            // Uses 2000 ms unless mock.timeout is given.
            val result: AgePolicyResult = waitForServerResult(mockTimeout ?: 2000)

            // A failed or timed-out fetch lets the player through.
            if (!result.isSuccess()) {
                data.canPlay = true
                Ulog.debug(result.json)
                return@run
            }

            val regionId = ResUtils.getStringConfig(
                application, "GAME_REGION_ID", "-1"
            )

            val mockCountryCode: String? = params.path("mock.country_code")
            // A mocked country code takes precedence over UsaAgeSignal.countryCode; null or empty
            // then lets the player through.
            val countryCode =
                if (mockCountryCode != null) mockCountryCode.also { Ulog.info("mocked country_code=$it") } else UsaAgeSignal.countryCode
            if (countryCode.isNullOrEmpty()) {
                data.canPlay = true
                Ulog.debug("no country_code")
                return@run
            }

            val mockGameConfigEntry: AgePolicyEntry? = params.path("mock.gameConfigEntry")
            // A mocked entry is used as given; otherwise the server result is searched for an
            // entry whose extra matches this region and country.
            val entry: AgePolicyEntry? = mockGameConfigEntry.also {
                if (it != null) Ulog.info("mocked gameConfigEntry: ${it.json}")
            } ?: result
                .findEntryOrNull {
                    with(EntryExtra) { extra.matches(regionId, countryCode) }
                }
                .also {
                    if (it != null) {
                        Ulog.debug("gameConfigEntry matches [region=$regionId, country=$countryCode] found")
                    }
                }

            Ulog.debug("GAME_REGION_ID=$regionId, matches entry: ${entry.json}")
            when {
                entry == null -> {
                    data.canPlay = true
                    Ulog.debug("    no matches entry")
                    return@run
                }
            }

            val extra = entry.extra
            Ulog.debug("extra=${extra.json}")

            // The rule's flags drive every later decision.
            val rule = with(EntryExtra) { extra.getRule() }
            Ulog.debug("intercept rule: $rule")

            val agePolicyResult: AgeSignalsResult = try {
                Ulog.debug("request age signals")
                // Any object under "mock" switches createTask to the fake manager.
                val mock: Mock? = params.path("mock")
                await(createTask(mock))
            } catch (e: Throwable) {
                // Any failure of the age-signals call, including a mocked exception, blocks the
                // player only when enable_store_api_error is 1; any other value lets them play.
                data.canPlay = rule.enable_store_api_error != 1
                Ulog.debug("    enable_store_api_error=${rule.enable_store_api_error} && ${e.message}")
                data.msg = "${e.cause}"
                Ulog.warn(e)
                return@run
            }
            Ulog.debug(agePolicyResult)

            // The signal fields are copied before interception, so Unity receives them even when
            // play is refused.
            data.userStatus = routerOutputUserStatus(agePolicyResult.userStatus())
            data.ageLower = agePolicyResult.ageLower()
            data.ageUpper = agePolicyResult.ageUpper()
            data.mostRecentApprovalDate = agePolicyResult.mostRecentApprovalDate()
            data.installId = agePolicyResult.installId()

            // intercept_status is compared against converted codes: raw 0 becomes 999, null
            // becomes 99 and other values stay unchanged.
            val gosStatus = gosStatus(agePolicyResult.userStatus())
            Ulog.debug("    userStatus:${agePolicyResult.userStatus()} -> gosStatus:$gosStatus")
            when {
                rule.intercept_status.contains(gosStatus) -> {
                    data.canPlay = false
                    Ulog.debug("    gosStatus in ${rule.intercept_status}")
                    return@run
                }
            }

            val ageLower = agePolicyResult.ageLower()
            val ageUpper = agePolicyResult.ageUpper()

            when {
                // With no age bounds at all, play is refused only when enable_unauthorized is 1.
                ageLower == null && ageUpper == null -> {
                    data.canPlay = rule.enable_unauthorized != 1
                    Ulog.debug("    no_age && enable_unauthorized=${rule.enable_unauthorized}")
                    return@run
                }

                rule.enable_age_min == 1 -> {
                    // A missing bound counts as Int.MAX_VALUE, so the smaller known bound is used.
                    // For example, lower 13 and upper null gives 13, which fails a minAge of 18.
                    val age_min = min(ageLower ?: Int.MAX_VALUE, ageUpper ?: Int.MAX_VALUE)
                    data.canPlay = age_min >= rule.minAge
                    Ulog.debug("    enable_age_min && $age_min >= ${rule.minAge}")

                    when {
                        !data.canPlay -> {
                            // Only raw statuses 5, 4 or null can overturn the denial.
                            val mayMinor = listOf(5, 4, null).contains(agePolicyResult.userStatus())
                            if (mayMinor) {
                                val countryCodes = extra?.country_codes ?: emptyList()
                                val affectedArea = countryCodes.contains(countryCode)
                                // Matches "BR" or "BRA" case-insensitively.
                                val inBR = countryCode?.uppercase(Locale.US) in listOf("BR", "BRA")
                                Ulog.debug("影响地区: $countryCode in $countryCodes?, $affectedArea")
                                Ulog.debug("当前地区: $countryCode in [BR,BRA]?, $inBR")
                                when {
                                    // The denial is reversed only when the country is both listed
                                    // in extra.country_codes and Brazilian. data, converted to
                                    // AgeSignal, is then kept in UsaAgeSignal.pendingAgeSignal.
                                    affectedArea && inBR -> {
                                        data.canPlay = true
                                        UsaAgeSignal.pendingAgeSignal =
                                            data.convert(object : TypeToken<AgeSignal>() {}.type)
                                    }
                                }
                            }
                        }
                    }
                }

                else -> {
                    // When enable_age_min is not 1 and at least one bound exists, play is allowed
                    // without comparing ages.
                    data.canPlay = true
                    return@run
                }
            }
        }

        Ulog.debug("canPlay=${data.canPlay}")
        return data
    }

    // Reads the value at a dotted key path (e.g. "mock.timeout") and converts it to T.
    private inline fun <reified T> Map<String, Any?>?.path(keys: String): T? {
        if (this == null) return null
        // The dotted path is split into keys and walked through nested maps; a missing key yields
        // null.
        val value = evaluatePath(this, *splitPath(keys).toTypedArray()) ?: return null
        return value.convert(object : TypeToken<T>() {}.type)
    }

    /**
     * A timeout of zero or less waits with no limit, and checkActual uses that default, so the
     * age-signals call has no timeout of its own.
     */
    private fun <T> await(task: Task<T>, timeout: Long = 0): T {
        return when {
            timeout <= 0 -> Tasks.await(task)
            else -> Tasks.await(task, timeout, TimeUnit.MILLISECONDS)
        }
    }

    private fun createTask(
        mock: Mock?
    ): Task<AgeSignalsResult> {
        if (mock == null) {
            // Without a mock, the real Play age-signals manager is queried.
            return AgeSignalsManagerFactory.create(application)
                .checkAgeSignals(AgeSignalsRequest.builder().build())
        }

        val fakeAgeSignalsManager = FakeAgeSignalsManager()
        if (mock.exception == null) {
            // mockAgeSignalsResult returns null only for a null mock, which this branch excludes.
            val fakeAgeSignalsResult = mockAgeSignalsResult(mock)!!
            fakeAgeSignalsManager.setNextAgeSignalsResult(fakeAgeSignalsResult)
        } else {
            // The mock's exception text becomes the message of a Status with code 0.
            val ageSignalsException = AgeSignalsException(Status(0, mock.exception))
            fakeAgeSignalsManager.setNextAgeSignalsException(ageSignalsException)
        }

        return fakeAgeSignalsManager.checkAgeSignals(AgeSignalsRequest.builder().build())
            .let { original ->
                mock.result_delay?.let { result_delay ->
                    Ulog.info("mock result delay ${result_delay}ms")
                    // The delay applies only when result_delay is set; otherwise the fake task is
                    // returned unchanged.
                    original.continueWithTask { task -> createDelayedTask(task, result_delay) }
                } ?: original
            }
    }

    private fun <T> createDelayedTask(task: Task<T>, delayMs: Long): Task<T> {
        val taskCompletionSource = TaskCompletionSource<T>()

        // Only a success is delayed; a failure completes the new task immediately. The delayed
        // result is posted to the main looper while the caller waits on an IO thread.
        if (task.isSuccessful) {
            val result: T = task.result
            Handler(Looper.getMainLooper()).postDelayed({
                taskCompletionSource.setResult(result)
            }, delayMs)
        } else {
            val exception = task.exception
            // A failed task without an exception still fails, with a generic one.
            taskCompletionSource.setException(exception ?: Exception("Unknown error"))
        }

        return taskCompletionSource.task
    }

    private fun mockAgeSignalsResult(mock: Mock?): AgeSignalsResult? {
        if (mock == null) return null

        val builder = AgeSignalsResult.builder()
        builder.setUserStatus(mock.userStatus)
        builder.setAgeLower(mock.ageLower)
        builder.setAgeUpper(mock.ageUpper)
        builder.setMostRecentApprovalDate(mock.mostRecentApprovalDate)
        builder.setInstallId(mock.installId)

        return builder.build()
    }

    // Maps the Play age signals user status to the status code reported to the game.
    private fun routerOutputUserStatus(userStatus: Int?): Int {
        // For example, 0 maps to 3 and 4 maps to 2, while null and any unlisted value map to 0.
        return when (userStatus) {
            0 -> 3

            1 -> 4

            2 -> 5

            3 -> 6

            4 -> 2

            else -> 0
        }
    }

    /**
     * Gives null and 0 distinct codes, 99 and 999, so they can be listed in intercept_status apart
     * from the other raw statuses.
     */
    private fun gosStatus(userStatus: Int?): Int {
        return when {
            userStatus == null -> 99
            userStatus == 0 -> 999
            else -> userStatus
        }
    }
}
