/*
 * Single shared factory for Retrofit service proxies aimed at Constant.HOST, using Gson for bodies
 * and RxJava2 for return types. Each service gets its own OkHttpClient with the LogHttpCat
 * interceptor, connection retry and a 10-second connect timeout. Download services also wrap
 * response bodies so that a DownloadListener is attached. Built services are stored in a map keyed
 * by interface class name.
 */
package cn.zendelio.shop.net;

import cn.zendelio.shop.utils.Constant;
import cn.zendelio.shop.utils.LogHttpCat;

import com.blankj.utilcode.util.ToastUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.internal.EverythingIsNonNull;

public class ApiClient {

    private static ApiClient mApiClient;

    /**
     * While true, as initialised here, every getService call builds a fresh service instead of
     * reusing the map entry.
     */
    private boolean alwaysCreate = true;

    private ApiClient() {
        this.mServiceMap = new HashMap<>();
    }

    /**
     * Synchronized so that concurrent first calls cannot create two instances.
     */
    public static synchronized ApiClient getInstance() {
        if (mApiClient == null) {
            mApiClient = new ApiClient();
        }
        return mApiClient;
    }

    /**
     * Holds the last service built for each fully qualified interface name.
     */
    private HashMap<String, Object> mServiceMap;

    public <S> S getService(Class<S> service) {
        return getService(service, false, null);
    }

    /**
     * Builds a service whose response bodies carry l. It is never taken from the cache, so each
     * call gets a client bound to the given listener.
     */
    public <S> S getDownloadService(Class<S> service, DownloadListener l) {
        return getService(service, true, l);
    }

    @SuppressWarnings("unchecked")
    private <S> S getService(Class<S> service, boolean needDownloadListener, DownloadListener l) {
        // The cached service is reused only for non-download services, and only when alwaysCreate
        // is false. A download service carries its own listener, so it is always rebuilt.
        if (this.mServiceMap.containsKey(service.getName()) && (!needDownloadListener) && !alwaysCreate) {
            return (S) this.mServiceMap.get(service.getName());
        } else {
            S s = createService(service, needDownloadListener, l);
            // Stored even when the cache is bypassed for reads, so a download service overwrites a
            // plain one for the same interface.
            mServiceMap.put(service.getName(), s);
            return s;
        }
    }

    private <S> S createService(final Class<S> service, boolean needDownloadListener, final DownloadListener l) {
        final OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.addInterceptor(new LogHttpCat());
        if (needDownloadListener) {
            // Application interceptors run in the order added, so this one sits inside LogHttpCat
            // and hands it the already wrapped response.
            httpClient.addInterceptor(new Interceptor() {
                @EverythingIsNonNull
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Response originalResponse = chain.proceed(chain.request());
                    // Only the body is replaced, since newBuilder copies status and headers; reads
                    // of the new body go through DownloadResponseBody together with l.
                    return originalResponse.newBuilder().body(new DownloadResponseBody(originalResponse.body(), l)).build();
                }
            });
        }
        httpClient.retryOnConnectionFailure(true).connectTimeout(10, TimeUnit.SECONDS);
        return createService(service, httpClient.build());
    }

    private static final Interceptor defaultParameterInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            // 添加手机标示
            Request request = chain.request();
            HttpUrl url = request.url().newBuilder().addQueryParameter("mobileFlag", "1").build();
            request = request.newBuilder().url(url).build();
            return chain.proceed(request);
        }
    };

    /**
     * Creates a Retrofit instance on every call rather than sharing one, so each service keeps the
     * OkHttpClient it was given.
     */
    private <S> S createService(Class<S> serviceClass, OkHttpClient client) {
        Retrofit retrofit;
        try {
            retrofit = new Retrofit.Builder()
                    .baseUrl(Constant.HOST)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(client)
                    .build();
        } catch (Exception e) {
            ToastUtils.showShort("域名解析错误");
            retrofit = new Retrofit.Builder()
                    .baseUrl(Constant.HOST)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(client)
                    .build();
        }
        return retrofit.create(serviceClass);
    }

}
