/*
 * Builds an ACTION_VIEW intent that hands a file to another app, resolving relative paths under
 * the download folder and guessing the MIME type from the file's extension.
 */
package com.fenvivex.kj.tools;

import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.fenvivex.kj.config.BaseConfig;

import java.io.File;

/**
 * 用其他应用打开文件. 只给文件名时在下载文件夹里找
 */
public class WenjianLiulan {

	public Intent openFile(String path) {
		File file = new File(path);
		if (!file.isAbsolute()) {
			file = new File(BaseConfig.downloadpath, path);
		}
		String name = file.getName();
		// Lower-cased text after the last dot, so "a.PDF" gives "pdf"; a name without a dot gives
		// "".
		String ext = name.lastIndexOf('.') >= 0 ? name.substring(name.lastIndexOf('.') + 1).toLowerCase() : "";
		String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), type == null ? "*/*" : type);
		return intent;
	}
}
