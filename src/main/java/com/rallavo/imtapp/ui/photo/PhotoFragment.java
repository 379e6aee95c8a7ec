/*
 * Shows one zoomable image inside the photo browser pager. The adapter sets imagePath before the
 * fragment is attached; when the system recreates the fragment, the path comes back from saved
 * state instead. onCreateView shows a placeholder, then asks the shared ImageLoader to fill the
 * view asynchronously. A tap on the photo triggers back in the activity.
 */
package com.rallavo.imtapp.ui.photo;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.rallavo.imtapp.R;

import uk.co.senab.photoview.PhotoView;

public class PhotoFragment extends Fragment {

	public static final String TAG = PhotoFragment.class.getSimpleName();
	String  imagePath;
	private PhotoView photoView;
	LoadImageTask loadTask;
	Bitmap bitmap;
	private BrowserHost host;
	
	private void setPlaceholder(ImageView imageView) {
		if(imagePath != null) {
			photoView.setImageDrawable(getResources().getDrawable(R.drawable.ic_action_picture));
		}
	}

	private void loadImage(PhotoView imageView) {
		ImageLoader.getInstance().displayImage(imagePath, imageView);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.d(TAG, "====onCreateView");
		View rootView = inflater.inflate(R.layout.fragment_photo, container, false);
		
		photoView = (PhotoView) rootView.findViewById(R.id.image_view);
        photoView.setOnViewTapListener(new PhotoTapListener(this));
		setPlaceholder(photoView);
		loadImage(photoView);
		return rootView;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.d(TAG, "====onCreate");
		super.onCreate(savedInstanceState);
		
		// A path already given through setImagePath takes precedence over the saved one.
		if (savedInstanceState != null && imagePath == null) {
			imagePath = savedInstanceState.getString("mImageFileName");
		} 
		
	}
	
	public void setImagePath(String path) {
		imagePath = path;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		Log.d(TAG, "====onActivityCreated");
		super.onActivityCreated(savedInstanceState);
		// The activity must implement BrowserHost, or this cast throws ClassCastException.
		host = (BrowserHost)getActivity();
	}

	@Override
	public void onSaveInstanceState(Bundle state) {
		super.onSaveInstanceState(state);
		// The path is saved under the same key that onCreate reads back.
		if(imagePath != null) state.putString("mImageFileName", imagePath);
	}

	@Override
	public void onDestroyView() {
		Log.d(TAG, "====onDestroyView");
		// Cancelling an AsyncTask keeps onPostExecute from running, so no bitmap is set into a
		// view that is being torn down.
		if (loadTask != null) {
			loadTask.cancel(true);
		}

		// Clearing the image and dropping the reference let the view and its bitmap be freed even
		// if the fragment outlives its view.
		photoView.setImageBitmap(null);
		photoView = null;
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		Log.d(TAG, "====onDestroy");
		super.onDestroy();
	}

}
