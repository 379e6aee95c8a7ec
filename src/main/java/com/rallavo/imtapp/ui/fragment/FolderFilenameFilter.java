package com.rallavo.imtapp.ui.fragment;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts the image files of the folder picked in the navigation list, by file name.
 */
class FolderFilenameFilter implements FilenameFilter {

    final FolderNavigationListener listener;

    FolderFilenameFilter(FolderNavigationListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean accept(File dir, String filename) {
        return filename.endsWith(".jpg") || filename.endsWith(".png")
                || filename.endsWith(".jpeg");
    }
}
