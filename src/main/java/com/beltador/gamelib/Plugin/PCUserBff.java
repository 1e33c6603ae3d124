package com.beltador.gamelib.Plugin;

import com.dalmeto.sdk.bff.Bff;
import com.dalmeto.sdk.bff.TypeFactory;

/** What the legacy layer reads of the SDK's bff client (com.dalmeto.sdk.bff). */
public class PCUserBff {
    /** The language the bff calls send (the client's lang), null when it sends none. */
    public static String getLang() {
        TypeFactory<?> lang = Bff.getClient().getBuilder().getLang();
        return lang == null ? null : String.valueOf(lang.create());
    }
}
