/*
 * Drives a paged list screen: subclasses supply layout ids, an adapter and page requests, and this
 * class adds swipe-to-refresh, a load-more footer, scroll detection and an optional login overlay
 * around them. Every page load goes through loadData, which cancels the active request and
 * subscribes ApiCallback to the new one. refresh restarts at page 1, while reaching the end of the
 * list or tapping the footer asks for currentPage + 1. onCreateView must run before
 * onActivityCreated, which creates or restores the adapter and starts the first load.
 * onSaveInstanceState writes back the items, page and footer state that onActivityCreated reads.
 */
package com.rallavo.imtapp.list;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;

import com.etsy.android.grid.StaggeredGridView;
import com.rallavo.imtapp.R;
import com.rallavo.imtapp.core.data.BasicItem;
import com.rallavo.imtapp.core.request.RequestHolder;
import com.rallavo.imtapp.core.request.ShopService;
import com.rallavo.imtapp.ui.loadmore.LoadMoreFooterView;
import com.rallavo.imtapp.ui.loadmore.LoadState;
import com.rallavo.imtapp.ui.progressdialog.ProgressDialogFragment;

import java.util.ArrayList;

public abstract class BaseListFragment<T extends BasicItem> extends BaseFragment {
    public static final String TAG = BaseListFragment.class.getSimpleName();

    /**
     * Last page number reached; it starts at 0 and is restored from saved state, and the pages
     * requested here begin at 1.
     */
    protected int currentPage = 0;
    /**
     * The in-flight request, kept so cancelRequests can cancel it; every loadData call replaces
     * it.
     */
    RequestHolder<ArrayList<T>> request;

    // UI components
    private MenuItem refreshMenuItem;
    protected AbsListView listView;
    protected BaseListAdapter<T> adapter;

    protected View loginView;
    protected Button loginButton;
    LoadMoreFooterView loadMoreView;

    private rx.Subscription subscription;
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Set to true by refresh; this class never resets it.
     */
    protected boolean refreshing;

    ProgressDialogFragment progressDialog;

    protected abstract int getLayoutId();

    public abstract rx.Observable<ArrayList<T>> createFirstPageRequest();
    protected abstract RequestHolder<ArrayList<T>> fetchPage(int page, int pageSize);

    protected abstract int getListViewId(); // id of the ListView
    protected abstract int getEmptyViewId();

    protected abstract int getSwipeRefreshId(); // SwipeRefreshLayout id

    protected abstract int getLoginViewId();
    protected abstract int getLoginButtonId();
    protected abstract boolean hasLoginView();

    protected abstract boolean shouldAutoRefresh();
    protected abstract BaseListAdapter<T> createAdapter();
    protected abstract boolean usesEventBus();
    protected abstract boolean shouldLoadOnCreate();

    protected abstract String getCacheKey();
    protected abstract String getRequestTag();
    protected abstract int getPageSize();

    protected void onLoadStart() {

    }

    protected void onLoadEnd() {

    }

    public void onRefreshStarted() {

    }

    public void onDataLoaded() {

    }

    protected boolean showsLoadingDialog() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are looked up by ids the subclass supplies, and the list may be any AbsListView,
        // such as a ListView or StaggeredGridView.
        View rootView = inflater.inflate(getLayoutId(), container, false);
        listView = (AbsListView) rootView.findViewById(getListViewId());

        listView.setEmptyView(rootView.findViewById(getEmptyViewId()));

        if (hasLoginView()) {
            loginView = rootView.findViewById(getLoginViewId());
            loginButton = (Button) rootView.findViewById(getLoginButtonId());
            loginButton.setOnClickListener(new LoginClickListener(this));
        }

        setupSwipeRefresh(rootView);

        setupLoadMoreView();

        setupScrollListener();

        return rootView;
    }

    private void setupScrollListener() {
        listView.setOnScrollListener(new ScrollListener(this));

    }

    /**
     * Loads only when the last visible position is the final row and the footer does not report
     * NO_MORE_DATA. For a ListView that final row is the footer itself. Example: 20 items plus the
     * footer give a count of 21, so a last visible position of 20 triggers loadNextPage.
     */
    void loadMoreIfAtEnd() {
        // An empty list has no end to reach, and count - 1 would be -1.
        if (listView.getCount() == 0)
            return;

        int lastVisibleItem = listView.getLastVisiblePosition();
        int totalItemCount = listView.getCount();

        if (lastVisibleItem == totalItemCount - 1 &&
                loadMoreView.getStateType() != LoadState.NO_MORE_DATA) {
            Log.d(TAG, "scroll: load more data");
            loadNextPage();
        }
    }

    /**
     * currentPage is read here, not advanced; the page number reaches ApiCallback through
     * loadData.
     */
    void loadNextPage() {
        loadData(currentPage + 1);
    }

    /**
     * Runs in onCreateView, before onActivityCreated sets an adapter. Older ListViews reject
     * footers added after setAdapter. Any other AbsListView type gets no footer.
     */
    private void setupLoadMoreView() {
        loadMoreView = new LoadMoreFooterView(getActivity());

        if (this.listView instanceof ListView) { // support list view and staggered grid view
            ((ListView) listView).addFooterView(loadMoreView);
        } else if (this.listView instanceof StaggeredGridView) {
            ((StaggeredGridView) listView).addFooterView(loadMoreView);
        }

        loadMoreView.setVisibility(View.INVISIBLE);
        // Tapping the footer loads the next page by the same path that scrolling uses.
        loadMoreView.setListener(new FooterLoadMoreListener(this));
    }

    @SuppressLint("ResourceAsColor")
    private void setupSwipeRefresh(View rootView) {
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(getSwipeRefreshId());
        swipeRefreshLayout.setOnRefreshListener(new RefreshListener(this));
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_purple);
        swipeRefreshLayout.setSize(SwipeRefreshLayout.LARGE);
        swipeRefreshLayout.setProgressBackgroundColor(android.R.color.holo_red_light);
    }

    /**
     * Unsubscribes first so the callback stops receiving results, then cancels the underlying
     * request.
     */
    private void cancelRequests() {
        if (subscription != null)
            subscription.unsubscribe();
        if (request != null)
            request.cancel();
    }

    /**
     * Undoes showRefreshProgress and forgets the item, so further calls do nothing until the menu
     * starts a new refresh.
     */
    final void collapseRefresh() {
        if (refreshMenuItem != null) {
            refreshMenuItem.collapseActionView();
            refreshMenuItem.setActionView(null);
            refreshMenuItem = null;
        }
    }

    /**
     * A page shorter than the page size is taken as the last one. Example: with a page size of 20,
     * 12 items give NO_MORE_DATA, while 20 items keep LOADING so the next page can still be
     * fetched.
     */
    protected void updateLoadMoreState(int itemCount) {
        // update loadMore view
        if (itemCount < getPageSize()) {
            loadMoreView.setStateType(LoadState.NO_MORE_DATA);
        } else {
            loadMoreView.setStateType(LoadState.LOADING);
        }
    }


    /**
     * Stored so that collapseRefresh can later remove the spinner from the same menu item.
     */
    private void showRefreshProgress(MenuItem item) {
        refreshMenuItem = item;
        refreshMenuItem.setActionView(R.layout.progressbar);
        refreshMenuItem.expandActionView();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_refresh:
                // update UI
                showRefreshProgress(item);
                refresh();
                break;

            default:
                break;
        }
        // The menu event is not consumed; the superclass result is returned after the refresh
        // starts.
        return super.onOptionsItemSelected(item);
    }


    /**
     * Detaching and re-attaching the same adapter makes the list rebuild its views from the
     * adapter's current data.
     */
    public void resetAdapter() {
        listView.setAdapter(null);
        listView.setAdapter(adapter);

    }
    /**
     * Always restarts at page 1. loadData cancels any load still running first, so the earlier
     * callback receives no further results.
     */
    protected void refresh() {

        resetAdapter();
        refreshing = true;
        onRefreshStarted();

        loadData(1);
    }

    /**
     * Only one load is active at a time: the previous subscription and request are cancelled
     * before new ones replace them. The progress dialog is created only for page 1, and
     * ApiCallback receives the page number along with the request.
     */
    protected void loadData(int page) {
        cancelRequests();

        if (page == 1) {
            if (showsLoadingDialog()) {
                progressDialog = ProgressDialogFragment.create(getChildFragmentManager());
            }
        }

        request = fetchPage(page, getPageSize());
        subscription = request.getEmitter()
                .subscribe(new ApiCallback(this, request, page));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Log.d(TAG, "onActivityCreated: " + savedInstanceState);
        super.onActivityCreated(savedInstanceState);

        // Restores the items, page and footer state written by onSaveInstanceState. The adapter
        // built here makes the branch below skip the network load.
        if (savedInstanceState != null) {
            ArrayList<T> listData =
                    savedInstanceState.getParcelableArrayList("listData");
            if (listData != null) {
                currentPage = savedInstanceState.getInt("mCurrentPage", 0);
                adapter = createAdapter();
                listView.setAdapter(adapter);
                adapter.setItems(listData);

                int loadMoreViewState = savedInstanceState.getInt("loadMoreState");
                // Maps the saved ordinal back to the enum, so it depends on LoadState keeping the
                // same order. A missing key reads as 0, the first constant.
                loadMoreView.setStateType(LoadState.values()[loadMoreViewState]);
            }
        }

        // No restored data, so a fresh adapter is built and, if allowed, loading starts.
        if (adapter == null) {
            adapter = createAdapter();
            listView.setAdapter(adapter);

            // load first page
            if ((ShopService.getInstance().isLoggedIn() || !hasLoginView()) &&
                    shouldLoadOnCreate()) {
                // With auto refresh, the first-page result is shown first; the server load below
                // runs in either case.
                if (shouldAutoRefresh()) {
                    // try load from cache first
                    subscribeFirstPage();
                    onDataLoaded();
                }

                // load from server
                onRefreshStarted();
                loadData(1);
            }
        } else {
            // The adapter already exists, either restored above or kept by the fragment, so it is
            // reattached without reloading.
            listView.setAdapter(adapter);
            onDataLoaded();
        }

        // The login overlay is shown only while the user is logged out.
        if (hasLoginView()) {
            if (ShopService.getInstance().isLoggedIn()) {
                loginView.setVisibility(View.GONE);
            } else {
                loginView.setVisibility(View.VISIBLE);
            }
        }

        if (usesEventBus()) {
            // Unregistered in onDestroyView. usesEventBus must return the same value both times.
            de.greenrobot.event.EventBus.getDefault().register(this);
        }
    }

    /**
     * The subscription goes into the shared set, so BaseFragment.onDestroy cancels it.
     */
    protected void subscribeFirstPage() {
        // if cache available, populate data
        subscriptions.add(createFirstPageRequest()
                .subscribe(new FirstPageCallback(this)));
    }

    /**
     * Writes the same keys onActivityCreated reads. With no footer, the ordinal of HIDE is stored.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        Log.d(TAG, "onSaveInstanceState");
        super.onSaveInstanceState(outState);

        outState.putParcelableArrayList("listData", adapter.getItems());
        outState.putInt("mCurrentPage", currentPage);

        if (loadMoreView != null) {
            outState.putInt("loadMoreState", loadMoreView.getStateType().ordinal());
        } else {
            outState.putInt("loadMoreState", LoadState.HIDE.ordinal());
        }
    }

    @Override
    public void onDestroyView() {
        if (usesEventBus()) {
            de.greenrobot.event.EventBus.getDefault().unregister(this);
        }

        cancelRequests(); // cancel pending requests
        super.onDestroyView();
    }

}
