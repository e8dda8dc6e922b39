package com.garnozo.http;

import android.content.Context;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the one service the screens call. The server's base URL comes from the system property
 * api.url (for example http://127.0.0.1:8090/); the stored login token goes out as the header
 * token on every call.
 */
public class ApiManager {
    private static ApiService service;
    /** The context of the latest Response, used to read the token stored in "garnozoInfo". */
    static Context context;

    public static synchronized ApiService getService() {
        if (service == null) {
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
                @Override
                public okhttp3.Response intercept(Chain chain) throws IOException {
                    Request.Builder request = chain.request().newBuilder();
                    String token = context == null ? "" : context.getSharedPreferences("garnozoInfo", Context.MODE_PRIVATE).getString("token", "");
                    if (token != null && !token.equals("")) {
                        request.header("token", token);
                    }
                    return chain.proceed(request.build());
                }
            }).build();
            service = new Retrofit.Builder()
                    .baseUrl(System.getProperty("api.url"))
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
        }
        return service;
    }
}
