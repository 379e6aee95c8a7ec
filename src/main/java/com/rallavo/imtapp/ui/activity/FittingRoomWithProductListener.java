/*
 * Opens FittingRoomActivity with the current product attached under the "product" extra.
 */
package com.rallavo.imtapp.ui.activity;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import com.rallavo.imtapp.fittingroom.FittingRoomActivity;

class FittingRoomWithProductListener implements View.OnClickListener {

    final ProductDetailedActivity activity;

    FittingRoomWithProductListener(ProductDetailedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, FittingRoomActivity.class);
        // The cast selects the Parcelable overload of putExtra, so the product object must
        // implement Parcelable or this throws ClassCastException.
        intent.putExtra("product", (Parcelable) activity.product);
        activity.startActivity(intent);
    }

}
