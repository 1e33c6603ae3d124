/*
 * Checks that code 2210 has no handler by default while FACE has one. Added factories are then
 * asked before the default, in the order they were added.
 */
package com.dalmeto.sdk.risk

import com.dalmeto.sdk.bff.Result
import com.dalmeto.sdk.risk.util.RcHandleUtil
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test

/** Which handler a risk code gets: the added factories first, in order, then the SDK's own. */
class RcHandleUtilTest {
    private class Handler : RcHandler {
        override var dispatcher: RiskEventDispatcher? = null
        override suspend fun handle(result: Result<Map<String, Any>>) = result
    }

    @Test
    fun addedFactoriesFirstThenDefault() {
        assertNull(RcHandleUtil.getHandler(2210))
        assertNotNull(RcHandleUtil.getHandler(DefaultRcHandleFactory.FACE))
        val logout = Handler()
        RcHandleUtil.addRcHandleFactory { if (it == 2210 || it == DefaultRcHandleFactory.FACE) logout else null }
        // This catch-all is added second, so getting the same logout instance back shows the
        // earlier factory is asked first.
        RcHandleUtil.addRcHandleFactory { Handler() }
        assertSame(logout, RcHandleUtil.getHandler(2210))
        assertSame(logout, RcHandleUtil.getHandler(DefaultRcHandleFactory.FACE))
    }
}
