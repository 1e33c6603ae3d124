/*
 * Confirmation dialog with cancel and ok buttons, where callers chain onCanceled and onOk to
 * register callbacks. Each button dismisses the dialog before running its callback. The back key
 * also reports cancellation. The views are looked up lazily, after init has set the content view.
 */
package com.beltador.login.history.history

import android.app.Dialog
import android.content.Context
import android.view.View
import com.beltador.login.R
import com.beltador.login.util.legacyAdapt
import com.dalmeto.sdk.util.onClick
import com.dalmeto.sdk.util.dialog.defaultSetting

class RemoveItemDialog(context: Context) : Dialog(
    context.legacyAdapt(),
    R.style.GlobalCustomDialog
) {
    val cancel : View by lazy { findViewById<View>(R.id.pc_global_cancel) }
    val ok : View by lazy { findViewById<View>(R.id.pc_global_ok) }

    init {
        defaultSetting()
        setContentView(R.layout.pc_global_history_remove)
        // Outside taps would dismiss without running the cancel callback, so they are turned off.
        setCanceledOnTouchOutside(false)

        cancel.onClick {
            dismiss()
            _onCanceled?.invoke()
        }
        ok.onClick {
            dismiss()
            _onOk?.invoke()
        }
    }

    private var _onCanceled : (() -> Unit)? = null
    fun onCanceled(block: () -> Unit): RemoveItemDialog {
        _onCanceled = block
        return this
    }

    private var _onOk : (() -> Unit)? = null
    fun onOk(block: () -> Unit): RemoveItemDialog {
        _onOk = block
        return this
    }

    override fun onBackPressed() {
        super.onBackPressed()
        _onCanceled?.invoke()
    }

}
