/*
 * Wraps one Context to open asset files by name and to fetch string resources by id. Opening an
 * asset name that does not exist throws an IOException.
 */
package com.tortator.edu.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

/**
 * 资源访问：assets中的文件与字符串资源
 */
public class ResourceAccess {
	private Context context;

	public ResourceAccess(Context context) {
		this.context = context;
	}

	public InputStream getInputStreamFomAssets(String name) throws IOException {
		return context.getAssets().open(name);
	}

	public String getStringFromid(int id) {
		return context.getResources().getString(id);
	}
}
