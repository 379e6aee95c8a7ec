/*
 * Closet list screen built on BaseListFragment. It supplies layout and view ids, a selectable
 * adapter, a cached first page, and paged closet requests of 30 items. EventBus events keep it in
 * sync: products added or removed elsewhere are inserted or dropped locally, and a delete request
 * for a row calls the closet service and reports back through DeleteClosetCallback. Login and
 * logout hide or show the login bar. The delete menu action toggles selection mode, and every
 * refresh turns it off.
 */
package com.rallavo.imtapp.ui.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.rallavo.imtapp.R;
import com.rallavo.imtapp.core.data.BasicItem;
import com.rallavo.imtapp.core.data.ProductItem;
import com.rallavo.imtapp.core.request.RequestHolder;
import com.rallavo.imtapp.core.request.ShopService;
import com.rallavo.imtapp.event.AddToClosetEvent;
import com.rallavo.imtapp.event.DelClosetItemEvent;
import com.rallavo.imtapp.event.DelFromClosetEvent;
import com.rallavo.imtapp.event.LoginEvent;
import com.rallavo.imtapp.event.LogoutEvent;
import com.rallavo.imtapp.list.BaseListAdapter;
import com.rallavo.imtapp.list.BaseListFragment;
import com.rallavo.imtapp.ui.adapter.BasicItemAdapter;
import com.rallavo.imtapp.ui.adapter.SelectableItemAdapter;
import com.rallavo.imtapp.ui.progressdialog.ProgressDialogFragment;

import java.util.ArrayList;

public class WardrobeFragment extends BaseListFragment<BasicItem>{

	public static final String logTag = WardrobeFragment.class.getSimpleName();
	
	/**
	 * Clears the list by giving the adapter a new empty list, without any request, and shows the
	 * login bar.
	 */
	private void showLoggedOut() {
		loginView.setVisibility(View.VISIBLE);
		ArrayList<BasicItem> items = new ArrayList<BasicItem>();
		adapter.setItems(items);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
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
		// The casts in onOptionsItemSelected and refresh rely on this return type.
		return new SelectableItemAdapter();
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
	public void onCreateOptionsMenu(Menu menu,MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.wardrobe, menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()) {
		case R.id.action_delete:
			// The cast holds because createAdapter returns a SelectableItemAdapter; each tap flips
			// selection mode and redraws the list.
			SelectableItemAdapter selectableAdapter = (SelectableItemAdapter)adapter;
			selectableAdapter.setSelectable(!selectableAdapter.isSelectable());
			selectableAdapter.notifyDataSetChanged();
			break;
		}
		// The superclass still receives the item after it is handled here.
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	protected void refresh() {
		// Selection mode is switched off before the base refresh reloads the list, so no stale
		// selection survives the reload.
		SelectableItemAdapter selectableAdapter = (SelectableItemAdapter)adapter;
		selectableAdapter.setSelectable(false);
		selectableAdapter.notifyDataSetChanged();
		super.refresh();
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.fragment_wardrobe;
	}

	/***
	 * 列表非空时先将listView的适配器置空，
	 * 更新数据之后再把适配器设置回listView
	 */
	public void onEventMainThread(AddToClosetEvent event) {
		Log.d(logTag, "onEventMainThread: AddToClosetEvent");
		if(adapter.getCount()==0) {
			((BasicItemAdapter)adapter).addProduct(event.getProduct());
		}else {
			listView.setAdapter(null);
			((BasicItemAdapter)adapter).addProduct(event.getProduct());
			listView.setAdapter(adapter);
		}
	}
	
	@SuppressWarnings("unchecked")
	public void onEventMainThread(DelClosetItemEvent event) {
		Log.d(logTag, "onEventMainThread: DelClosetItemEvent");
		// The event's position indexes the adapter, and the item there must be a ProductItem or
		// the cast fails.
		final ProductItem item = (ProductItem)adapter.getItem(event.getPosition());
		// The dialog is created before the request so DeleteClosetCallback can close it on either
		// outcome.
		ProgressDialogFragment dialog = ProgressDialogFragment.create(getChildFragmentManager());
		// Added to subscriptions so the request is tracked with the fragment's other requests.
		subscriptions.add(ShopService.getInstance().removeProductFromCloset(item.getProduct().getProductId())
		.getEmitter()
		.subscribe(new DeleteClosetCallback(this, dialog, item)));
	}
	
	//只是更新数据
	public void onEventMainThread(DelFromClosetEvent event) {
		// Posted by DeleteClosetCallback after a successful removal; removeProduct finds the row
		// by product id, not by position.
		Log.d(logTag, "onEventMainThread: DelFromClosetEvent");
		((BasicItemAdapter)adapter).removeProduct(event.getProductId());
	}
	
	public void onEventMainThread(LoginEvent event) {
		Log.d(logTag, "onEventMainThread: LoginEvent");
		// After login, the bar is hidden and data reloads from page 1.
		loginView.setVisibility(View.GONE);
		loadData(1);
	}
	
	public void onEventMainThread(LogoutEvent event) {
		Log.d(logTag, "onEventMainThread: LogoutEvent");
		// Logout empties the list locally and shows the login bar.
		showLoggedOut();
	}
}
