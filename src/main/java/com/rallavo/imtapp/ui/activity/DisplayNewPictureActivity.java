package com.rallavo.imtapp.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;

import com.rallavo.imtapp.R;
import com.rallavo.imtapp.constants.MessageType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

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
     * Writes the picture into the public Pictures folder and has the media scanner add it to the
     * gallery; runs on SavePictureTask's thread and reports success to saveHandler.
     */
    public void saveImage(Bitmap bitmap) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File file = new File(dir, "imtApp_" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
        } catch (IOException e) {
            Log.e(TAG, "saveImage failed: " + file, e);
            return;
        }
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        Message msg = Message.obtain();
        msg.what = MessageType.MSG_IMAGE_SAVED.getCode();
        saveHandler.sendMessage(msg);
    }
}
