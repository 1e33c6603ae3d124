/*
 * Supplies service proxies bound to STATIC_URL_DOMAIN, which OperationsServiceManager.init sets
 * and which must be in place before create runs. create uses the shared Bff client until
 * setBffClient4NotEncryption installs a copy whose encrypt policy always returns false; from then
 * on every create uses that copy.
 */
package com.dalmeto.operations.imp;

import com.dalmeto.sdk.bff.Bff;
import com.dalmeto.sdk.bff.BffClient;
import com.dalmeto.sdk.bff.FixedValueFactory;
import com.dalmeto.sdk.bff.factories.EncryptPolicyWrapper;

import okhttp3.Request;

public class NetworkModule {

    public static String STATIC_URL_DOMAIN;
    private static volatile BffClient bffClient;

    static <T> T create(Class<T> type) {
        if (bffClient != null) {
            return bffClient.create(STATIC_URL_DOMAIN, type);
        }
        return Bff.create(STATIC_URL_DOMAIN, type);
    }

    /**
     * Builds a new client on every call, derived from the shared one, with the doid factory fixed
     * to a null value.
     */
    static <T> T createWithoutDoid(Class<T> type) {
        BffClient.Builder bffBuilder = Bff.getClient().newBuilder();
        bffBuilder.setDoid(new FixedValueFactory(null));
        BffClient client = bffBuilder.build();
        return client.create(STATIC_URL_DOMAIN, type);
    }

    public static void setBffClient4NotEncryption() {
        BffClient.Builder bffBuilder = Bff.getClient().newBuilder();

        bffBuilder.setEncryptPolicy(
                new EncryptPolicyWrapper(bffBuilder.getEncryptPolicy()) {
                    @Override
                    public boolean encrypt(Request request) {
                        return false;
                    }
                });
        bffClient = bffBuilder.build();
    }

}
