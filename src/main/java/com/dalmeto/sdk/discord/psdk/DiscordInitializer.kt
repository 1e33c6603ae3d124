/*
 * On init, passes DiscordInitPSDK to RouterHelper.addInterceptorFirst.
 */
package com.dalmeto.sdk.discord.psdk

import com.beltador.gamelib.utils.RouterHelper
import com.dalmeto.sdk.util.Initializer

class DiscordInitializer : Initializer() {
    override fun onInit() {
        RouterHelper.addInterceptorFirst(DiscordInitPSDK)
    }
}
