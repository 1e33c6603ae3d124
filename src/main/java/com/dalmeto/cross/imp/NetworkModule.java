/*
 * Builds service proxies against the static domain, using either the default Bff client or the
 * replacement client stored by setBffClient4NotEncryption. Every create path reads
 * STATIC_URL_DOMAIN at call time, so the domain set at that moment is the one used.
 */
package com.dalmeto.cross.imp;

import com.dalmeto.sdk.bff.Bff;
import com.dalmeto.sdk.bff.BffClient;
import com.dalmeto.sdk.bff.FixedValueFactory;
import com.dalmeto.sdk.bff.factories.EncryptPolicyWrapper;

import okhttp3.Request;

/**
 * 网络的工厂实现类
 *
 */
public class NetworkModule {
    // 静态域名
    public static String STATIC_URL_DOMAIN;

    private static volatile BffClient bffClient;

    static <T> T create(final Class<T> service) {
        if (bffClient != null) {
            return bffClient.create(STATIC_URL_DOMAIN, service);
        } else {
            return Bff.create(STATIC_URL_DOMAIN, service);
        }
    }

    static <T> T createWithoutDoid(final Class<T> service) {
        BffClient.Builder builder = Bff.getClient().newBuilder();
        // Each call builds a fresh client from the default one with doid fixed to a null value,
        // leaving the shared client untouched.
        builder.setDoid(new FixedValueFactory(null));
        BffClient newBffClient = builder.build();
        return newBffClient.create(STATIC_URL_DOMAIN, service);
    }

    /**
     * 当前实例不进行加密
     */
    public static void setBffClient4NotEncryption() {
        BffClient.Builder builder = Bff.getClient().newBuilder();
        // The wrapper answers false for every request. Once bffClient holds this client, each
        // later create call uses it, and nothing here resets the field.
        EncryptPolicyWrapper wrapper = new EncryptPolicyWrapper(builder.getEncryptPolicy()) {
            @Override
            public boolean encrypt(Request request) {
                return false;
            }
        };
        builder.setEncryptPolicy(wrapper);
        bffClient = builder.build();
    }

}
