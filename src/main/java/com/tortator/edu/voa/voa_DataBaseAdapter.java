/*
 * Stores parsed VoaItem records in the voa table of a local SQLite database and reads them back. A
 * caller must call open before insertData, fetchAllVoaData, execSQL or close, because open creates
 * the helper and the writable database that those methods use; close releases both. DatabaseHelper
 * is the SQLiteOpenHelper that opens the database file under its name and version.
 */
package com.tortator.edu.voa;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class voa_DataBaseAdapter
{
	private static final String DB_NAME = "qjkw.db";
	/**
	 * Passed to SQLiteOpenHelper; a value higher than the stored one makes it call onUpgrade the
	 * next time the database is opened.
	 */
	private static final int DB_VERSION = 1;
	private static final String TABLE_VOA = "voa";
	private Context mContext = null;
	
	public final String FIELD_voa_ID = "id";
	public final String FIELD_voa_title = "title";
	public final String FIELD_voa_picname = "picname";
	public final String FIELD_voa_putdate = "putdate";
	public final String FIELD_voa_context = "context";
	public final String FIELD_voa_mp3url = "mp3url";

	
	private SQLiteDatabase mSQLiteDatabase = null;
	private DatabaseHelper mDatabaseHelper = null;

	public voa_DataBaseAdapter(Context context)
	{
		mContext = context;
	}

	public void open() throws SQLException
	{
		mDatabaseHelper = new DatabaseHelper(mContext);
		mSQLiteDatabase = mDatabaseHelper.getWritableDatabase();
	}

	public void close()
	{
		mSQLiteDatabase.close();
		mDatabaseHelper.close();
	}

	public long insertData(VoaItem voaitem)
	{
		ContentValues initialValues = new ContentValues();
		// Each column takes one VoaItem field: the file name goes to picname, the publish date to
		// putdate and the content to context.
		initialValues.put(FIELD_voa_ID, voaitem.getId());
		initialValues.put(FIELD_voa_title, voaitem.getTitle());
		initialValues.put(FIELD_voa_picname, voaitem.getFilename());
		initialValues.put(FIELD_voa_putdate, voaitem.getPubDate());
		initialValues.put(FIELD_voa_context, voaitem.getContent());
		initialValues.put(FIELD_voa_mp3url, voaitem.getMp3Url());

		// Returns the new row id, or -1 if the insert fails.
		return mSQLiteDatabase.insert(TABLE_VOA, FIELD_voa_ID, initialValues);
	}

	public Cursor fetchAllVoaData()
	{
		// All rows and all six columns come back with no filter or order; the caller owns the
		// returned cursor and must close it.
		return mSQLiteDatabase.query(TABLE_VOA, 
				new String[] { 
					    FIELD_voa_ID,
					    FIELD_voa_title,
					    FIELD_voa_picname,
					    FIELD_voa_putdate,
					    FIELD_voa_context,
					    FIELD_voa_mp3url}, 
					    null, 
					    null, 
					    null,
					    null, 
					    null);
	}

	public void execSQL(String sql)
	{
		mSQLiteDatabase.execSQL(sql);
	}

	private static class DatabaseHelper extends SQLiteOpenHelper
	{
		DatabaseHelper(Context context)
		{
			super(context, DB_NAME, null, DB_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db)
		{
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
		{
			db.execSQL("DROP TABLE IF EXISTS notes");
			onCreate(db);
		}
	}
}
