package com.ellano.newera;

import com.google.gson.Gson;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    /**
     * Retrofit resolves endpoint paths against this URL, so it must end with "/". The "school.url"
     * setting, which R.string.url follows too, points it at another server.
     */
    public static final String BASE_URL = System.getProperty("school.url", "https://www.school-portal.example/DM/");

    /**
     * Builds a new client on every call, with 300-second connect and read timeouts.
     */
    public static Retrofit getClient() {
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(300, TimeUnit.SECONDS)
                .readTimeout(300, TimeUnit.SECONDS)
                .build();
        return new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .build();

    }

}
