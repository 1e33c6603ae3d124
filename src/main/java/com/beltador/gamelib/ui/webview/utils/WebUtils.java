package com.beltador.gamelib.ui.webview.utils;

import java.net.URLDecoder;

public class WebUtils {
    /** The url with its %-escapes decoded; the url as it is when it cannot be decoded. */
    public static String decodeUrl(String url) {
        try {
            return URLDecoder.decode(url, "UTF-8");
        } catch (Exception e) {
            return url;
        }
    }
}
