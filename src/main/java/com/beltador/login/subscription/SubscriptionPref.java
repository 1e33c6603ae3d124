/*
 * Persists the set of nids that have gone through the subscription prompt, as one JSON array
 * string under a single XPref key. Each method reads and parses the whole string with Gson. add
 * and remove write the string back only when membership actually changes. An absent or empty value
 * counts as an empty set.
 */
package com.beltador.login.subscription;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.beltador.eki_library.log.PGLog;
import com.dalmeto.sdk.util.persis.XPref;

import java.util.HashSet;
import java.util.Set;

public class SubscriptionPref {

    private static final String TAG = SubscriptionPref.class.getSimpleName();

    
    private static final String LOGIN_REQUEST_EMAIL_SUBSCRIPTION_KEY = "pppc_login_request_email_subscription";

    public static boolean contains(String nid) {
        String json = XPref.INSTANCE.getString(LOGIN_REQUEST_EMAIL_SUBSCRIPTION_KEY,null);
        PGLog.d(TAG + " " + json + " contains " + nid);

        if(!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();

            // Parsed into a raw Set, so the element type is not checked; the stored values come
            // from add, which writes strings.
            Set<String> nids = gson.fromJson(json, Set.class);
            if(nids != null && nids.contains(nid)) {
                PGLog.d(TAG + " contains true");
                return true;
            }
        }

        PGLog.d(TAG + " contains false");
        return false;
    }


    public static void add(String nid) {
        Gson gson = new Gson();

        String json = XPref.INSTANCE.getString(LOGIN_REQUEST_EMAIL_SUBSCRIPTION_KEY,null);
        PGLog.d(TAG + " " + json + " add " + nid);

        Set<String> nids = null;
        if(!TextUtils.isEmpty(json)) {
            nids = gson.fromJson(json, Set.class);

            // A duplicate nid leaves the stored value untouched.
            if(nids != null && nids.contains(nid)) {
                PGLog.d(TAG + " no need to add");
                return;
            }
        }

        if(nids == null) {
            // Reached on first use, or when the stored text parses to null.
            nids = new HashSet<>();
        }

        // For example, a stored ["a"] plus add("b") writes a two-element array; the element order
        // follows the set and is not fixed.
        nids.add(nid);
        String result = gson.toJson(nids);
        PGLog.d(TAG + " result:" + result);

        XPref.INSTANCE.putString(LOGIN_REQUEST_EMAIL_SUBSCRIPTION_KEY, result);
    }

    public static void remove(String nid) {
        String json = XPref.INSTANCE.getString(LOGIN_REQUEST_EMAIL_SUBSCRIPTION_KEY,null);
        PGLog.d(TAG + " " + json + " remove " + nid);

        if(!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            Set<String> nids = gson.fromJson(json, Set.class);

            if(nids == null || !nids.contains(nid)) {
                PGLog.d(TAG + " no need to remove");
                return;
            }

            nids.remove(nid);

            // Removing the last nid writes an empty array rather than clearing the key.
            String result = gson.toJson(nids);
            PGLog.d(TAG + " result:" + result);

            XPref.INSTANCE.putString(LOGIN_REQUEST_EMAIL_SUBSCRIPTION_KEY, result);
        }
    }
}
