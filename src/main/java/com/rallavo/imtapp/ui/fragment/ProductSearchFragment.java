/*
 * Searches products and lists the results page by page through the list machinery inherited from
 * BaseListFragment. Queries come in through doSearch, which resets the list and loads page 1;
 * fetchPage sends the current query and sort key to ShopService. The host activity must implement
 * ProductSearchHost: it is told about this fragment in onAttach and asked for the pending query in
 * shouldLoadOnCreate. The query and sort key survive recreation through the saved-instance bundle.
 */
package com.rallavo.imtapp.ui.fragment;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.SearchRecentSuggestions;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;

import com.rallavo.imtapp.R;
import com.rallavo.imtapp.core.data.BasicItem;
import com.rallavo.imtapp.core.request.RequestHolder;
import com.rallavo.imtapp.core.request.ShopService;
import com.rallavo.imtapp.list.BaseListAdapter;
import com.rallavo.imtapp.search.MySuggestionProvider;
import com.rallavo.imtapp.ui.adapter.FilteredItemAdapter;

import java.util.ArrayList;

public class ProductSearchFragment extends com.rallavo.imtapp.list.BaseListFragment<BasicItem> {
    SearchView searchView;
    String query;

    String sortType;
    ProductSearchHost callback;
    private Spinner sortSpinner;
    /**
     * True for searches started by doSearch; refresh sets it false so a pull-to-refresh shows no
     * loading dialog, until the next doSearch sets it back.
     */
    boolean showLoadingDialog = true;
    public static final String TAG = ProductSearchFragment.class.getSimpleName();

    /**
     * Parallel arrays: the sort label at index i goes with the key at index i, so index 0 (by
     * time) sends an empty key and index 1 sends priceasc.
     */
    public static String[] SORT_NAMES = {"时间", "价格从低到高", "价格从高到低"};
    public static String[] SORT_KEYS = {"", "priceasc", "pricedesc"};

    /**
     * Walks the SearchView's children recursively: the SearchView gets the search background,
     * nested LinearLayouts become transparent, the text field gets black text with a light grey
     * hint and other text views turn white. The EditText test must come before the TextView test
     * because EditText is a TextView subclass.
     */
    private void styleSearchView(View searchView, int childIndex) {
        if (searchView instanceof SearchView) {
            SearchView view = (SearchView) searchView;
            searchView.setBackgroundResource(R.drawable.search_view_bg);
            for (int i = 0; i < view.getChildCount(); i++)
                styleSearchView(view.getChildAt(i), i);

        } else if (searchView instanceof LinearLayout) {
            LinearLayout view = (LinearLayout) searchView;

            searchView.setBackgroundColor(0);

            for (int i = 0; i < view.getChildCount(); i++) {
                styleSearchView(view.getChildAt(i), i);
            }

        } else if (searchView instanceof EditText) {
            ((EditText) searchView).setTextColor(Color.BLACK);
            ((EditText) searchView).setHintTextColor(Color.LTGRAY);

        } else if (searchView instanceof TextView) {
            ((TextView) searchView).setTextColor(Color.WHITE);
        } else if (searchView instanceof ImageView) {
            // image views are left unchanged
        } else
            Log.v("View Scout", "Undefined view type here..." + searchView);

    }

    private void setupSpinnerListeners() {
        sortSpinner.setOnTouchListener(new ProductSearchTouchListener(this));

        sortSpinner.setOnItemSelectedListener(new ProductSearchSpinnerListener(this));
    }


    /**
     * Wipes the recent-query suggestions stored under the provider's authority, for the
     * clear-history menu item.
     */
    private void clearSearchHistory() {
        SearchRecentSuggestions suggestions = new SearchRecentSuggestions(getActivity(),
                MySuggestionProvider.AUTHORITY, MySuggestionProvider.MODE);
        suggestions.clearHistory();
    }

    private void requestSearchViewFocus() {
        searchView.requestFocusFromTouch();
    }


    /**
     * searchView is only set in onCreateOptionsMenu, so this can run before it exists; then it
     * only logs.
     */
    final void clearSearchViewFocus() {

        if (searchView != null) {
            Log.d(TAG, "clearFocusForSearchView");
            searchView.clearFocus();
        } else {
            Log.d(TAG, "clearFocusForSearchView: mSearchView is null");
        }
    }

    @Override
    protected int getListViewId() {
        return R.id.listView;
    }

    @Override
    protected int getEmptyViewId() {
        return R.id.emptyView;
    }

    @Override
    protected int getSwipeRefreshId() {
        return R.id.swipeContainer;
    }

    @Override
    protected int getLoginViewId() {
        return 0;
    }

    @Override
    protected int getLoginButtonId() {
        return R.id.btnLogin;
    }

    @Override
    protected boolean hasLoginView() {
        // The search list has no login bar: its results load whether or not a user is logged in.
        return false;
    }

    @Override
    protected boolean shouldAutoRefresh() {
        return false;
    }

    @Override
    protected BaseListAdapter<BasicItem> createAdapter() {
        return new FilteredItemAdapter();
    }

    @Override
    protected boolean usesEventBus() {
        return false;
    }

    /**
     * Relies on onAttach having set callback; a load on creation happens only when the host
     * already holds a non-empty query.
     */
    @Override
    protected boolean shouldLoadOnCreate() {

        return !TextUtils.isEmpty(callback.getSearchQuery());
    }

    @Override
    public rx.Observable<ArrayList<BasicItem>> createFirstPageRequest() {
        return null;
    }

    @Override
    protected String getCacheKey() {
        return "查询成功！";
    }

    @Override
    protected String getRequestTag() {
        return "查询失败";
    }

    /**
     * Each request asks for 30 results per page.
     */
    @Override
    protected int getPageSize() {

        return 30;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);


        sortSpinner = (Spinner) view.findViewById(R.id.spSort);

        sortSpinner.setAdapter(new ProductSearchSpinnerAdapter(this));

        setupSpinnerListeners();

        return view;
    }

    @Override
    protected RequestHolder<ArrayList<BasicItem>> fetchPage(int page, int pageSize) {
        // query and sortType may still be null before the first search or sort choice; page is 1
        // for a new search, as doSearch shows.
        return ShopService.getInstance().searchProducts(query, sortType, -1, -1, page, pageSize);
    }


    @Override
    public void onAttach(Activity activity) {
        Log.d(TAG, "onAttach");
        super.onAttach(activity);
        // A host that does not implement ProductSearchHost fails here with a ClassCastException.
        callback = (ProductSearchHost) activity;
        callback.attachSearchFragment(this);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is never called and searchView stays null.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {


        Log.d(TAG, "onCreateOptionsMenu");
        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.search, menu);

        // Get the SearchView and set the searchable configuration
        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        MenuItem searchItem = menu.findItem(R.id.action_search);

        // The search menu item's action view must be a SearchView for this cast.
        searchView = (SearchView) searchItem.getActionView();

        // Assumes current activity is the searchable activity
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
        // Shown expanded with focus at once, so the user can type without tapping the search icon
        // first.
        searchView.setIconifiedByDefault(false);
        searchView.setFocusable(true);
        searchView.setIconified(false);
        requestSearchViewFocus();

        styleSearchView(searchView, 0);

        super.onCreateOptionsMenu(menu, inflater);
    }


    /**
     * Null or empty queries are ignored. The query is stored even if no adapter exists yet, but
     * then nothing loads; otherwise the filter is set, the old items cleared and page 1 loaded
     * with the loading dialog.
     */
    public void doSearch(String queryString) {
        Log.d(TAG, "doMySearch: " + queryString);
        if (TextUtils.isEmpty(queryString)) {
            return;
        }
        this.query = queryString;
        if (adapter != null) {

            ((FilteredItemAdapter) adapter).setFilter(query);
            // Clear the old items
            resetAdapter();

            refreshing = true;
            clearSearchViewFocus();
            showLoadingDialog = true;
            loadData(1);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            // Only the clear-history item is handled here; every item, including that one, is
            // still passed to super.
            case R.id.action_clear_search_history:
                clearSearchHistory();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected boolean showsLoadingDialog() {
        return showLoadingDialog;
    }

    @Override
    protected void onLoadStart() {

        super.onLoadStart();

        // Only a first-page load moves focus off the search box; loading later pages leaves it
        // alone.
        if (currentPage == 1) {
            clearSearchViewFocus();

        }
    }

    /**
     * The flag is cleared before super.refresh() so showsLoadingDialog already returns false for
     * any load that call starts.
     */
    @Override
    protected void refresh() {
        showLoadingDialog = false;
        super.refresh();
        clearSearchViewFocus();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The keys must match those written in onSaveInstanceState. adapter must already be a non-null
        // FilteredItemAdapter here, since it is cast and used without a check.
        if (savedInstanceState != null) {
            query = savedInstanceState.getString("mQueryString");
            sortType = savedInstanceState.getString("mSortType");
            ((FilteredItemAdapter) adapter).setFilter(query);
        }

    }


    @Override
    public void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);
        // Null values are stored as they are when no search or sort has happened yet.
        outState.putString("mQueryString", query);
        outState.putString("mSortType", sortType);
    }

}
