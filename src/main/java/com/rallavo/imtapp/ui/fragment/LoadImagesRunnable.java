/*
 * Background step that reads image paths from the media store for the model picker, newest first,
 * keeping only files that still exist on disk. It then reserves index 0, tells the handler to show
 * the list, and starts the folder scan.
 */
package com.rallavo.imtapp.ui.fragment;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.MediaStore.Images.Media;
import android.provider.MediaStore.MediaColumns;
import android.util.Log;

import java.io.File;

class LoadImagesRunnable implements Runnable {

	LoadImagesRunnable(final ChoseModelFragment fragment) {
		this.fragment = fragment;
	}
	
	final ChoseModelFragment fragment;
	
	@Override
	public void run() {
		Uri mImageUri = Media.EXTERNAL_CONTENT_URI;
		ContentResolver mContentResolver = fragment.getActivity()
				.getContentResolver();
		String[] keys = new String[] { MediaColumns.DATA,
				MediaColumns.MIME_TYPE, BaseColumns._ID,
				MediaColumns.DATE_MODIFIED };
		// Matches rows whose MIME type is either of the two JPEG spellings in selectionArgs.
		String selection = MediaColumns.MIME_TYPE + "=? or "
				+ MediaColumns.MIME_TYPE + "=?";
		String[] selectionArgs = new String[] { "image/jpeg", "image/jpg" };
		// Newest-first order is what puts the most recent photos right after the camera cell.
		String sortOrder = MediaColumns.DATE_MODIFIED + " DESC";

		Cursor cursor = mContentResolver.query(mImageUri, keys,
				selection, selectionArgs, sortOrder);

		// A null cursor (no media store) lists no image.
		// This is the index of the DATA column, which holds each row's file path.
		int dataColumn = cursor == null ? -1 : cursor
				.getColumnIndex(MediaColumns.DATA);
		int dateModifiedColumn = cursor == null ? -1 : cursor
				.getColumnIndex(MediaColumns.DATE_MODIFIED);

		while (cursor != null && cursor.moveToNext()) {
			String path = cursor.getString(dataColumn);
			if (path != null) {
				File file = new File(path);
				// Media store rows can outlive deleted files, so paths that are missing on disk
				// are skipped.
				if (!file.exists()) {
					continue;
				}
				// Added from the worker thread into the fragment's full list; the grid's own list
				// is filled from it only when the handler gets message 0.
				fragment.allImagePaths.add(path);
			}
		}

		if (cursor != null)
			cursor.close();

		// 空字符串占位，对应第一项的拍照入口
		fragment.allImagePaths.add(0, "");
		fragment.handler.sendEmptyMessage(0);
		Log.d(ChoseModelFragment.TAG,"mHandler.sendEmptyMessage(0)");
		// Folder scanning is chained here, so it starts only after this list is complete and the
		// message is sent.
		fragment.startFolderScan();
	}
}
