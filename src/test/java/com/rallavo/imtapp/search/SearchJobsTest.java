/*
 * Runs a product search, then reads MySuggestionProvider's suggestion query through the content
 * resolver. This checks that the query was saved as a recent suggestion and that the clear-history
 * menu item removes it. Saving and clearing do not finish before the calls return, so both checks
 * poll the row count.
 */
package com.rallavo.imtapp.search;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import com.rallavo.imtapp.R;
import com.rallavo.imtapp.ui.activity.ProductSearchActivity;
import com.rallavo.stubs.ImcsServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J3 (part): searches are kept as recent-query suggestions by MySuggestionProvider and can be cleared. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {

    static int suggestions(ProductSearchActivity a, String q) {
        // The URI is the provider's authority plus the standard suggestion query path; q is passed
        // as the only selection argument, and the answer is the number of rows returned.
        Uri uri = Uri.parse("content://" + MySuggestionProvider.AUTHORITY + "/" + SearchManager.SUGGEST_URI_PATH_QUERY);
        Cursor c = a.getContentResolver().query(uri, null, null, new String[] {q}, null);
        int n = c.getCount();
        c.close();
        return n;
    }

    @Test
    public void searchIsSuggestedUntilHistoryIsCleared() throws Exception {
        ImcsServer.start();
        Intent search = new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "衬衫");
        ProductSearchActivity a = Robolectric.buildActivity(ProductSearchActivity.class, search).setup().get();
        // Up to 200 polls of 20 ms wait for the saved query; the prefix 衬 of 衬衫 must match one
        // row, while 外套 matches none.
        for (int i = 0; i < 200 && suggestions(a, "衬") == 0; i++) Thread.sleep(20);
        assertEquals(1, suggestions(a, "衬"));
        assertEquals(0, suggestions(a, "外套"));

        shadowOf(a).clickMenuItem(R.id.action_clear_search_history);
        for (int i = 0; i < 200 && suggestions(a, "衬") > 0; i++) Thread.sleep(20);
        assertEquals(0, suggestions(a, "衬"));
        // Runs any main-looper work that the clear posted before the test ends.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
