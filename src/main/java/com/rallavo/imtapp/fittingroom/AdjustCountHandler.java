/*
 * Runs on the looper it was created on and, only for the adjust-count message type, calls the
 * view's sendModelClothAdjustCountToServer; every other message code is just logged.
 */
package com.rallavo.imtapp.fittingroom;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.rallavo.imtapp.constants.MessageType;

class AdjustCountHandler extends Handler {
    final FittingOverlayView outer;

    AdjustCountHandler(FittingOverlayView outer) {
        this.outer = outer;
    }

    @Override
    public void handleMessage(Message msg) {
        Log.d(FittingOverlayView.TAG, "handleMessage msg.what = " + msg.what);
        if (msg.what == MessageType.MSG_SEND_MODEL_CLOTH_ADJUST_COUNT.getCode()) {
            outer.sendModelClothAdjustCountToServer();
        }
    }
}
