/*
 * Turns an event object's own instance fields into a parameter map by reflection and hands it,
 * with the event name, app and format, to the event's report strategy. It also defines
 * riskControl, an inline guard that runs its block only for the check-cancel error code.
 */
package com.dalmeto.tlog.kit.event

import com.dalmeto.sdk.risk.ErrorCode
import com.dalmeto.tlog.kit.TlogApp
import com.dalmeto.tlog.kit.TlogFormat
import com.dalmeto.tlog.kit.TlogParams
import com.dalmeto.tlog.kit.TlogReportStrategy
import com.dalmeto.tlog.kit.annotation.JsonParameter
import com.dalmeto.tlog.kit.annotation.MapTo
import java.lang.reflect.Modifier

/**
 * 当值等于 [ErrorCode.CHECK_CANCEL] 时执行 [block]
 */
inline fun Int?.riskControl(block: () -> Unit) {
    // A null code never runs the block.
    if (this == null) {
        return
    }
    if (this != ErrorCode.CHECK_CANCEL.value) {
        return
    }
    block.invoke()
}

/**
 * A log record: its fields (named by @MapTo, or as they are) are reported through [reportStrategy];
 * the fields marked @JsonParameter only in the JSON format.
 */
abstract class TLogEvent {
    open val reportStrategy: TlogReportStrategy = TlogReportStrategy.Default

    fun sendLog(name: String, format: TlogFormat, app: TlogApp) {
        val type = javaClass
        val parameters = linkedMapOf<String, Any?>()
        // declaredFields holds only the runtime class's own fields, so inherited fields are not
        // reported.
        for (field in type.declaredFields) {
            // Static fields, such as companion constants, and transient ones, such as an
            // overriding reportStrategy, are left out.
            if (Modifier.isStatic(field.modifiers) || Modifier.isTransient(field.modifiers)) continue
            // Kotlin keeps property-targeted annotations on a synthetic get<Name>$annotations
            // method, so @JsonParameter is looked for there; e.g. IsAgeBan matches
            // getIsAgeBan$annotations.
            val jsonOnly = type.declaredMethods.any {
                it.name == "get${field.name.replaceFirstChar { c -> c.uppercaseChar() }}\$annotations" && it.isAnnotationPresent(JsonParameter::class.java)
            }
            if (jsonOnly && format != TlogFormat.JSON) continue
            field.isAccessible = true
            // The key is the field's MapTo value when present, else its name; a null value is kept
            // as a null entry.
            parameters[field.getAnnotation(MapTo::class.java)?.value ?: field.name] = field.get(this)
        }
        // The format name is lowercased, e.g. JSON becomes json.
        reportStrategy.report(TlogParams(app.name, name, parameters, format.name.lowercase()))
    }
}
