/*
 * Touch handler that lets a view be dragged downward and dismissed. DOWN records the start Y. MOVE
 * shifts the view by the downward distance and flags a drag once the slop is passed. UP either
 * slides the view off the bottom and runs onSlideOut, springs it back, or treats the gesture as a
 * click, and CANCEL springs it back. initialY and isDragging carry state from one event to the
 * next.
 */
package com.dalmeto.sdk.util.dialog

import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import kotlin.math.abs

/**
 * 底部面板交互
 *
 */
internal class BottomSheet(val onSlideOut: Runnable) : View.OnTouchListener {

    // 记录手指初始 Y 坐标
    private var initialY = 0f

    // 记录是否正在滑动（用于区分点击和滑动）
    private var isDragging = false

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        return when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // rawY is in screen coordinates, so the delta is not thrown off by the view's own
                // translation as it moves.
                initialY = event.rawY
                isDragging = false
                true // 必须返回 true 才能继续接收 MOVE 事件
            }

            MotionEvent.ACTION_MOVE -> {
                val currentY = event.rawY
                val deltaY = currentY - initialY

                // 判断是否超过最小滑动距离（防抖动）
                val touchSlop = ViewConfiguration.get(v.context).scaledTouchSlop
                // The flag is recomputed on every move, not latched. With a slop of 24px, moving
                // down 30px and back to 10px clears it, and the release counts as a click.
                isDragging = abs(deltaY) > touchSlop

                // 只允许向下滑动
                if (deltaY > 0) {
                    // Upward movement never sets a negative translation, so the view keeps its
                    // last downward offset.
                    v.translationY = deltaY
                }
                true
            }

            MotionEvent.ACTION_UP -> {
                val deltaY = event.rawY - initialY

                // For a view 600px tall, releasing 350px below the start gives 0.58, and the view
                // slides out. Releasing 250px below gives 0.42, and the view springs back.
                // Releasing above the start gives a negative ratio, which always springs back.
                if (isDragging) {
                    // 如果下滑距离超过总高度的一半 (阈值设为 0.5)
                    if (deltaY / v.height > 0.5) {
                        // 执行滑出动画，结束后回调 onSlideOut
                        v.animate()
                            .translationY(v.height.toFloat())
                            .setDuration(200)
                            .withEndAction(onSlideOut)
                            .start()
                    } else {
                        // 回弹到原位
                        v.animate()
                            .translationY(0f)
                            .setDuration(200)
                            .start()
                    }
                } else {
                    // 没发生滑动，视为正常的点击事件
                    v.performClick()
                }
                // UP is consumed in every branch, and in the click branch performClick handles the
                // click.
                true
            }

            MotionEvent.ACTION_CANCEL -> {
                // 手势被系统取消，回弹到原位
                isDragging = false
                // Cancel resets the translation even if the view never moved.
                v.animate()
                    .translationY(0f)
                    .setDuration(200)
                    .start()
                true
            }

            else -> false
        }
    }
}
