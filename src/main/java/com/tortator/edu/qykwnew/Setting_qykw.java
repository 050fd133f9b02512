/*
 * Loads and saves name, password, pswd2, mobile and the remFlag switch in the same "readConfig"
 * SharedPreferences file that SettingPreferences uses. The key names differ, so the two classes do
 * not overwrite each other. Values live in the fields between readconfig and saveConfig.
 */
package com.tortator.edu.qykwnew;

import android.content.Context;
import android.content.SharedPreferences;

public class Setting_qykw {
	private String name = null;
	private String password = null;
	private String pswd2 = null;
	private String mobile = null;
	private boolean remFlag;
	private Context context;

	public Setting_qykw(Context context) {
		this.context = context;
	}

	public void readconfig() {
		SharedPreferences settings = context.getSharedPreferences("readConfig",
				Context.MODE_PRIVATE);
		// Missing keys read as empty strings and remFlag as false, so after readconfig no string
		// field is null.
		this.name = settings.getString("name", "");
		this.password = settings.getString("password", "");
		this.pswd2 = settings.getString("pswd2", "");
		this.mobile = settings.getString("mobile", "");
		this.remFlag = settings.getBoolean("remFlag", false);
	}

	public void saveConfig() {
		SharedPreferences uiState = context.getSharedPreferences("readConfig",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = uiState.edit();
		// Fields start null, so saving before readconfig or a setter passes null to putString,
		// which Android treats as removing that key.
		editor.putString("name", this.name);
		editor.putString("password", this.password);
		editor.putString("pswd2", this.pswd2);
		editor.putString("mobile", this.mobile);
		editor.putBoolean("remFlag", this.remFlag);
		// commit is synchronous and its result is ignored.
		editor.commit();
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getpassword() {
		return password;
	}

	public void setpassword(String password) {
		this.password = password;
	}

	public String getPswd2() {
		return pswd2;
	}

	public void setPswd2(String pswd2) {
		this.pswd2 = pswd2;
	}

	public String getmobile() {
		return mobile;
	}

	public void setmobile(String mobile) {
		this.mobile = mobile;
	}

	public boolean isRemFlag() {
		return remFlag;
	}

	public void setRemFlag(boolean remflag) {
		this.remFlag = remflag;
	}

}
