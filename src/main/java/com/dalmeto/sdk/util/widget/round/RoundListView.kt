/*
 * ListView drawn inside rounded corners; radii come from XML attributes or the RoundCorner
 * setters.
 */
package com.dalmeto.sdk.util.widget.round

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.ListView

open class RoundListView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ListView(context, attrs, defStyleAttr) , RoundCorner{

    override val delegate = RoundCornerDelegate(this, attrs, defStyleAttr)

    /**
     * Clipping first means rows, dividers and scrollbars are cut at the corners too.
     */
    override fun draw(canvas:Canvas) {
        delegate.clipRoundCorner(canvas)
        super.draw(canvas)
    }


}
