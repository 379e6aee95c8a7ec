/*
 * Save button handler that lets only one background save run at a time. It marks the activity as
 * saving and runs SavePictureTask, and once the picture is saved, later taps only repeat the saved
 * notice.
 */
package com.rallavo.imtapp.ui.activity;

import android.view.View;
import android.widget.Toast;

class SavePictureListener implements View.OnClickListener {

    final DisplayNewPictureActivity activity;

    SavePictureListener(DisplayNewPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!(activity.saved || activity.saving)) {
            // Set before the task starts, so a second tap while saving does nothing.
            activity.saving = true;
            Toast.makeText(activity.getApplicationContext(), "正在保存中……", Toast.LENGTH_LONG).show();
            SavePictureTask saveTask = new SavePictureTask(activity, activity.saveHandler);
            saveTask.execute();
        } else {
            if (activity.saved) {
                Toast.makeText(activity.getHostContext(), "图片已保存在相册中", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
