package com.rallavo.imtapp.fittingroom;

import android.os.Message;

import com.rallavo.imtapp.constants.MessageType;

class AdjustCountTask implements Runnable {

    final FittingOverlayView outer;

    AdjustCountTask(FittingOverlayView outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        // Polls every 5 seconds until stopRequested is set or the thread is interrupted. Once 60 seconds have passed since
        // lastUpdateTime, it resets that time and posts one send message, so sends are at least 60
        // seconds apart.
        while (!outer.stopRequested) {
            try {
                if (System.currentTimeMillis() - outer.lastUpdateTime > 60000L) {
                    outer.lastUpdateTime = System.currentTimeMillis();
                    Message msg = Message.obtain();
                    msg.what = MessageType.MSG_SEND_MODEL_CLOTH_ADJUST_COUNT.getCode();
                    outer.handler.sendMessage(msg);
                }

                // wait a little while.
                Thread.sleep(5000);
            } catch (InterruptedException e) {
                e.printStackTrace();
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}
