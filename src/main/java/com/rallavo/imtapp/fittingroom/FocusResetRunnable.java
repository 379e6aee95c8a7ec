/*
 * Background loop that keeps the camera focused while cameraReleased is false. If no face message
 * has stamped lastFocusTime for over 3000 ms, it clears the prompt and face rectangle and focuses
 * the screen center. Otherwise, every 30000 ms it refocuses on the last face rectangle, polling
 * every 100 ms in between.
 */
package com.rallavo.imtapp.fittingroom;

import android.graphics.Rect;
import com.rallavo.imtapp.constants.AppConfig;

/**
 * Runs until cameraReleased or an interrupt. The two action branches do not sleep, but each resets its own time,
 * so the next pass sleeps.
 */
class FocusResetRunnable implements Runnable {
    FocusResetRunnable(CameraFittingView fittingRoom) {
        this.fittingRoom = fittingRoom;
    }

    final CameraFittingView fittingRoom;
    @Override
    public void run() {
        while (!fittingRoom.cameraReleased) {
            try {
                if (System.currentTimeMillis() - fittingRoom.lastFocusTime > 3000) {
                    fittingRoom.lastFocusTime = System.currentTimeMillis();
                    fittingRoom.lastText = "";
                    fittingRoom.faceRect = null;
                    fittingRoom.faceRect = new Rect();
                    // offsetY/2 and offsetX/2 are passed as x and y, matching how
                    // CameraFaceDetectHandler maps horizontal coordinates onto offsetY.
                    fittingRoom.focusOnPosition(AppConfig.offsetY / 2, AppConfig.offsetX / 2);
                } else if (System.currentTimeMillis() - fittingRoom.lastFaceTime > 30000) {
                    if (fittingRoom.faceRect != null) {
                        fittingRoom.lastFaceTime = System.currentTimeMillis();
                        fittingRoom.focusOnPosition(fittingRoom.faceRect.centerX(), fittingRoom.faceRect.centerY());
                    }
                } else Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

}
