/*
 * Receives the outcome of removing a product from the closet, and both success and failure close
 * the progress dialog. On a result, it posts DelFromClosetEvent with the product id so the list
 * drops the item. On an error, ShopService.handleError gets the first chance, and a generic toast
 * appears only when it returns false.
 */
package com.rallavo.imtapp.ui.fragment;

import android.widget.Toast;

import com.rallavo.imtapp.core.data.ProductItem;
import com.rallavo.imtapp.core.request.ShopService;
import com.rallavo.imtapp.event.DelFromClosetEvent;
import com.rallavo.imtapp.ui.progressdialog.ProgressDialogFragment;

import de.greenrobot.event.EventBus;

class DeleteClosetCallback extends rx.Subscriber<Object> {
	final WardrobeFragment ownerFragment;
	final ProgressDialogFragment dialog;
	final ProductItem item;

	DeleteClosetCallback(final WardrobeFragment ownerFragment, final ProgressDialogFragment dialog, final ProductItem item) {
		this.ownerFragment = ownerFragment;
		this.dialog = dialog;
		this.item = item;
	}

	@Override
	public void onCompleted() {
		// no-op
	}

	@Override
	public void onNext(Object result) {
		dialog.dismiss();
		EventBus.getDefault()
				.post(new DelFromClosetEvent(
						item.getProduct().getProductId()));
	}

	@Override
	public void onError(Throwable error) {
		dialog.dismiss();
		if (!ShopService.getInstance().handleError(ownerFragment.getActivity(), error,
				"无法从衣柜删除：")) {
			Toast.makeText(ownerFragment.getActivity(),
					"无法从衣柜删除！", Toast.LENGTH_LONG)
					.show();
		}
	}
}
