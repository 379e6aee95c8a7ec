/*
 * Click handler that opens FittingRoomActivity with no extras, unlike
 * FittingRoomWithProductListener, which passes the current product.
 */
package com.rallavo.imtapp.ui.activity;

import android.content.Intent;
import android.view.View;

import com.rallavo.imtapp.fittingroom.FittingRoomActivity;

class OpenFittingRoomListener implements View.OnClickListener {

    final MainActivity activity;

    OpenFittingRoomListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, FittingRoomActivity.class);
        activity.startActivity(intent);
    }

}
