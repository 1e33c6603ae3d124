/*
 * Touch handler that lets a view be dragged to the left and dismissed. DOWN records the start X.
 * MOVE shifts the view left and flags a drag past the slop. UP slides the view off the left edge
 * and runs onSlideOut when it moved more than half its width, otherwise springs it back, or
 * performs a click if there was no drag. CANCEL springs it back.
 */
package com.dalmeto.sdk.util.dialog

import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import kotlin.math.abs

/**
 * 左侧滑出交互
 *
 */
internal class LeftSheet(val onSlideOut: Runnable) : View.OnTouchListener {

    // 记录手指初始 X 坐标
    private var initialX = 0f

    // 记录是否正在滑动（用于区分点击和滑动）
    private var isDragging = false

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        return when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // rawX is in screen coordinates, so the delta stays correct while translationX
                // moves the view under the finger.
                initialX = event.rawX
                isDragging = false
                true // 必须返回 true 才能继续接收 MOVE 事件
            }

            MotionEvent.ACTION_MOVE -> {
                val currentX = event.rawX
                // 计算位移：向左滑动时，currentX < initialX，deltaX 为正数
                val deltaX = initialX - currentX

                // 判断是否产生有效滑动（过滤抖动）
                val touchSlop = ViewConfiguration.get(v.context).scaledTouchSlop
                // The flag is recomputed on each move. With a slop of 24px, moving 40px left and
                // back to within 10px of the start clears it, and the release becomes a click.
                isDragging = abs(deltaX) > touchSlop

                // 只允许向左滑动：当 deltaX > 0 时，向左移动 View
                if (deltaX > 0) {
                    // translationX 为负数时 View 向左移动
                    v.translationX = -deltaX
                }
                // Rightward movement leaves the last leftward translation as it is.
                true
            }

            MotionEvent.ACTION_UP -> {
                // 计算总的位移
                val deltaX = initialX - event.rawX

                // For a width of 400px, releasing 250px left of the start gives 0.625, so the view
                // slides to -400 and onSlideOut runs once the 200ms animation ends. Releasing
                // 150px left gives 0.375, and the view returns to 0.
                if (isDragging) {
                    // 计算是否超过视图宽度的一半 (阈值 0.5)
                    if (deltaX / v.width > 0.5) {
                        // 执行左侧滑出动画：移动到 -v.width
                        v.animate()
                            .translationX(-v.width.toFloat())
                            .setDuration(200)
                            .withEndAction(onSlideOut)
                            .start()
                    } else {
                        // 释放后滑动距离不足，回弹到初始位置 0f
                        v.animate()
                            .translationX(0f)
                            .setDuration(200)
                            .start()
                    }
                } else {
                    // 视为正常点击事件
                    v.performClick()
                }
                // UP is consumed in every branch, including the click branch.
                true
            }

            MotionEvent.ACTION_CANCEL -> {
                // 手势被系统取消，回弹到初始位置 0f
                isDragging = false
                // Cancel resets the translation even if the view never moved.
                v.animate()
                    .translationX(0f)
                    .setDuration(200)
                    .start()
                true
            }

            else -> false
        }
    }
}
