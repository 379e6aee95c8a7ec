/*
 * Opens the product's payment URL in whichever app handles ACTION_VIEW, after passing it through
 * LogUtils.addHttpPrefix.
 */
package com.rallavo.imtapp.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.rallavo.imtapp.logging.LogUtils;

class PayClickListener implements View.OnClickListener {

	final ProductDetailedActivity activity;

	PayClickListener(ProductDetailedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		try {
			Uri uri = Uri.parse(LogUtils.addHttpPrefix(activity.product.getPaymentUrl()));
			Intent intent = new Intent(Intent.ACTION_VIEW, uri); 
			activity.startActivity(intent);
		} catch(Exception e) {
			// Any failure, such as ActivityNotFoundException when no app can view the URI, is only
			// printed, and the click has no other effect.
			e.printStackTrace();
		}
	}
}
