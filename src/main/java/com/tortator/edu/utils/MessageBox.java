/*
 * Shows user messages either as an alert with a single confirm button or as a long Toast, using
 * the context given at construction.
 */
package com.tortator.edu.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

import com.tortator.main.R;

/**
 * 信息提示工具
 */

public class MessageBox {
	private Context context;

	public MessageBox(Context context) {
		this.context = context;
	}

	/**
	 * 显示信息提示框
	 * 
	 * @param paramString
	 *            参数是string
	 */
	public void showMessageTip(String paramString) {
		new AlertDialog.Builder(this.context).setTitle("提示")
				.setMessage(paramString).setIcon(R.drawable.question48)
				.setPositiveButton("确定", null).show();
	}

	/**
	 * 显示信息提示框
	 * 
	 * @param paramStringid
	 *            参数是取id
	 */
	public void showMessageTip(int paramStringid) {
		// Resolves the resource id to text through ResourceAccess, then reuses the string overload
		// so both overloads show the same dialog.
		ResourceAccess resAccess = new ResourceAccess(this.context);
		String getStringFromid = resAccess.getStringFromid(paramStringid);
		this.showMessageTip(getStringFromid);
	}

	/**
	 * 信息提示框
	 * 
	 * @param paramString
	 */
	public void showMessageA(String paramString) {
		Toast.makeText(this.context, paramString, android.widget.Toast.LENGTH_LONG)
				.show();
	}
}
