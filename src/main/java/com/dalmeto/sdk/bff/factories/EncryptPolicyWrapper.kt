package com.dalmeto.sdk.bff.factories

import com.dalmeto.sdk.bff.EncryptPolicy
import okhttp3.Request

/** A policy that asks the one it wraps; a subclass overrides [encrypt] to decide otherwise. */
open class EncryptPolicyWrapper(private val policy: EncryptPolicy) : EncryptPolicy {
    override fun encrypt(request: Request): Boolean = policy.encrypt(request)
}
