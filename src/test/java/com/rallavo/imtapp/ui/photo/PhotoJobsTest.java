/*
 * Opens the photo browser on two image paths at position 1 and discards pages one at a time. After
 * the first discard the pager has one page and the activity stays open. The last discard finishes
 * it with RESULT_OK and an empty list. The paths go in under "imagePaths", but the result list
 * comes back under "mImagePaths".
 */
package com.rallavo.imtapp.ui.photo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import com.rallavo.imtapp.R;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J25: the photo browser pages through the paths, discards pages and returns what is left. */
@RunWith(RobolectricTestRunner.class)
public class PhotoJobsTest {

    @Test
    public void browseDiscardAndReturnTheRest() {
        ArrayList<String> paths = new ArrayList<>(Arrays.asList(
                "http://www.fitting-server.example:8080/images/p1.jpg",
                "http://www.fitting-server.example:8080/images/p2.jpg"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoBrowserActivity.class)
                .putStringArrayListExtra("imagePaths", paths).putExtra("position", 1)
                .putExtra("showToolbar", true);
        PhotoBrowserActivity activity = Robolectric.buildActivity(PhotoBrowserActivity.class, intent).setup().get();
        HackyViewPager pager = (HackyViewPager) activity.findViewById(R.id.viewPager);
        assertEquals(2, pager.getAdapter().getCount());
        // Position 1 selects the second of the two paths.
        assertEquals(1, pager.getCurrentItem());

        activity.findViewById(R.id.ib_discard).performClick();
        // Lets the adapter change apply before the page count is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getAdapter().getCount());
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.ib_discard).performClick();
        // The last discard finishes the activity at once, with no idle needed.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(Arrays.asList(), shadowOf(activity).getResultIntent().getStringArrayListExtra("mImagePaths"));
    }
}
