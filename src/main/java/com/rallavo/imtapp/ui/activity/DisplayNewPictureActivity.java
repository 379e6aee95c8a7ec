package com.rallavo.imtapp.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.ImageView;

import com.rallavo.imtapp.R;
import com.rallavo.imtapp.constants.MessageType;

/**
 * Shows the picture the fitting room just took (saved by FittingOverlayView as
 * imtApp/tempNewPicture.jpg on the external storage) and lets the user save it to the gallery or
 * share it.
 */
public class DisplayNewPictureActivity extends Activity {

    public static final String TAG = DisplayNewPictureActivity.class.getSimpleName();

    boolean saved = false;
    boolean saving = false;
    Handler saveHandler = new ImageSavedHandler(this);
    Bitmap image = null;
    String imagePath = Environment.getExternalStorageDirectory().getAbsolutePath()
            + "/imtApp/tempNewPicture.jpg";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_new_picture);

        image = BitmapFactory.decodeFile(imagePath);
        ((ImageView) findViewById(R.id.iv_new_picture)).setImageBitmap(image);
        findViewById(R.id.btn_save_picture).setOnClickListener(new SavePictureListener(this));
        findViewById(R.id.btn_share_picture).setOnClickListener(new SharePictureListener(this));
    }

    public Context getHostContext() {
        return this;
    }

    /**
     * Inserts the picture into the gallery; runs on SavePictureTask's thread and reports success
     * to saveHandler.
     */
    public void saveImage(Bitmap bitmap) {
        String uri = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap,
                "imtApp_" + System.currentTimeMillis(), null);
        Log.d(TAG, "saveImage: " + uri);
        if (uri != null) {
            Message msg = Message.obtain();
            msg.what = MessageType.MSG_IMAGE_SAVED.getCode();
            saveHandler.sendMessage(msg);
        }
    }
}
