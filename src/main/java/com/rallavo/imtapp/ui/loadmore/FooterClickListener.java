/*
 * Starts a load on tap only in CLICK_TO_LOAD with a listener set, then shows LOADING so further
 * taps are ignored until the state changes.
 */
package com.rallavo.imtapp.ui.loadmore;

import android.view.View;

class FooterClickListener implements View.OnClickListener {
    final LoadMoreFooterView footerView;

    FooterClickListener(LoadMoreFooterView footerView) {
        this.footerView = footerView;
    }

    @Override
    public void onClick(View v) {

        if (footerView.stateType == LoadState.CLICK_TO_LOAD) {

            if (footerView.listener != null) {
                footerView.listener.onLoadMore();
                footerView.setStateType(LoadState.LOADING);
            }

        }
    }
}
