package com.rallavo.imtapp.fittingroom;

import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;

import com.rallavo.imtapp.constants.DetectionResult;
import com.rallavo.imtapp.constants.MessageType;

/**
 * Hands each face detection of the camera to the handler as MSG_FACE_DETECT with a
 * DetectionResult. The rects stay in the camera's -1000..1000 coordinates; CameraFaceDetectHandler
 * maps them onto the view.
 */
class FaceDetectionListener implements Camera.FaceDetectionListener {
    private Handler handler;

    FaceDetectionListener(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onFaceDetection(Camera.Face[] faces, Camera camera) {
        int count = (faces == null) ? 0 : faces.length;
        Rect[] rects = new Rect[count];
        for (int i = 0; i < count; i++) {
            // A copy, since the handler rewrites the rects it receives.
            rects[i] = new Rect(faces[i].rect);
        }
        Message msg = Message.obtain();
        msg.what = MessageType.MSG_FACE_DETECT.getCode();
        msg.obj = new DetectionResult(rects, count);
        handler.sendMessage(msg);
    }
}
