/*
 * Runs Android's FaceDetector on a copy of the fitting view's bitmap in the background and reports
 * one MSG_FACE_DETECT message through the handler. When a face is found, a square around it is
 * stored in the view's bounds and converted to FigureParams, which become the message object. When
 * no face is found, or anything throws, the message carries no object. Nothing is sent when the
 * view has no bitmap.
 */
package com.rallavo.imtapp.fittingroom;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.media.FaceDetector;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.rallavo.imtapp.constants.MessageType;

import org.opencv.samples.figuredetect.FigureParams;

class FaceDetectTask extends AsyncTask<Void, Void, Void> {
	final private Handler handler;
	final ImageFittingView fittingView;

	public FaceDetectTask(ImageFittingView fittingView, Handler handler) {
		this.fittingView = fittingView;
		this.handler = handler;
	}

	@Override
	protected Void doInBackground(Void... params) {
		Log.d(ImageFittingView.TAG, "faceDetectTask started!");
		if (fittingView.fittingBitmap != null) {
			try {
				final int MAX_FACES = 1;
				FaceDetector.Face[] detectedFaces = new FaceDetector.Face[MAX_FACES];
				// FaceDetector accepts only RGB_565 bitmaps, so a mutable 565 copy is analysed and
				// the view's own bitmap is left as it is.
				Bitmap temp = fittingView.fittingBitmap.copy(Bitmap.Config.RGB_565, true);
				FaceDetector fd = new FaceDetector(temp.getWidth(),
						temp.getHeight(), MAX_FACES);

				int facesFound = fd.findFaces(temp, detectedFaces);
				if (facesFound > 0) {
					Rect[] rects = new Rect[facesFound];
					// MAX_FACES is 1 and facesFound is at least 1 here, so only index 0 is read,
					// and findFaces has filled it.
					for (int i = 0; i < MAX_FACES; ++i) {
						PointF midPoint = new PointF();
						detectedFaces[i].getMidPoint(midPoint);

						float x1 = midPoint.x;
						float y1 = midPoint.y;
						float eyesDistance = detectedFaces[i].eyesDistance();
						rects[i] = new Rect();
						// The box is a square centred on the eyes' mid-point, with side twice the
						// eye distance: mid-point (200, 150) and distance 40 give left 160, right
						// 240, top 110, bottom 190, with the casts truncating.
						rects[i].left = (int) (x1 - eyesDistance);
						rects[i].right = (int) (x1 + eyesDistance);
						rects[i].top = (int) (y1 - eyesDistance);
						rects[i].bottom = (int) (y1 + eyesDistance);
					}
					fittingView.bounds.set(rects[0]);
					FigureParams figureParams = fittingView
							.figureParamsFromFace(rects[0]);
					Message msg = Message.obtain();
					msg.what = MessageType.MSG_FACE_DETECT.getCode();
					msg.obj = figureParams;
					handler.sendMessage(msg);
					Log.d(ImageFittingView.TAG, "faceDetectTask output: "
							+ figureParams.getLogInfo());
				} else {
					// Both outcomes share one message code, so the receiver tells them apart by
					// whether obj is null.
					Message msg = Message.obtain();
					msg.what = MessageType.MSG_FACE_DETECT.getCode();
					msg.obj = null;
					handler.sendMessage(msg);
				}

			} catch (Exception e) {
				Log.e(ImageFittingView.TAG, "faceDetectTask: " + e.toString());
				// Reported as no face, so the loading overlay goes and the user may pick another photo.
				handler.sendEmptyMessage(MessageType.MSG_FACE_DETECT.getCode());
			}
		}
		return null;
	}
}
