package com.rallavo.imtapp.list;

import android.widget.Toast;

import com.rallavo.imtapp.core.request.RequestHolder;
import com.rallavo.imtapp.core.request.ShopService;
import com.rallavo.imtapp.ui.loadmore.LoadState;

import java.util.ArrayList;

/**
 * Subscriber for one server call. Subclasses override onStart, onSuccess and onError; created with
 * a BaseListFragment it loads one page of that fragment's list.
 */
public class ApiCallback<T> extends rx.Subscriber<T> {
    final BaseListFragment fragment;
    final RequestHolder request;
    final int page;

    public ApiCallback() {
        this(null, null, 0);
    }

    ApiCallback(BaseListFragment fragment, RequestHolder request, int page) {
        this.fragment = fragment;
        this.request = request;
        this.page = page;
    }

    @Override
    public void onStart() {
        if (fragment != null) {
            fragment.onLoadStart();
        }
    }

    @Override
    public void onNext(T result) {
        onSuccess(result);
    }

    @Override
    public void onCompleted() {

    }

    /**
     * Page 1 replaces the rows, later pages are appended. A reply to a request that is no longer
     * the fragment's current one is dropped.
     */
    @SuppressWarnings("unchecked")
    public void onSuccess(T result) {
        if (fragment == null || fragment.request != request) {
            return;
        }
        ArrayList items = (ArrayList) result;
        if (page == 1) {
            fragment.adapter.setItems(items);
        } else {
            fragment.adapter.addItems(items);
        }
        fragment.currentPage = page;
        fragment.updateLoadMoreState(items.size());
        if (fragment.refreshing) {
            Toast.makeText(fragment.getActivity(), fragment.getCacheKey(), Toast.LENGTH_SHORT).show();
        }
        finishLoading();
        fragment.onDataLoaded();
    }

    /**
     * The footer turns to CLICK_TO_LOAD so the failed page can be asked for again.
     */
    @Override
    public void onError(Throwable error) {
        if (fragment == null || fragment.request != request) {
            return;
        }
        fragment.loadMoreView.setStateType(LoadState.CLICK_TO_LOAD);
        finishLoading();
        if (!ShopService.getInstance().handleError(fragment.getActivity(), error,
                fragment.getRequestTag() + "：")) {
            Toast.makeText(fragment.getActivity(), fragment.getRequestTag() + "！",
                    Toast.LENGTH_LONG).show();
        }
    }

    private void finishLoading() {
        fragment.refreshing = false;
        fragment.swipeRefreshLayout.setRefreshing(false);
        fragment.collapseRefresh();
        if (fragment.progressDialog != null) {
            fragment.progressDialog.dismiss();
            fragment.progressDialog = null;
        }
        fragment.onLoadEnd();
    }
}
