/*
 * Receives the body-detection result and finishes loading a new photo. Either outcome hides the
 * loading indicator and redraws the clothes. A null result also shows the requirements dialog and
 * resets the benchmark, while a FigureParams result is applied through onBenchmarkChanged. Both
 * paths then start UploadModelThread, with or without the figure values, to get a modelId.
 */
package com.rallavo.imtapp.fittingroom;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.rallavo.imtapp.constants.MessageType;

import org.opencv.samples.figuredetect.FigureParams;

//包含人脸识别
class ImageFaceDetectHandler extends Handler {
	
	final ImageFittingView fittingImageView;

	/**
	 * The no-argument Handler constructor binds to the Looper of the constructing thread, which is
	 * where handleMessage then runs.
	 */
	ImageFaceDetectHandler(ImageFittingView fiv) {
		super();
		this.fittingImageView = fiv;
	}

	// 处理结果返回
	@Override
	public void handleMessage(Message msg) {
		Log.d(ImageFittingView.TAG, "faceDetectHandler msg.what = " + msg.what);
		if (msg.what == MessageType.MSG_FACE_DETECT.getCode() || msg.what == MessageType.MSG_BODY_DETECT.getCode()) {
			fittingImageView.setLoadingVisible(false);
			if (msg.obj == null) {	// FaceDetect失败
				// 显示用户指导画面
				if (fittingImageView.getFittingActivity() != null) {
					fittingImageView.getFittingActivity().showNotMeetRequirementsDialog();
				}
				fittingImageView.selectClothes(fittingImageView.clothesBitmap); // 恢复显示衣服图片
				Log.i(ImageFittingView.TAG, "face detect return null");
				
				// 人脸识别失败，把原有设定的值重置
				fittingImageView.resetBenchmarkFp();
				
				// 只更新modelId
	            UploadModelThread uploadModel = new UploadModelThread(fittingImageView, false);
	            // With withFigure false, the upload sends 0 for all five body values, so only a
	            // new modelId comes back.
	            Thread uploadModelThread = new Thread(uploadModel);
	            uploadModelThread.start();
			}
			else {
				// 读入坐标值的逻辑。
				FigureParams newParams = (FigureParams) msg.obj;
				Log.d(ImageFittingView.TAG, "faceDetectHandler: receive " + newParams.getLogInfo());
				fittingImageView.onBenchmarkChanged(newParams);
				
				fittingImageView.selectClothes(fittingImageView.clothesBitmap);
				
	            UploadModelThread uploadModel = new UploadModelThread(fittingImageView, true);
	            Thread uploadModelThread = new Thread(uploadModel);
	            uploadModelThread.start();
			}
				
		}
	}
}
