/*
 * Builds paths by joining the static SDPATH, a directory and a name with the platform separator.
 * It creates, tests, deletes and copies files. All the methods are static and share only SDPATH,
 * which must be set before any path is built.
 */
package com.galtenex.scan.utils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers for paths of the form SDPATH/dir/name.
 */
public class FileUtils {

	/** Root of the app's files; set by the app at start. */
	public static String SDPATH;

	public static boolean isFileExist(String dir, String fileName) {
		// If SDPATH is still null, string joining gives a path that begins with the text "null".
		return new File(SDPATH + File.separator + dir + File.separator + fileName).exists();
	}

	public static File createSDDir(String dir) {
		File file = new File(SDPATH + File.separator + dir);
		// The result of mkdirs is ignored, so the File is returned whether or not the directory
		// now exists.
		file.mkdirs();
		return file;
	}

	public static File createSDFile(String dir, String fileName) throws IOException {
		File file = new File(SDPATH + File.separator + dir + File.separator + fileName);
		// createNewFile returns false for an existing file, and that file is returned unchanged.
		// It throws IOException when the parent directory is missing.
		file.createNewFile();
		return file;
	}

	public static void deleteDirectory(File directory) throws IOException {
		// listFiles returns null for a non-directory or an unreadable one. Then only the entry
		// itself is deleted.
		File[] files = directory.listFiles();
		if (files != null) {
			for (File file : files) {
				if (file.isDirectory()) {
					deleteDirectory(file);
				} else {
					forceDelete(file);
				}
			}
		}
		// Runs after the children are gone, because File.delete fails on a non-empty directory.
		forceDelete(directory);
	}

	public static void forceDelete(File file) throws IOException {
		// A file that does not exist counts as deleted, so no exception is thrown for it.
		if (file.exists() && !file.delete()) {
			throw new IOException("Unable to delete " + file);
		}
	}

	/**
	 * Copies in 4 KB chunks until read returns -1, then flushes. Neither stream is closed here, so
	 * the caller owns both.
	 */
	public static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[4096];
		int count;
		while ((count = in.read(buffer)) != -1) {
			out.write(buffer, 0, count);
		}
		out.flush();
	}
}
