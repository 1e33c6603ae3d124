package com.beltador.login.agreement;

/** Told when an agreement box is checked or unchecked. */
public interface OnCheckedChangeListener {
    void onCheckedChange(boolean checked);
}
