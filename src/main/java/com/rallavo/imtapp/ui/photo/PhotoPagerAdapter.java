/*
 * Builds one PhotoFragment per entry of the activity's imagePaths. The list is read live on every
 * call, so removals show up after notifyDataSetChanged.
 */
package com.rallavo.imtapp.ui.photo;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentManager;
import android.util.Log;

class PhotoPagerAdapter extends FragmentStatePagerAdapter {

	final PhotoBrowserActivity activity;
	
	public PhotoPagerAdapter(PhotoBrowserActivity activity, FragmentManager fm) {
		super(fm);
	    this.activity = activity;
	}
	@Override
	public int getItemPosition(Object object) {
		// pages are rebuilt after an image is removed
		return POSITION_NONE;
    }

	@Override
	public Fragment getItem(int position) {
		Log.d(PhotoBrowserActivity.TAG, "getItem: " + position);
		PhotoFragment f = new PhotoFragment();
		if(activity.imagePaths != null) {
			Log.d(PhotoBrowserActivity.TAG, "path: " + activity.imagePaths.get(position));
			f.setImagePath(activity.imagePaths.get(position));
		}
		Bundle bundle = new Bundle();
		// Only the first fragment ever created gets animationIn true. The flag lives on the
		// activity, so it stays set for later pages and rebuilds.
		if(!activity.animationShown) {
			bundle.putBoolean("animationIn", true);
			activity.animationShown = true;
		} else {
			bundle.putBoolean("animationIn", false);
		}
		f.setArguments(bundle);

		return f;
	}

	@Override
	public int getCount() {
		if(activity.imagePaths != null){
			return activity.imagePaths.size();
		} else{
			// Without a list, the pager shows nine pages whose fragments have no path.
			return 9;
		}
	}

}
