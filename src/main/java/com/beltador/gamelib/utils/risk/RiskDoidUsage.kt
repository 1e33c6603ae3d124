/*
 * Implements DoidUsage by gathering device, install and environment facts into one fastjson
 * object, together with the given doid and the app id. It then tracks that object under the
 * "BffRecall" event. Every value is read again on each call.
 */
package com.beltador.gamelib.utils.risk

import android.os.Build
import com.alibaba.fastjson.JSONObject
import com.beltador.gamelib.echotracker.DataTracker
import com.beltador.gamelib.utils.tlog.TLogUtil
import com.beltador.gamelib.utils.tlog.provider.BffAppIdProvider
import com.beltador.gamelib.utils.tlog.provider.BoxIdProvider
import com.beltador.gamelib.utils.tlog.provider.TlogPersistentProvider
import com.dalmeto.sdk.bff.DoidUsage
import com.dalmeto.sdk.util.idValidate
import com.dalmeto.sdk.util.persis.XPref
import okhttp3.Response

object RiskDoidUsage : DoidUsage {

    override fun use(doid: String?, response: Response) {
        JSONObject().apply {
            // First-install Android ID and GAID come from this persisted data, while the OAID is
            // read from XPref.
            val data = TlogPersistentProvider.getData()
            putAll(
                mapOf(
                    "eventId" to TLogUtil.createEventId(),
                    "mobileBrand" to TLogUtil.Device.brand(),
                    "mobileModel" to TLogUtil.Device.model(),
                    "cpuHardware" to TLogUtil.Cpu.cpuHardware(),

                    "firstInsAndroidId" to data.firstInsAndroidID,
                    "firstInsOaid" to XPref.getOaid(),
                    "firstInsGaid" to data.firstInsGaid,
                    "BoxID" to BoxIdProvider.getId(),

                    "acc" to if (TLogUtil.Services.isAccessibilityServiceEnabled()) 1 else 2,
                    "band" to (Build.RADIO.takeIf { it.idValidate() } ?: Build.getRadioVersion()),
                    "battery" to TLogUtil.Services.getBatteryPercentage(),
                    "batteryState" to if (TLogUtil.Services.isCharging()) 1 else 2,
                    "boot" to TLogUtil.formatTime(TLogUtil.bootTime()),
                    "brightness" to TLogUtil.Display.brightness(),
                    "mockLoc" to if (TLogUtil.Services.isMockLocationEnabled()) 1 else 2,

                    "adbEnabled" to if (TLogUtil.Services.isAdbEnabled()) 1 else 2,
                    "simstate" to if (TLogUtil.Services.hasSimCard()) 1 else 2,
                    "doid" to doid,
                    "appid" to BffAppIdProvider.getId()
                )
            )

            // The filled JSONObject itself is the event payload, sent after all entries are added.
            DataTracker.track("BffRecall", this)
        }

    }
}
