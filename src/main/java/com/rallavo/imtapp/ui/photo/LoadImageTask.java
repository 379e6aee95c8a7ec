/*
 * Decodes one photo on a background thread and hands it to a PhotoView on the UI thread.
 * doInBackground calls decodeImage, and onPostExecute calls showBitmap. Progress values go through
 * updateProgress, which does nothing. The task reads fragment.imagePath and, when that is null,
 * decodes a bundled asset instead. The view is held only weakly, so a discarded view can be
 * garbage collected while decoding runs.
 */
package com.rallavo.imtapp.ui.photo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.os.AsyncTask;

import com.rallavo.imtapp.logging.ImageUtils;

import java.io.InputStream;
import java.lang.ref.WeakReference;

import uk.co.senab.photoview.PhotoView;

class LoadImageTask extends AsyncTask<Integer, Integer, Bitmap> {

	PhotoFragment fragment;
	private WeakReference<PhotoView> imageViewRef;
	
	LoadImageTask(PhotoFragment fragment, PhotoView imageView) {
		this.fragment = fragment;
		imageViewRef = new WeakReference<PhotoView>(imageView);
	}
	
	protected Bitmap decodeImage(Integer... params) {
		Bitmap bitmap=null;
		try {
			publishProgress(10);
			if(fragment.imagePath != null) {
				// The bitmap is decoded downsampled to roughly 1024 by 1024, then rotated to match
				// the file's EXIF orientation.
				bitmap = ImageUtils.decodeSampledBitmap(fragment.imagePath, 1024, 1024);
				ExifInterface exif = new ExifInterface(fragment.imagePath);
		        int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
		        bitmap = ImageUtils.rotateBitmap(bitmap, orientation);
			} else {
				InputStream is = fragment.getActivity().getAssets().open("cl8.webp");
				bitmap = BitmapFactory.decodeStream(is);
				is.close();
			}
			
			publishProgress(100);
		} catch (Exception e) {
			// Any failure, such as a missing file or asset, is printed and yields null, which
			// showBitmap ignores.
			e.printStackTrace();
			bitmap = null;
		}
		
		return bitmap;
	}
	
	protected void showBitmap(Bitmap result) {
		// Cleared first so that onDestroyView no longer cancels a finished task.
		fragment.loadTask = null;
		// A null result, or a view that has already been collected, leaves the view as it was.
		if (imageViewRef != null && result != null) {
			if(fragment.bitmap != null) fragment.bitmap.recycle();
			PhotoView iv = imageViewRef.get();
			if (iv != null) iv.setImageBitmap(result);
			
		}
	}
	
	protected void updateProgress(Integer... values) {
		
	}

	@Override
	protected Bitmap doInBackground(Integer... params) {
		return decodeImage(params);
	}
	
	@Override
    protected void onPostExecute(Bitmap result) {
        showBitmap(result);
    }
	
	@Override
    protected void onProgressUpdate(Integer... progress) {
        updateProgress(progress);
    }

}
