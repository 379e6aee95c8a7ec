/*
 * A recent-search suggestions provider that records each submitted query string. Its AUTHORITY
 * must match the authority declared for it in the manifest.
 */
package com.rallavo.imtapp.search;

import android.content.SearchRecentSuggestionsProvider;

public class MySuggestionProvider extends SearchRecentSuggestionsProvider {
	public final static String AUTHORITY = "com.rallavo.imtapp.search.MySuggestionProvider";
	public final static int MODE = DATABASE_MODE_QUERIES;

	public MySuggestionProvider() {
		setupSuggestions(AUTHORITY, MODE);
	}
}
