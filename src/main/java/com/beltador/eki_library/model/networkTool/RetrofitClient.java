package com.beltador.eki_library.model.networkTool;

import com.beltador.gamelib.DALREMEX;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/** The legacy SDK's server API: Retrofit services at the init params' serverUrl, answering Observables. */
public class RetrofitClient {
    public static <T> T create(Class<T> service) {
        return new Retrofit.Builder()
                .baseUrl(DALREMEX.getInstance().getServerUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(service);
    }
}
