/*
 * Receives messages on the handler's thread and stores the model id carried by MSG_UPDATE_MODEL_ID
 * into the view; other codes are only logged.
 */
package com.rallavo.imtapp.fittingroom;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import com.rallavo.imtapp.constants.MessageType;

class ModelUploadHandler extends Handler {

    ModelUploadHandler(CameraFittingView fittingRoom) {
        this.fittingRoom = fittingRoom;
    }

    final CameraFittingView fittingRoom;
    @Override
    public void handleMessage(Message msg) {
        Log.d(CameraFittingView.TAG, "UploadModelHandler msg.what = " + msg.what);
        if (msg.what == MessageType.MSG_UPDATE_MODEL_ID.getCode()) {
            // A null obj leaves the previous modelId in place.
            if (msg.obj != null) {
                fittingRoom.modelId = (String) msg.obj;
            }
        }
    }
}
