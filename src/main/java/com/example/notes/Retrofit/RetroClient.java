package com.example.notes.Retrofit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the ApiService. The server's base URL is the system property "api.url", by default the API
 * stand-in of stubs/server on this machine.
 */
public class RetroClient {
    private static final String DEFAULT_URL = "http://localhost:8080/";

    public static ApiService getApiService() {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("api.url", DEFAULT_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiService.class);
    }
}
