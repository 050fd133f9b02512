/*
 * Gives read access to the BOOKS table of qjkw.db as raw cursors; this is the same file and table
 * the other adapter uses. open must come before any query, because it sets the database handle
 * that all queries use. close shuts both that handle and its helper. Here the English title is
 * read from a column named title rather than titleEN.
 */
package com.tortator.edu.dbAdapter;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class jqkw_DataBaseAdapter {
	private static final String DB_NAME = "qjkw.db";
	private static final String DB_TABLE = "BOOKS";
	private static final int DB_VERSION = 1;
	public final String FIELD_BOOKID = "bookID";
	public final String FIELD_TITLEEN = "title";
	public final String FIELD_TITLECN = "titleCN";
	public final String FIELD_TEXTEN = "textEN";
	public final String FIELD_TEXTCN = "textCN";
	public final String FIELD_WORDS = "words";
	public final String FIELD_PHRASES = "phrases";
	public final String FIELD_PICNAME = "picname";
	public final String FIELD_AUDIONAME = "audioname";	
	
	private Context mContext = null;

	private SQLiteDatabase mSQLiteDatabase = null;

	private DatabaseHelper mDatabaseHelper = null;

	public jqkw_DataBaseAdapter(Context context) {
		this.mContext = context;
	}

	public void open() throws SQLException{
		mDatabaseHelper = new DatabaseHelper(mContext);
		mSQLiteDatabase = mDatabaseHelper.getWritableDatabase();
	}

	/**
	 * Closes the database handle and then the helper. Calling this before open fails, because both
	 * fields are still null.
	 */
	public void close() {
		mSQLiteDatabase.close();
		mDatabaseHelper.close();
	}

	public Cursor fetchAllData() {
		return mSQLiteDatabase.query(DB_TABLE, new String[] { FIELD_BOOKID,
				FIELD_TITLEEN, FIELD_TITLECN, FIELD_TEXTEN, FIELD_TEXTCN,
				FIELD_WORDS, FIELD_PHRASES,FIELD_PICNAME,FIELD_AUDIONAME}, null, null, null, null, null);
	}

	/**
	 * Matches rowId against bookID and moves the cursor to its first row before returning it. With
	 * no match the cursor is empty and getCount is zero.
	 */
	public Cursor fetchData(long rowId) throws SQLException  {
		Cursor mCursor = mSQLiteDatabase.query(true, DB_TABLE, new String[] {
				FIELD_BOOKID, FIELD_TITLEEN, FIELD_TITLECN, FIELD_TEXTEN,
				FIELD_TEXTCN, FIELD_WORDS, FIELD_PHRASES,FIELD_PICNAME,FIELD_AUDIONAME }, FIELD_BOOKID
				+ "=" + rowId, null, null, null, null, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}


	public Cursor QuerySomeData(int iFromID,int iToID) {
		String SQL="";
		String[] Args={"",""};
		Cursor mCursor = mSQLiteDatabase.rawQuery(SQL, Args);
		return mCursor;
	}
	
	private static class DatabaseHelper extends SQLiteOpenHelper {

		/**
		 * Uses the same database name and version as the other adapter's helper, so both open the
		 * same file and neither triggers onUpgrade for the other.
		 */
		DatabaseHelper(Context context) {
			super(context, DB_NAME, null, DB_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			db.execSQL("DROP TABLE IF EXISTS notes");
			onCreate(db);
		}
	}
}
