package com.ixdavio.supplier.utils.http;

import com.ixdavio.supplier.BaseApplication;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit client of both server APIs: the old one answers GET|POST BASE_URL + "index.php?url=..",
 * the new one POST BASE_LIVE_URL + "r=..". Both sit on the server that the setting
 * "supplier.server" (a system property) names, by default one on this machine.
 */
public class HttpMethods {
    public static final String SERVER = System.getProperty("supplier.server", "http://127.0.0.1:8360/");
    public static String BASE_URL = SERVER;
    public static String BASE_LIVE_URL = SERVER + "index.php?";
    /** WeChat's sign-in server (sns/oauth2/access_token), the setting "weixin.server"; by default WeChat's own. */
    public static final String WEIXIN_SERVER = System.getProperty("weixin.server", "https://api.weixin.qq.com/");
    /** Header name and value of the app version, sent with the signed form posts. */
    public static final String versionStr = "version";
    public static final String appVersion = "3.3.0";
    private static final int DEFAULT_TIMEOUT = 15;

    private static HttpMethods instance;
    private final HttpApi httpApi;

    private HttpMethods() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    Request.Builder request = chain.request().newBuilder().header(versionStr, appVersion);
                    // the stored login's token goes with each request whose caller gave none
                    if (chain.request().header("token") == null) {
                        request.header("token", BaseApplication.Companion.getUSERTOKEN());
                    }
                    return chain.proceed(request.build());
                })
                .build();
        httpApi = new Retrofit.Builder()
                .client(client)
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(HttpApi.class);
    }

    public static synchronized HttpMethods getinstance() {
        if (instance == null) {
            instance = new HttpMethods();
        }
        return instance;
    }

    public HttpApi getHttpApi() {
        return httpApi;
    }

    /** Runs the request on the IO threads and hands the reply to the subscriber on the main thread. */
    public void toSubscribe(Observable<ResponseBody> observable, DisposableObserver<ResponseBody> subscriber) {
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
