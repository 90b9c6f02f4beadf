package com.github.prilavio.kneeapp.utils.retrof;

import com.github.prilavio.kneeapp.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Client for the requests of one session. The session key is the first path segment, so every
 * RestAPI path is resolved against the server URL followed by the key and a slash. Built like
 * ItemDialog.createNoSessionApi; RestAPI is not validated eagerly, so a method Retrofit refuses
 * fails only when it is called.
 */
public class RestService {
    public RestAPI api;

    public RestService(String sessionKey) {
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.level(HttpLoggingInterceptor.Level.NONE);

        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(logging).build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Utils.getServerURL() + sessionKey + "/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        api = retrofit.create(RestAPI.class);
    }
}
