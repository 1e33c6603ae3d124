/*
 * Registers a PGSRouterPSDK interceptor with RouterHelper whenever onInit runs.
 */
package com.dalmeto.pgs

import com.beltador.gamelib.utils.RouterHelper
import com.dalmeto.sdk.util.Initializer

class PGSRouterInitializer : Initializer() {

    override fun onInit() {
        RouterHelper.addInterceptor(PGSRouterPSDK())
    }
}
