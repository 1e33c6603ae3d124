/*
 * An EditText that, in the screen orientations chosen by floatImOrientation, opens a FloatInput on
 * tap instead of taking focus itself. Orientation and floatImOrientation are held through
 * rememberState delegates. onStateChanged compares the two and switches the view between focusable
 * editing and a click listener that sets up and shows the FloatInput. When the FloatInput's action
 * runs, it dismisses the input and moves to the view named by floatNextActionId.
 */
package com.dalmeto.sdk.util.widget.floatedit

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import com.dalmeto.sdk.util.R
import com.dalmeto.sdk.util.isPortrait
import com.dalmeto.sdk.util.showIm
import com.dalmeto.sdk.util.ui.ViewState
import com.dalmeto.sdk.util.ui.rememberState

/**
 * 浮窗的 EditText
 */
class FloatEditText @JvmOverloads constructor(
    context: Context,
    set: AttributeSet? = null,
    style: Int = android.R.attr.editTextStyle
) : EditText(context, set, style), ViewState {

    companion object {
        /** 横竖屏都激活浮窗 */
        const val FLOAT_ALL = 2

        /** 仅竖屏激活浮窗 */
        const val FLOAT_PORTRAIT = 1

        /** 仅横屏激活浮窗 */
        const val FLOAT_LANDSCAPE = 0

        /** 禁用浮窗 */
        const val FLOAT_NONE = -1
    }

    //region properties

    private var defaultClickListener: OnClickListener? = null

    /**
     * The default block wires DEFAULT_ACTION as the input's action. setUpFloatInput replaces it,
     * so a custom block must set its own action if it needs one.
     */
    private var setUpFloatInput: FloatInput.() -> Unit = { setOnAction(DEFAULT_ACTION) }

    /**
     * Lazy, so the FloatInput is only built on the first float click.
     */
    private val input by lazy { FloatInput(context) }

    /**
     * Holds a Configuration orientation constant, refreshed on attach and on configuration
     * changes.
     */
    private var orientation: Int by rememberState { getCurrentOrientation() }

    /** 启用浮窗输入的屏幕方向， -1：禁用 0: 横屏 1：竖屏 2：横竖屏通用 */
    var floatImOrientation: Int by rememberState(FLOAT_LANDSCAPE)

    /** 下一个可点击或编辑的 View */
    var floatNextActionId: Int = -1

    /**
     * 当 [floatNextActionId] 指向的 View 是 FloatEditText 或不可编辑时会尝试点击该 View。
     * 如果 [floatNextActionId] 指向一个可编辑的 EditText 时优先聚焦该 EditText 并尝试打开键盘
     */
    val DEFAULT_ACTION: () -> Unit = {
        input.dismiss()

        if (floatNextActionId != -1) {
            // Searching from rootView lets the target sit anywhere in the window. An unknown id
            // does nothing.
            rootView.findViewById<View>(floatNextActionId)?.let {
                // 悬浮的 FloatEditText 不能获取焦点，按点击处理
                if (it !is FloatEditText && it is EditText && it.isFocusableInTouchMode) {
                    it.requestFocus()
                    showIm(it)
                } else if (it.isEnabled) {
                    // A disabled target that is not an editable EditText gets no click.
                    it.performClick()
                }
            }
        }
    }

    var floatClearEnable: Boolean = false

    var floatPasswordSwitchEnable: Boolean = false

    override val view: View
        get() = this

    //endregion

    init {
        // XML attributes override the property initializers. When the attribute is absent, only
        // landscape enables the float.
        context.obtainStyledAttributes(
            set,
            R.styleable.FloatEditText,
            style,
            0
        ).also {
            floatImOrientation = it.getInt(R.styleable.FloatEditText_floatImOrientation, FLOAT_LANDSCAPE)

            floatNextActionId =
                it.getResourceId(R.styleable.FloatEditText_floatNextActionId, -1)

            floatClearEnable = it.getBoolean(R.styleable.FloatEditText_floatClearEnable, false)

            floatPasswordSwitchEnable = it.getBoolean(
                R.styleable.FloatEditText_floatPasswordSwitchEnable,
                false
            )
        }.recycle()
    }

    private val listener: OnClickListener = OnClickListener {

        // The clear and password flags are applied before the custom block, so the block can
        // override them. syncWith then runs before show.
        input.apply {
            setClearEnable(floatClearEnable)
            setPwdSwitchEnable(floatPasswordSwitchEnable)
            setUpFloatInput.invoke(this)
            syncWith(this@FloatEditText)
            show()
        }
    }

    private fun getCurrentOrientation(): Int =
        if (context.isPortrait) Configuration.ORIENTATION_PORTRAIT else Configuration.ORIENTATION_LANDSCAPE

    /**
     * 可配置软键盘样式
     */
    fun setUpFloatInput(block: FloatInput.() -> Unit) {
        setUpFloatInput = block
    }

    override fun onStateChanged() {
        // For example, FLOAT_PORTRAIT (1) while in ORIENTATION_LANDSCAPE gives false. Any value
        // outside the four constants also disables the float.
        val enable = when (floatImOrientation) {
            FLOAT_LANDSCAPE -> orientation == Configuration.ORIENTATION_LANDSCAPE
            FLOAT_PORTRAIT -> orientation == Configuration.ORIENTATION_PORTRAIT
            FLOAT_ALL -> true
            FLOAT_NONE -> false
            else -> false
        }

        if (enable) {
            // Focus is dropped before the field becomes unfocusable, so a tap arrives as a click
            // that opens the FloatInput rather than editing the field.
            clearFocus()
            super.setFocusable(false)
            super.setFocusableInTouchMode(false)
            setOnClickListener(listener)
        } else {
            // Restores focusability and the caller's own listener, which may be null.
            super.setFocusable(true)
            super.setFocusableInTouchMode(true)
            setOnClickListener(defaultClickListener)
        }
    }

    override fun setOnClickListener(l: OnClickListener?) {
        // Every listener except the internal one is remembered, so disabling the float can restore
        // it.
        if (l != listener) {
            defaultClickListener = l
        }
        super.setOnClickListener(l)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        orientation = newConfig.orientation
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Re-read on attach, since the orientation may have changed while the view was detached.
        orientation = getCurrentOrientation()
    }

}
