/*
 * Tracks whether a user is logged in, using the logstate table in the shared qjkw.db file. The
 * helper's onCreate is empty, so the table must already exist in that file. Callers build the
 * adapter with a Context, call open() before any query, use isLogined() or updateLogin(), and then
 * call close().
 */
package com.tortator.edu.dbAdapter;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class LoginState_DataBaseAdapter
{

	private static final String DB_NAME = "qjkw.db";
	private static final String DB_TABLE = "logstate";
	private static final int DB_VERSION = 1;
	public final String FIELD_LOGINSTATE = "loginstate";
	private Context mContext = null;
	private SQLiteDatabase mSQLiteDatabase = null;
	private DatabaseHelper mDatabaseHelper = null;
	
	public LoginState_DataBaseAdapter(Context context)
	{
		mContext = context;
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
	
	/**
	 * Must run before any query method, because mSQLiteDatabase stays null until here; each call
	 * builds a fresh helper.
	 */
	public void open() throws SQLException
	{
		mDatabaseHelper = new DatabaseHelper(mContext);
		mSQLiteDatabase = mDatabaseHelper.getWritableDatabase();
	}
	
	public void close()
	{
		mDatabaseHelper.close();
	}
	
	public Cursor fetchAllData()
	{
		return mSQLiteDatabase.query(DB_TABLE, new String[] { } , null,null, null, null, null);
	}
	
	/**
	 * Returns true when at least one row has loginstate 1; an empty table, or rows that hold only
	 * other values, give false.
	 */
	public boolean isLogined()
	{
		boolean bRet = true;
		
		String usSQL = new String("select * from logstate where loginstate=1");
		
		Cursor mCursor = mSQLiteDatabase.rawQuery(usSQL, null);
		
		if (mCursor.getCount()==0)
		{
			bRet = false;
		}
		mCursor.close();
		
		return bRet;	
	}
	
    /**
     * Writes the value into every row, since the statement has no where clause. For example, 1
     * builds update logstate set loginstate=1, after which isLogined() returns true as long as the
     * table has a row.
     */
    public void updateLogin(int loginstate)
    {
	String usSQL = new String("update logstate set loginstate=");
	
	usSQL=usSQL.concat(String.valueOf(loginstate));
	
	Cursor mCursor = mSQLiteDatabase.rawQuery(usSQL, null);
	
	// rawQuery is lazy; getCount() makes the statement actually run
	mCursor.getCount();
	mCursor.close();
    }
}
