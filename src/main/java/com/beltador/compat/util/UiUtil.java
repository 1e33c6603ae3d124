package com.beltador.compat.util;

import android.graphics.Color;
import android.text.TextPaint;

/** Small helpers of the older layer's screens. */
public class UiUtil {
    /** The colour the string names, or the default when it names none. */
    public static int parseColor(String color, int defaultColor) {
        try {
            return Color.parseColor(color);
        } catch (RuntimeException e) {
            return defaultColor;
        }
    }

    /** A link drawn underlined in the paint's colour. */
    public static void setDefaultUnderline(TextPaint paint) {
        paint.setUnderlineText(true);
    }
}
