/*
 * Sets up process-wide services when the application starts. In order, it installs the crash
 * handler, configures the image loader, initialises DaoManager, ImcsClient and the saved login,
 * then seeds the background-image preference. getInstance returns the application object only once
 * onCreate has reached its assignment, so callers must not rely on it before that point.
 */
package com.rallavo.imtapp;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;

import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.rallavo.imtapp.core.request.ShopService;
import com.rallavo.imtapp.db.DaoManager;
import com.rallavo.imtapp.logging.CrashHandler;
import com.rallavo.imtapp.transport.ImcsClient;

public class UILApplication extends Application {

    private static UILApplication instance;
    public static UILApplication getInstance() {
        return instance;
    }

    /**
     * Cache sizes are in bytes: 10485760 is 10 MiB of memory and 104857600 is 100 MiB of disk.
     * LIFO order serves the most recently requested image first, and disk file names are MD5
     * hashes of the image keys.
     */
    public static void initImageLoader(Context context) {
        // build the image loader configuration and initialize the loader with it
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .memoryCacheExtraOptions(640, 400)
                .threadPriority(3)
                .denyCacheImageMultipleSizesInMemory()
                .threadPoolSize(5)
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .memoryCache(new LruMemoryCache(10485760))
                .memoryCacheSize(10485760)
                .diskCacheSize(104857600)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        ImageLoader.getInstance().init(config);
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    @Override
    public void onCreate() {
        super.onCreate();
        // Installed before the other setup steps, so an uncaught exception in any later step still
        // reaches the crash handler.
        Thread.setDefaultUncaughtExceptionHandler(
                new CrashHandler("imtApp"));
        initImageLoader(getApplicationContext());

        instance = this;

        DaoManager.getInstance(this);
        ImcsClient.initInstance(this); // init imcs client

        // restore previous login credentials
        ShopService.getInstance().restoreLoginResult();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The empty default covers both a missing and an empty value, and a value already stored
        // is kept.
        if (prefs.getString(AppConstants.PREF_KEY_BACKGROUND_IMAGE, "").isEmpty()) {
            prefs.edit().putString(AppConstants.PREF_KEY_BACKGROUND_IMAGE, AppConstants.DEFAULT_BACKGROUND_IMAGE).commit();
        }
    }
}
