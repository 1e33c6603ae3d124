/*
 * FrameLayout whose whole drawing is clipped to rounded corners set in XML or through the
 * RoundCorner setters.
 */
package com.dalmeto.sdk.util.widget.round

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.FrameLayout

open class RoundFrameLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) , RoundCorner{

    override val delegate = RoundCornerDelegate(this, attrs, defStyleAttr)

    /**
     * Clipping before super.draw covers background and children too.
     */
    override fun draw(canvas:Canvas) {
        delegate.clipRoundCorner(canvas)
        super.draw(canvas)
    }

}
