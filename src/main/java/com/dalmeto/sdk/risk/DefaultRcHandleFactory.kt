package com.dalmeto.sdk.risk

import com.dalmeto.sdk.risk.handler.face.FaceRcHandler

/**
 * The SDK's own risk handlers: the face check, [FACE].
 */
object DefaultRcHandleFactory : RcHandler.Factory {
    const val FACE = 2201

    override fun create(code: Int): RcHandler? = if (code == FACE) FaceRcHandler() else null
}
