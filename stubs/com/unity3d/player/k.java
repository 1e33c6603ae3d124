// Stand-in for the Unity engine's soft-input dialog (its class is named k): a dialog holding the
// EditText under the id that UnityKeyboardMgr looks up.
package com.unity3d.player;

import android.app.Dialog;
import android.content.Context;
import android.widget.EditText;

public class k extends Dialog {
    public k(Context context) {
        super(context);
        EditText editText = new EditText(context);
        editText.setId(0x3F050001);
        setContentView(editText);
    }
}
