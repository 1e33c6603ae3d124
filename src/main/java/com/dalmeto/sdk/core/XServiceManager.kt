/*
 * Keeps one instance per service interface, filled by register and read through getService, which
 * throws when none is found, or getServiceOrNull.
 */
package com.dalmeto.sdk.core

import com.dalmeto.sdk.core.service.XService
import java.util.concurrent.ConcurrentHashMap

/** The services that the components file names, each found by the XService interfaces it implements. */
object XServiceManager {
    private val services = ConcurrentHashMap<Class<*>, Any>()

    @JvmStatic
    fun <T> getService(type: Class<T>): T =
        getServiceOrNull(type) ?: throw IllegalStateException("no service ${type.name}")

    @JvmStatic
    fun <T> getServiceOrNull(type: Class<T>): T? = type.cast(services[type])

    internal fun clear() = services.clear()

    internal fun register(service: XService) {
        fun put(type: Class<*>?) {
            if (type == null) return
            // Walks every interface and superclass; each interface derived from XService, XService
            // itself included, maps to this service, and a later registration replaces an earlier
            // one.
            if (type.isInterface && XService::class.java.isAssignableFrom(type)) services[type] = service
            type.interfaces.forEach(::put)
            put(type.superclass)
        }
        put(service.javaClass)
    }
}
