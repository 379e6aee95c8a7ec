/*
 * Search screen that takes ACTION_SEARCH intents, records each query with the recent-suggestions
 * provider and forwards it to the attached ProductSearchFragment. The fragment registers itself
 * through attachSearchFragment and can read the current query through getSearchQuery. As a result,
 * a query that arrives before the fragment attaches is still available to it.
 */
package com.rallavo.imtapp.ui.activity;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.provider.SearchRecentSuggestions;
import android.util.Log;

import com.rallavo.imtapp.R;
import com.rallavo.imtapp.list.ImtBaseActivity;
import com.rallavo.imtapp.search.MySuggestionProvider;
import com.rallavo.imtapp.ui.fragment.ProductSearchFragment;
import com.rallavo.imtapp.ui.fragment.ProductSearchHost;

public class ProductSearchActivity extends ImtBaseActivity implements ProductSearchHost {

    public static final String TAG = ProductSearchActivity.class.getSimpleName();

    /**
     * Null until the fragment calls attachSearchFragment.
     */
    ProductSearchFragment searchFragment;

    String query;
    
    private void handleSearchIntent(Intent intent) {
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            String query = intent.getStringExtra(SearchManager.QUERY);
            SearchRecentSuggestions suggestions = new SearchRecentSuggestions(this,
                    MySuggestionProvider.AUTHORITY, MySuggestionProvider.MODE);
            suggestions.saveRecentQuery(query, null);

            // Stored before submitting so getSearchQuery returns it even when no fragment is
            // attached yet.
            this.query = query;
            submitQuery(query);
        }
    }

    private void submitQuery(String query) {
        if (searchFragment != null) {
            searchFragment.doSearch(query);
        }
    }

    @Override
    public void attachSearchFragment(ProductSearchFragment fragment) {
        this.searchFragment = fragment;
    }

    @Override
    public String getSearchQuery() {
        return query;
    }
    
    @Override
    public void onCreate(Bundle bundle) {
        Log.d(TAG, "onCreate");
        super.onCreate(bundle);
        setContentView(R.layout.activity_product_search);
        getActionBar().setTitle("");

        // Only a fresh launch handles the intent; when the activity is recreated from saved state
        // the search is not repeated.
        if (bundle == null) {
            handleSearchIntent(getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Log.d(TAG, "onNewIntent");
        // setIntent makes later getIntent calls return this search instead of the launch intent.
        setIntent(intent);
        handleSearchIntent(intent);
    }
}
