package com.dalmeto.sdk.util.widget

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.EditText
import android.widget.FrameLayout

/**
 * An input field of the SDK's forms: an edit text in a frame, with the hint its layout gives. Its text,
 * and what it tells: each change of the text, each change of focus (also to the frame's own focus listener).
 */
class XEditLayout @JvmOverloads constructor(
    context: Context,
    set: AttributeSet? = null
) : FrameLayout(context, set) {
    private val editText = EditText(context)
    private val textListeners = mutableListOf<(CharSequence) -> Unit>()
    private val focusListeners = mutableListOf<(Boolean) -> Unit>()

    init {
        editText.inputType = InputType.TYPE_CLASS_TEXT
        context.obtainStyledAttributes(set, intArrayOf(android.R.attr.hint)).apply {
            editText.hint = getText(0)
            recycle()
        }
        addView(editText, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                textListeners.forEach { it(s) }
            }
        })
        editText.setOnFocusChangeListener { _, hasFocus ->
            onFocusChangeListener?.onFocusChange(this, hasFocus)
            focusListeners.forEach { it(hasFocus) }
        }
    }

    fun getText(): CharSequence? = editText.text

    fun setText(text: CharSequence?) {
        editText.setText(text)
    }

    fun onTextChanged(block: (CharSequence) -> Unit) {
        textListeners += block
    }

    fun onFocusChanged(block: (Boolean) -> Unit) {
        focusListeners += block
    }
}
