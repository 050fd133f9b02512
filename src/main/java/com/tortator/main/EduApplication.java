/*
 * Runs once per process start: it gives ContextConstants the application first, then looks for
 * qjkw.db in the database folder. If the file is absent, it creates the folder and streams the raw
 * resource into it.
 */
package com.tortator.main;

import android.app.Application;

import com.tortator.edu.utils.ContextConstants;
import com.tortator.edu.utils.FileUtilsNew;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 程序启动：建立上下文与路径，首次运行时把空数据库qjkw.db复制到数据库目录
 */
public class EduApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		ContextConstants.createInstance(this);
		File db = new File(ContextConstants.getDatabasePath(), "qjkw.db");
		if (!db.exists()) {
			db.getParentFile().mkdirs();
			try (InputStream in = getResources().openRawResource(R.raw.qjkw);
					OutputStream out = new FileOutputStream(db)) {
				FileUtilsNew.copy(in, out);
			} catch (IOException e) {
				// Removing a partly written copy keeps the exists check false, so the next start
				// copies again.
				db.delete();
			}
		}
	}
}
