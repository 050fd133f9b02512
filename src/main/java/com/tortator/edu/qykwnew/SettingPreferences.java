/*
 * Caches two groups of reading settings and moves them to and from the private SharedPreferences
 * file "readConfig": readconfig1 and saveConfig1 handle bookno and selectbookid, while readconfig2
 * and saveConfig2 handle font size, font color and background color. Callers change values through
 * the setters between a read and a save. Fields hold 0 until the matching read runs, so saving a
 * group before reading it writes zeros over the stored values.
 */
package com.tortator.edu.qykwnew;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

public class SettingPreferences {
	private int fontsize;
	private int fontcolor;
	private int backgroundcolor;
	private int bookno;
	private int selectbookid;
	private Context context;

	public SettingPreferences(Context context) {
		this.context = context;
	}

	public void readconfig1() {
		SharedPreferences settings = context.getSharedPreferences("readConfig",
				Context.MODE_PRIVATE);
		// Defaults used when the key has never been saved: bookno 1 and selectbookid 0.
		this.bookno = settings.getInt("bookno", 1);
		this.selectbookid = settings.getInt("selectbookid", 0);
	}

	public void saveConfig1() {
		SharedPreferences uiState = context.getSharedPreferences("readConfig",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = uiState.edit();
		editor.putInt("bookno", this.bookno);
		editor.putInt("selectbookid", this.selectbookid);
		// commit writes synchronously on the calling thread; its boolean result is ignored.
		editor.commit();
	}

	public void readconfig2() {
		SharedPreferences settings = context.getSharedPreferences("readConfig",
				Context.MODE_PRIVATE);
		// Defaults are font size 20 and gray text on a white background; colors are stored as
		// packed ARGB ints from Color.
		this.fontsize = settings.getInt("fontsize", 20);
		this.fontcolor = settings.getInt("fontcolor", Color.GRAY);
		this.backgroundcolor = settings.getInt("backgroundcolor", Color.WHITE);
	}

	public void saveConfig2() {
		SharedPreferences uiState = context.getSharedPreferences("readConfig",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = uiState.edit();
		editor.putInt("fontsize", this.fontsize);
		editor.putInt("fontcolor", this.fontcolor);
		editor.putInt("backgroundcolor", this.backgroundcolor);
		editor.commit();
	}

	public int getFontsize() {
		return fontsize;
	}

	public void setFontsize(int fontsize) {
		this.fontsize = fontsize;
	}

	public int getFontcolor() {
		return fontcolor;
	}

	public void setFontcolor(int fontcolor) {
		this.fontcolor = fontcolor;
	}

	public int getBackgroundcolor() {
		return backgroundcolor;
	}

	public void setBackgroundcolor(int backgroundcolor) {
		this.backgroundcolor = backgroundcolor;
	}

	public int getBookno() {
		return bookno;
	}

	public void setBookno(int bookno) {
		this.bookno = bookno;
	}

	public int getSelectbookid() {
		return selectbookid;
	}

	public void setSelectbookid(int selectbookid) {
		this.selectbookid = selectbookid;
	}

}
