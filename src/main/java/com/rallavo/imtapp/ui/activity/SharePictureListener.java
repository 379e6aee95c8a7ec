/*
 * Share button handler that sends the activity's image file to a share target the user picks from
 * a chooser titled with the activity title.
 */
package com.rallavo.imtapp.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import java.io.File;

class SharePictureListener implements View.OnClickListener {

    final DisplayNewPictureActivity activity;

    SharePictureListener(DisplayNewPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        File file = new File(activity.imagePath);
        Log.v(DisplayNewPictureActivity.TAG, "image path = " + activity.imagePath);

        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        intent.setType("image/*");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(Intent.createChooser(intent, activity.getTitle()));
    }

}
