package com.rallavo.imtapp.ui.fragment;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts the image files of a folder being scanned, by file name.
 */
class ImageFileFilter implements FilenameFilter {

	final ScanFoldersRunnable runnable;

	ImageFileFilter(ScanFoldersRunnable runnable) {
		this.runnable = runnable;
	}

	@Override
	public boolean accept(File dir, String filename) {
		return filename.endsWith(".jpg") || filename.endsWith(".png")
				|| filename.endsWith(".jpeg");
	}
}
