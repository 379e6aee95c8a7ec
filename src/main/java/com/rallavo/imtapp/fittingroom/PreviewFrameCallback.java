/*
 * Receives camera preview frames and hands each one, wrapped as the single parameter, to a new
 * SaveStillPictureTask built with the stored context and handler. Conversion and upload then run
 * on a background thread; saveTask refers only to the latest task started.
 */
package com.rallavo.imtapp.fittingroom;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.util.Log;

class PreviewFrameCallback implements Camera.PreviewCallback 
{
    public static final String TAG = PreviewFrameCallback.class.getSimpleName();
    private SaveStillPictureTask saveTask = null;
    private Context context = null;
    private Handler handler;
    
    public PreviewFrameCallback(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
        Log.d(TAG, "onPreviewFrame data received");
        saveTask = new SaveStillPictureTask(context, this.handler);
        saveTask.execute(new byte[][]{data});
	}
}
