package com.dalmeto.sdk.risk

import com.dalmeto.sdk.risk.handler.face.FaceRcHandler

/**
 * The SDK's own risk handlers: the face check. The server's risk codes are not in the files: the face
 * check is [FACE] here.
 */
object DefaultRcHandleFactory : RcHandler.Factory {
    const val FACE = 2201

    override fun create(code: Int): RcHandler? = if (code == FACE) FaceRcHandler() else null
}
