/*
 * Builds a Retrofit client with an optional header interceptor, long timeouts and a lenient Gson
 * converter, and turns plain strings into text/plain parts for the token request. The constructor
 * creates the ServiceInterface proxy once. getTokenCall returns a Call that has not run yet, so
 * the caller must enqueue or execute it.
 */
package com.pelteno.ftatravel.Auth;

import com.pelteno.ftatravel.Domain;
import com.pelteno.ftatravel.models.Token_Res;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ServiceWrapper {
    private ServiceInterface mServiceInterface;

    public ServiceWrapper(Interceptor headerInterceptor){
        mServiceInterface = getRetrofit(headerInterceptor).create(ServiceInterface.class);

    }
    public Retrofit getRetrofit(Interceptor headerInterceptor){
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        // A null interceptor is skipped, so callers may pass null to send requests without extra
        // headers.
        if (headerInterceptor != null) httpClient.addInterceptor(headerInterceptor);


        httpClient.connectTimeout(1201, TimeUnit.SECONDS);
        httpClient.readTimeout(901, TimeUnit.SECONDS);
        OkHttpClient client = httpClient.build();

        // Lenient mode lets Gson accept replies that are not strict JSON, such as unquoted names.
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();

        // baseUrl throws IllegalArgumentException unless the URL returned by Domain ends in a
        // slash.
        return new Retrofit.Builder()
                .baseUrl(new Domain().getProfile_img())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(client)
                .build();

    }
    public Call<Token_Res> getTokenCall(String code, String MID, String ORDER_ID, String AMOUNT){
        return mServiceInterface.generateTokenCall(convertPlainString(code),convertPlainString(MID),convertPlainString(ORDER_ID),convertPlainString(AMOUNT));

    }


    public RequestBody convertPlainString(String data) {
        return RequestBody.create(MediaType.parse("text/plain"), data);
    }

}
