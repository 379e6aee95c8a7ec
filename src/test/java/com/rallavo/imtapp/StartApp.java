/*
 * Runs the app inside Robolectric from its launch intent against the server started by
 * ImcsServer.start(). It waits until the home grid holds at least two entries, then prints the
 * application and activity names, the action bar title, the tab labels with the checked one in
 * brackets, and each product in the feed with its price. Between short sleeps the main looper is
 * idled by hand, because network answers arrive on other threads and reach the adapter only when
 * posted messages run.
 */
package com.rallavo.imtapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.Adapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import com.rallavo.imtapp.core.data.ProductItem;
import com.rallavo.stubs.ImcsServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

/**
 * Starts the app as Android would (the manifest's UILApplication, then its launcher activity)
 * against the stand-in server and prints the first screen: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class) @ConscryptMode(ConscryptMode.Mode.OFF)
public class StartApp {
    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        ImcsServer.start();
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The activity class is looked up by name from the launch intent's component, so whichever
        // activity the manifest marks as launcher is started; the unchecked cast is what the
        // SuppressWarnings covers.
        Class<? extends Activity> main = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(main, launch).setup().get();
        Adapter feed = null;
        // Polls at most 250 times with 20 ms sleeps, about five seconds, and stops once the grid's
        // adapter has two or more entries; if it never does, printing goes ahead with what is
        // there, even a null adapter.
        for (int i = 0; i < 250 && (feed == null || feed.getCount() < 2); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            feed = ((android.widget.AdapterView<?>) activity.findViewById(R.id.grid_view)).getAdapter();
        }
        System.out.println(app.getClass().getSimpleName() + " started " + main.getSimpleName()
                + ", title: " + activity.getActionBar().getTitle());
        RadioGroup tabs = (RadioGroup) activity.findViewById(R.id.tabGroup);
        StringBuilder line = new StringBuilder("tabs:");
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView tab = (TextView) tabs.getChildAt(i);
            // Only a RadioButton child can be checked; any other TextView child is printed without
            // brackets.
            boolean checked = tab instanceof RadioButton && ((RadioButton) tab).isChecked();
            line.append(checked ? " [" : " ").append(tab.getText()).append(checked ? "]" : "");
        }
        System.out.println(line);
        System.out.println("home feed:");
        for (int i = 0; feed != null && i < feed.getCount(); i++) {
            // Entries of other types in the feed are skipped.
            if (feed.getItem(i) instanceof ProductItem) {
                ProductItem item = (ProductItem) feed.getItem(i);
                // The price is an integer in hundredths: 12345 prints as 123.45, and %02d keeps
                // the leading zero so 1205 prints as 12.05.
                int price = item.getProduct().getPrice();
                System.out.println(String.format("  %s  ￥%d.%02d", item.getProduct().getProductName(), price / 100, price % 100));
            }
        }
    }
}
