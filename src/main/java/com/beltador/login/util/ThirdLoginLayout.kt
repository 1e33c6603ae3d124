/*
 * Horizontal row of third-party login icons. Assigning loginTypes rebuilds one ImageView per type,
 * and a click passes that type to thirdLogin.doLogin. onMeasure forces each icon to an iconSize
 * square and widens the row to fit the icon count, the divider width and the padding.
 */
package com.beltador.login.util

import android.content.Context
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import com.beltador.login.IThirdLogin
import com.beltador.login.R
import com.dalmeto.sdk.util.onClick
import com.dalmeto.sdk.util.visible
import com.dalmeto.sdk.util.ui.Dimen
import com.dalmeto.sdk.util.ui.dp

class ThirdLoginLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Must be assigned before any icon is clicked, because the click handler reads it at that
     * moment and lateinit access would otherwise throw.
     */
    lateinit var thirdLogin: IThirdLogin

    var iconSize : Int = 0
        set(value) {
            field = value
            requestLayout()
        }

    /**
     * Each assignment rebuilds every icon. An empty array hides the layout, and a later non-empty
     * array shows it again.
     */
    var loginTypes: IntArray = intArrayOf()
        set(value) {
            field = value
            removeAllViews()
            if (value.isEmpty()) {
                visible = false
            } else {
                visible = true
                value.forEach { type ->
                    ImageView(context).apply {
                        setAccountIcon(type)
                        onClick {
                            thirdLogin.doLogin(type)
                        }
                    }.also {
                        addView(it)
                    }
                }
            }
        }

    init {
        orientation = HORIZONTAL

        setShowDividers(SHOW_DIVIDER_MIDDLE)
        updateDivider(32.dp, 32.dp, 0)

        // The default types 6 and 5 show the google and facebook icons through setAccountIcon.
        loginTypes = intArrayOf(6, 5)

        context.obtainStyledAttributes(attrs, R.styleable.ThirdLoginLayout).apply {
            // Falls back to 24dp when the attribute is absent, and the iconSize setter then
            // requests a new layout.
            iconSize = getDimensionPixelSize(R.styleable.ThirdLoginLayout_iconSize, context.dp(24))
            recycle()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        (0 until childCount).map { getChildAt(it) }.forEach { view ->
            view.layoutParams.run {
                width = iconSize
                height = iconSize
            }
        }
        // Example: iconSize 72, three icons, a 96 px divider and no padding give 72*3 + 2*96 =
        // 408.
        val width = iconSize * childCount + (childCount-1) * dividerDrawable.intrinsicWidth + paddingLeft + paddingRight
        setMeasuredDimension(width, measuredHeight)
    }

    fun updateDivider(w: Dimen, h: Dimen, color: Int) {
        dividerDrawable = ShapeDrawable(RectShape()).apply {
            intrinsicWidth = w.calcDimen(context)
            intrinsicHeight = h.calcDimen(context)
            paint.color = color
        }
    }
}
