package com.ralvalor.baselibrary.http;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Hands the generated models the Retrofit implementation of an API interface. One Retrofit is built,
 * with JSON bodies, on the base URL read from the system property {@code moments.baseUrl}.
 */
public class ApiManager {
    private static ApiManager instance;
    private final Retrofit retrofit;

    private ApiManager() {
        retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("moments.baseUrl"))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public static synchronized ApiManager getInstance() {
        if (instance == null) {
            instance = new ApiManager();
        }
        return instance;
    }

    public <T> T getApi(Class<T> api) {
        return retrofit.create(api);
    }
}
