/*
 * Shows the user's closet as a refreshable list behind a login bar. The first page comes from the
 * cached closet and later pages from listCloset, 30 items each. Login and logout events hide the
 * bar and reload, or show it and empty the list. Selections, either from a select-clothes event or
 * the first item picked when the fitting room has no product yet, go to the host activity through
 * ProductSelectListener. The host must be a FittingRoomActivity implementing that listener.
 */
package com.rallavo.imtapp.fittingroom;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

import com.rallavo.imtapp.R;
import com.rallavo.imtapp.core.data.BasicItem;
import com.rallavo.imtapp.core.data.ProductItem;
import com.rallavo.imtapp.core.request.RequestHolder;
import com.rallavo.imtapp.core.request.ShopService;
import com.rallavo.imtapp.event.LoginEvent;
import com.rallavo.imtapp.event.LogoutEvent;
import com.rallavo.imtapp.event.SelectClothesEvent;
import com.rallavo.imtapp.list.BaseListAdapter;
import com.rallavo.imtapp.list.BaseListFragment;
import com.rallavo.imtapp.transport.pojo.Product;
import com.rallavo.imtapp.ui.adapter.SimpleItemAdapter;

import java.util.ArrayList;

public class WardrobeFragment extends BaseListFragment<BasicItem> {

    public final static String TAG = WardrobeFragment.class.getSimpleName();

    ProductSelectListener listener;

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
        return R.id.loginBar;
    }
    @Override
    protected int getLoginButtonId() {
        return R.id.btnLogin;
    }

    @Override
    protected boolean hasLoginView() {
        return true;
    }
    @Override
    protected boolean shouldAutoRefresh() {
        return true;
    }

    @Override
    protected BaseListAdapter<BasicItem> createAdapter() {
        return new SimpleItemAdapter();
    }

    @Override
    protected boolean usesEventBus() {
        return true;
    }
    @Override
    protected boolean shouldLoadOnCreate() {
        return true;
    }
    @Override
    public rx.Observable<ArrayList<BasicItem>> createFirstPageRequest() {
        return ShopService.getInstance().getCachedCloset();
    }

    @Override
    protected String getCacheKey() {
        return "更新我的衣柜成功！";
    }

    @Override
    protected String getRequestTag() {
        return "更新我的衣柜失败";
    }

    @Override
    protected int getPageSize() {
        return 30;
    }

    @Override
    protected RequestHolder<ArrayList<BasicItem>> fetchPage(int page, int pageSize) {
        return ShopService.getInstance().listCloset(page, pageSize);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Attaching fails with ClassCastException unless the host activity implements
            // ProductSelectListener, which then receives every selection from this list.
            listener = (ProductSelectListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnFavoriteItemSelectedListener");
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }
    @Override
    protected void onLoadStart() {
        super.onLoadStart();
        // Runs both when a load starts and when it ends, so items already in the adapter, or items
        // just loaded, can supply the default selection.
        this.selectFirstProductIfNone();
    }
    @Override
    protected void onLoadEnd() {
        super.onLoadEnd();
        this.selectFirstProductIfNone();
    }
    // Selects the first wardrobe item when the fitting room has no product yet
    public void selectFirstProductIfNone()
    {
        // Acts only when the host, which must be a FittingRoomActivity, reports no product and the
        // list holds at least one item; that first item must be a ProductItem.
        if (((FittingRoomActivity) getActivity()).isNoProduct() && (adapter != null) && (adapter.getCount() > 0) ) {
            ProductItem item = (ProductItem) adapter.getItem(0);
            Product p = item.getProduct();
            listener.onProductSelected(p);
        }
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wardrobe_in_fitting_room;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public void onEventMainThread(LoginEvent event)
    {
        Log.d(TAG, "onEventMainThread: LoginEvent");
        loginView.setVisibility(View.GONE);

        // 加载数据
        loadData(1);
        // Runs right after the reload is requested, so it sees the items already in the adapter;
        // onLoadEnd checks again once loading ends.
        selectFirstProductIfNone();
    }
    public void onEventMainThread(LogoutEvent event)
    {
        Log.d(TAG, "onEventMainThread: LogoutEvent");
        showLoggedOut();
    }
    private void showLoggedOut() {
        loginView.setVisibility(View.VISIBLE);
        ArrayList<BasicItem> items = new ArrayList<BasicItem>();
        // Logging out clears the list by handing the adapter an empty list.
        adapter.setItems(items);
    }
    public void onEventMainThread(SelectClothesEvent event)
    {
        Log.d(TAG, "onEventMainThread: SelectClothesEvent");
        // The event's position indexes the adapter directly and must point at a ProductItem.
        int position = event.getPosition();
        ProductItem item = (ProductItem) adapter.getItem(position);
        Product product = item.getProduct();
        listener.onProductSelected(product);
    }
}
