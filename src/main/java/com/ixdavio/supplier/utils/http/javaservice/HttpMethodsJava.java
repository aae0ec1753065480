/*
 * Gives a lazily built, process-wide Retrofit client for BASE_JAVA_URL, with 15 s timeouts and
 * Gson and RxJava2 adapters. Unlike HttpMethods' client, it adds no version or token header.
 * Subscribing goes through HttpMethods, so replies still arrive on the main thread.
 */
package com.ixdavio.supplier.utils.http.javaservice;

import com.ixdavio.supplier.utils.http.HttpApi;
import com.ixdavio.supplier.utils.http.HttpMethods;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The client of the Java service (jubao/account/..), a base of its own under the same server.
 */
public class HttpMethodsJava {
    /**
     * Retrofit needs a base ending in "/", and "java/" gives one, so relative paths resolve
     * beneath it.
     */
    public static final String BASE_JAVA_URL = HttpMethods.SERVER + "java/";

    private static HttpMethodsJava instance;
    private final HttpApi httpApi;

    private HttpMethodsJava() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build();
        httpApi = new Retrofit.Builder()
                .client(client)
                .baseUrl(BASE_JAVA_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(HttpApi.class);
    }

    /**
     * synchronized so that two threads asking at once still build only one client.
     */
    public static synchronized HttpMethodsJava getinstance() {
        if (instance == null) {
            instance = new HttpMethodsJava();
        }
        return instance;
    }

    public HttpApi getHttpApi() {
        return httpApi;
    }

    public void toSubscribe(Observable<ResponseBody> observable, DisposableObserver<ResponseBody> subscriber) {
        // Reuses HttpMethods' threading, which builds that singleton too on first use.
        HttpMethods.getinstance().toSubscribe(observable, subscriber);
    }
}
