package com.beltador.oss.util;

import com.dalmeto.sdk.bff.Bff;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The OSS calls' clients: the SDK's server through the bff client (signed, encrypted), and the
 * upload address (a full url in each call) through a plain client.
 */
public class NetworkModule {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static <T> T createBff(Class<T> service) {
        return Bff.getClient().create(service);
    }

    public static <T> T create(Class<T> service) {
        return create(service, CLIENT);
    }

    public static <T> T create(Class<T> service, int timeoutSeconds) {
        return create(service, CLIENT.newBuilder().callTimeout(timeoutSeconds, TimeUnit.SECONDS).build());
    }

    private static <T> T create(Class<T> service, OkHttpClient client) {
        return new Retrofit.Builder().baseUrl(Bff.getClient().getBuilder().getBaseUrl()).client(client)
                .addConverterFactory(GsonConverterFactory.create()).build().create(service);
    }
}
