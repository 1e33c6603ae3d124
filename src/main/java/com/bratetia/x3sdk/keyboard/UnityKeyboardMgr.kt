/*
 * Watches the Unity player's visible window height to detect the soft keyboard and, when it opens,
 * lets Unity's input box show up to five lines. init adds a layout listener whose only shared
 * state is lastVisibleHeight, and setInputBoxHeight runs only from that listener.
 */
package com.bratetia.x3sdk.keyboard

import android.graphics.Rect
import android.view.View
import android.widget.EditText
import com.bratetia.x3sdk.common.X3Log
import com.unity3d.player.UnityPlayer
import com.unity3d.player.k

object UnityKeyboardMgr {
    private var lastVisibleHeight = 0

    fun init(unityPlayer: UnityPlayer?) {
        if(unityPlayer == null)
        {
            return
        }

        unityPlayer.getViewTreeObserver().addOnGlobalLayoutListener {
            val r = Rect()
            unityPlayer.getWindowVisibleDisplayFrame(r)
            val visibleHeight = r.height()
            X3Log.d("UnityKeyboardMgr", visibleHeight.toString())
            // The first layout only records a baseline height.
            if (lastVisibleHeight == 0) {

                lastVisibleHeight = visibleHeight
                return@addOnGlobalLayoutListener
            }
            if (lastVisibleHeight == visibleHeight) {

                return@addOnGlobalLayoutListener
            }

            // For example, 2000 to 1200 pixels is a drop of 800, which is over 200, so it counts
            // as opening; changes of 200 or less keep the old baseline.
            if (lastVisibleHeight - visibleHeight > 200) {
                X3Log.i("UnityKeyboardMgr", "keyboardVisible")
                lastVisibleHeight = visibleHeight
                setInputBoxHeight(unityPlayer)
                return@addOnGlobalLayoutListener
            }
            if (visibleHeight - lastVisibleHeight > 200) {

                X3Log.i("UnityKeyboardMgr", "keyboardInvisible")
                lastVisibleHeight = visibleHeight
                return@addOnGlobalLayoutListener
            }
        }
    }

    private fun setInputBoxHeight(unityPlayer: UnityPlayer) {
        // Reads the private mSoftInputDialog field by reflection; a missing field, a failed cast
        // or a missing view ends in the catch and is only printed.
        try {

            //反射拿到EditText
            val field = UnityPlayer::class.java.getDeclaredField("mSoftInputDialog")
            field.isAccessible = true
            val softInputDialog = field.get(unityPlayer) as k
            val editText = softInputDialog.findViewById<View>(1057292289) as EditText?
            editText?.maxLines = 5
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


}
