package com.rallavo.imtapp.ui.fragment;

/**
 * Accepts the image files of the folder picked in the navigation list, by file name, as
 * ImageFileFilter does for a folder being scanned.
 */
class FolderFilenameFilter extends ImageFileFilter {

    final FolderNavigationListener listener;

    FolderFilenameFilter(FolderNavigationListener listener) {
        super(null);
        this.listener = listener;
    }
}
