/*
 * Opens ProductDetailedActivity for the product that the binding code stored as the clicked view's
 * tag, starting it from that view's context.
 */
package com.rallavo.imtapp.core.data;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import com.rallavo.imtapp.ui.activity.ProductDetailedActivity;

final class ProductDetailClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        Intent intent = new Intent(view.getContext(), ProductDetailedActivity.class);
        // The tag must be a Parcelable product, such as the Product set by the wardrobe row. It is
        // passed under the extra key "product".
        intent.putExtra("product", (Parcelable) view.getTag());
        view.getContext().startActivity(intent);
    }
}
