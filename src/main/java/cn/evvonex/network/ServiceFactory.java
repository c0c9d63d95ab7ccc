/*
 * Builds two Retrofit instances when the class loads: one for the app API and one for the DuoYou
 * API. Each has its own converter factory and OkHttp client, and both use an RxJava 2 call
 * adapter. Base URLs are read from system properties, with fixed defaults. The two getters lazily
 * create and cache one service proxy each from these instances.
 */
package cn.evvonex.network;

import cn.cyravo.BuildConfig;
import cn.evvonex.MyApplication;
import cn.evvonex.network.cookie.CookiesManager;
import cn.evvonex.network.gson.BaseConverterFactory;
import cn.evvonex.network.gson.DuoYouBaseConverterFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class ServiceFactory {
    /**
     * okHttpClient is called once per instance, so each Retrofit gets its own client, logging
     * interceptor and CookiesManager object. RxJava2CallAdapterFactory.create() makes each request
     * run on whichever thread subscribes.
     */
    private static Retrofit retrofit = new Retrofit.Builder().client(okHttpClient()).addConverterFactory(BaseConverterFactory.create()).addCallAdapterFactory(RxJava2CallAdapterFactory.create()).baseUrl(System.getProperty("api.base.url", "http://api.app.example/")).build();
    private static Retrofit duoyouRetrofit = new Retrofit.Builder().client(okHttpClient()).addConverterFactory(DuoYouBaseConverterFactory.create()).addCallAdapterFactory(RxJava2CallAdapterFactory.create()).baseUrl(System.getProperty("duoyou.base.url", "https://api.ads66.com")).build();

    private static RetrofitService apiServer;
    private static DuoYouRetrofitService duoyouApiServer;

    public static RetrofitService getApiService() {
        if (apiServer == null) {
            // This is double-checked creation. The inner null test stops two threads that both saw
            // null from each creating a proxy. Both getters lock the same Object.class monitor.
            synchronized (Object.class) {
                if (apiServer == null) {
                    apiServer = retrofit.create(RetrofitService.class);
                }
            }
        }
        return apiServer;
    }

    public static DuoYouRetrofitService getDuoyouApiService() {
        if (duoyouApiServer == null) {
            synchronized (Object.class) {
                if (duoyouApiServer == null) {
                    duoyouApiServer = duoyouRetrofit.create(DuoYouRetrofitService.class);
                }
            }
        }
        return duoyouApiServer;
    }

    private static OkHttpClient okHttpClient() {
        // 请求中带有 token，只在调试包中打印请求内容
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // BODY logs the headers and bodies of requests and responses; NONE logs nothing.
        interceptor.setLevel(BuildConfig.DEBUG ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);

        // Only the connect timeout is set, to 15 seconds; read and write timeouts keep OkHttp's
        // defaults. The application context is read here, when the class initialises.
        return new OkHttpClient.Builder().addInterceptor(interceptor).connectTimeout(15, TimeUnit.SECONDS).cookieJar(new CookiesManager(MyApplication.getAppContext())).build();
    }


}
