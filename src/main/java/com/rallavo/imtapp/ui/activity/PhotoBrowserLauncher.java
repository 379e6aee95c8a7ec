/*
 * Opens PhotoBrowserActivity when a page is clicked, passing the clicked position and the
 * activity's full imagePaths list.
 */
package com.rallavo.imtapp.ui.activity;

import android.content.Intent;

import com.rallavo.imtapp.ui.fragment.OnPageClickListener;
import com.rallavo.imtapp.ui.photo.PhotoBrowserActivity;

class PhotoBrowserLauncher implements OnPageClickListener {

    final ProductDetailedActivity activity;

    PhotoBrowserLauncher(ProductDetailedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageClick(int position) {
        Intent intent = new Intent(activity, PhotoBrowserActivity.class);
        // The position is an index into the imagePaths list sent below.
        intent.putExtra("position", position);
        intent.putStringArrayListExtra("imagePaths", activity.imagePaths);
        activity.startActivity(intent);
    }
}
