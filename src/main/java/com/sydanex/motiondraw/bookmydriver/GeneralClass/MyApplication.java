package com.sydanex.motiondraw.bookmydriver.GeneralClass;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the one Retrofit instance that every screen and service asks the server through.
 */
public class MyApplication {
    private static Retrofit retrofit;

    /**
     * The server's address comes from the system property "api.base.url" (the tests and the start
     * set it to the stub server); it is read when the first call is made.
     */
    public static synchronized Retrofit getRetrofit() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("api.base.url", "http://localhost/"))
                    .addConverterFactory(GsonConverterFactory.create())
                    // The callbacks touch the screens, so they run on the main thread.
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable command) {
                            new Handler(Looper.getMainLooper()).post(command);
                        }
                    })
                    .build();
        }
        return retrofit;
    }
}
