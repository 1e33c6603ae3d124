/*
 * RelativeLayout with rounded corners, taken from its XML attributes or changed later through
 * setRadius.
 */
package com.dalmeto.sdk.util.widget.round

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.RelativeLayout

open class RoundRelativeLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), RoundCorner {

    override val delegate = RoundCornerDelegate(this, attrs, defStyleAttr)

    /**
     * Clipping precedes super.draw so the background is rounded along with the children.
     */
    override fun draw(canvas: Canvas) {
        delegate.clipRoundCorner(canvas)
        super.draw(canvas)
    }
}
