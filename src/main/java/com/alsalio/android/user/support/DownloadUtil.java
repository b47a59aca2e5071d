/*
 * Resolves local storage directories under the application's storage roots and downloads a URL's
 * response body into a file. downloadFile streams the body in bufferSize chunks and reports
 * success as a boolean instead of throwing.
 */
package com.alsalio.android.user.support;

import android.text.TextUtils;

import com.alsalio.normandie.AbsApplication;
import com.ralretia.common.util.IoUtil;
import com.ralretia.common.util.StorageUtil;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 文件下载
 *
 */
public class DownloadUtil {

	private static final String TAG = DownloadUtil.class.getSimpleName();

	/** 下载文件使用的缓冲大小 */
	private static int bufferSize = 8096;

	/**
	 * 获取本地存储目录
	 *
	 * @param type
	 *          目录类型，为空时返回根目录，否则返回根目录下以此命名的子目录
	 * @return 存储目录
	 */
	public static File getDownloadDir(String type) {
		final AbsApplication ctx = AbsApplication.instance;
		final File download_dir;

		// An empty type returns the default directory as is. "standby" and "cities" go under the
		// root from StorageUtil.getDir, any other type goes under the default directory, and those
		// subdirectories are created when missing.
		if (TextUtils.isEmpty(type)) {
			download_dir = StorageUtil.getDefaultDir(ctx);
		} else if ("standby".equals(type) || "cities".equals(type)) {
			download_dir = new File(StorageUtil.getDir(ctx, false), type);
			if (!download_dir.exists()) {
				download_dir.mkdirs();
			}
		} else {
			download_dir = new File(StorageUtil.getDefaultDir(AbsApplication.instance), type);
			if (!download_dir.exists()) {
				download_dir.mkdirs();
			}
		}
		return download_dir;
	}

	/**
	 * 从指定的url中下载一个文件到指定保存位置.
	 */
	public static boolean downloadFile(String url, String savedPath) {
		HttpURLConnection connection = null;
		BufferedInputStream bis = null;
		FileOutputStream out = null;
		byte[] buffer = new byte[bufferSize];
		try {
			URL connectUrl = new URL(url);
			connection = (HttpURLConnection) connectUrl.openConnection();
			connection.connect();

			bis = new BufferedInputStream(connection.getInputStream());
			out = new FileOutputStream(savedPath);

			int len = 0;
			// Copies until read returns -1 at end of stream, writing only the len bytes actually
			// read on each pass; an existing file at savedPath is overwritten.
			while (true) {
				len = bis.read(buffer);
				if (len == -1) {
					break;
				}
				out.write(buffer, 0, len);
			}

			IoUtil.closeQuietly(out);
			IoUtil.closeQuietly((Closeable) bis);
			connection.disconnect();
			return true;

		} catch (Exception e) {
			// Any failure, including a malformed URL or an I/O error, closes what was opened and
			// returns false; a partly written file is left in place.
			e.printStackTrace();
			IoUtil.closeQuietly(out);
			IoUtil.closeQuietly((Closeable) bis);
			if (connection != null) {
				connection.disconnect();
			}
		}
		return false;
	}
}
