/*
 * Background scan that turns the media store's JPEG rows into one folder entry per parent
 * directory. Each entry gets the folder's first matching row as its image and the count of image
 * files listed on disk. Entries are added to the fragment's folder list and total, and handler
 * message 1 is sent when the scan ends.
 */
package com.rallavo.imtapp.ui.fragment;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore.Images.Media;
import android.util.Log;

import com.rallavo.imtapp.transport.pojo.ImageFloder;

import java.io.File;

class ScanFoldersRunnable implements Runnable {

	ScanFoldersRunnable(final ChoseModelFragment fragment) {
		this.fragment = fragment;
	}
	
	final ChoseModelFragment fragment;

	@Override
	public void run() {
		String firstImage = null;

		Uri mImageUri = Media.EXTERNAL_CONTENT_URI;
		ContentResolver mContentResolver = fragment.getActivity()
				.getContentResolver();

		// 只查询jpeg的图片
		Cursor mCursor = mContentResolver.query(mImageUri, null,
				Media.MIME_TYPE + "=? or " + Media.MIME_TYPE
						+ "=?", new String[] { "image/jpeg", "image/jpg" },
						Media.DATE_MODIFIED);

		// A null cursor (no media store) scans no folder.
		Log.e("TAG", (mCursor == null ? 0 : mCursor.getCount()) + "");
		// Rows arrive in ascending DATE_MODIFIED order, so each folder's first image is its oldest
		// matching row.
		while (mCursor != null && mCursor.moveToNext()) {
			// 获取图片的路径
			String path = mCursor.getString(mCursor
					.getColumnIndex(Media.DATA));

			// 拿到第一张图片的路径
			if (firstImage == null)
				firstImage = path;

			// 获取该图片的父路径名
			File parentFile = new File(path).getParentFile();
			// A path with no parent directory cannot form a folder and is skipped.
			if (parentFile == null)
				continue;
			String dirPath = parentFile.getAbsolutePath();

			// 利用一个HashSet防止多次扫描同一个文件夹
			if (fragment.scannedDirs.contains(dirPath)) {
				continue;
			} else {
				fragment.scannedDirs.add(dirPath);
			}

			ImageFloder imageFloder = new ImageFloder();
			imageFloder.setDir(dirPath);
			imageFloder.setFirstImagePath(path);

			// The count comes from listing the directory through ImageFileFilter, not from
			// counting cursor rows.
			String[] pics = parentFile.list(new ImageFileFilter(this));
			// A folder that is gone or unreadable lists null and is skipped.
			if (pics == null)
				continue;
			int picSize = pics.length;
			fragment.totalCount += picSize;

			imageFloder.setCount(picSize);
			fragment.folders.add(imageFloder);
		}
		if (mCursor != null)
			mCursor.close();

		// 扫描完成，辅助的HashSet也就可以释放内存了
		fragment.scannedDirs = null;
		// Sent only after the cursor closes, so buildAllImagesFolder sees every scanned folder.
		fragment.handler.sendEmptyMessage(1);
	}
}
