/*
 * LinearLayout that clips everything it draws to the corner radii held by its RoundCornerDelegate.
 */
package com.dalmeto.sdk.util.widget.round

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.LinearLayout

open class RoundLinearLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), RoundCorner {

    override val delegate = RoundCornerDelegate(this, attrs, defStyleAttr)

    /**
     * Set before super.draw so background and children are clipped too.
     */
    override fun draw(canvas: Canvas) {
        delegate.clipRoundCorner(canvas)
        super.draw(canvas)
    }
}
