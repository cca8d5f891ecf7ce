package com.collection.numizon.data.rest;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.collection.numizon.R;

import java.text.DecimalFormat;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * Provider for all API services in the application.
 */
class ApiProvider {
    //region Constants
    private static final int CONNECT_TIMEOUT = 60;
    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes of on-disk response cache.
     */
    private static final int CACHE_SIZE = 10 * 1024 * 1024;
    //endregion

    //region Public Methods
    static OkHttpClient getHttpClient(Application app) {
        // Interceptor adding the user agent header
        Interceptor networkInterceptor = chain ->
                chain.proceed(chain.request().newBuilder()
                        .header("User-Agent", getUserAgent(app))
                        .build());

        // HTTP client instantiation
        return new OkHttpClient.Builder()
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .cache(new Cache(app.getCacheDir(), CACHE_SIZE))
                .addInterceptor(networkInterceptor)
                .build();
    }
    //endregion

    //region Private Helpers
    /**
     * Helper for getting device info through the user agent.
     *
     * @param context Context to get the device infos.
     *
     * @return The device infos.
     */
    private static String getUserAgent(Context context) {
        // The pattern keeps at most one decimal, e.g. 5.24 becomes "5.2". The separator follows
        // the default locale, so it may be a comma.
        DecimalFormat decimalFormat = new DecimalFormat("##.#");

        WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // Pixels divided by dpi gives inches per side. For example, 1080/420 ≈ 2.57 and 1920/420 ≈
        // 4.57 give a diagonal of ≈ 5.24.
        double screenInches = Math.hypot(dm.widthPixels / dm.xdpi, dm.heightPixels / dm.ydpi);

        // The interceptor calls this on every request, so metrics are re-read each time. Argument
        // order must match the placeholders in R.string.user_agent.
        return context.getApplicationContext().getString(
                R.string.user_agent,
                "2.1.1",
                Build.VERSION.RELEASE,
                Build.MODEL,
                decimalFormat.format(screenInches));
    }
    //endregion
}
