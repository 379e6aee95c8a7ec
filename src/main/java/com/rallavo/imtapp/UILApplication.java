package com.rallavo.imtapp;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;

import com.c.a.a.b.a.c;
import com.c.a.b.a.h;
import com.c.a.b.g_2;
import com.c.a.b.j;
import com.c.a.b.l;
import com.rallavo.imtapp.core.request.ShopService;
import com.rallavo.imtapp.db.DaoManager;
import com.rallavo.imtapp.logging.CrashHandler;
import com.rallavo.imtapp.transport.ImcsClient;

/**
 * Holds the running Application. getInstance returns null until onCreate reaches the assignment
 * below.
 */
public class UILApplication extends Application {

    private static UILApplication instance;
    public static UILApplication getInstance() {
        return instance;
    }

    /**
     * Static so it can be called with any Context. onCreate passes the application context so the
     * loader does not hold an Activity.
     */
    public static void initImageLoader(Context context) {
        // build the image loader configuration and initialize the loader with it
        j config = new l(context)
                .a(640, 400)
                .b(3)
                .a()
                .a(5)
                .a(new com.c.a.a.a.b.c())
                .a(new c(10485760))
                .c(10485760)
                .d(104857600)
                .a(h.LIFO)
                .b();
        g_2.a().a(config);
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    @Override
    public void onCreate() {
        super.onCreate();
        // Installed before any other setup, so an uncaught exception from the later steps reaches
        // this handler.
        Thread.setDefaultUncaughtExceptionHandler(
                new CrashHandler("imtApp"));
        initImageLoader(getApplicationContext());

        instance = this;

        DaoManager.getInstance(this);
        ImcsClient.initInstance(this); // init imcs client

        // restore previous login credentials
        ShopService.getInstance().restoreLoginResult();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Writes the default only when the preference is missing or empty, so a background the
        // user already chose is kept.
        if (prefs.getString(AppConstants.PREF_KEY_BACKGROUND_IMAGE, "").isEmpty()) {
            prefs.edit().putString(AppConstants.PREF_KEY_BACKGROUND_IMAGE, AppConstants.DEFAULT_BACKGROUND_IMAGE).commit();
        }
    }
}
