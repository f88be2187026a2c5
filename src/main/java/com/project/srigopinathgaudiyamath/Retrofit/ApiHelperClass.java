package com.project.srigopinathgaudiyamath.Retrofit;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit service for ApiWebservices.
 */
public class ApiHelperClass {

    /**
     * Address of the back end that serves Api.php. The default is the stub server on this
     * machine; the api.base.url system property, or an assignment before a call, points it
     * elsewhere.
     */
    public static String BASE_URL = System.getProperty("api.base.url", "http://localhost:8080/");

    private static ApiWebservices apiService;
    private static String apiServiceUrl;

    /**
     * One service, with its HTTP client, serves every call until BASE_URL changes. Callbacks run
     * on the main thread, where the screens update their views.
     */
    public static synchronized ApiWebservices getApiService() {
        if (apiService == null || !BASE_URL.equals(apiServiceUrl)) {
            final Handler mainHandler = new Handler(Looper.getMainLooper());
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable command) {
                            mainHandler.post(command);
                        }
                    })
                    .build();
            apiService = retrofit.create(ApiWebservices.class);
            apiServiceUrl = BASE_URL;
        }
        return apiService;
    }
}
