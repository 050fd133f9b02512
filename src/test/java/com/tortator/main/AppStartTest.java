package com.tortator.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tortator.edu.utils.ContextConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Before
	public void setUp() throws Exception {
		AppHost.start();
	}

	@Test
	public void startPutsTheEmptyDatabaseInPlaceAndOpensTheThreeFirstScreens() throws Exception {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(ContextConstants.getDatabasePath() + "/qjkw.db", null, SQLiteDatabase.OPEN_READONLY);
		for (String table : new String[] { "xdf", "BOOKS", "voa" }) {
			Cursor cursor = db.rawQuery("select count(*) from " + table, null);
			cursor.moveToFirst();
			assertEquals(table, 0, cursor.getInt(0));
			cursor.close();
		}
		Cursor login = db.rawQuery("select loginstate from logstate", null);
		assertEquals(1, login.getCount());
		login.moveToFirst();
		assertEquals(0, login.getInt(0));
		login.close();
		db.close();

		List<String> titles = new ArrayList<>();
		for (Intent intent : AppStart.launchers()) {
			Activity activity = AppStart.open(intent);
			assertFalse(activity.isFinishing());
			titles.add(activity.getTitle().toString());
		}
		titles.sort(null);
		assertEquals(Arrays.asList("情景英语", "英语新闻", "英语课文"), titles);
	}
}
