/*
 * Handles a folder pick in the action bar list by marking it selected and loading its images into
 * the chooser's adapter. The all-images entry restores the full list; any other folder is listed
 * from disk.
 */
package com.rallavo.imtapp.ui.fragment;

import android.app.ActionBar;

import com.rallavo.imtapp.transport.pojo.ImageFloder;

import java.io.File;
import java.util.Arrays;
import java.util.List;

class FolderNavigationListener implements ActionBar.OnNavigationListener {
    final ChoseModelFragment fragment;

    FolderNavigationListener(ChoseModelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onNavigationItemSelected(int itemPosition, long itemId) {


        System.out.println(" onNavigationItemSelected ");
        ImageFloder floder = (ImageFloder) fragment.folderAdapter.getItem(itemPosition);
        fragment.folderAdapter.setSelectedPosition(itemPosition);

        // The all-images entry is recognised by its name; its paths are used as they are, so the
        // folder path is cleared.
        if (floder.getName().equals("/所有图片")) {
            fragment.imagePaths.clear();
            fragment.imagePaths.addAll(fragment.allImagePaths);
            fragment.adapter.setImagePaths(fragment.imagePaths);
            fragment.adapter.setFolderPath("");
            fragment.adapter.resetSelection();
            fragment.adapter.notifyDataSetChanged();

        } else {


            File directory = new File(floder.getDir());


            // File.list returns null for a directory that is gone or cannot be read since the
            // scan; it is shown as an empty folder.
            String[] data = directory.list(new FolderFilenameFilter(this));
            List stringList = Arrays.asList(data != null ? data : new String[0]);
            fragment.imagePaths.clear();
            fragment.imagePaths.addAll(stringList);
            // An empty entry goes first, ahead of the file names; the all-images branch adds none.
            fragment.imagePaths.add(0, "");

            fragment.adapter.setImagePaths(fragment.imagePaths);

            fragment.adapter.notifyDataSetChanged();
            // File.list yields bare file names, which is why the folder's directory is set as the
            // adapter's folder path.
            fragment.adapter.setFolderPath(floder.getDir());
            fragment.adapter.resetSelection();


            fragment.adapter.notifyDataSetChanged();

        }


        return false;
    }
}
