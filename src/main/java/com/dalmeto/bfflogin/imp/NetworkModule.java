package com.dalmeto.bfflogin.imp;

import com.dalmeto.sdk.bff.Bff;
import com.dalmeto.sdk.bff.BffClient;

/** The login module's server client: the SDK's bff client, once the config has built it. */
public class NetworkModule {
    public static BffClient getBffClient() {
        return Bff.getClient();
    }

    public static <T> T create(Class<T> service) {
        return getBffClient().create(service);
    }
}
