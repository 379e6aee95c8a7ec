/*
 * Home screen product grid built on BaseListFragment. The overrides supply layout ids, page size,
 * the adapter and the requests for the cached first page and for later pages. A header view above
 * the grid holds an advertisement pager fragment. Advertisements arrive by two paths: a network
 * request started on each refresh, whose result is accepted only while advertisementCall still
 * points to it, and a cache read after list data loads. Closet add and remove events from EventBus
 * update the product flags in the adapter.
 */
package com.rallavo.imtapp.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.etsy.android.grid.StaggeredGridView;
import com.rallavo.imtapp.R;
import com.rallavo.imtapp.core.data.BasicItem;
import com.rallavo.imtapp.core.request.RequestHolder;
import com.rallavo.imtapp.core.request.ShopService;
import com.rallavo.imtapp.event.AddToClosetEvent;
import com.rallavo.imtapp.event.DelFromClosetEvent;
import com.rallavo.imtapp.list.BaseListAdapter;
import com.rallavo.imtapp.list.BaseListFragment;
import com.rallavo.imtapp.transport.pojo.Advertisement;
import com.rallavo.imtapp.ui.activity.ProductSearchActivity;
import com.rallavo.imtapp.ui.adapter.BasicItemAdapter;

import java.util.ArrayList;

public class HomeFragment extends BaseListFragment<BasicItem> {

    public static final String TAG = HomeFragment.class.getSimpleName();


    @Override
    protected int getListViewId() {
        return R.id.grid_view;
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
        return R.id.loginBar;
    }

    @Override
    protected int getLoginButtonId() {
        return R.id.btnLogin;
    }

    @Override
    protected boolean hasLoginView() {
        return false;
    }

    @Override
    protected boolean shouldAutoRefresh() {
        return true;
    }

    @Override
    protected BaseListAdapter<BasicItem> createAdapter() {
        return new BasicItemAdapter();
    }

    @Override
    protected boolean usesEventBus() {
        return true;
    }

    @Override
    protected boolean shouldLoadOnCreate() {
        return true;
    }

    /**
     * The first page comes from ShopService's cached home items, while fetchPage below requests
     * later pages by page number and size.
     */
    @Override
    public rx.Observable<ArrayList<BasicItem>> createFirstPageRequest() {
        return ShopService.getInstance().getCachedHomeItems();
    }

    @Override
    protected String getCacheKey() {
        return "产品列表更新成功！";
    }

    @Override
    protected String getRequestTag() {
        return "产品列表更新失败";
    }

    @Override
    protected int getPageSize() {
        return 20;
    }

    /**
     * Grid header that contains the advertisement pager fragment; it is rebuilt in onCreateView.
     */
    private View headerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The header is inflated anew each time the view is rebuilt, so that its advertisement
        // fragment gets a view again.
        headerView = inflater.inflate(R.layout.view_home_list_head, listView, false);
        ((StaggeredGridView) listView).addHeaderView(headerView);
        return view;
    }

    @Override
    protected RequestHolder<ArrayList<BasicItem>> fetchPage(int page, int pageSize) {
        return ShopService.getInstance().getItemsForHomePage(page, pageSize);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so that the search item from R.menu.home is created and its clicks reach
        // onOptionsItemSelected.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.home, menu);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    /**
     * The advertisement request currently awaited. It is package-visible so that
     * AdvertisementSubscriber can compare it with its own request and clear it once that request
     * finishes or fails.
     */
    RequestHolder<ArrayList<Advertisement>> advertisementCall;
    /**
     * Holds the subscription of the latest advertisement request; each refresh overwrites it.
     */
    private rx.Subscription advertisementSubscription;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The search action opens ProductSearchActivity; other items fall through to the
            // superclass.
            case R.id.action_search:
                Intent intent = new Intent(getActivity(), ProductSearchActivity.class);
                startActivity(intent);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    public rx.Observable<ArrayList<Advertisement>> getCachedAdvertisements() {
        return ShopService.getInstance().getCachedAdvertisements();
    }

    @Override
    public void onRefreshStarted() {
        // Each refresh replaces the current call, so a response still in flight from an earlier
        // refresh no longer matches and its subscriber drops it.
        advertisementCall = ShopService.getInstance().getAdvertisements(1, 10);
        // The subscriber is given the call it belongs to, which is what it compares against
        // advertisementCall.
        advertisementSubscription = advertisementCall.getEmitter().subscribe(new AdvertisementSubscriber(this, advertisementCall));
    }

    @Override
    public void onDataLoaded() {
        // After list data loads, cached advertisements are shown right away; the subscription goes
        // into the inherited subscriptions collection.
        subscriptions.add(getCachedAdvertisements().subscribe(new HomeAdvertisementSubscriber(this)));
    }

    public void showAdvertisements(ArrayList<Advertisement> advertisements) {
        // An empty list returns early and leaves any advertisements already on the pager in place.
        if (advertisements.size() == 0) {
            return;
        }
        // The pager fragment sits inside the header layout, so it is looked up by its id through
        // the child fragment manager.
        AdvertisementPagerFragment fragment = (AdvertisementPagerFragment) getChildFragmentManager().findFragmentById(R.id.fragment_advertisement);
        fragment.setAdvertisements(advertisements);
    }

    /**
     * EventBus delivers this on the main thread because of the method's name, so the adapter can
     * be changed directly; it marks the added product as in the closet.
     */
    public void onEventMainThread(AddToClosetEvent event) {
        Log.d(TAG, "onEventMainThread: AddToClosetEvent");
        ((BasicItemAdapter)adapter).setProductInCloset(event.getProduct().getProductId(), true);
    }

    /**
     * Counterpart of the handler above: clears the closet flag for the removed product id.
     */
    public void onEventMainThread(DelFromClosetEvent event) {
        Log.d(TAG, "onEventMainThread: DelFromClosetEvent");
        ((BasicItemAdapter)adapter).setProductInCloset(event.getProductId(), false);
    }

}
