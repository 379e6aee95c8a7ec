/*
 * Handles captured picture bytes under the view's camera lock. It decodes the bytes; when the
 * requested orientation equals Configuration.ORIENTATION_PORTRAIT, it rotates landscape-shaped
 * images by 90 degrees or makes a mutable copy. It then saves the result through the view and
 * either opens the new picture or shows a failure toast. In every orientation it then restarts the
 * preview and face detection if the camera is still set.
 */
package com.rallavo.imtapp.fittingroom;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.util.Log;
import android.widget.Toast;

class PhotoSaveCallback implements Camera.PictureCallback {

    PhotoSaveCallback(CameraFittingView fittingRoom) {
        this.fittingRoom = fittingRoom;
    }

    final CameraFittingView fittingRoom;

    /**
     * 拍照
     */
    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        Log.i(CameraFittingView.TAG, "onPictureTaken");

        // Held for the whole callback. The catch below covers any Exception from the steps in
        // between, and the finally releases the lock whatever they throw.
        fittingRoom.cameraLock.lock();

        try {
            // 图片原始数据转成Bitmap:
            Bitmap original = BitmapFactory.decodeByteArray(data, 0, data.length);

            Bitmap copy = null;
            if (fittingRoom.getFittingActivity().getRequestedOrientation() == Configuration.ORIENTATION_PORTRAIT) {
                // 图片尺寸:
                int width = original.getWidth();
                int height = original.getHeight();

                // 设置旋转参数:
                if (width > height) {
                    Matrix m = new Matrix();
                    // 设定旋转角度:
                    m.postRotate(90.0F);
                    copy = Bitmap.createBitmap(original, 0, 0, width, height, m, true);
                } else {
                    copy = original.copy(Bitmap.Config.ARGB_8888, true);
                }
                // Both branches build a new bitmap, so the decoded original can be recycled before
                // saving.
                original.recycle();

                if (fittingRoom.saveFittingImage(copy)) {
                    fittingRoom.getFittingActivity().openDisplayNewPicture();
                } else {
                    Toast.makeText(fittingRoom.getSuperContext(), "保存失败！", Toast.LENGTH_LONG).show();
                }
            }

            // Taking a picture stops the camera preview, so it is restarted here along with face
            // detection to keep the face handler receiving messages.
            if (fittingRoom.camera != null) {
                fittingRoom.camera.startPreview();
                fittingRoom.restartFaceDetection();
            }
        } catch (Exception e) {
            Log.d(CameraFittingView.TAG, "pictureCallback exception!", e);
        } finally {
        fittingRoom.cameraLock.unlock();
        }
    }
}
