/*
 * Writes a list of files and directories into one zip archive. zipFiles opens the archive and
 * hands each item to addFileToZip, which walks into directories recursively and copies each
 * regular file into its own entry.
 */
package com.rallavo.imtapp.logging;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtils {

	private static void addFileToZip(File file, ZipOutputStream zipOut,
			String folderName) throws IOException {
		// A top-level item gets its bare name; inside folder "logs" a file "a.txt" becomes "logs"
		// + File.separator + "a.txt".
		String zipEntryName = folderName
				+ (folderName.trim().length() == 0 ? "" : File.separator)
				+ file.getName();
		if (file.isDirectory()) {
			// 进入该文件夹，读取其他文件或者文件夹
			File[] filesInFolder = file.listFiles();
			// Only files become entries, so an empty directory adds nothing to the archive.
			for (File fileInFolder : filesInFolder) {
				addFileToZip(fileInFolder, zipOut, zipEntryName);
			}
		} else {
			// Each file is copied in chunks of up to 1 MiB; count is how many bytes the last read
			// returned.
			byte[] buffer = new byte[1024 * 1024];
			BufferedInputStream bis = new BufferedInputStream(
					new FileInputStream(file), 1024 * 1024);
			ZipEntry zipEntry = new ZipEntry(zipEntryName);
			zipOut.putNextEntry(zipEntry);
			int count = 0;
			while ((count = bis.read(buffer)) != -1) {
				zipOut.write(buffer, 0, count);
			}
			bis.close();
			zipOut.flush();
			// Each entry is closed before the next putNextEntry.
			zipOut.closeEntry();
		}

	}

	/**
	 * Opening a FileOutputStream on zippedFile replaces any existing file, and close at the end
	 * writes the zip directory that finishes the archive.
	 */
	public static void zipFiles(Collection<File> files, File zippedFile) throws IOException {
		ZipOutputStream zipOut = new ZipOutputStream(new BufferedOutputStream(
				new FileOutputStream(zippedFile), 1024 * 1024));
		for (File file : files) {
			addFileToZip(file, zipOut, "");
		}
		zipOut.close();
	}
}
