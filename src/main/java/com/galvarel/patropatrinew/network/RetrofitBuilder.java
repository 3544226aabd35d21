package com.galvarel.patropatrinew.network;

import android.os.Handler;
import android.os.Looper;

import com.galvarel.patropatrinew.TokenManager;
import com.galvarel.patropatrinew.entities.AccessToken;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds ApiService against the base URL in the system property api.base.url, read each time a
 * service is created. Callbacks run on the main looper.
 */
public class RetrofitBuilder {

    private static final String BASE_URL = "http://localhost:8000/api/";

    private static final OkHttpClient client = new OkHttpClient();

    private static Retrofit build(OkHttpClient okHttpClient) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("api.base.url", BASE_URL))
                .client(okHttpClient)
                .callbackExecutor(mainHandler::post)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public static <T> T createService(Class<T> service) {
        return build(client).create(service);
    }

    /**
     * Adds "Authorization: Bearer" and the access token to each request while a token is saved.
     */
    public static <T> T createServiceWithAuth(Class<T> service, final TokenManager tokenManager) {
        OkHttpClient authClient = client.newBuilder().addInterceptor(chain -> {
            Request request = chain.request();
            AccessToken token = tokenManager.getToken();
            if (token.getAccessToken() != null) {
                request = request.newBuilder()
                        .header("Authorization", "Bearer " + token.getAccessToken())
                        .build();
            }
            return chain.proceed(request);
        }).build();
        return build(authClient).create(service);
    }
}
