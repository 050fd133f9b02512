/*
 * Builds SD-card paths and file names, and reads and writes files there. Every relative path goes
 * through sdFile, which prefixes the SD root unless the path already starts with it, so callers
 * may pass either form. The write helpers add the extension, create the folder, then copy the
 * stream in 4096-byte blocks.
 */
package com.tortator.edu.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * 文件工具：路径、文件名与SD卡上的读写。
 * A path that does not start with the SD card's root is taken under it, so "/EnglishEdu/qjkw/"
 * is the folder of that name on the card.
 */
public class FileUtilsNew {

	public static String getSDPath() {
		return ContextConstants.getSDPath();
	}

	public static String getQjkwDir() {
		return uConstants.English_edu.concat(uConstants.English_qjkw);
	}

	/**
	 * 每册课文在SD卡上的目录，以"/"结尾
	 */
	public static String getBooknoSdDir(int bookno) {
		String[] folders = { uConstants.FOLDER_NewCon1, uConstants.FOLDER_NewCon2,
				uConstants.FOLDER_NewCon3, uConstants.FOLDER_NewCon4 };
		// Book numbers run from 1 to 4; any other value throws ArrayIndexOutOfBoundsException.
		return getSDPath().concat(uConstants.FOLDER_English).concat(folders[bookno - 1]);
	}

	/**
	 * Null passes through; "a/b" becomes "a/b/" and "a/b/" is kept as is, so a later concat never
	 * doubles the slash.
	 */
	public static String fillPath(String path) {
		if (path == null || path.endsWith("/"))
			return path;
		return path.concat("/");
	}

	public static String fillMP3Name(String name) {
		return fillName(name, uConstants.FILEEX_MP3);
	}

	public static String fillJpgName(String name) {
		return fillName(name, uConstants.FILEEX_JPG);
	}

	public static String fillPngName(String name) {
		return fillName(name, uConstants.FILEEX_PNG);
	}

	public static String fillTextName(String name) {
		return fillName(name, uConstants.FILEEX_TXT);
	}

	/**
	 * The suffix test is exact and case-sensitive: "lesson5" becomes "lesson5.mp3", "lesson5.mp3"
	 * stays, and "lesson5.MP3" becomes "lesson5.MP3.mp3".
	 */
	private static String fillName(String name, String ext) {
		return name.endsWith(ext) ? name : name.concat(ext);
	}

	private static File sdFile(String path) {
		String sd = getSDPath();
		// With no SD root the path is used as given; with one, "/EnglishEdu/qjkw/a.png" becomes
		// the root followed by that path.
		if (sd != null && !path.startsWith(sd))
			path = sd.concat(path);
		return new File(path);
	}

	public static File createDir(String path) {
		File dir = sdFile(path);
		// The mkdirs result is ignored, so a failed create shows up only when a file inside is
		// opened.
		dir.mkdirs();
		return dir;
	}

	public static boolean isFileExist(String path) {
		return sdFile(path).exists();
	}

	public static boolean isFileExist(String dir, String name) {
		return isFileExist(fillPath(dir).concat(name));
	}

	public static boolean deleteOneFile(String path) {
		return sdFile(path).delete();
	}

	public static File writeStreamToMp3File(String path, String name, InputStream input) {
		return writeStreamToFile(path, fillMP3Name(name), input);
	}

	public static File writeStreamToTextFile(String path, String name, InputStream input) {
		return writeStreamToFile(path, fillTextName(name), input);
	}

	public static File writeStreamToPngFile(String path, String name, InputStream input) {
		return writeStreamToFile(path, fillPngName(name), input);
	}

	/**
	 * 将流写入目录下的文件，失败时返回null
	 */
	private static File writeStreamToFile(String path, String name, InputStream input) {
		// FileOutputStream replaces an existing file. A failed open or copy deletes what was
		// written and returns null, and the input stream is left open for the caller to close.
		File file = new File(createDir(fillPath(path)), name);
		try (OutputStream output = new FileOutputStream(file)) {
			copy(input, output);
			return file;
		} catch (IOException e) {
			file.delete();
			return null;
		}
	}

	public static Bitmap getFileToBitmap(String path) {
		File file = sdFile(path);
		// Returns null for a missing file, and BitmapFactory also returns null for a file it
		// cannot decode.
		return file.exists() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
	}

	public static Bitmap getFileToBitmap(String dir, String name) {
		return getFileToBitmap(fillPath(dir).concat(name));
	}

	/**
	 * 流的全部文本；流为null（未能连接）时为空文本
	 */
	public static String convertStreamToText(InputStream input) {
		if (input == null)
			return "";
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		try {
			copy(input, output);
			input.close();
		} catch (IOException e) {
		}
		return new String(output.toByteArray(), StandardCharsets.UTF_8);
	}

	public static void copy(InputStream input, OutputStream output) throws IOException {
		byte[] buffer = new byte[4096];
		int count;
		while ((count = input.read(buffer)) != -1)
			output.write(buffer, 0, count);
	}
}
