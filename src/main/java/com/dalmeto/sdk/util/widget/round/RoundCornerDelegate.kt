/*
 * Holds four corner radii for a host view, read from XML attributes at construction or set in
 * code, and clips a canvas to a rounded rectangle built from them. Host views call clipRoundCorner
 * at the start of draw, and setRadius updates the values and schedules a redraw.
 */
package com.dalmeto.sdk.util.widget.round

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.dalmeto.sdk.util.R

class RoundCornerDelegate @JvmOverloads constructor(val view: View, attrs:AttributeSet? = null,defStyleAttr:Int = 0) {

    private val context: Context get() = view.context
    private val path = Path()
    private val rect = RectF()
    var radiusLeftTop:Int = 0
    var radiusRightTop:Int = 0
    var radiusLeftBottom:Int = 0
    var radiusRightBottom:Int = 0

    

    /**
     * round_radius is the fallback for each corner attribute; dimensions arrive as float pixels
     * and are truncated, so 12.7 becomes 12, and a missing attribute gives 0.
     */
    init {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.RoundCorner)
        val r = ta.getDimension(R.styleable.RoundCorner_round_radius,0F)
        radiusLeftTop = ta.getDimension(R.styleable.RoundCorner_round_radius_leftTop,r).toInt()
        radiusRightTop = ta.getDimension(R.styleable.RoundCorner_round_radius_rightTop,r).toInt()
        radiusLeftBottom = ta.getDimension(R.styleable.RoundCorner_round_radius_leftBottom,r).toInt()
        radiusRightBottom = ta.getDimension(R.styleable.RoundCorner_round_radius_rightBottom,r).toInt()
        ta.recycle()
    }

    private fun postInvalidate() = view.postInvalidate()

    fun setRadius(radius:Int) = setRadius(radius, radius, radius, radius)

    /**
     * Assigning the radius properties directly does not redraw; this setter posts an invalidate,
     * which also works from a non-UI thread.
     */
    fun setRadius(leftTop:Int,rightTop:Int,leftBottom:Int,rightBottom:Int) {
        radiusLeftTop = leftTop
        radiusRightTop = rightTop
        radiusLeftBottom = leftBottom
        radiusRightBottom = rightBottom
        postInvalidate()
    }

    /**
     * Clips to the view's visible bounds; the returned save count lets a caller restore the unclipped
     * canvas.
     */
    fun clipRoundCorner(canvas: Canvas):Int {
        val save = canvas.save()
        path.reset()
        // Offsetting by scrollX and scrollY keeps the clip over the visible area when the view is
        // scrolled, since the canvas is in content coordinates.
        rect.set(view.scrollX.toFloat(), view.scrollY.toFloat(), (view.scrollX + view.width).toFloat(), (view.scrollY + view.height).toFloat())
        // 圆角顺序：左上、右上、右下、左下
        path.addRoundRect(rect, floatArrayOf(radiusLeftTop.toFloat(), radiusLeftTop.toFloat(),
            radiusRightTop.toFloat(), radiusRightTop.toFloat(),
            radiusRightBottom.toFloat(), radiusRightBottom.toFloat(),
            radiusLeftBottom.toFloat(), radiusLeftBottom.toFloat()), Path.Direction.CCW)
        canvas.clipPath(path)
        return save
    }

}
