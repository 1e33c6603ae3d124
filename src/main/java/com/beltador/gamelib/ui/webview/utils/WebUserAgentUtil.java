/*
 * Keeps the WebView user agent string in memory and in preferences, so the system default only has
 * to be read when neither holds a value.
 */
package com.beltador.gamelib.ui.webview.utils;

import android.text.TextUtils;
import android.webkit.WebSettings;

import com.beltador.gamelib.PCPrefer;
import com.beltador.gamelib.DALREMEX;

public class WebUserAgentUtil {
    private static final String KEY_USER_AGENT_CACHE = "web_user_agent_cache";
    private volatile static String sUserAgentCache;

    /**
     * Checks memory first, then preferences, then the system default; being synchronized, only one
     * caller at a time can fill the cache.
     */
    public synchronized static String getUserAgentFromCache() {
        if (!TextUtils.isEmpty(sUserAgentCache)) {
            return sUserAgentCache;
        }
        String agent = PCPrefer.getString(KEY_USER_AGENT_CACHE, null);
        if (!TextUtils.isEmpty(agent)) {
            sUserAgentCache = agent;
            return agent;
        }
        agent = WebSettings.getDefaultUserAgent(DALREMEX.getInstance().getApplication());
        saveUserAgentToCache(agent);
        return agent;
    }

    public static void saveUserAgentToCache(String userAgent) {
        // An empty agent is not stored, so the next lookup tries the sources again.
        if (TextUtils.isEmpty(userAgent)) {
            return;
        }
        sUserAgentCache = userAgent;
        PCPrefer.setString(KEY_USER_AGENT_CACHE, userAgent);
    }
}
