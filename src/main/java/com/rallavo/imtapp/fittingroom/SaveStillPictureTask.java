/*
 * Converts one NV21 preview frame into a portrait bitmap, uploads it and reports the returned
 * model id to a handler. doInBackground hands the arrays to processFrames, which rejects a null
 * frame and calls convertAndScale. That method compresses the frame to JPEG, decodes it, rotates
 * landscape frames, scales the result to the configured size and calls uploadModel on the same
 * background thread. uploadModel builds a Gson property string, chooses the user name, calls the
 * upload client and posts MSG_UPDATE_MODEL_ID carrying the id.
 */
package com.rallavo.imtapp.fittingroom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.rallavo.imtapp.constants.AppConfig;
import com.rallavo.imtapp.constants.MessageType;
import com.rallavo.imtapp.core.request.ShopService;
import com.rallavo.imtapp.transport.ImcsClient;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

/*** AsyncTask that converts a camera preview frame and uploads it as the model image ***/
class SaveStillPictureTask extends AsyncTask<byte[], Void, Void> {

    private Context context = null;
    private Handler handler;
    
    public SaveStillPictureTask(Context c, Handler handler) {
        context = c;
        this.handler = handler;
    }
    	
    
    protected Void processFrames(byte[]... params) {    
        // Only the first array is used; any further frames passed in are ignored.
        byte[] data = params[0];
        if(null == data) {
            Log.e("VideoRecorder.SaveStillPictureTask", "doInBackground: data is null");
            return null;
        }
        convertAndScale(data);
        return null;
    } 
    
    public void uploadModel(final Bitmap bitmap){
        Log.d("VideoRecorder.SaveStillPictureTask", "uploadModel start!");
        // A null bitmap sends no message, so the handler never hears of the attempt.
        if (bitmap != null) {
        	String modelName = AppConfig.guestUserName;
        	Map<String, Object> property = new HashMap<String, Object>();
        	property.put("model", Build.MODEL.replace(" ",  "-"));
        	property.put("sdk", Build.VERSION.SDK);
        	property.put("release", Build.VERSION.RELEASE);
        	property.put("screenwidth", AppConfig.rotation);
        	property.put("screenheight", AppConfig.mode);
        	property.put("left_n", 0);
        	property.put("left_m", 0);
        	property.put("middle_n", 0);
        	property.put("right_n",0);
        	property.put("right_m", 0);
        	com.google.gson.Gson g = new com.google.gson.Gson();
        	String jsonString = g.toJson(property);
        	Log.d("VideoRecorder.SaveStillPictureTask", "UploadModelTask jsonString = " + jsonString);
        	// The logged-in user's name replaces the guest name; otherwise the upload goes under
        	// AppConfig.guestUserName.
        	if (ShopService.getInstance().isLoggedIn()) {
                modelName = ShopService.getInstance().getLoginResult().getUserName();
            }
        	// params carries the user name, mode 1 and the JSON text, and the JSON is also passed
        	// on as a separate argument.
        	String params = "username=" + modelName + "&mode=1&property=" + jsonString;
        	// The upload call blocks this background thread until it returns the id.
        	String modelId = ImcsClient.getInstance().uploadModelImage(bitmap, params, jsonString);
            
            Message msg = Message.obtain();
            msg.what = MessageType.MSG_UPDATE_MODEL_ID.getCode();
            msg.obj = modelId;
            // With no handler the returned model id is dropped.
            if (handler != null){
            	handler.sendMessage(msg);
            }
            Log.d("VideoRecorder.SaveStillPictureTask", "UploadModelTask stop!");
        }	
	}

    
    protected void convertAndScale(byte[] data) {       
        try {                               
            // YuvImage reads the byte array at this width and height, so these AppConfig values
            // must match the real preview frame size.
            int w =  AppConfig.captureState;
            int h = AppConfig.displayState;
            Rect rect = new Rect();
            rect.left = 0;
            rect.top = 0;
            rect.right = w;
            rect.bottom = h;
            YuvImage yuvi = new YuvImage(data, ImageFormat.NV21, w, h, null);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // Compresses the whole frame at JPEG quality 90 so that BitmapFactory can decode it
            // into a Bitmap.
            yuvi.compressToJpeg(rect, 90, stream);
            // Convert and scale
            // Convert to Bitmap
            Bitmap bitmap = BitmapFactory.decodeByteArray(stream.toByteArray(), 0, stream.size());
            Bitmap bitmap_new;
            int srcWidth,srcHeight;
            srcWidth = bitmap.getWidth();
            srcHeight = bitmap.getHeight();
          
            // A landscape frame is rotated 90 degrees, so 640 x 480 becomes 480 x 640; a portrait
            // frame is copied as a mutable ARGB_8888 bitmap. The result is then scaled to offsetY
            // wide and offsetX high.
            if (srcWidth > srcHeight) {
  				Matrix matrix = new Matrix();
  				matrix.postRotate(90);
  				 bitmap_new = Bitmap.createBitmap(bitmap, 0, 0, srcWidth, srcHeight, matrix, true);
               	
          }
          else {
          	bitmap_new = bitmap.copy(Bitmap.Config.ARGB_8888, true);
          }
            
            // scale image
        	bitmap_new = Bitmap.createScaledBitmap(bitmap_new, AppConfig.offsetY, AppConfig.offsetX, true);
                      
            //here To upload picture to server!
            uploadModel(bitmap_new);
            Log.e("VideoRecorder.SaveStillPictureTask", "new YuvImage 1");
            stream.close();
            // Both bitmaps are recycled only after uploadModel has returned, so the upload must
            // not keep a reference to the bitmap.
            bitmap.recycle();
            bitmap_new.recycle();
        } catch (Exception e) {
           e.printStackTrace();
        }          
    }

    @Override
    protected Void doInBackground(byte[]... params) {
        return processFrames(params);
    }
}
