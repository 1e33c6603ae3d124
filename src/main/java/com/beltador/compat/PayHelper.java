package com.beltador.compat;

import com.beltador.gamelib.DALREMEX;

/** The pay settings of the legacy layer. */
public class PayHelper {
    /** The charge type the pay server knows this store's orders by (the init params' chargeType). */
    public static String getChargeType() {
        return DALREMEX.getInstance().getChargeType();
    }
}
