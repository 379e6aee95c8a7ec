/*
 * Turns face detection messages into on-screen positions for the fitting view. A single detected
 * face rectangle is mapped from detector coordinates to view pixels. It is then only recorded
 * during a manual adjustment, taken as the starting benchmark for the clothes overlay, used to
 * trigger one photo upload when the face holds still and centered, or used to move the overlay.
 */
package com.rallavo.imtapp.fittingroom;

import android.content.res.Configuration;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import com.rallavo.imtapp.constants.AppConfig;
import com.rallavo.imtapp.constants.DetectionResult;
import com.rallavo.imtapp.constants.MessageType;

class CameraFaceDetectHandler extends Handler {
    CameraFaceDetectHandler(CameraFittingView fittingRoom) {
        this.fittingRoom = fittingRoom;
    }

    final CameraFittingView fittingRoom;

    @Override
    public void handleMessage(Message msg) {
        int what = msg.what;
        if (what == MessageType.MSG_FACE_DETECT.getCode()) {
            Log.d(CameraFittingView.TAG, "faceDetectHandler, msg what = " + what + " lastFaceDetectTime=" + fittingRoom.lastFocusTime);
            // Stamped on every face message, even with zero or several faces, which keeps
            // FocusResetRunnable's 3000 ms reset from firing while messages keep arriving.
            fittingRoom.lastFocusTime = System.currentTimeMillis();
            DetectionResult result = (DetectionResult) msg.obj;
            // Zero or several faces only set the prompt text and return before invalidate, so
            // nothing is redrawn.
            if (result.count == 0) {
                fittingRoom.lastText = "请将摄像头对准人体进行拍摄";
                return;
            } else if (result.count > 1) {
                fittingRoom.lastText = "检测到多个人脸，请将摄像头对准其中一个拍摄";
                return;
            } else {
                fittingRoom.lastText = "";
                int count = 1;//检测单个人脸
                Rect[] rects = new Rect[count];
                for (int i = 0; i < count; i++) {
                    rects[i] = result.rects[i];
                    RectF dst = new RectF(rects[i]);

                    //根据屏幕方向调整摄像头画面和服务器返回的画面坐标;前置摄像头和后置摄像头需要区分
                    if (fittingRoom.getFittingActivity().getRequestedOrientation() == Configuration.ORIENTATION_PORTRAIT) {
                        //调整竖屏时坐标
                        Matrix matrix = new Matrix();
                        // The 90 degree rotation swaps the rectangle's axes for portrait; mapRect
                        // replaces dst with the bounds of the rotated rectangle.
                        matrix.setRotate(90.0F);
                        matrix.mapRect(dst);

                        // Maps detector coordinates in -1000..1000 onto 0..AppConfig.offsetY, e.g.
                        // dst.left -500 with offsetY 1080 gives 500*1080/2000 = 270.
                        rects[i].left = (int) (((dst.left + 1000) * AppConfig.offsetY) / 2000);
                        rects[i].right = (int) (((dst.right + 1000) * AppConfig.offsetY) / 2000);

                        if (fittingRoom.frontCamera) {
                            // For the front camera the vertical axis is mirrored by negating and
                            // swapping bottom and top: dst.top -200 and dst.bottom 100 give top
                            // from 900 and bottom from 1200, each times offsetX over 2000.
                            rects[i].top = (int) (((-dst.bottom + 1000) * AppConfig.offsetX) / 2000);
                            rects[i].bottom = (int) (((-dst.top + 1000) * AppConfig.offsetX) / 2000);
                        } else {
                            rects[i].top = (int) (((dst.top + 1000) * AppConfig.offsetX) / 2000);
                            rects[i].bottom = (int) (((dst.bottom + 1000) * AppConfig.offsetX) / 2000);
                        }
                    } else {
                        //调整横屏时坐标
                        rects[i].left = (int) (((dst.left + 1000) * AppConfig.offsetY) / 2000);
                        rects[i].right = (int) (((dst.right + 1000) * AppConfig.offsetY) / 2000);
                        rects[i].top = (int) (((dst.top + 1000) * AppConfig.offsetX) / 2000);
                        rects[i].bottom = (int) (((dst.bottom + 1000) * AppConfig.offsetX) / 2000);
                    }
                }

                if (fittingRoom.getIsManualAdjustInprogress()) {
                    //手动调整进行中时只记录人脸位置
                    fittingRoom.previewRect.set(rects[0]);
                    fittingRoom.faceRect.set(rects[0]);
                    fittingRoom.invalidate();
                    return;
                }

                //根据调整的起点自动调整位置
                if (fittingRoom.previewReady) {
                    // previewReady marks the first face after the preview starts; the rect becomes
                    // the clothes position and benchmark, and clearing the flag sends later faces
                    // to the other branches.
                    fittingRoom.clothesRect.set(rects[0]);
                    fittingRoom.setBenchmarkFromRect(rects[0]);
                    fittingRoom.previewRect.set(rects[0]);
                    fittingRoom.faceRect.set(rects[0]);
                    fittingRoom.selectClothes(fittingRoom.clothesBitmap);
                    fittingRoom.previewReady = false;
                } else if (Math.abs(fittingRoom.faceRect.centerX() - rects[0].centerX()) < 5) {
                    //人脸位置稳定且居中时拍照上传
                    Log.d(CameraFittingView.TAG, "脸部位置变化太小，忽略调整");
                    // Reached when centerX moved under 5 pixels, e.g. 300 to 303; a picture needs
                    // a centered face, a still phone and inPreview false.
                    if (fittingRoom.isCentered(rects[0])) {
                        if (fittingRoom.getFittingActivity().isPhoneStopMoving() && !fittingRoom.inPreview) {
                            fittingRoom.lastBodyRect.set(rects[0]);
                            if (fittingRoom.autoFocusSupported) {
                                fittingRoom.focusOnPosition(rects[0].centerX(), rects[0].centerY());
                            }
                            fittingRoom.takeOnePictureAndUpload();
                            // Keeps later stable messages from taking another picture while
                            // inPreview stays true.
                            fittingRoom.inPreview = true;
                        }
                    }
                    return;
                } else {

                    //更新衣服坐标
                    fittingRoom.updateClothesOverlay(rects[0]);
                    // faceRect keeps the last applied position, which the next message's 5 pixel
                    // comparison uses.
                    fittingRoom.faceRect.set(rects[0]);
                }
            }
        }

        fittingRoom.invalidate();
    }
}
