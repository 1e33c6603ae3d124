/*
 * Firebase implementation of the IRemotePush vendor interface. startup always registers the
 * activity lifecycle listener, but it initializes Firebase and requests a token only when the
 * GOOGLE_CLIENT_ID string config is non-empty. The token arrives asynchronously and is stored in
 * the static sToken, bound and persisted, the same steps DzFirebaseMessagingService.onNewToken
 * performs on refresh. Tag operations are not supported and always report an error.
 */
package com.dalmeto.push.firebase;

import android.app.Application;
import android.text.TextUtils;

import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.dalmeto.push.firebase.psdk.PaperLegacy;
import com.dalmeto.push.firebase.supplement.PushTokenSupplement;
import com.dalmeto.push.firebase.util.TrackUtils;
import com.dalmeto.sdk.base.log.BaseLog;
import com.dalmeto.sdk.base.utils.ResUtils;
import com.dalmeto.sdk.push.api.remote.ExtraInfo;
import com.dalmeto.sdk.push.api.remote.HandleTagCallback;
import com.dalmeto.sdk.push.api.remote.IRemotePush;
import com.dalmeto.sdk.push.api.remote.RemoteVendor;
import com.dalmeto.sdk.util.persis.PersistenceKt;

public class FirebasePush implements IRemotePush {
    /**
     * Shared with DzFirebaseMessagingService. It stays null until startup's token request succeeds
     * or a new token is delivered, and getDeviceToken and getExtraInfo return it as is.
     */
    public static String sToken;

    @Override
    public void startup(Application application) {
        PaperLegacy.addActivityLifecycleListener();
        String clientId = ResUtils.getStringConfig(application, "GOOGLE_CLIENT_ID");
        if (!TextUtils.isEmpty(clientId)) {
            BaseLog.i("FirebasePush startup");
            FirebaseApp.initializeApp(application);
            // A failed request is tracked with the exception message, or with a fixed text when
            // the task carries no exception, and leaves sToken unchanged.
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
                if (!task.isSuccessful()) {
                    BaseLog.i("getInstanceId failed " + task.getException());
                    TrackUtils.trackGetTokenError(task.getException() != null ? task.getException().getMessage() : "getToken failed");
                    return;
                }
                sToken = task.getResult();
                BaseLog.i("firebase token received");
                PushTokenSupplement.bindToken(sToken);
                PersistenceKt.findPersistence().putString("Firebase Token", sToken);
            });
        }
    }

    @Override
    public void init() {

    }

    @Override
    public String getDeviceToken() {
        return sToken;
    }

    @Override
    public void addTag(String[] tags, HandleTagCallback handleTagCallback) {
        // Reports failure with an empty error code and leaves the tags as they are.
        handleTagCallback.onError("", "not support");
    }

    @Override
    public void removeTag(String[] tags, HandleTagCallback handleTagCallback) {
        handleTagCallback.onError("", "not support");
    }

    @Override
    public ExtraInfo getExtraInfo() {
        ExtraInfo extraInfo = new ExtraInfo();
        // The device id is the Firebase token, so it is null until a token has been received.
        extraInfo.setDeviceId(getDeviceToken());
        extraInfo.setVendor(RemoteVendor.FIREBASE);
        return extraInfo;
    }
}
