/*
 * Receives the save-finished message for DisplayNewPictureActivity. On the image-saved code it
 * shows a toast and flips the activity from saving to saved, and SavePictureListener reads those
 * flags before starting another save.
 */
package com.rallavo.imtapp.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.rallavo.imtapp.constants.MessageType;

class ImageSavedHandler extends Handler {

    final DisplayNewPictureActivity activity;

    ImageSavedHandler(DisplayNewPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        Log.d(DisplayNewPictureActivity.TAG, "faceDetectHandler msg.what = " + msg.what);
        // Any other message code is only logged.
        if (msg.what == MessageType.MSG_IMAGE_SAVED.getCode()) {
            Toast.makeText(activity.getHostContext(), "图片已保存在相册中", Toast.LENGTH_LONG).show();
            activity.saved = true;
            activity.saving = false;
        }

    }

}
