package com.rallavo.imtapp.ui.activity;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.rallavo.imtapp.R;
import com.rallavo.imtapp.ui.fragment.ChoseModelFragment;
import com.rallavo.imtapp.ui.fragment.OnModelSelectedListener;

import java.io.File;

/**
 * Lets the user choose a model photo from the phone's folders, or take a new one. The chosen path
 * is returned as "imageUrl". The action bar carries the fragment's folder list.
 */
public class ChoseModelActivity extends FragmentActivity implements OnModelSelectedListener {

    public static final String TAG = ChoseModelActivity.class.getSimpleName();

    static final int REQUEST_TAKE_PHOTO = 1;

    Fragment fragment;

    /**
     * The file the camera writes the new photo to.
     */
    File photoFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chose_model);
        setTitle("选择模特");
        fragment = new ChoseModelFragment();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment).commit();
    }

    @Override
    public void onModelSelected(String filename) {
        Intent intent = new Intent();
        intent.putExtra("imageUrl", filename);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Opens the camera to take a new model photo into the camera folder.
     */
    public void takePhoto() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dir.mkdirs();
        photoFile = new File(dir, "model_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
        startActivityForResult(intent, REQUEST_TAKE_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The new photo is added to the media store first; MediaScanListener then hands it to the
        // fragment.
        if (requestCode == REQUEST_TAKE_PHOTO && resultCode == RESULT_OK) {
            MediaScannerConnection.scanFile(this, new String[] { photoFile.getAbsolutePath() },
                    new String[] { "image/jpeg" }, new MediaScanListener(this));
        }
    }
}
